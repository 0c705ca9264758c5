// Stand-in for Stripe Terminal's log level (com.stripe:stripeterminal 4.x API; only 6.0.0 is served,
// the app calls 4.x). Only the values the app uses.
package com.stripe.stripeterminal.log

enum class LogLevel {
    NONE,
    VERBOSE
}

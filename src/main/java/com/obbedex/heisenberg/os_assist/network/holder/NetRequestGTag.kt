/*
 * Declares an empty class with no fields or methods.
 */
package com.obbedex.heisenberg.os_assist.network.holder

class NetRequestGTag

/*
 * Lists the package names that the app-flavour checks compare against, one per supported app.
 */
package com.selreren.base.constant

enum class SupportedApplicationIdEnum(val value: String) {
    PMORDER("com.selreren.pmorder"),
    Simple("com.selreren.simple"),
    Basico("com.selreren.basico"),
    FastSimple("com.selreren.fastsimple"),
}

package com.ixlanor.module_permission

/**
 * NEVER_REQ is returned the first time a permission is checked.
 */
enum class PermissionResultType {
    GRANTED,
    DENIED,
    DONT_ASK,
    NEVER_REQ,
}

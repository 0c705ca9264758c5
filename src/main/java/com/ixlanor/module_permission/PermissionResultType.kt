package com.ixlanor.module_permission

/**
 * NEVER_REQ is returned for a permission that is not granted and has not been requested yet.
 */
enum class PermissionResultType {
    GRANTED,
    DENIED,
    DONT_ASK,
    NEVER_REQ,
}

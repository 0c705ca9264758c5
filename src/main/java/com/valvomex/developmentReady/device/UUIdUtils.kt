package com.valvomex.developmentReady.device

import java.util.UUID

/**
 * Unique ids for rows and views made at run time (callers use its toString()).
 */
object UUIdUtils {
    @JvmStatic
    fun createUUId(): UUID = UUID.randomUUID()
}

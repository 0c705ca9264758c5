/*
 * Immutable result holding a range-support flag and a total size that may be null.
 */
package com.ixlanor.module_multi_part_download.core.model

data class HttpRangeAndLengthResultBean(val supportRange: Boolean,val totalSize: Long?)

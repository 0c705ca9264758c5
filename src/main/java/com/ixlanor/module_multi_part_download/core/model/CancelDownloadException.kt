/*
 * Bare Exception subclass with no message, cause or fields, distinguishable only by its type.
 */
package com.ixlanor.module_multi_part_download.core.model

class CancelDownloadException : Exception()

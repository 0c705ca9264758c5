/*
 * Computes a file's MD5 digest as a hex string via HashCode, returning an empty string for
 * anything that is not a file or when reading throws IOException.
 */
package com.valvomex.developmentReady.functions.file_operation

import com.ixlanor.module_install_apk.update.utils.md5.DigestUtils
import com.google.common.hash.HashCode

import java.io.File
import java.io.FileInputStream
import java.io.IOException

fun File.getMd5(): String {
    if (!isFile) {
        return ""
    }
    try {
        return HashCode.fromBytes(DigestUtils.md5(FileInputStream(this))).toString()
    } catch (e: IOException) {
    }
    return ""
}

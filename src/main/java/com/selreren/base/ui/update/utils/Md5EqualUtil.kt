/*
 * True only for a non-null, existing, non-empty file whose MD5, computed on the IO dispatcher,
 * equals serviceMd5 ignoring case; a null serviceMd5 never matches.
 */
package com.selreren.base.ui.update.utils

import com.valvomex.developmentReady.functions.file_operation.getMd5
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun File?.localFileIsCompleted(serviceMd5: String?):Boolean{
    this?.let {
        if (exists() && length() != 0L && withContext(Dispatchers.IO){it.getMd5()}.equals(serviceMd5,ignoreCase = true))
            return true
    }
    return false
}

/*
 * Exception that carries a NetErrorType and numeric error code.
 */
package com.ixlanor.module_venom.exceptions

import com.ixlanor.module_venom.error.NetErrorType

class NetGoResponseNotSuccessException(val errorType: NetErrorType, val errorCode: Int, message: String?) :
    Exception(message)

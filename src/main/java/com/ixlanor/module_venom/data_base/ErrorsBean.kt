package com.ixlanor.module_venom.data_base

/**
 * description："errors": [
 *      {
 *         "code": LOGIN_REQUIRED,
 *         "description": "这个Cookie已经过期"
 *      },
 *      ...
 *   ]
 */
data class ErrorsBean(val code:Int ,val description:String?)

/*
 * Exception that carries a DLResponseMessageBean, with the fixed message "success".
 */
package com.ixlanor.module_devicelink.exceptions

import com.ixlanor.module_devicelink.model.DLResponseMessageBean

class DLSuccessException(val data: DLResponseMessageBean) : Exception("success")

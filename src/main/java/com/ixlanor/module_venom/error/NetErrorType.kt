package com.ixlanor.module_venom.error

/**
 * description：错误分类
 */
enum class NetErrorType {
    /**
     * Only APIERROR goes to apiErrorEvent; everything else goes to netErrorEvent.
     */
    APIERROR,//业务错误
    FRAMEWORKERROR //框架错误
}

package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily

import android.content.Context
import android.util.AttributeSet

/**
 * SmartRefreshLayout's classic header with settable texts: the static REFRESH_HEADER_* values
 * (when set) are taken by every header created afterwards, the setMText* setters change one
 * header.
 */
class ClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.header.ClassicsHeader(context, attrs) {

    companion object {
        @JvmField var REFRESH_HEADER_PULLING: String? = null
        @JvmField var REFRESH_HEADER_REFRESHING: String? = null
        @JvmField var REFRESH_HEADER_LOADING: String? = null
        @JvmField var REFRESH_HEADER_RELEASE: String? = null
        @JvmField var REFRESH_HEADER_FINISH: String? = null
        @JvmField var REFRESH_HEADER_FAILED: String? = null
    }

    init {
        REFRESH_HEADER_PULLING?.let { mTextPulling = it }
        REFRESH_HEADER_REFRESHING?.let { mTextRefreshing = it }
        REFRESH_HEADER_LOADING?.let { mTextLoading = it }
        REFRESH_HEADER_RELEASE?.let { mTextRelease = it }
        REFRESH_HEADER_FINISH?.let { mTextFinish = it }
        REFRESH_HEADER_FAILED?.let { mTextFailed = it }
        // The title shows the pulling text until the first state change.
        mTitleText.text = mTextPulling
    }

    fun setMTextPulling(text: String) {
        mTextPulling = text
    }

    fun setMTextRelease(text: String) {
        mTextRelease = text
    }

    fun setMTextFinish(text: String) {
        mTextFinish = text
    }

    fun setMTextFailed(text: String) {
        mTextFailed = text
    }
}

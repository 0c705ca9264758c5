/*
 * Extends SmartRefreshLayout's classic footer so its state texts can be replaced, app-wide through
 * the companion fields or per footer through the setters.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily

import android.content.Context
import android.util.AttributeSet

/**
 * SmartRefreshLayout's classic footer with settable texts: the static REFRESH_FOOTER_* values
 * (when set) are taken by every footer created afterwards, the setMText* setters change one
 * footer.
 */
class ClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.footer.ClassicsFooter(context, attrs) {

    /**
     * Each field is read only in init, so it has to be set before a footer is built; a null field
     * keeps the library's own text for that state.
     */
    companion object {
        @JvmField var REFRESH_FOOTER_PULLING: String? = null
        @JvmField var REFRESH_FOOTER_RELEASE: String? = null
        @JvmField var REFRESH_FOOTER_REFRESHING: String? = null
        @JvmField var REFRESH_FOOTER_LOADING: String? = null
        @JvmField var REFRESH_FOOTER_FINISH: String? = null
        @JvmField var REFRESH_FOOTER_FAILED: String? = null
        @JvmField var REFRESH_FOOTER_NOTHING: String? = null
    }

    /**
     * Copies each non-null text over the inherited one, then puts the pulling text in the title,
     * so a replaced text already shows before the first state change.
     */
    init {
        REFRESH_FOOTER_PULLING?.let { mTextPulling = it }
        REFRESH_FOOTER_RELEASE?.let { mTextRelease = it }
        REFRESH_FOOTER_REFRESHING?.let { mTextRefreshing = it }
        REFRESH_FOOTER_LOADING?.let { mTextLoading = it }
        REFRESH_FOOTER_FINISH?.let { mTextFinish = it }
        REFRESH_FOOTER_FAILED?.let { mTextFailed = it }
        REFRESH_FOOTER_NOTHING?.let { mTextNothing = it }
        mTitleText.text = mTextPulling
    }

    /**
     * The setters only change this footer's field and don't rewrite the title; the refreshing text
     * has no setter and can be replaced only through REFRESH_FOOTER_REFRESHING.
     */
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

    fun setMTextLoading(text: String) {
        mTextLoading = text
    }

    fun setMTextNothing(text: String) {
        mTextNothing = text
    }
}

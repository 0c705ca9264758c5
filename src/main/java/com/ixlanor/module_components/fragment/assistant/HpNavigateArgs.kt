/*
 * String keys for navigation arguments and fragment results: the privacy path key, animation, the
 * host receiving a result, and request and result codes. Each value equals its constant's name.
 */
package com.ixlanor.module_components.fragment.assistant

object HpNavigateArgs {
    //      目的碎片的路径参数键        //
    const val HP_NAVIGATE_FRAGMENT_PRIVACY_KEY = "HP_NAVIGATE_FRAGMENT_PRIVACY_KEY"
    const val HP_NAVIGATE_ANIM = "HP_NAVIGATE_ANIM"


    //      接收结果当前页        //
    const val HP_NAVIGATE_FRAGMENT_RESULT_CURRENT_HOST = "HP_NAVIGATE_FRAGMENT_RESULT_CURRENT_HOST"

    //      碎片requestcode        //
    const val HP_NAVIGATE_FRAGMENT_RESULT_REQUEST_CODE = "HP_NAVIGATE_FRAGMENT_RESULT_REQUEST_CODE"

    //      碎片resultcode        //
    const val HP_NAVIGATE_FRAGMENT_RESULT_RESULT_CODE = "HP_NAVIGATE_FRAGMENT_RESULT_RESULT_CODE"

}

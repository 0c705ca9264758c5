/*
 * Extension functions on HPBaseFragment that move through the fragment's NavController and pass
 * results between fragments. Forward calls build NavOptions from NavigationAnimUtil.setAnim,
 * navigate, and then, if a callback or NavigationResultBean is given, register a fragment result
 * listener on the calling fragment. The int-code popUp pairs with navigate. navigate stores the
 * caller's hashCode in the destination's arguments under HP_NAVIGATE_FRAGMENT_PRIVACY_KEY, and
 * popUp reads that value back from its own arguments to use as the result key. The string-key
 * popUp pairs with navigateRouter, and both sides use the same requestKey.
 */
package com.ixlanor.module_components.fragment.core.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.argument_data.getArgumentIntData
import com.ixlanor.module_components.fragment.core.navigation.utils.NavigationAnimUtil
import com.ixlanor.module_components.fragment.model.NavigationResultBean
import com.ixlanor.module_components.fragment.result.setFragmentResultListener

const val FRAGMENT_RESULT_CODE = "FRAGMENT_RESULT_CODE"

/**
 * Fragment跳转
 * @param fragmentResult 跳转Fragment获取结果
 */
fun HPBaseFragment<*,*,*>.navigate(
    @IdRes destinationId: Int,
    bundle: Bundle? = null,
    animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM,
    extras: FragmentNavigator.Extras? = null,
    fragmentResult: ((requestCode: Int, resultCode: Int, data: Bundle?) -> Unit)? = null
) {
    val navOptions = NavigationAnimUtil.setAnim(animStyle)
    // Without a callback, no key is added to the arguments and no listener is registered.
    if (fragmentResult == null) {
        try {
            findNavController().navigate(destinationId, bundle, navOptions, extras)
        } catch (e: Throwable) {
            // 带 extras 跳转失败时不带 extras 重试
            try {
                findNavController().navigate(destinationId, bundle, navOptions)
            } catch (e: IllegalStateException) {
            }
        }
        return
    }
    try {
        val hashCode = this.hashCode()
        // A non-null bundle is changed in place, not copied. With hashCode 12345, the destination
        // receives 12345 under the key and the listener below is keyed "12345".
        val newBundle = bundle?.apply {
            putInt("HP_NAVIGATE_FRAGMENT_PRIVACY_KEY", hashCode)
        } ?: bundleOf("HP_NAVIGATE_FRAGMENT_PRIVACY_KEY" to hashCode)
        findNavController().navigate(destinationId, newBundle, navOptions, extras)
        // Reached only when navigate returns without throwing. An IllegalStateException skips the
        // listener, and this path has no retry without extras.
        setFragmentResultListener(hashCode.toString()) { requestCode, resultCode, data ->
            fragmentResult(requestCode, resultCode, data)
        }
    } catch (e: IllegalStateException) {
    }
}

fun HPBaseFragment<*,*,*>.navigateRouter(
    @IdRes destination: Int,
    bundle: Bundle? = null,
    animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM,
    extras: FragmentNavigator.Extras? = null,
    navigationResult: NavigationResultBean? = null,
) {
    // Works like navigate, but the result key is requestKey from NavigationResultBean rather than
    // this fragment's hashCode, and nothing is added to the bundle.
    val navOptions = NavigationAnimUtil.setAnim(animStyle)
    try {
        findNavController().navigate(destination, bundle, navOptions, extras)
        navigationResult?.let {
            // Registered only after navigation returns normally, so a failed navigate leaves no
            // listener behind.
            setFragmentResultListener(it.requestKey) { requestKey, result ->
                it.result(requestKey, result)
            }
        }
    } catch (e: IllegalStateException) {
    }
}

// 参数 1:请求码｜2:结果码｜3:回传数据｜4:定向回退Id，包含回退Id则根据回退方法popBackStack(destinationId = destinationId，inclusive = false）来回退至指定入栈Id,否则默认方法
/**
 * 支持背景  单页面配置多次数据来源 获取处理 等都场景
 * 以及  拦截型Fragment 如果调转其他页面只能监听返回处理回退事件 用此方法带数据一步回退返回
 * @param requestCode 请求码
 * @param resultCode 结果码
 * @param data 回传数据
 * @param destinationId 定向回退Id，包含回退Id则根据回退方法popBackStack(destinationId = destinationId，inclusive = false）
 * @param animStyle 如果当前目标页未找到 则自己销毁后 跳转新页面指定动画
 */
fun HPBaseFragment<*,*,*>.popUp(
    requestCode: Int = -1,
    resultCode: Int = -1,
    data: Bundle? = null,
    @IdRes destinationId: Int = 0,
    animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM,
    popedMySelf : Boolean = true,
    extras: FragmentNavigator.Extras? = null,
): Boolean {
    try {
        // A bundle is built unless all three defaults are kept. For example, requestCode 2 with
        // data null gives a new bundle holding 2, -1 and this fragment's hashCode. A non-null data
        // is modified in place.
        val bundle = if (requestCode == -1 && resultCode == -1 && data == null) {
            null
        } else {
            data?.apply{
                putInt("HP_NAVIGATE_FRAGMENT_RESULT_REQUEST_CODE",requestCode)
                putInt("HP_NAVIGATE_FRAGMENT_RESULT_RESULT_CODE",resultCode)
                putInt("HP_NAVIGATE_FRAGMENT_RESULT_CURRENT_HOST",this@popUp.hashCode())
            } ?: bundleOf(
                "HP_NAVIGATE_FRAGMENT_RESULT_REQUEST_CODE" to requestCode,
                "HP_NAVIGATE_FRAGMENT_RESULT_RESULT_CODE" to resultCode,
                "HP_NAVIGATE_FRAGMENT_RESULT_CURRENT_HOST" to this.hashCode()
            )
        }
        // 0 means there is no target, so go up one level and return navigateUp's result.
        if (destinationId == 0) {
            val onBackOrFinish = findNavController().navigateUp()
            if (bundle != null) {
                // The result is set after navigateUp. Its key is the string of the int that
                // navigate stored in this fragment's arguments.
                setFragmentResult(
                    getArgumentIntData("HP_NAVIGATE_FRAGMENT_PRIVACY_KEY").toString(),
                    bundle
                )
            }
            return onBackOrFinish
        }
        // With inclusive = false, destinationId stays on top of the stack. The call returns false
        // when that destination is not on the back stack.
        if (findNavController().popBackStack(
                destinationId,
                false
            )
        ) {
            if (bundle != null) {
                setFragmentResult(
                    getArgumentIntData("HP_NAVIGATE_FRAGMENT_PRIVACY_KEY").toString(),
                    bundle
                )
            }
            return true
        } else {
            // The target is not on the stack, so optionally pop this fragment, then open
            // destinationId with the result bundle as its arguments and no callback. The return
            // value only reports whether this fragment was popped, so it is false when popedMySelf
            // is false even if the navigation succeeds.
            val flag = if (popedMySelf) findNavController().popBackStack() else false
            this.navigate(destinationId, bundle, animStyle, extras ,null)

            return flag
        }
    } catch (e: Exception) {
        // Any Exception, such as one from findNavController, yields false.
        return false
    }
}

fun HPBaseFragment<*,*,*>.popUp(
    requestKey: String? = null,
    data: Bundle? = null,
    @IdRes destinationId: Int = 0,
    animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM,
    popedMySelf : Boolean = true,
    extras: FragmentNavigator.Extras? = null,
): Boolean {
    try {
        // Same flow as the int-code popUp, but the result goes to requestKey and data is sent
        // unchanged, or as an empty bundle when null. No result is set when requestKey is null.
        if (destinationId == 0) {
            val onBackOrFinish = findNavController().navigateUp()
            if (requestKey != null) {
                setFragmentResult(requestKey, data ?: bundleOf())
            }
            return onBackOrFinish
        }
        if (findNavController().popBackStack(destinationId, false)) {
            if (requestKey != null) {
                setFragmentResult(requestKey, data ?: bundleOf())
            }
            return true
        } else {
            val flag = if (popedMySelf) findNavController().popBackStack() else false
            // data becomes the new destination's arguments, and no result is set on this path.
            navigateRouter(destinationId, data, animStyle, extras, null)
            return flag
        }
    } catch (e: Exception) {
        return false
    }
}

/**
 * Pops back to [popUpToId] (or opens it when it is not on the back stack), sending no result.
 */
fun HPBaseFragment<*,*,*>.popUp(@IdRes popUpToId: Int, animStyle: FragmentAnimStyle = FragmentAnimStyle.NO_ANIM): Boolean =
    popUp(requestCode = -1, destinationId = popUpToId, animStyle = animStyle)

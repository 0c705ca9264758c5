/*
 * Shows the upgrade dialog fragment only when the model is upgradable. The model goes to the
 * fragment as a Parcelable argument under DATA. TAG is checked first, so a second dialog is not
 * created while one with that tag is still in the fragment manager.
 */
package com.ixlanor.module_install_apk.update.createor

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.ixlanor.module_install_apk.update.lifecycle.AppUpgradeView
import com.ixlanor.module_install_apk.update.model.AppUpgradeModel

//定义一个App升级工具，用于启动App升级视图
//1.传入上下文。 2.传入升级信息model
object AppUpgradeCreator{
    /** Tag of the upgrade dialog fragment. */
    const val TAG = "AppUpgradeView"
    const val DATA=  "DATA"
    fun create(context: Context, updateInfo: AppUpgradeModel) {
        if (updateInfo.upgradable) {
            // The context must be an AppCompatActivity, because any other Context makes this cast
            // throw ClassCastException.
            val mActivity = context as AppCompatActivity
            val fragmentManager = mActivity.supportFragmentManager
            val oldFragment = fragmentManager.findFragmentByTag(TAG)
            Log.d("tadfsdfasdf", "AppUpgradeViewTest " + "回退栈里是否存在这个Fragment: " + oldFragment)
            //只有找不到同标签的Fragment时才创建新的升级视图
            if (oldFragment == null) {
                val freshFragment = AppUpgradeView()
                val bundle = Bundle()
                bundle.run {
                    putParcelable(DATA, updateInfo)
                }
                freshFragment.arguments = bundle
                freshFragment.show(fragmentManager, TAG)
            }
        }
    }
}

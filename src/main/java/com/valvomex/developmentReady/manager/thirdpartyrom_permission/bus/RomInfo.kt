/*
 * Base for ROM-specific permission checks, giving subclasses one helper that asks the app-ops
 * service about an op code by reflection.
 */
package com.valvomex.developmentReady.manager.thirdpartyrom_permission.bus

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder

abstract class RomInfo(val context: Context) {

    @SuppressLint("ServiceCast")
    fun checkOp(op: Int): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            // Reflection reaches the checkOp overload taking an int op code, a uid and a package
            // name.
            val method = manager.javaClass.getDeclaredMethod(
                "checkOp",
                Int::class.java,
                Int::class.java,
                String::class.java
            )
            method.isAccessible = true
            // 所欲的权限意见在AppOpsManager中所以可以直接使用反射
            val invoke = method.invoke(manager, op, Binder.getCallingUid(), context.packageName)
            val result = invoke as Int
            // Any other mode, or any failure during the lookup or call, yields false.
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}

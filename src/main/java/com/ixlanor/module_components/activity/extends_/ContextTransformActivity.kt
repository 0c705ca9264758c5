/*
 * Casts a Context to HPBaseActivity; throws ClassCastException for any other Context.
 */
package com.ixlanor.module_components.activity.extends_

import android.content.Context

import com.ixlanor.module_components.activity.HPBaseActivity

fun Context.asHPBaseActivity() = this as HPBaseActivity<*>

/*
 * Exposes the running app's package name and version name, both read from the platform on each
 * access, plus top-level checks that compare that package name with entries of
 * SupportedApplicationIdEnum to tell which app flavour is running.
 */
package com.selreren.base.constant

import com.ixlanor.bridge.BridgeApplication
import com.ixlanor.module_base.system.`object`.sameAs

fun isBasico() = ProjectConfigBase.applicationId.sameAs(SupportedApplicationIdEnum.Basico.value, SupportedApplicationIdEnum.FastSimple.value)

fun isSimple() = ProjectConfigBase.applicationId == SupportedApplicationIdEnum.Simple.value

fun isPMOrder() = ProjectConfigBase.applicationId == SupportedApplicationIdEnum.PMORDER.value

fun isFastSimple() = ProjectConfigBase.applicationId == SupportedApplicationIdEnum.FastSimple.value

/**
 * The running app's id and version, read from its package.
 */
object ProjectConfigBase {
    val applicationId: String
        get() = BridgeApplication.application.packageName
    /**
     * Queries the package manager with no flags and yields an empty string when the package info
     * has no version name.
     */
    val versionName: String
        get() = BridgeApplication.application.packageManager
            .getPackageInfo(applicationId, 0).versionName ?: ""
}

// Stand-in for Tencent Shiply upgrade SDK (com.tencent.upgrade), which no registry serves here:
// only the members this project calls, written from its callers.
package com.tencent.upgrade.bean

/**
 * An upgrade the server offers: the apk, its description and free-form extra keys.
 */
class UpgradeStrategy(
    var apkBasicInfo: ApkBasicInfo? = null,
    var clientInfo: ClientInfo? = null,
    var extra: Map<String, String>? = null,
) {
    class ApkBasicInfo(
        var bundleId: String? = null,
        var packageName: String? = null,
        var versionCode: Int = 0,
        var versionName: String? = null,
        var apkMd5: String? = null,
        var downloadUrl: String? = null,
    )

    class ClientInfo(
        var description: String? = null,
    )

    override fun toString(): String =
        "UpgradeStrategy(bundleId=${apkBasicInfo?.bundleId}, versionCode=${apkBasicInfo?.versionCode}, extra=$extra)"
}

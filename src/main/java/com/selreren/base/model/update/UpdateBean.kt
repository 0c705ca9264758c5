package com.selreren.base.model.update

/**
 * Answer of an update check: whether a newer version exists and where its apk is.
 */
class UpdateBean {
    var upgradable: Boolean = false
    var version: String? = null
    var forcible: Boolean = false
    var description: String? = null
    var items: List<ItemsDTO>? = null

    val isUpgradable: Boolean
        get() = upgradable

    val isForcible: Boolean
        get() = forcible

    class ItemsDTO(
        var name: String? = null,
        var versionCode: Int = 0,
        var url: String = "",
        /** md5 of the apk */
        var checksum: String? = null,
    )
}

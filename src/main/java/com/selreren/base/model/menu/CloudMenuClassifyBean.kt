package com.selreren.base.model.menu

/**
 * A menu with its categories (and their dishes) and banner image paths.
 */
class CloudMenuClassifyBean {
    var id: String = ""
    var name: String = ""
    /** menu type */
    var type: String = ""
    var categories: List<MenuCategoryBean> = listOf()
    /** banner image paths, relative to the base url */
    var banners: List<String>? = null
}

package com.selreren.base.model.fs.menu

/**
 * Name of a menu entry in one language.
 */
class MenuTranslationBean {
    /** language code, e.g. "it" */
    var language: String? = null
    var name: String? = null
}

package com.selreren.base.business.offline.utils

import com.selreren.base.constant.SystemConstant
import com.selreren.base.model.fs.menu.MenuTranslationBean

/**
 * Name of a menu entry in the language chosen in the settings, else its own name.
 */
object GetTranslationName {
    fun getName(name: String?, translations: List<MenuTranslationBean>?): String? {
        val code = SystemConstant.settingLanguage.code
        val translated = translations?.firstOrNull { it.language.equals(code, ignoreCase = true) }?.name
        return if (translated.isNullOrEmpty()) name else translated
    }
}

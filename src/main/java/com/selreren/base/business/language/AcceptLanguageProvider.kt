package com.selreren.base.business.language

import com.selreren.base.constant.SystemConstant

/**
 * Value of the Accept-Language header: the language chosen in the settings.
 */
class AcceptLanguageProvider {
    fun getLanguage(): String = SystemConstant.settingLanguage.code
}

package com.valvomex.developmentReady.extend.system

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

// 扩展函数，用于动态重新创建Activity，以应用新的语言设置
fun Context.changeLanguageInApp() {
    // Other contexts are ignored; only an AppCompatActivity is recreated.
    if (this is AppCompatActivity) {
        recreate()
    }
}

// 扩展函数，用于更新Resources的Configuration，应用新语言
fun Context.applyAppLanguage(newLang: String): Context {
    val newLocale = Locale(newLang)
    // This also changes the process-wide default locale, which affects formatting everywhere.
    Locale.setDefault(newLocale)
    val config: Configuration = resources.configuration
    config.setLocale(newLocale)
    // Layout direction follows the locale, so right-to-left languages flip the layout.
    config.setLayoutDirection(newLocale)
    // config is this context's own: applied too, so its strings follow the locale it now names.
    resources.updateConfiguration(config, resources.displayMetrics)
    val updatedContext = createConfigurationContext(config)
    return updatedContext
}

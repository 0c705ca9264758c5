/*
 * Supported languages, each pairing an ISO 639-1 code, a self-named display label and a flag
 * drawable id.
 */
package com.selreren.base.model.language

import com.selreren.base.R

enum class SupportedLanguageEnum(val code: String, val lanName: String, val flagResId: Int) {
    Italian("it", "Italiano", R.drawable.ic_flag_it),
    /**
     * English uses the UK flag resource, not a US one.
     */
    English("en", "English", R.drawable.ic_flag_uk),
    Chinese("zh", "中文", R.drawable.ic_flag_cn),
    France("fr", "Le français", R.drawable.ic_flag_fr),
    German("de", "Deutsch", R.drawable.ic_flag_de),
    Spanish("es", "Espanol", R.drawable.ic_flag_es),
    Català("ca", "Català", R.drawable.ic_flag_ca),
    Português("pt", "Português", R.drawable.ic_flag_pt);
}

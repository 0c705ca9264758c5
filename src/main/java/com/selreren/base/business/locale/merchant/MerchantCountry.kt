/*
 * Finds the merchant's country by matching the stored country text, trimmed and ignoring case,
 * against a few codes and names per country.
 */
package com.selreren.base.business.locale.merchant

import com.selreren.base.constant.UserProfileConstant

/**
 * Country of the logged-in merchant, from [UserProfileConstant.merchantCountry] (ISO code or name).
 */
private fun merchantCountryIs(vararg names: String): Boolean =
    names.any { it.equals(UserProfileConstant.merchantCountry.trim(), ignoreCase = true) }

/**
 * E.g. a stored " italia " or "ita" matches.
 */
fun merchantIsItaly(): Boolean = merchantCountryIs("IT", "ITA", "Italy", "Italia")

fun merchantIsGermany(): Boolean = merchantCountryIs("DE", "DEU", "Germany", "Deutschland")

fun merchantIsFrance(): Boolean = merchantCountryIs("FR", "FRA", "France")

package com.selreren.totem.business.sys.mcc

import android.content.Context
import android.content.res.Configuration

import com.selreren.totem.business.theme.CV

// Returns a context whose configuration mcc matches the target theme code
fun Context.resetMcc(): Context {
    val resources = this.resources
    val configuration = Configuration(resources.configuration)
    if(configuration.mcc != CV.targetTheme.code){
        val newCode = CV.targetTheme.code
        configuration.mcc = newCode
        // Only the returned context resolves resources with the new mcc, so callers must use it.
        return this.createConfigurationContext(configuration)
    }else{
        return this
    }
}

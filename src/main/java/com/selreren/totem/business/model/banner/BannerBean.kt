package com.selreren.totem.business.model.banner

data class BannerBean(val url: String)

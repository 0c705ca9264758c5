package com.selreren.base.model.cart

/**
 * A warning the backend attaches to the cart (e.g. a category minimum not reached).
 */
class CartWarnsBean : java.io.Serializable {
    var code: Int = 0
    var msg: String? = null
}

package com.selreren.base.model.table

/**
 * The table a bill belongs to.
 */
class SimpleTableDetailBean : java.io.Serializable {
    var id: String? = null
    var name: String? = null
    var number: String? = null
}

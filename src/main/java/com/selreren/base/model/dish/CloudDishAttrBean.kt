package com.selreren.base.model.dish

/**
 * One chosen attribute of a dish in the cart/order: spec option, ingredient, taste or set-meal child
 * (type: [CloudDishAttrTypeEnum]). Set-meal children carry their own attrs in [children].
 */
class CloudDishAttrBean() : java.io.Serializable {
    var id: String = ""
    var type: Int = 0
    /** id of the chosen spec option / ingredient / dish */
    var attrId: String = ""
    /** id of the spec group the option belongs to */
    var groupId: String? = null
    var parentId: String? = null
    var name: String? = null
    var count: Int = 0
    var price: Double = 0.0
    var children: List<CloudDishAttrBean>? = null

    constructor(type: Int, id: String, count: Int) : this() {
        this.type = type
        this.id = id
        this.attrId = id
        this.count = count
    }

    constructor(type: Int, id: String, name: String?, parentId: String?, count: Int) : this(type, id, count) {
        this.name = name
        this.parentId = parentId
        this.groupId = parentId
    }
}

package com.selreren.base.model.newkitchen

/**
 * Codes rise with the item's flow from 98 to 104, and 105 to 107 are unused.
 */
enum class KitchenItemGroupStateEnum(val code: Int) {
    INIT(98),//未知
    WAITING(99),//待发菜
    PAUSE(100),//暂停菜
    CREATED(101),//开始
    COOKING(102),//做中
    SERVING(103),//传中
    SERVED(104),//结束
    REFUNDED(108),//退菜
    FINISHED(109),//完结
}

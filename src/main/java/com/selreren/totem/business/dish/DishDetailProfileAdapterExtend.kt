/*
 * Sums the extra charge for a dish's chosen options by walking an adapter's current list in order:
 * a flat list for DishDetailProfileAdapter, and StepSelAdapter rows that each hold their own
 * datas. A spec header sets the active spec and resets its free allowance. The spec items after it
 * either draw that allowance down under MANJIAN pricing or are charged count times price plus
 * additional price. Selectable ingredients add their own price, and each spec header must come
 * before its items.
 */
package com.selreren.totem.business.dish

import com.selreren.base.model.dish.CloudSpecBean
import com.selreren.base.model.dish.PricingTypeEnum
import com.selreren.totem.ui.home.adapters.DishDetailProfileAdapter
import com.selreren.totem.ui.home.adapters.StepSelAdapter

// item types: 3 = ingredient, 100 = spec header, 200 = spec item
fun DishDetailProfileAdapter.calculateAdditionalAmount():Double{
    var ingrandientAmount = 0.0
    var freeCount = 0
    var nowCloudSpec: CloudSpecBean? = null
    mDiffUtil.currentList.forEach {
        if (it.itemType == 3 &&
            it.ingrendient.isSelectable
        ) {
            ingrandientAmount += it.ingrendient.price
        }else if (it.itemType == 100){
            nowCloudSpec = it.spec
            // Each header restarts the free allowance at its threshold, so unused free units never
            // carry over from one spec to the next.
            freeCount = nowCloudSpec!!.threshold
        }else if (it.itemType == 200 && it.attr.count>0){
            // A spec item reached before any header makes nowCloudSpec!! throw
            // NullPointerException; only zero-priced items draw on the allowance, while priced
            // items take the plain charge below.
            if (nowCloudSpec!!.pricingType == PricingTypeEnum.MANJIAN.code && it.attr.price == 0.0){//满减模式
                if (freeCount >= it.attr.count){
                    // Items fully covered by the allowance add nothing, not even their additional
                    // price.
                    freeCount = freeCount.minus(it.attr.count)
                }else{
                    //超出免费数量的部分按规格价计费，附加价按全部数量计费
                    val freeAttrCount = if (freeCount >= it.attr.count){
                        it.attr.count
                    }else{
                        freeCount
                    }
                    val needBuyPriceCount = it.attr.count.minus(freeAttrCount)
                    // Example: threshold 3, spec price 5, and two items of count 2 with additional
                    // price 1; the first leaves freeCount 1, and the second has 1 free and 1 paid,
                    // adding 5 plus 1×2, for a total of 7.
                    ingrandientAmount += nowCloudSpec!!.price.times(needBuyPriceCount)
                    ingrandientAmount += it.attr.additionalPrice.times(it.attr.count)
                    freeCount = freeCount.minus(freeAttrCount)
                }
            }else{
                ingrandientAmount += it.attr.count.times(it.attr.price.plus(it.attr.additionalPrice))
            }
        }
        else if (it.itemType == 3 &&
            it.ingrendient.isSelectable
        ) {
            ingrandientAmount += it.ingrendient.price
        }
    }
    return ingrandientAmount
}

fun StepSelAdapter.calculateAdditionalAmount(): Double{
    var ingrandientAmount = 0.0
    var freeCount = 0
    var nowCloudSpec: CloudSpecBean? = null
    mDiffUtil.currentList.forEach {
        // The active spec and allowance are kept outside the outer loop, so a header in one row
        // still applies to items in later rows.
        it.datas.forEach {
           if (it.itemType == 3 &&
                it.ingrendient.isSelectable
            ) {
                ingrandientAmount += it.ingrendient.price
            }else if (it.itemType == 100){
                nowCloudSpec = it.spec
                freeCount = nowCloudSpec!!.threshold
            }else if (it.itemType == 200 && it.attr.count>0){
                if (nowCloudSpec!!.pricingType == PricingTypeEnum.MANJIAN.code && it.attr.price == 0.0){//满减模式
                    if (freeCount >= it.attr.count){
                        freeCount = freeCount.minus(it.attr.count)
                    }else{
                        //超出免费数量的部分按规格价计费，附加价按全部数量计费
                        val freeAttrCount = if (freeCount >= it.attr.count){
                            it.attr.count
                        }else{
                            freeCount
                        }
                        val needBuyPriceCount = it.attr.count.minus(freeAttrCount)
                        ingrandientAmount += nowCloudSpec!!.price.times(needBuyPriceCount)
                        ingrandientAmount += it.attr.additionalPrice.times(it.attr.count)
                        freeCount = freeCount.minus(freeAttrCount)
                    }
                }else{
                    ingrandientAmount += it.attr.count.times(it.attr.price.plus(it.attr.additionalPrice))
                }
            }
            else if (it.itemType == 3 &&
                it.ingrendient.isSelectable
            ) {
                ingrandientAmount += it.ingrendient.price
            }
        }
    }
    return ingrandientAmount
}

/*
 * Sums the extra price of a spec attribute selection. It adds the prices of selectable addable
 * ingredients, then each chosen spec option's cost. Zero-priced options in MANJIAN specs first use
 * up a free allowance.
 */
package com.selreren.base.business.dish

import com.selreren.base.model.dish.CloudSpecAttrBean
import com.selreren.base.model.dish.PricingTypeEnum

object DishPriceCalculator {
    fun getAdditionalPrice(attr: CloudSpecAttrBean): Double {
        var additionalPrice = 0.0
        attr.addableIngredients?.let {
            for (ingred in it) {
                if (ingred.isSelectable) {
                    additionalPrice += ingred.price
                }
            }
        }
        attr.specs?.let { list ->
            for (spec in list) {
                // The free allowance is per spec. It starts at the threshold and is used up by
                // zero-priced options in list order.
                var totalFreeCount = spec.threshold
                spec?.attrs?.let { attrs ->
                    for (specAttr in attrs) {
                        if (specAttr.count > 0) {
                            if (spec.pricingType == PricingTypeEnum.MANJIAN.code &&
                                specAttr.price == 0.0) {
                                // Within the allowance only the surcharge counts. Example:
                                // threshold 2, count 3, spec price 5, surcharge 1 takes the else
                                // branch, adding 5*(3-2)+1*3 = 8 and setting the allowance to 0.
                                if (totalFreeCount >= specAttr.count) {
                                    totalFreeCount -= specAttr.count
                                    additionalPrice += specAttr.additionalPrice * specAttr.count
                                } else if (totalFreeCount < specAttr.count) {
                                    additionalPrice += spec.price * (specAttr.count - totalFreeCount)
                                    totalFreeCount = 0
                                    additionalPrice += specAttr.additionalPrice * specAttr.count
                                }

                            } else {
                                // Every other option pays its own price plus its surcharge for
                                // each unit.
                                additionalPrice += specAttr.count * (specAttr.price + specAttr.additionalPrice)
                            }
                        }
                    }
                }
            }
        }
        return additionalPrice
    }
}

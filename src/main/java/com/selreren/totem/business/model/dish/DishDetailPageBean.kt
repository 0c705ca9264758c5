package com.selreren.totem.business.model.dish

import com.selreren.base.model.dish.CloudDishDetailBean

/**
 * The dish a detail page shows; the ingredient tip reads its ingredient names.
 */
class DishDetailPageBean(var dish: CloudDishDetailBean)

/*
 * Serializable record giving one category's position in both the cook and the plate dish
 * orderings.
 */
package com.torvovan.mo.v2

import java.io.Serializable

data class DishCategoryIndex(
    var uid: Long,
    var categoryUid: Long,
    var categoryName: String,
    var cookDishOrderIndex: Int,
    var plateDishOrderIndex: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = -58.toLong()
    }
}

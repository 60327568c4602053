/*
 * Serializable holder for two lists of category index entries, one per dish ordering.
 */
package com.torvovan.mo.v2

import java.io.Serializable

data class DishCategoryIndexResponse(
    var cookDishOrderList: List<DishCategoryIndex>,
    var plateDishOrderList: List<DishCategoryIndex>
) : Serializable {
    companion object {
        private const val serialVersionUID = -58.toLong()
    }
}

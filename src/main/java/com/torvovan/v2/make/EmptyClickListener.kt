/*
 * Shared click listener whose onClick ignores the view and does nothing.
 */
package com.torvovan.v2.make

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}

/*
 * Filters the dialog's items by the tapped category and refreshes both lists. Position 0 shows
 * every item, and any other position keeps only items whose type name matches the category,
 * ignoring case.
 */
package com.torvovan.process.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.torvovan.mo.process.v1.InventoryItem;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final ListSetup setup;

    CategoryClickListener(ListSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int count, long l) {
        setup.dialog.displayItems.clear();
        // Relies on categories and the list rows sharing positions, so index 0 is the
        // all-categories entry that loadItems inserts.
        setup.dialog.selectedCategory = setup.dialog.categories.get(count);

        // 若是0，则是全部
        if (count == 0) {
            setup.dialog.displayItems.addAll(setup.dialog.allItems);

        } else {

            for (InventoryItem item : setup.dialog.allItems) {
                if (setup.dialog.selectedCategory.equalsIgnoreCase(item.getTypeName())) {
                    setup.dialog.displayItems.add(item);
                }
            }
        }
        setup.dialog.itemAdapter.notifyDataSetChanged();
        // The category list is refreshed too, so CategoryAdapter redraws the highlight for the new
        // selectedCategory.
        setup.dialog.categoryAdapter.notifyDataSetChanged();
    }
}

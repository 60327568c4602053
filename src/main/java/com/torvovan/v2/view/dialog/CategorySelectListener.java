/*
 * Refilters the dialog's visible items when a category row is tapped. Index 0 copies every item,
 * and any other index keeps only items whose category name matches ignoring case. Both lists are
 * then redrawn so the chosen category shows highlighted.
 */
package com.torvovan.v2.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class CategorySelectListener implements AdapterView.OnItemClickListener {
    final AdapterSetupTask setupTask;

    CategorySelectListener(AdapterSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared in place because displayItems is the very list the item adapter draws, so
        // replacing it would leave the adapter on the old list.
        setupTask.dialog.displayItems.clear();
        setupTask.dialog.selectedCategory = (String) setupTask.dialog.categoryNames.get(position);
        if (position == 0) {
            setupTask.dialog.displayItems.addAll(setupTask.dialog.allItems);
        } else {
            for (ChainStoreStockFlowRequestTemplateItem item : setupTask.dialog.allItems) {
                if ((!TextUtils.isEmpty(item.getCategoryName())) && (item.getCategoryName().equalsIgnoreCase(setupTask.dialog.selectedCategory))) {
                    setupTask.dialog.displayItems.add(item);
                }
            }
        }
        setupTask.dialog.itemAdapter.notifyDataSetChanged();
        // The category list is redrawn too, since PickingCategoryAdapter highlights the row equal
        // to selectedCategory.
        setupTask.dialog.categoryAdapter.notifyDataSetChanged();
    }
}

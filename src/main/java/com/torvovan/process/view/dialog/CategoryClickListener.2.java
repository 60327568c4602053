/*
 * Refills the dialog's visibleItems with the items of the tapped category and then redraws both
 * lists; position 0 shows every item in allItems.
 */
package com.torvovan.process.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;

class CategoryClickListener implements AdapterView.OnItemClickListener {

    final AdapterSetupTask setupTask;

    CategoryClickListener(AdapterSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // visibleItems is rebuilt from allItems on every tap, so allItems stays the full set
        // across category changes.
        setupTask.picking.visibleItems.clear();
        setupTask.picking.selectedCategory = setupTask.picking.categories.get(position);
        if (position == 0) {
            setupTask.picking.visibleItems.addAll(setupTask.picking.allItems);
        } else {
            for (ChainStoreStockFlowRequestTemplateItem item : setupTask.picking.allItems) {

                // Items with a null or empty category never match a named category; they appear
                // only under position 0.
                if (TextUtils.isEmpty(item.getCategoryName())) {
                    continue;
                }

                // The match ignores case; for example, an item with category "Dairy" is shown when
                // "dairy" is selected.
                if (item.getCategoryName().equalsIgnoreCase(setupTask.picking.selectedCategory)) {
                    setupTask.picking.visibleItems.add(item);
                }
            }
        }
        // The category list is notified as well, so the highlight moves to the tapped row.
        setupTask.picking.itemAdapter.notifyDataSetChanged();
        setupTask.picking.categoryAdapter.notifyDataSetChanged();
    }
}

/*
 * Handles a tap on the category list. It records the tapped name as selectedCategory, then refills
 * displayItems from allItems: every item for row 0, otherwise only items whose type name matches
 * ignoring case. It then refreshes both adapters so the item rows and the category highlight
 * change together.
 */
package com.torvovan.v2.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.torvovan.mo.process.v1.InventoryItem;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final InitAdapters owner;

    CategoryClickListener(InitAdapters owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dialog.displayItems.clear();
        owner.dialog.selectedCategory = owner.dialog.categories.get(position);

        // Row 0 is the all-categories label that loadInventoryItems inserts. Because
        // equalsIgnoreCase returns false for null, items with no type name show only under this
        // row.
        if (position == 0) {
            owner.dialog.displayItems.addAll(owner.dialog.allItems);
        } else {
            for (InventoryItem sd : owner.dialog.allItems) {
                // 商品可能没有分类名称
                if (owner.dialog.selectedCategory.equalsIgnoreCase(sd.getTypeName())) {
                    owner.dialog.displayItems.add(sd);
                }
            }
        }
        owner.dialog.itemAdapter.notifyDataSetChanged();
        owner.dialog.categoryAdapter.notifyDataSetChanged();
    }
}

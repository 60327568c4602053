/*
 * Builds the item and category adapters over the dialog's shared lists and attaches them to their
 * list views. It also hooks up the category click handler, then fills the items once all of these
 * are in place.
 */
package com.torvovan.v2.view.dialog;

import com.torvovan.process.R;

class AdapterSetupTask implements Runnable {
    final DialogPicking dialog;

    AdapterSetupTask(DialogPicking picking) {
        this.dialog = picking;
    }

    @Override
    public void run() {
        DialogPicking picking = this.dialog;
        picking.itemAdapter = new PickingItemAdapter(this, picking.context, dialog.displayItems, R.layout.adapter_picking_item);
        picking = this.dialog;
        picking.itemLv.setAdapter(picking.itemAdapter);
        picking = this.dialog;
        picking.categoryAdapter = new PickingCategoryAdapter(this, picking.context, picking.categoryNames, R.layout.adapter_category);
        picking = this.dialog;
        picking.ctgLv.setAdapter(picking.categoryAdapter);
        picking = this.dialog;
        picking.ctgLv.setOnItemClickListener(new CategorySelectListener(this));
        // Runs last because initItems ends in refreshCategories, which notifies both adapters and
        // clicks a row of ctgLv, all set just above.
        dialog.initItems();
    }
}

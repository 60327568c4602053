/*
 * Runs once, from the post in DialogCheck.onCreate. It creates both adapters over the dialog's own
 * lists, attaches them and the category click listener, and only then loads the items, because the
 * load callback notifies these adapters.
 */
package com.torvovan.v2.view.dialog;

import com.torvovan.process.R;

class InitAdapters implements Runnable {
    final DialogCheck dialog;

    InitAdapters(DialogCheck dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.itemAdapter = new ItemAdapter(this, dialog.context, dialog.displayItems, R.layout.adapter_check_item);
        dialog.itemLv.setAdapter(dialog.itemAdapter);
        dialog.categoryAdapter = new CategoryAdapter(this, dialog.context, dialog.categories, R.layout.adapter_category);
        dialog.ctgLv.setAdapter(dialog.categoryAdapter);
        dialog.ctgLv.setOnItemClickListener(new CategoryClickListener(this));


        // With no bill set, nothing is fetched and both lists stay empty.
        if (dialog.inventory != null) {
            dialog.loadInventoryItems();
        }
    }
}

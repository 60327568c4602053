/*
 * Posted from DialogCheck.onCreate, it attaches the item and category adapters to their lists over
 * the dialog's own lists and wires category clicks. It then loads the items only if an inventory
 * was set.
 */
package com.torvovan.process.view.dialog;

import com.torvovan.process.R;

class ListSetup implements Runnable {
    final DialogCheck dialog;

    ListSetup(DialogCheck dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.itemAdapter = new ItemAdapter(this, dialog.context, dialog.displayItems, R.layout.adapter_check_item);
        dialog.itemLv.setAdapter(dialog.itemAdapter);

        dialog.categoryAdapter = new CategoryAdapter(this, dialog.context, dialog.categories, R.layout.adapter_category);
        dialog.ctgLv.setAdapter(dialog.categoryAdapter);
        dialog.ctgLv.setOnItemClickListener(new CategoryClickListener(this));

        // Without an inventory both lists stay empty, since loadItems needs the bill number.
        if (null != dialog.inventory) {
            dialog.loadItems();
        }
    }
}

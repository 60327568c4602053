/*
 * Creates the item and category adapters over the dialog's own lists, attaches them and the
 * category click listener to the two list views, and then calls initItems to fill the data.
 */
package com.torvovan.process.view.dialog;

import com.torvovan.process.R;

class AdapterSetupTask implements Runnable {
    final DialogPicking picking;
    AdapterSetupTask(DialogPicking picking) {
        this.picking = picking;
    }

    @Override
    public void run() {
        // 需要绑定data的各个adapter，各自搞定

        picking.itemAdapter = new PickingItemAdapter(this, picking.context, picking.visibleItems, R.layout.adapter_picking_item);
        picking.itemLv.setAdapter(picking.itemAdapter);

        picking.categoryAdapter = new CategoryAdapter(this, picking.context, picking.categories, R.layout.adapter_category);
        picking.ctgLv.setAdapter(picking.categoryAdapter);

        picking.ctgLv.setOnItemClickListener(new CategoryClickListener(this));

        // adapter塞好后就display数据
        picking.initItems();
    }
}

/*
 * Builds a per-dish sales list by merging the finished dishes of AppState's two recent lists,
 * summing their quantities by name, and showing one line per name. A non-empty result overwrites
 * the statistics stored in KitchenSettings. An empty one falls back to the stored list, so earlier
 * figures still show after the recent lists are emptied.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SalesStatistics;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales statistics: the finished dishes this device keeps (the recent lists of both modes),
 * summed per dish name. The result is saved in the settings; when nothing is finished yet, the
 * statistics saved last time are shown.
 */
public class DialogSalesStatistics extends BaseDialog {

    public DialogSalesStatistics(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogSalesStatistics create(Context context) {
        return new DialogSalesStatistics(context);
    }

    /**
     * Collects the loose dish items and the items of every pending order into one list, then sums
     * the quantities per name. A LinkedHashMap keeps rows in the order each name was first met.
     * Example: loose item 粥 x1 plus an order holding 粥 x2 and 面 x1 gives 粥 3, then 面 1. Dishes
     * with the same name but different remarks fall into one row.
     */
    private static List<SalesStatistics> countFinishedDishes() {
        // Copied so that adding the order items builds a new list and leaves
        // AppState.pendingProductItems unchanged.
        List<SdkKitchenProductItem> items = new ArrayList<>(AppState.pendingProductItems);
        for (KitchenOrder order : AppState.pendingOrders) {
            items.addAll(order.getProductItems());
        }
        Map<String, SalesStatistics> sums = new LinkedHashMap<>();
        for (SdkKitchenProductItem item : items) {
            SalesStatistics row = sums.get(item.getName());
            if (row == null) {
                row = new SalesStatistics(item.getName(), BigDecimal.ZERO);
                sums.put(item.getName(), row);
            }
            row.setQty(row.getQty().add(item.getQty()));
        }
        return new ArrayList<>(sums.values());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lately_list);
        setupWindow(this);
        ((TextView) findViewById(R.id.title_tv)).setText("销售统计");

        List<SalesStatistics> statistics = countFinishedDishes();
        // Only a non-empty count replaces the stored list, so an empty count never erases earlier
        // statistics.
        if (ListUtil.isNotEmpty(statistics)) {
            KitchenSettings.setSalesStatistics(statistics);
        } else {
            statistics = KitchenSettings.getSalesStatistics();
        }
        List<String> lines = new ArrayList<>();
        for (SalesStatistics row : statistics) {
            // Each row is the name, four spaces, then x and the quantity as formatted by
            // NumberUtils.
            lines.add(row.getName() + "    x" + NumberUtils.format(row.getQty()));
        }
        ((ListView) findViewById(R.id.product_lv)).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Lists each order from AppState.pendingOrders as one multi-line text row. Each row holds the
 * order's number name and finish time, then one line per dish with its name and formatted
 * quantity. Rows are built once in onCreate, so orders finished while the dialog is open appear
 * only after it is reopened.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.kitchen.util.NumberUtils;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" of the recent panel in whole-order mode: every finished order kept in
 * AppState.pendingOrders, newest first, one line per order with its finish time and dishes.
 */
public class LatelyOrderDialog extends BaseDialog {

    public LatelyOrderDialog(Context context) {
        super(context, R.style.customerDialog);
    }

    public static LatelyOrderDialog newInstance(Context context) {
        return new LatelyOrderDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lately_list);
        setupWindow(this);
        ((TextView) findViewById(R.id.title_tv)).setText("最近完成的订单");
        List<String> lines = new ArrayList<>();
        // The list is read in its stored order and is not sorted here. An empty list shows an
        // empty ListView.
        for (KitchenOrder order : AppState.pendingOrders) {
            StringBuilder line = new StringBuilder();
            line.append(order.getNumberName()).append("    ").append(order.getFinishTime());
            for (SdkKitchenProductItem item : order.getProductItems()) {
                // Each dish adds a new line of name, a space, x and the NumberUtils-formatted
                // quantity. An order with two dishes therefore becomes a three-line row.
                line.append("\n").append(item.getName()).append(" x").append(NumberUtils.format(item.getQty()));
            }
            lines.add(line.toString());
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

/*
 * Lists each finished dish item from AppState.pendingProductItems as a two-line row built once in
 * onCreate. The first line holds the name, quantity and any remarks. The second holds the order's
 * number name and cook finish time.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.kitchen.util.NumberUtils;

import com.torvovan.manager.AppState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" of the recent panel in dish mode: every finished dish kept in
 * AppState.pendingProductItems, newest first, with its number and finish time.
 */
public class LatelyProductDialog extends BaseDialog {

    public LatelyProductDialog(Context context) {
        super(context, R.style.customerDialog);
    }

    public static LatelyProductDialog newInstance(Context context) {
        return new LatelyProductDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lately_list);
        setupWindow(this);
        ((TextView) findViewById(R.id.title_tv)).setText("最近完成的菜品");
        List<String> lines = new ArrayList<>();
        for (SdkKitchenProductItem item : AppState.pendingProductItems) {
            String line = item.getName() + " x" + NumberUtils.format(item.getQty());
            // Remarks are added in full-width parentheses only when non-empty, so a plain dish
            // shows no empty brackets. For example, 粥 with remarks 少辣 gets （少辣） after its
            // quantity.
            if (!TextUtils.isEmpty(item.getRemarksAndAttributes())) {
                line += "（" + item.getRemarksAndAttributes() + "）";
            }
            // The second line holds the number name and the finish time, separated by four spaces.
            line += "\n" + item.getNumberName() + "    " + item.getCookFinishTime();
            lines.add(line);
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

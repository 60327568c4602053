/*
 * Shows a drop-down list of up to ten recently finished entries: whole orders from the pending
 * orders list, or product items from the pending items list. In most places the mode is chosen by
 * comparing the operate-model setting to "菜品模式"; any other value selects orders. Expanding
 * inflates one row per entry and stores its list index in the row's position text. Tapping a row
 * selects it, and the recall, undo and reprint buttons are then rebound to act on that row,
 * parsing the index back from the text. Collapsing plays an animation and clears the rows and the
 * action bar when it ends.
 */
package app.lately;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.kds.net.OrderSocketServer;
import app.kds.net.TvCallAnnouncer;
import app.kitchen.print.OrderPrinter;
import app.support.ToastUtil;
import app.kitchen.ui.adapter.LatelyProductAdapter;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.dialog.LatelyOrderDialog;
import com.torvovan.view.dialog.LatelyProductDialog;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

/**
 * 最近完成的订单/菜品面板。
 *
 * 展开/收起最近列表，点列表项选中，选中后展示「叫号/撤销完成/再次打印」操作。
 */
public class LatelyPanel {

    private Context context;
    private LinearLayout shadeLayout;
    private ImageView barImage;
    /**
     * Receives the reprint requests.
     */
    private OrderPrinter listener;

    private LinearLayout latelyLayout;
    private LinearLayout latelyItemLayout;
    /**
     * Action bar that appears when a row is selected and is hidden again when the list collapses.
     */
    private LinearLayout operateLayout;

    private TextView recallText;
    private TextView undoText;
    private TextView finishTimeText;
    private TextView rePrintText;

    public LatelyPanel(Context context, LinearLayout container, OrderPrinter listener) {
        this.context = context;
        this.listener = listener;
        latelyItemLayout = container.findViewById(R.id.lately_item_ll);
        latelyLayout = container.findViewById(R.id.lately_ll);
        operateLayout = container.findViewById(R.id.lately_item_operate_ll);
        latelyItemLayout = container.findViewById(R.id.lately_item_ll);
        shadeLayout = container.findViewById(R.id.shade_ll);
        barImage = container.findViewById(R.id.lately_bar_iv);
        recallText = container.findViewById(R.id.recall_tv);
        undoText = container.findViewById(R.id.undo_tv);
        finishTimeText = container.findViewById(R.id.finish_time_tv);
        rePrintText = container.findViewById(R.id.re_print_tv);
    }

    /** 点击“更多”时按当前模式弹出对应的对话框。 */
    private void showModeDialog() {
        // The string must match exactly; any other value opens the order dialog.
        if (KitchenSettings.getOperateModel().equals("菜品模式")) {
            LatelyProductDialog binding = LatelyProductDialog.newInstance(context);
            binding.show();
        } else {
            LatelyOrderDialog binding = LatelyOrderDialog.newInstance(context);
            binding.show();
        }
    }

    private void showLatelyOrders(boolean show) {
        if (show) {
            latelyItemLayout.removeAllViews();
            // At most ten rows are shown: 14 pending orders give 10 rows plus a "show more" row.
            int count = AppState.pendingOrders.size() < 10 ? AppState.pendingOrders.size() : 10;

            for (int i = 0; i < count; i++) {
                LinearLayout adapter = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_order, null);
                adapter.setOnClickListener(new ViewClickListener());
                TextView number = adapter.findViewById(R.id.number_tv);
                ListView items = adapter.findViewById(R.id.lately_order_product_lv);
                // A tap inside a row's nested product list also selects the whole row.
                items.setOnItemClickListener(new ItemClickListener());
                TextView position = adapter.findViewById(R.id.item_position_tv);
                TextView finishTime = adapter.findViewById(R.id.item_finish_time_tv);

                number.setText(AppState.pendingOrders.get(i).getNumberName());
                // The list index is kept as text; undo and reprint parse it back to find the
                // entry.
                position.setText(i + "");
                finishTime.setText(AppState.pendingOrders.get(i).getFinishTime());

                List<SdkKitchenProductItem> productList = AppState.pendingOrders.get(i).getProductItems();
                items.setAdapter(new LatelyProductAdapter(context, productList));

                latelyItemLayout.addView(adapter);
            }

            // The "show more" row appears whenever the count reaches ten, so exactly ten entries
            // also get it.
            if (count >= 10) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_order_show_more, null);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showModeDialog();
                    }
                });
                latelyItemLayout.addView(item);
            }

            latelyLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.lately_scale_down);
            latelyLayout.startAnimation(anim);
            shadeLayout.setVisibility(View.VISIBLE);
            // The bar arrow points up while the list is open and down when it is closed.
            barImage.setImageDrawable(context.getResources().getDrawable(R.drawable.button_up));
        } else {
            // Cleanup waits until the collapse animation ends, so the rows stay visible while it
            // plays.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.lately_scale_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    latelyItemLayout.removeAllViews();
                    latelyLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    shadeLayout.setVisibility(View.GONE);
                    barImage.setImageDrawable(context.getResources().getDrawable(R.drawable.button_down));
                    ((MainNewActivity) context).refreshOrders();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            latelyLayout.startAnimation(anim);
        }
    }

    private void showLatelyProducts(boolean show) {
        if (show) {
            latelyItemLayout.removeAllViews();

            int count = AppState.pendingProductItems.size() < 10 ? AppState.pendingProductItems.size() : 10;
            for (int i = 0; i < count; i++) {
                SdkKitchenProductItem productItem = AppState.pendingProductItems.get(i);

                LinearLayout adapter = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_product, null);
                adapter.setOnClickListener(new ViewClickListener());
                TextView name = adapter.findViewById(R.id.product_name_tv);
                TextView remark = adapter.findViewById(R.id.product_remark_tv);
                TextView number = adapter.findViewById(R.id.number_tv);
                TextView position = adapter.findViewById(R.id.item_position_tv);
                TextView finishTime = adapter.findViewById(R.id.item_finish_time_tv);

                name.setText(productItem.getName());
                if (StringUtils.isNotEmpty(productItem.getRemarksAndAttributes())) {
                    remark.setText(productItem.getRemarksAndAttributes());
                    remark.setVisibility(View.VISIBLE);
                } else {
                    remark.setVisibility(View.GONE);
                }
                number.setText(productItem.getNumberName());
                position.setText(i + "");
                finishTime.setText(productItem.getCookFinishTime());

                LinearLayout batchCountLayout = adapter.findViewById(R.id.batch_count_ll);
                TextView batchCountText = adapter.findViewById(R.id.batch_count_tv);
                // The batch badge appears only for a qty above one, so a merged qty of 3 shows
                // "3".
                if (productItem.getQty().compareTo(BigDecimal.ONE) > 0) {
                    batchCountLayout.setVisibility(View.VISIBLE);
                    batchCountText.setText(NumberUtils.format(productItem.getQty()));
                } else {
                    batchCountLayout.setVisibility(View.GONE);
                }

                latelyItemLayout.addView(adapter);
            }

            if (count >= 10) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_product_show_more, null);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showModeDialog();
                    }
                });
                latelyItemLayout.addView(item);
            }
            latelyLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.lately_scale_down);
            latelyLayout.startAnimation(anim);
            shadeLayout.setVisibility(View.VISIBLE);
            barImage.setImageDrawable(context.getResources().getDrawable(R.drawable.button_up));
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.lately_scale_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same cleanup as the order list, but without refreshing the orders.
                    latelyItemLayout.removeAllViews();
                    latelyLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    shadeLayout.setVisibility(View.GONE);
                    barImage.setImageDrawable(context.getResources().getDrawable(R.drawable.button_down));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            latelyLayout.startAnimation(anim);
        }
    }

    /** 选中某一项：其余项变暗+箭头隐藏，仅突出点中项，并绑定叫号/撤销/再打印操作。 */
    private void selectItem(View view) {
        // The row's views are held in final locals so the button listeners below act on this row.
        final TextView number = view.findViewById(R.id.number_tv);
        final ImageView callingIcon = view.findViewById(R.id.calling_iv);
        final TextView position = view.findViewById(R.id.item_position_tv);
        final TextView finishTime = view.findViewById(R.id.item_finish_time_tv);

        // Every child of the list is dimmed and its arrow hidden, and then only the selected row
        // is highlighted again.
        for (int i = 0; i < latelyItemLayout.getChildCount(); i++) {
            latelyItemLayout.getChildAt(i).findViewById(R.id.item_shade_ll).setVisibility(View.VISIBLE);
            latelyItemLayout.getChildAt(i).findViewById(R.id.dropdown_arrow_iv).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.dropdown_arrow_iv).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_shade_ll).setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        finishTimeText.setText(finishTime.getText().toString());
        // Each selection replaces the three button listeners, so they always act on the most
        // recently selected row.
        recallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvCallAnnouncer.announceNumber(number.getText().toString(), callingIcon);
            }
        });
        undoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the row's position when the list was built and is used directly
                // against the live list.
                int pos = Integer.parseInt(position.getText() + "");
                if (KitchenSettings.getOperateModel().equals("菜品模式")) {
                    // The collapse animation starts before the entry is restored; the item is sent
                    // over the socket with state 17, then restored and removed.
                    showLatelyProducts(false);
                    SdkKitchenProductItem productItem = AppState.pendingProductItems.get(pos);
                    Gson gson = JsonUtil.getGson();
                    Type recordType = new TypeToken<SdkKitchenProductItem>() {
                    }.getType();
                    productItem.setOrderProductState(17);
                    OrderSocketServer.dispatchKdsOrder(gson.toJson(productItem, recordType));
                    AppState.productItemManager.restore(productItem);
                    AppState.pendingProductItems.remove(pos);
                } else {
                    showLatelyOrders(false);
                    // An out-of-range index skips the restore, but refreshOrders still runs.
                    if (pos < AppState.pendingOrders.size()) {
                        AppState.orderManager.restore(AppState.pendingOrders.get(pos));
                        AppState.pendingOrders.remove(pos);
                    }
                }
                ((MainNewActivity) context).refreshOrders();
            }
        });
        rePrintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(position.getText() + "");
                // Reprint tests for "整单模式", while the other branches test for "菜品模式", so a mode
                // matching neither reprints a product item here but is treated as orders
                // elsewhere.
                if (KitchenSettings.getOperateModel().equals("整单模式")) {
                    KitchenOrder order = AppState.pendingOrders.get(pos);
                    listener.printOrder(null, order.getProductItems(), order);
                } else {
                    SdkKitchenProductItem productItem = AppState.pendingProductItems.get(pos);
                    listener.printOrder(productItem, null, null);
                }
                // The toast appears once the print request has been issued.
                ToastUtil.toast(context, "已成功发起打印");
            }
        });
    }

    /**
     * Public entry point: true expands the list for the current mode, and false collapses it.
     */
    public void setExpanded(boolean show) {
        if (KitchenSettings.getOperateModel().equals("菜品模式")) {
            showLatelyProducts(show);
        } else {
            showLatelyOrders(show);
        }
    }

    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectItem(v);
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is taken as the ListView's third ancestor, which depends on how deeply the
            // list sits in the order row layout.
            selectItem((View) parent.getParent().getParent().getParent());
        }
    }
}

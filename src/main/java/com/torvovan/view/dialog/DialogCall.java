/*
 * Shows a full-screen dialog for calling out an order number by voice. The user fills the number
 * field by tapping one of up to ten recent rows, an item inside an order row, or one of three
 * preset labels. The call button then passes the field's text and the calling image to
 * TvCallAnnouncer. The recent rows are rebuilt from AppState's pending lists, as product rows or
 * as order rows with nested product lists depending on the operate model. Every listener writes to
 * inputNumEt, the one piece of state they share.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.kds.net.TvCallAnnouncer;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;
import app.kitchen.ui.adapter.LatelyProductAdapter;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 语音提示界面   弹框
 */
public class DialogCall extends AbstractDialog {

    /**
     * create() stores each new dialog here, replacing the previous one.
     */
    private static DialogCall lastInstance;



    @Bind(R.id.input_num_et)
    EditText inputNumEt;
    @Bind(R.id.calling_iv)
    ImageView callingIv;

    @Bind(R.id.lately_item_ll)
    LinearLayout latelyItemLl;

    private Context context;

    /**
     * Uses the full-screen style and stays cancelable, so the back key closes it as well as a tap
     * on manual_call_ll.
     */
    public DialogCall(Context context) {
        super(context, R.style.fullscreenDialog);
        this.context = context;
        setCancelable(true);
    }

    public static DialogCall create(Context context){
        return lastInstance = new DialogCall(context);
    }



    @Override
    protected void clearState() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_call);
    }


    // 最多显示最近10条记录
    @Override
    protected void populateLatelyItems (){
        // Old rows are removed first so repeated calls never stack duplicates. The count is then
        // capped at ten, taken from the front of the list: 3 pending items give 3 rows, and 25
        // give 10.
        latelyItemLl.removeAllViews();
        int sizeProductItem = 10;
        if (AppState.pendingProductItems.size() < 10) {
            sizeProductItem = AppState.pendingProductItems.size();
        } else {
            sizeProductItem = 10;
        }
        // Product mode is chosen only when the setting equals the literal 菜品模式; any other value
        // falls to the order branch.
        if (KitchenSettings.getOperateModel().equals("菜品模式")) {
            for (int i = 0; i < sizeProductItem; i++) {
                SdkKitchenProductItem productItem = AppState.pendingProductItems.get(i);
                LinearLayout itemLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_product, null);
                itemLl.setOnClickListener(new NumberClickListener());
                TextView productNameTv = itemLl.findViewById(R.id.product_name_tv);
                TextView productRemarkTv = itemLl.findViewById(R.id.product_remark_tv);
                TextView numberNameTv = itemLl.findViewById(R.id.number_tv);
                productNameTv.setText(productItem.getName());
                numberNameTv.setText(productItem.getNumberName());
                if (StringUtils.isNotEmpty(productItem.getRemarksAndAttributes())) {
                    productRemarkTv.setText(productItem.getRemarksAndAttributes());
                    productRemarkTv.setVisibility(View.VISIBLE);
                } else {
                    productRemarkTv.setVisibility(View.GONE);
                }
                LinearLayout batchCountLl = itemLl.findViewById(R.id.batch_count_ll);
                TextView batchCountTv = itemLl.findViewById(R.id.batch_count_tv);
                // The batch count shows only for quantities above one: a quantity of 3 shows the
                // formatted 3, while exactly 1 or less hides the box.
                if (productItem.getQty().compareTo(BigDecimal.ONE) > 0) {
                    batchCountLl.setVisibility(View.VISIBLE);
                    batchCountTv.setText(NumberUtils.format(productItem.getQty()));
                } else {
                    batchCountLl.setVisibility(View.GONE);
                }
                latelyItemLl.addView(itemLl);
            }
        } else {
            int sizeOrder = 10;
            // Order mode caps its own count the same way, from the pending orders rather than the
            // product items.
            if (AppState.pendingOrders.size() < 10) {
                sizeOrder = AppState.pendingOrders.size();
            } else {
                sizeOrder = 10;
            }
            for (int i = 0; i < sizeOrder; i++) {
                LinearLayout itemLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_lately_order, null);
                itemLl.setOnClickListener(new NumberClickListener());
                TextView numberTv = itemLl.findViewById(R.id.number_tv);
                ListView orderListLv = itemLl.findViewById(R.id.lately_order_product_lv);
                // Taps on the nested list's items are handled by the ListView, so it gets its own
                // listener, which still fills the number from the enclosing order row.
                orderListLv.setOnItemClickListener(new ItemClickListener());
                LinearLayout showMoreLl = itemLl.findViewById(R.id.show_more_ll);
                TextView showMoreTv = itemLl.findViewById(R.id.show_more_tv);
                numberTv.setText(AppState.pendingOrders.get(i).getNumberName());
                List<SdkKitchenProductItem> kitchenProductItems = AppState.pendingOrders.get(i).getProductItems();
                orderListLv.setAdapter(new LatelyProductAdapter(context, kitchenProductItems));
                latelyItemLl.addView(itemLl);
            }
        }
    }

    /**
     * Copies the number from a tapped row's number_tv into the input; it works for both row
     * layouts because each is given a number_tv above.
     */
    class NumberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView numberNameTv = v.findViewById(R.id.number_tv);
            inputNumEt.setText(numberNameTv.getText().toString());
        }
    }

    // 点击订单内的菜品时，取所在订单条目的单号
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Climbing four parents from the tapped product view must reach a view holding the
            // order row's number_tv. Adding or removing a wrapper level in the row or item layouts
            // breaks this lookup.
            View parentView = (View) view.getParent().getParent().getParent().getParent();
            TextView numberTv = parentView.findViewById(R.id.number_tv);
            inputNumEt.setText(numberTv.getText().toString());
        }
    }


    @OnClick({R.id.web_str_tv, R.id.elema_str_tv, R.id.meituan_str_tv, R.id.manual_call_tv, R.id.manual_call_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_str_tv:
            case R.id.elema_str_tv:
            case R.id.meituan_str_tv:
                // The three preset labels copy their own text into the input and put the cursor at
                // its end; an empty label leaves the input as it was.
                TextView textView = findViewById(view.getId());
                String text = textView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    inputNumEt.setText(text);
                    inputNumEt.setSelection(text.length());
                }
                break;
            case R.id.manual_call_tv:
                // No check is made on the text here; callingIv is handed to the announcer along
                // with it.
                TvCallAnnouncer.announceNumber(inputNumEt.getText().toString(), callingIv);
                break;
            case R.id.manual_call_ll:
                dismiss();
                break;
            default:
                break;
        }
    }


}

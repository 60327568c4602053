/*
 * Handles a tap on one row of KitchenProductAdapter's list. In combine mode it checks that the row
 * still shows the combine captured at bind time and copies that combine into the adapter's shared
 * selectedCombine. It then either finishes the combine at once through openCombine, or first lets
 * the cook pick items in SelectProductToFinishDialog, whose answer returns through
 * SelectionResultListener. In detail mode it reads the item's unique uid back from the row,
 * broadcasts the item as JSON to KDS peers and passes it to the adapter's finisher.
 */
package app.kitchen.ui.adapter;

import android.view.View;
import android.widget.TextView;

import app.kds.net.OrderSocketServer;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ObjectCopier;

import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.view.dialog.SelectProductToFinishDialog;

class ItemClickListener implements View.OnClickListener {
    final KitchenProductAdapter adapter;
    final int position;
    final KitchenProductAdapter.ProductViewHolder holder;
    final KitchenProductItemCombine boundCombine;

    ItemClickListener(KitchenProductAdapter adapter, int position, KitchenProductAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        // Captured only in combine mode and only when the position is in range; otherwise it is
        // null. onClick compares by identity, so a list rebuilt by refreshCombinedList after
        // binding makes the tap a no-op until the row is bound again.
        this.boundCombine = KitchenSettings.isCombineFoodModel() && position < AppState.productCombines.size()
                ? AppState.productCombines.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        if (KitchenSettings.isCombineFoodModel()) {
            // The global list can change after binding, so stale positions are ignored.
            if (position >= AppState.productCombines.size()
                    || AppState.productCombines.get(position) != boundCombine) {
                return;
            }


            adapter.selectedCombine = (KitchenProductItemCombine) ObjectCopier.copy(AppState.productCombines.get(position));

            // A multi-item combine on the KDS run type with part finishing enabled may need a
            // choice of items; one-item combines and other setups finish the whole combine.
            if (KitchenSettings.getRunType().equals("KDS")
                    && KitchenSettings.isProductMergePartFinish()
                    && adapter.selectedCombine.getProductItems().size() > 1) {
                //厨师效率统计开启且制作状态为0时直接处理，否则弹窗选择商品
                if (KitchenSettings.isCountChefEfficient()
                        && adapter.selectedCombine.getCookingState() == 0) {
                    adapter.openCombine(holder);

                }
                else {
                    SelectProductToFinishDialog dialog = SelectProductToFinishDialog.Factory.create(adapter.context);
                    dialog.setProducts(adapter.selectedCombine.getProductItems());
                    dialog.setResultCallback(new SelectionResultListener(this));
                    dialog.show();
                }
            } else {
                adapter.openCombine(holder);
            }
        } else {
            //明细模式
            TextView uniqueUidView = (TextView) holder.itemView.findViewById(R.id.unique_uid_tv);
            // The uid is the text onBindViewHolder wrote into unique_uid_tv; Long.parseLong throws
            // if that text is not a number.
            SdkKitchenProductItem item = AppState.productItemManager.findByUniqueUid(Long.parseLong(uniqueUidView.getText().toString()));
            String productJson = JsonUtil.getInstance().toJson(item, new TypeToken<SdkKitchenProductItem>() {
            }.getType());
            OrderSocketServer.broadcastToKds(productJson);
            adapter.finisher.handleItem(holder.itemView, item, true);
        }
    }


}

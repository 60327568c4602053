/*
 * Feeds the kitchen's RecyclerView in one of two modes chosen by
 * KitchenSettings.isCombineFoodModel. Detail mode shows each filtered SdkKitchenProductItem as its
 * own row. Combine mode groups same-product items into KitchenProductItemCombine rows, may split
 * oversized groups, and keeps them in AppState.productCombines, which combineList points at and
 * ItemClickListener indexes by row position. Each refresh reloads items from
 * AppState.productItemManager, may sort them, writes the row count into the external countView and
 * redraws all rows. onBindViewHolder fills a row's views and attaches a new ItemClickListener,
 * which calls back into openCombine or finisher to finish dishes.
 */
package app.kitchen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kds.net.OrderSocketServer;
import app.lately.OrderFilter;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.ObjectCopier;
import app.kitchen.util.StringUtils;
import app.resource.util.TimeUtils;

import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppConstants;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.OrderLayoutHelper;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 后厨商品列表适配器
 */

public class KitchenProductAdapter extends RecyclerView.Adapter<KitchenProductAdapter.ProductViewHolder> {

    /**
     * context and finisher are package-visible because ItemClickListener uses them to build the
     * dialog and to finish single items.
     */
    Context context;
    app.lately.LatelyItemFinisher finisher;
    /**
     * A header label outside the list that shows the row count; it is not the per-row count view
     * of ProductViewHolder.
     */
    private TextView countView;
    private List<SdkKitchenProductItem> productItems;
    /**
     * refreshCombinedList sets this to AppState.productCombines itself, so sorting or clearing one
     * changes the other. It stays null until the first combine refresh, and getItemCount treats
     * null as empty.
     */
    private List<KitchenProductItemCombine> combineList;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public KitchenProductAdapter(Context context, app.lately.LatelyItemFinisher finisher, TextView countView) {
        this.context = context;
        this.finisher = finisher;
        this.countView = countView;
        // The mode is read once here to pick which list to fill; getItemCount and onBindViewHolder
        // read it again on every call.
        if (KitchenSettings.isCombineFoodModel()) {
            refreshCombinedList();
        } else {
            productItems = new ArrayList<>();
            refreshItemList(903);
        }
    }

    /**
     * The combine being finished, shared with ItemClickListener and SelectionResultListener. It
     * holds what ObjectCopier.copy returned for the tapped entry, and openCombine uses whatever it
     * holds at call time.
     */
    KitchenProductItemCombine selectedCombine;
    final void openCombine(ProductViewHolder holder) {
        // The finisher acts first and the JSON broadcast to KDS peers follows, both on the same
        // selectedCombine; in detail mode ItemClickListener does these two steps in the reverse
        // order.
        finisher.handleCombine(holder.itemView, selectedCombine, true);
        String combineJson = JsonUtil.getInstance().toJson(selectedCombine, new TypeToken<KitchenProductItemCombine>(){}.getType());
        OrderSocketServer.broadcastToKds(combineJson);

    }
    private void bindClickListener(final ProductViewHolder holder, int position) {
        // A new listener is made on each bind, so the position it carries is the one from the
        // latest bind.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));
    }

    /**
     * Reuses the productItems list object when it exists, emptying it first, and allocates a list
     * only when it is null. The query passes null for both arguments, and
     * OrderFilter.filterProductItems gets the mode code, the target list and the query result.
     */
    private void loadItems(int model) {
        if (ListUtil.isNotEmpty(productItems)) {
            productItems.clear();
        }
        if (productItems == null) {
            productItems = new ArrayList<>();
        }
        ArrayList<SdkKitchenProductItem> items = AppState.productItemManager.queryItems(null, null);
        OrderFilter.filterProductItems(model, productItems, items);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The full-size row layout is used only when the dish show size equals
        // KitchenSettings.sharedCounter; any other value gets the small layout.
        if ((KitchenSettings.getDishShowSize() == KitchenSettings.sharedCounter)) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_product_model, parent, false));
        } else {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_product_model_small, parent, false));
        }
    }

    /**
     * 合并模式刷新列表
     */
    public void refreshCombinedList() {
        // Combine rows are always built from the item list loaded with mode code 903, the same
        // code the constructor passes in detail mode.
        loadItems(903);

        // The global list is emptied in place, not replaced, so every holder of a reference to it,
        // combineList included, sees the rebuilt contents.
        if (ListUtil.isNotEmpty(AppState.productCombines)) {
            AppState.productCombines.clear();
        }

        // Groups items by isSameProduct against the combines built so far: an item is added to
        // each combine it matches. An item that matches none starts a new combine seeded with its
        // own uid, remarks, name, cooking state, cook times and chase and quick flags. Items keep
        // their loaded order within a combine.
        for (SdkKitchenProductItem item : productItems) {
            boolean merged = false;
            for (KitchenProductItemCombine combine : AppState.productCombines) {
                if (item.isSameProduct(combine)) {
                    combine.getProductItems().add(item);
                    merged = true;
                }
            }

            if (!merged) {
                List<SdkKitchenProductItem> items = new ArrayList<>();
                items.add(item);
                app.support.LogUtil.printLong("IIII:"+item.getCookingState());
                AppState.productCombines.add(new KitchenProductItemCombine(item.getProductUid(),
                        item.getRemarksAndAttributes(), item.getName(),
                        items, item.getCookingState(), item.getCookStartDatetime(),
                        item.getCookFinishTime(),
                        item.getIsChaseProduct(),item.getIsQuickProduct()));
            }

        }

        //自动分菜
        if (KitchenSettings.getProductMaxMerge() > 0) {
            // A max-merge setting above zero is an index into array_product_max_merge, whose entry
            // is parsed as the largest number of items one combine may hold; Integer.parseInt
            // throws if that entry is not a number.
            String[] contentArray = context.getResources().getStringArray(R.array.array_product_max_merge);
            int maxSize = Integer.parseInt(contentArray[KitchenSettings.getProductMaxMerge()]);
            // The combines are moved to a temporary list and the global list is refilled, so split
            // parts take the place of their source combine in the same order.
            List<KitchenProductItemCombine> tempList = new ArrayList<>();
            tempList.addAll(AppState.productCombines);
            AppState.productCombines.clear();

            for (KitchenProductItemCombine combine : tempList) {
                List<SdkKitchenProductItem> items = combine.getProductItems();
                if (items.size() > maxSize) {
                    // The number of parts is the item count divided by maxSize, rounded up: 7
                    // items with maxSize 3 give 7/3 = 2, plus 1 for the remainder, so 3 parts.
                    int removeCount = items.size() / maxSize;
                    if (items.size() % maxSize > 0) {
                        removeCount = removeCount + 1;
                    }
                    // Part i takes items from (i−1)·maxSize up to i·maxSize, and the last part
                    // runs to the end; for 7 items and maxSize 3 that is 0–3, 3–6 and 6–7. Because
                    // the count exceeds maxSize there are at least two parts, so the first and
                    // last branches never fall on the same i. Each part is a subList view of the
                    // source combine's item list.
                    for (int i = 1; i <= removeCount; i++) {
                        KitchenProductItemCombine temp = ObjectCopier.copy(combine);

                        if (i == 1) {
                            temp.setProductItems(items.subList(0, maxSize));
                        } else if (i == removeCount) {
                            temp.setProductItems(items.subList((i - 1) * maxSize, items.size()));
                        } else {
                            temp.setProductItems(items.subList((i - 1) * maxSize, i * maxSize));
                        }

                        // Each part's state is rebuilt from its own items. The last non-zero
                        // cooking state and the last non-empty cook start and finish times in item
                        // order win, and the chase and quick flags are true if any item has them.
                        int state = 0;
                        String startCookTime = null;
                        String finishCookTime = null;
                        boolean isChasePro = false;
                        boolean isCuiPro = false;
                        for (SdkKitchenProductItem item : temp.getProductItems()) {
                            if (item.getCookingState() != 0) {
                                state = item.getCookingState();
                            }
                            if (!TextUtils.isEmpty(item.getCookStartDatetime())) {
                                startCookTime = item.getCookStartDatetime();
                            }
                            if (!TextUtils.isEmpty(item.getCookFinishTime())) {
                                finishCookTime = item.getCookFinishTime();
                            }

                            if (item.getIsChaseProduct()) {
                                isChasePro = true;
                            }
                            if (item.getIsQuickProduct()) {
                                isCuiPro = true;
                            }
                        }

                        temp.setCookingState(state);
                        temp.setCookStartDatetime(startCookTime);
                        temp.setCookFinishTime(finishCookTime);
                        temp.setChaseProduct(isChasePro);
                        temp.setQuickProduct(isCuiPro);

                        AppState.productCombines.add(temp);
                    }
                } else {
                    // Combines at or under the limit are kept as they are.
                    AppState.productCombines.add(combine);
                }
            }
        }

        combineList = AppState.productCombines;

        //是否相同商品合并
        if (KitchenSettings.isTheSameFoodShowTogether()) {
            // Sorts by product uid compared as text, so uid 10 sorts before 9, and null entries
            // compare as equal. Collections.sort is stable, so combines with the same uid keep
            // their earlier order.
            Collections.sort(combineList, new Comparator<KitchenProductItemCombine>() {
                @Override
                public int compare(KitchenProductItemCombine o1, KitchenProductItemCombine o2) {
                    if (o1 != null && o2 != null) {
                        return (o1.getProductUid() + "").compareTo(o2.getProductUid() + "");
                    } else {
                        return 0;
                    }
                }
            });
        }

        // The count shown is the number of combine rows after any split, not the number of items.
        countView.setText(context.getString(R.string.text_count_str_dishes_pre) + combineList.size() + context.getString(R.string.text_count_str_dishes_one_suf));
        // Redraws every row; row positions can shift on each rebuild, which is why
        // ItemClickListener checks its captured combine.
        notifyDataSetChanged();
    }

    /**
     * Detail-mode refresh; the mode code is passed through loadItems to OrderFilter.
     */
    public void refreshItemList(int model) {
        loadItems(model);

        //是否相同商品合并
        if (KitchenSettings.isTheSameFoodShowTogether()) {
            // Same text-based uid ordering as in combine mode, applied to the items themselves.
            Collections.sort(productItems, new Comparator<SdkKitchenProductItem>() {
                @Override
                public int compare(SdkKitchenProductItem o1, SdkKitchenProductItem o2) {
                    if (o1 != null && o2 != null) {
                        return (o1.getProductUid() + "").compareTo(o2.getProductUid() + "");
                    } else {
                        return 0;
                    }
                }
            });
        }

        countView.setText(context.getString(R.string.text_count_str_dishes_pre) + productItems.size() + context.getString(R.string.text_count_str_dishes_one_suf));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (KitchenSettings.isCombineFoodModel()) {
            // A null or empty list counts as zero rows.
            return ListUtil.isNotEmpty(combineList) ? combineList.size() : 0;
        } else {
            return ListUtil.isNotEmpty(productItems) ? productItems.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Row size is reapplied from OrderLayoutHelper on every bind.
        holder.itemView.setLayoutParams(OrderLayoutHelper.createItemLayoutParams(context));

        bindClickListener(holder, position);

        if (KitchenSettings.isCombineFoodModel()) {
            //合并模式
            KitchenProductItemCombine combine = combineList.get(position);
            holder.productNameView.setText(combine.getProductName());
            if (StringUtils.isNotEmpty(combine.getRemarksAndAttributes())) {
                holder.remarkView.setText(combine.getRemarksAndAttributes());
                holder.remarkView.setVisibility(View.VISIBLE);
            } else {
                holder.remarkView.setVisibility(View.GONE);
            }

            // The row count is the BigDecimal sum of every item's qty, so items of 1 and 2.5 sum
            // to 3.5 before NumberUtils.format. The number name is hidden because a combine spans
            // several items.
            BigDecimal totalCount = BigDecimal.ZERO;
            for (SdkKitchenProductItem item : combine.getProductItems()) {
                totalCount = totalCount.add(item.getQty());
            }
            holder.countView.setText(NumberUtils.format(totalCount));
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.numberNameView.setVisibility(View.GONE);

            //等待时间
            long waitTime = TimeUtils.minutesBetween(combine.getProductItems().get(0).getDatetime(), TimeUtils.now());
            // The wait counts minutes from the first item's datetime to now, and any larger wait
            // is shown as AppConstants.retryIntervalMs.
            waitTime = waitTime > AppConstants.retryIntervalMs ? AppConstants.retryIntervalMs : waitTime;
            holder.waitTimeView.setText(waitTime + context.getString(R.string.text_str_minute));
            // The fire icon is hidden first and shown again only when the wait exceeds the timeout
            // minutes parsed from settings and the timeout alarm is on; parseLong throws on a
            // non-numeric setting.
            holder.fireIcon.setVisibility(View.GONE);
            if (waitTime > Long.parseLong(KitchenSettings.getTimeoutMinute()) && KitchenSettings.isTimeoutAlarm()) {
                holder.fireIcon.setVisibility(View.VISIBLE);
            }

            // Chase and quick tags each have their own view. With both set, the *_bg2 backgrounds
            // are used; with only one set, the single-tag backgrounds are used.
            if (combine.isChaseProduct() || combine.isQuickProduct()) {
                holder.productTypeLayout.setVisibility(View.VISIBLE);
                if (combine.isChaseProduct() && !combine.isQuickProduct()) {
                    holder.chaseView.setVisibility(View.VISIBLE);
                    holder.urgeView.setVisibility(View.GONE);
                    holder.chaseView.setBackgroundResource(R.drawable.product_type_zhui_bg);
                } else if (!combine.isChaseProduct() && combine.isQuickProduct()) {
                    holder.chaseView.setVisibility(View.GONE);
                    holder.urgeView.setVisibility(View.VISIBLE);
                    holder.urgeView.setBackgroundResource(R.drawable.product_type_cui_bg);
                } else if (combine.isChaseProduct() && combine.isQuickProduct()) {
                    holder.chaseView.setVisibility(View.VISIBLE);
                    holder.urgeView.setVisibility(View.VISIBLE);
                    holder.chaseView.setBackgroundResource(R.drawable.product_type_zhui_bg2);
                    holder.urgeView.setBackgroundResource(R.drawable.product_type_cui_bg2);
                }
            } else {
                holder.productTypeLayout.setVisibility(View.GONE);
            }

            // With chef efficiency counting on, cooking state 15 shows minutes since cook start,
            // capped like the wait time, and hides the tag layout set above.
            if (KitchenSettings.isCountChefEfficient()  && combine.getCookingState() == 15) {
                long cookWaitTime = TimeUtils.minutesBetween(combine.getCookStartDatetime(), TimeUtils.now());
                cookWaitTime = cookWaitTime > AppConstants.retryIntervalMs ? AppConstants.retryIntervalMs : cookWaitTime;
                holder.cookingTimeView.setText(cookWaitTime + context.getString(R.string.text_str_minute));
                holder.cookingLayout.setVisibility(View.VISIBLE);
                holder.productTypeLayout.setVisibility(View.GONE);
            } else {
                holder.cookingLayout.setVisibility(View.GONE);
            }

            //order type
            SdkKitchenProductItem item = combine.getProductItems().get(0);
            // Order type and source come from the first item only. The item's kds local name is
            // appended after " / " when it differs from this device's, so type T from station B,
            // shown on station A, reads "T / B".
            String orderSourceType = item.getOrderProductType();
            if (StringUtils.isNotEmpty(item.getKdsLocalName()) &&
                    !item.getKdsLocalName().equals(KitchenSettings.getKdsLocalName())) {
                if (StringUtils.isNotEmpty(orderSourceType)) {
                    orderSourceType = orderSourceType + " / " + item.getKdsLocalName();
                } else {
                    orderSourceType = item.getKdsLocalName();
                }
            }
            holder.orderTypeView.setText(orderSourceType);
            // The take-out background is set first and the 堂食 background second, so text matching
            // both ends with the 堂食 background; empty text hides the view but keeps its space.
            if (StringUtils.isNotEmpty(orderSourceType)) {
                holder.orderTypeView.setVisibility(View.VISIBLE);
                if (item.isTakeOutOrderType(orderSourceType)) {
                    holder.orderTypeView.setBackgroundResource(R.drawable.food_model_order_type_take_out_bg);
                }
                if (orderSourceType.contains("堂食")) {
                    holder.orderTypeView.setBackgroundResource(R.drawable.food_model_order_type_here_bg);
                }
            } else {
                holder.orderTypeView.setVisibility(View.INVISIBLE);
            }
        } else {
            //明细模式
            final SdkKitchenProductItem item = productItems.get(position);
            // Writes the unique uid into the row so ItemClickListener can read it back on tap to
            // look up the item.
            holder.uniqueUidView.setText(item.getUniqueUid() + "");
            holder.productNameView.setText(item.getName());

            if (StringUtils.isNotEmpty(item.getRemarksAndAttributes())) {
                holder.remarkView.setText(item.getRemarksAndAttributes());
                holder.remarkView.setVisibility(View.VISIBLE);
            } else {
                holder.remarkView.setVisibility(View.GONE);
            }

            // A missing number name shows the number_name_null text instead of a blank.
            if (StringUtils.isNotEmpty(item.getNumberName())) {
                holder.numberNameView.setText(item.getNumberName() + context.getString(R.string.num_str_suf));
            } else {
                holder.numberNameView.setText(context.getString(R.string.number_name_null));
            }

            holder.countLayout.setVisibility(View.GONE);
            holder.numberNameView.setVisibility(View.VISIBLE);

            //等待时间
            long waitTime = TimeUtils.minutesBetween(item.getDatetime(), TimeUtils.now());
            waitTime = waitTime > AppConstants.retryIntervalMs ? AppConstants.retryIntervalMs : waitTime;
            holder.waitTimeView.setText(waitTime + context.getString(R.string.text_str_minute));
            holder.fireIcon.setVisibility(View.GONE);
            if (waitTime > Long.parseLong(KitchenSettings.getTimeoutMinute()) && KitchenSettings.isTimeoutAlarm()) {
                holder.fireIcon.setVisibility(View.VISIBLE);
            }

            // Here the urge tag's visibility follows isShowQuickProductPanel, while its text below
            // depends on getIsQuickProduct and the item state.
            if (item.getIsChaseProduct() || item.isShowQuickProductPanel()) {
                holder.productTypeLayout.setVisibility(View.VISIBLE);
                if (item.getIsChaseProduct() && !item.isShowQuickProductPanel()) {
                    holder.chaseView.setVisibility(View.VISIBLE);
                    holder.urgeView.setVisibility(View.GONE);
                    holder.chaseView.setBackgroundResource(R.drawable.product_type_zhui_bg);
                } else if (!item.getIsChaseProduct() && item.isShowQuickProductPanel()) {
                    holder.chaseView.setVisibility(View.GONE);
                    holder.urgeView.setVisibility(View.VISIBLE);
                    holder.urgeView.setBackgroundResource(R.drawable.product_type_cui_bg);
                } else if (item.getIsChaseProduct() && item.isShowQuickProductPanel()) {
                    holder.chaseView.setVisibility(View.VISIBLE);
                    holder.urgeView.setVisibility(View.VISIBLE);
                    holder.chaseView.setBackgroundResource(R.drawable.product_type_zhui_bg2);
                    holder.urgeView.setBackgroundResource(R.drawable.product_type_cui_bg2);
                }
            } else {
                holder.productTypeLayout.setVisibility(View.GONE);
            }

            // A positive state on a non-quick item picks the urge text for states 5 and 6, and
            // other positive states set no text here. Every remaining case shows text_chase_str.
            if (item.getState() > 0 && !item.getIsQuickProduct()) {
                switch (item.getState()) {
                    case 5:
                        holder.urgeView.setText(R.string.product_type_deng_jiao);
                        break;
                    case 6:
                        holder.urgeView.setText(R.string.product_type_jiao_qi);
                        break;
                }
            } else {
                holder.urgeView.setText(R.string.text_chase_str);
            }

            // Same cooking-time rule as in combine mode, applied to this single item.
            if (KitchenSettings.isCountChefEfficient() && item.getCookingState() == 15) {
                long cookWaitTime = TimeUtils.minutesBetween(item.getCookStartDatetime(), TimeUtils.now());
                cookWaitTime = cookWaitTime > AppConstants.retryIntervalMs ? AppConstants.retryIntervalMs : cookWaitTime;
                holder.cookingTimeView.setText(cookWaitTime + context.getString(R.string.text_str_minute));
                holder.cookingLayout.setVisibility(View.VISIBLE);
                holder.productTypeLayout.setVisibility(View.GONE);
            } else {
                holder.cookingLayout.setVisibility(View.GONE);
            }

            //order type
            String orderSourceType = item.getOrderProductType();
            if (StringUtils.isNotEmpty(item.getKdsLocalName()) &&
                    !item.getKdsLocalName().equals(KitchenSettings.getKdsLocalName())) {
                if (StringUtils.isNotEmpty(orderSourceType)) {
                    orderSourceType = orderSourceType + " / " + item.getKdsLocalName();
                } else {
                    orderSourceType = item.getKdsLocalName();
                }
            }
            holder.orderTypeView.setText(orderSourceType);
            if (StringUtils.isNotEmpty(orderSourceType)) {
                holder.orderTypeView.setVisibility(View.VISIBLE);
                if (item.isTakeOutOrderType(orderSourceType)) {
                    holder.orderTypeView.setBackgroundResource(R.drawable.food_model_order_type_take_out_bg);
                }
                if (orderSourceType.contains("堂食")) {
                    holder.orderTypeView.setBackgroundResource(R.drawable.food_model_order_type_here_bg);
                }
            } else {
                holder.orderTypeView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Holds the views of one row, looked up by id once when the row is created; the adapter sets
     * their text and visibility on each bind.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView productNameView;
        private TextView remarkView;
        private TextView countView;
        private TextView waitTimeView;
        private ImageView fireIcon;
        private LinearLayout countLayout;
        private TextView numberNameView;
        private TextView orderTypeView;
        private TextView uniqueUidView;
        private LinearLayout productTypeLayout;
        private TextView chaseView;
        private TextView urgeView;
        private TextView cookingTimeView;
        private LinearLayout cookingLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);

            productNameView = (TextView) itemView.findViewById(R.id.product_name_tv);
            remarkView = (TextView) itemView.findViewById(R.id.product_remark_tv);
            countView = (TextView) itemView.findViewById(R.id.product_count_tv);
            waitTimeView = (TextView) itemView.findViewById(R.id.wait_time_tv);
            fireIcon = (ImageView) itemView.findViewById(R.id.wait_fire_iv);
            cookingLayout = (LinearLayout) itemView.findViewById(R.id.cooking_ll);
            cookingTimeView = (TextView) itemView.findViewById(R.id.cooking_time_tv);
            countLayout = (LinearLayout)itemView.findViewById(R.id.product_count_ll);
            numberNameView = (TextView) itemView.findViewById(R.id.number_name_tv);
            orderTypeView = (TextView) itemView.findViewById(R.id.order_type_and_source_tv);
            uniqueUidView = (TextView) itemView.findViewById(R.id.unique_uid_tv);
            productTypeLayout=(LinearLayout)itemView.findViewById(R.id.product_type_ll);
            chaseView=(TextView) itemView.findViewById(R.id.product_type_zhui_tv);
            urgeView=(TextView) itemView.findViewById(R.id.product_type_cui_tv);
            TextView tempSugarView=(TextView) itemView.findViewById(R.id.sugar_tv);
        }
    }
}

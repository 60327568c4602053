/*
 * Builds filtered views of kitchen orders and product items for a filter code: 901 drops the
 * takeaway and online-order types, 902 keeps only them, 903 keeps everything, and 904 (orders
 * only) keeps 预约到店 orders sorted by reservation time. Both methods read a source list and write
 * into a caller-supplied target list. Orders are appended to whatever target already holds, while
 * product items replace its contents. For orders, whether 自助点餐 counts as a takeaway type depends
 * on the shared AppState.pendingCount value.
 */
package app.lately;

import android.text.TextUtils;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单筛选工具
 * 根据订单类型、时间等条件对订单列表进行过滤和排序
 **/
public class OrderFilter {

    /**
     * 根据筛选类型过滤订单列表
     *
     * @param filterType 筛选类型
     * @param target     过滤结果列表
     * @param source     原始订单列表
     */
    public static void filterOrders(int filterType, List<KitchenOrder> target, List<KitchenOrder> source) {
        // Unknown filter codes match no case and leave target untouched; target is never cleared
        // here, so a caller reusing a list must clear it first or get duplicates.
        switch (filterType) {
            case 901:
                // 排除外卖及网单类订单，其余订单（含无类型的订单）全部保留
                for (KitchenOrder orderData : source) {
                    // Orders with a null or empty type skip the type check and are always kept.
                    if (!TextUtils.isEmpty(orderData.getOrderType())) {
                        // When pendingCount is 1, 自助点餐 orders stay in this list and are left out
                        // of 902; for any other value they move to the 902 list.
                        if (AppState.pendingCount == 1) {
                            if (orderData.getOrderType().equals("平台外卖") ||
                                    orderData.getOrderType().equals("预约网单") ||
                                    orderData.getOrderType().equals("外卖网单") ||
                                    orderData.getOrderType().equals("自提网单") ||
                                    orderData.getOrderType().equals("预约到店")) {
                                continue;
                            }
                        } else {
                            if (orderData.getOrderType().equals("平台外卖") ||
                                    orderData.getOrderType().equals("预约网单") ||
                                    orderData.getOrderType().equals("外卖网单") ||
                                    orderData.getOrderType().equals("自提网单") ||
                                    orderData.getOrderType().equals("自助点餐") ||
                                    orderData.getOrderType().equals("预约到店")) {
                                continue;
                            }
                        }
                    }
                    target.add(orderData);
                }
                break;
            case 902:
                // 只保留外卖及网单类订单
                for (KitchenOrder orderData : source) {
                    // Untyped orders are never added here, and 预约到店 orders appear in neither 901
                    // nor 902.
                    if (!TextUtils.isEmpty(orderData.getOrderType())) {
                        if (AppState.pendingCount == 1) {
                            if (orderData.getOrderType().equals("平台外卖") ||
                                    orderData.getOrderType().equals("预约网单") ||
                                    orderData.getOrderType().equals("外卖网单") ||
                                    orderData.getOrderType().equals("自提网单")) {
                                target.add(orderData);
                            }
                        } else {
                            if (orderData.getOrderType().equals("平台外卖") ||
                                    orderData.getOrderType().equals("预约网单") ||
                                    orderData.getOrderType().equals("外卖网单") ||
                                    orderData.getOrderType().equals("自提网单") ||
                                    orderData.getOrderType().equals("自助点餐")) {
                                target.add(orderData);
                            }
                        }
                    }
                }
                break;
            case 903:
                // 不过滤，全部显示；有预约时间的订单以预约时间排序
                boolean isSorted = false;
                // Copies each non-empty reservation time into datetime on the source objects
                // themselves, so the change stays on those orders after this call.
                for (KitchenOrder orderData : source) {
                    if (!TextUtils.isEmpty(orderData.getReservationTime())) {
                        orderData.setDatetime(orderData.getReservationTime());
                        isSorted = true;
                    }
                }

                // Adding before sorting means only target's order changes; source keeps its
                // original sequence.
                target.addAll(source);

                // Sorting runs only if at least one order had a reservation time; then every
                // target entry, including any already present, is ordered ascending by datetime
                // through compareTo.
                if (isSorted) {
                    Collections.sort(target, new Comparator<KitchenOrder>() {
                        @Override
                        public int compare(KitchenOrder orderData, KitchenOrder other) {
                            if (other == null || orderData == null) {
                                return 0;
                            }
                            return orderData.getDatetime().compareTo(other.getDatetime());
                        }
                    });
                }
                break;
            case 904:
                // 只显示预约到店的订单，并按预约时间排序
                for (KitchenOrder orderData : source) {
                    if (!TextUtils.isEmpty(orderData.getOrderType())) {
                        if (orderData.getOrderType().equals("预约到店")) {
                            target.add(orderData);
                        }
                    }
                }

                // The sort covers the whole target list, so entries the caller put there before
                // the call are reordered together with the new reservation orders.
                Collections.sort(target, new Comparator<KitchenOrder>() {
                    @Override
                    public int compare(KitchenOrder orderData, KitchenOrder other) {
                        if (other == null || orderData == null) {
                            return 0;
                        }
                        return orderData.getReservationTime().
                                compareTo(other.getReservationTime());
                    }
                });
                break;
        }
    }

    /**
     * 根据筛选类型过滤商品列表
     *
     * @param filterType 筛选类型
     * @param target     过滤结果列表
     * @param source     原始商品列表
     */
    public static void filterProductItems(int filterType, List<SdkKitchenProductItem> target, List<SdkKitchenProductItem> source) {
        // 清空目标集合，避免重复
        target.clear();
        for (SdkKitchenProductItem productItem : source) {
            // 忽略父级商品项
            if (productItem.getIsParent() == 1) {
                continue;
            }
            // Unlike the order filter, 自助点餐 always counts as a takeaway type here, independent of
            // AppState, and there is no 904 case, so code 904 yields an empty list.
            switch (filterType) {
                case 903:
                    // 全部
                    target.add(productItem);
                    break;
                case 901:
                    // 排除外卖及网单类商品，其余全部保留
                    if (!TextUtils.isEmpty(productItem.getOrderProductType())) {
                        if (productItem.getOrderProductType().equals("平台外卖") ||
                                productItem.getOrderProductType().equals("预约网单") ||
                                productItem.getOrderProductType().equals("外卖网单") ||
                                productItem.getOrderProductType().equals("自提网单") ||
                                productItem.getOrderProductType().equals("自助点餐")) {
                            // This break leaves the switch, not the loop, so the add below is
                            // skipped and the loop moves on to the next item.
                            break;
                        }
                    }
                    // Items with an empty type fall through to here and are kept.
                    target.add(productItem);
                    break;
                case 902:
                    // 只保留外卖及网单类商品
                    if (!TextUtils.isEmpty(productItem.getOrderProductType())) {
                        if (productItem.getOrderProductType().equals("平台外卖") ||
                                productItem.getOrderProductType().equals("预约网单") ||
                                productItem.getOrderProductType().equals("外卖网单") ||
                                productItem.getOrderProductType().equals("自提网单") ||
                                productItem.getOrderProductType().equals("自助点餐")) {
                            target.add(productItem);
                        }
                    }
                    break;
            }
        }
    }
}

/*
 * Builds the text lines for kitchen receipts and labels and hands them, on a new background
 * thread, to ReceiptPrinter or LabelPrinter. printOrderDetails first drops take-out items unless
 * take-out printing is on. It then collects a title, a combo name and one line per grouped item
 * into strs, or a single printStr for one item. KitchenSettings.getDeviceType picks the target: 0
 * for receipts, 1 for labels, and any other value prints nothing. printProductLabel builds a
 * weighing label. Every print passes an EventListener that waits and retries the same lines on
 * failure, and the thread closes the printer once printing returns.
 */
package app.kitchen.print;

import android.content.Context;
import android.text.TextUtils;

import app.kds.net.EventListener;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;
import app.resource.util.TimeUtils;

import app.support.LogUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.process.ProcessOrderProductDTO;
import com.torvovan.process.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPrinter {
    private Context context;
    /**
     * lineBreak is lineBytes turned into a String with the platform default charset.
     * ReceiptPrinter ends every entry with its own lineBytes, so adding lineBreak there as an
     * entry gives an empty line.
     */
    public byte[] lineBytes = {13, 10};
    public String lineBreak = new String(lineBytes);

    public OrderPrinter(Context context) {
        this.context = context;
    }

    /**
     * isPrintTextPlusIv is the same setting that makes ReceiptPrinter send fontCommand before each
     * line, so the dash count follows the font choice: 24 with it, 32 without.
     */
    private String buildSeparator() {
        int separatorCount;
        if(KitchenSettings.isPrintTextPlusIv()) {
            separatorCount = 24;
        } else {
            separatorCount = 32;
        }

        StringBuffer separator = new StringBuffer(separatorCount);
        for(int i=0;i<separatorCount;i++) {
            separator.append("-");
        }

        return separator.toString();
    }

    public synchronized void printOrder(final SdkKitchenProductItem kitchenOrderProductItem, final List<SdkKitchenProductItem> groupItems, final KitchenOrder order) {
        printOrderDetails(kitchenOrderProductItem, groupItems, order, false);
    }

    /**
     * Only building the lines runs under this object's lock; the printing runs on the started
     * thread after the lock is released. Either groupItems must be non-empty or
     * kitchenOrderProductItem must be non-null, because the single-item branch reads the item's
     * number name.
     */
    public synchronized void printOrderDetails(final SdkKitchenProductItem kitchenOrderProductItem, final List<SdkKitchenProductItem> groupItems, final KitchenOrder order, boolean isInvalidReservation) {
        // Take-out items are dropped unless take-out printing is enabled. A whole order is printed
        // with a null item (LatelyPanel's reprint), so its first item is tested then.
        SdkKitchenProductItem typeItem = kitchenOrderProductItem != null || !ListUtil.isNotEmpty(groupItems)
                ? kitchenOrderProductItem : groupItems.get(0);
        if (!KitchenSettings.isTakeOutDishPrint() && typeItem != null && typeItem.isTakeOutOrderType()) {
            return;
        }
        final List<String> strs = new ArrayList<>();
        String orderTypeStr = "";
        // 编辑预定单时打印编辑标题
        if (null != order && order.getIsEditReservationOrder() == 1) {
            orderTypeStr = context.getString(R.string.edit_order_str);
        }
        // This is checked after the edit flag, so when both apply the invalid title replaces the
        // edit title.
        if (isInvalidReservation) {
            orderTypeStr = context.getString(R.string.invalid_order_str);
        }
        // The title goes only into strs, which is printed only when groupItems is non-empty.
        if (!TextUtils.isEmpty(orderTypeStr)) {
            strs.add("----- " + orderTypeStr + " -----");
            strs.add(lineBreak);
        }

        // 订单号
        String orderNo = "";
        // 打印内容
        String printStr = "";

        // Grouped items share the first item's order number. Each item gives a line of name, x and
        // qty, plus the remarks in brackets when present; for example Rice, qty 3 and no salt give
        // "Ricex3 (no salt)".
        if (ListUtil.isNotEmpty(groupItems)) {
            orderNo = groupItems.get(0).getNumberName();

            if (!TextUtils.isEmpty(groupItems.get(0).getComboName())) {//套餐名
                strs.add(groupItems.get(0).getComboName());
            }

            for (SdkKitchenProductItem item : groupItems) {
                String paramStr = "";
                if (!TextUtils.isEmpty(item.getRemarksAndAttributes())) {
                    paramStr = " (" + (item.getRemarksAndAttributes()) + ")";
                }

                strs.add(item.getName() + "x" + item.getQty() + paramStr);
            }
        } else {
            orderNo = kitchenOrderProductItem.getNumberName();

            // In this dish mode with combine-food on and batch-in-combine off, the count is fixed
            // at 1. So an item Noodles with qty 2 prints 1 before text_part_str and the remarks
            // here, and 2 in any other setting.
            if (KitchenSettings.getOperateModel().equals("菜品模式") && KitchenSettings.isCombineFoodModel() && !KitchenSettings.isBatchInFoodCombineModel()) {
                printStr = kitchenOrderProductItem.getName() + "(" + 1 + context.getString(R.string.text_part_str) + kitchenOrderProductItem.getRemarksAndAttributes() + ")";
            }else {
                printStr = kitchenOrderProductItem.getName() + "(" + kitchenOrderProductItem.getQty() + context.getString(R.string.text_part_str) + kitchenOrderProductItem.getRemarksAndAttributes() + ")";
            }

        }

        // Each device type prints only when its printer address is set. orderNo and printStr are
        // copied into final locals so the anonymous thread can read them.
        if (0 == KitchenSettings.getDeviceType()) {
            if(StringUtils.isNotEmpty(KitchenSettings.getPosPrintIp())) {
                final String finalOrderNo = orderNo;
                final String finalPrintStr = printStr;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<String> printStrs = new ArrayList<>();

                            LogUtil.printLong( "小票打印：" + KitchenSettings.getPosPrintIp());
                            final ReceiptPrinter printer = ReceiptPrinter.getInstance(KitchenSettings.getPosPrintIp());
                            String orderTime;
                            // groupItems, not strs (which holds the title alone for an edited or
                            // invalid reservation's single item), decides the branch
                            if (ListUtil.isNotEmpty(groupItems)) {
                                for (String str : strs) {
                                    printStrs.add(str);
                                }
                                // The order time comes from the first grouped item or from the
                                // single item, parsed and reformatted by TimeUtils.
                                orderTime = TimeUtils.formatDateTime(TimeUtils.parseDateTime(groupItems.get(0).getDatetime()));
                            } else {
                                printStrs.add(finalPrintStr);
                                orderTime = TimeUtils.formatDateTime(TimeUtils.parseDateTime(kitchenOrderProductItem.getDatetime()));
                            }

                            // separator
                            printStrs.add(buildSeparator());

                            // 桌台号
                            if (!TextUtils.isEmpty(finalOrderNo)) {
                                // The table line is left out when the number name is empty. The
                                // completion time is the moment of printing, and the store line
                                // needs a non-null order with a store name.
                                printStrs.add(context.getString(R.string.table_no_str) + finalOrderNo);
                            }

                            // 下单时间
                            printStrs.add(context.getString(R.string.order_time_str) + orderTime);

                            // 完成时间
                            printStrs.add(context.getString(R.string.complete_time_str) + TimeUtils.formatDateTime(new Date()));


                            // 门店
                            if (null != order && !TextUtils.isEmpty(order.getStoreName())) {
                                printStrs.add(context.getString(R.string.store_name_str) + order.getStoreName());
                            }

                            LogUtil.printLong( printStrs);

                            printer.printReceipt(printStrs, new EventListener() {
                                // printTimes starts at 10, and each onStatus takes one off, waits
                                // 3 seconds and retries while it is still above 0, so at most 9
                                // retries follow the first try. Each retry runs nested inside the
                                // failing printReceipt call, and the printer is closed after it
                                // returns.
                                int printTimes = 10;

                                // 打印失败时间隔3秒重试
                                @Override
                                public void onStatus(int status) {
                                    printTimes--;
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException error) {
                                        error.printStackTrace();
                                    }

                                    LogUtil.printLong( "重新打印");

                                    if (printTimes > 0) {
                                        try {
                                            printer.printReceipt(printStrs, this);
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                        }
                                        printer.close();
                                    }
                                }

                                @Override
                                public void onReset() {
                                    LogUtil.printLong( "打印成功");
                                }
                            });
                            // Closing drops the shared stream and socket, so the next print
                            // reconnects to whatever address getInstance last set.
                            printer.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else if (1 == KitchenSettings.getDeviceType()) {
            if(StringUtils.isNotEmpty(KitchenSettings.getLabelPrintIp())) {
                final String finalOrderNo1 = orderNo;
                final String finalPrintStr1 = printStr;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<String> printStrs = new ArrayList<>();

                            LogUtil.printLong( "标签打印：" + KitchenSettings.getLabelPrintIp());
                            final LabelPrinter printer = LabelPrinter.getInstance(KitchenSettings.getLabelPrintIp());

                            // The label starts with the order number plus num_str_suf, then holds
                            // the grouped lines or the single item's line. It ends with finish so
                            // LabelPrinter prints it as one label.
                            printStrs.add(finalOrderNo1 + context.getString(R.string.num_str_suf));
                            if (ListUtil.isNotEmpty(groupItems)) {
                                printStrs.addAll(strs);
                            } else {
                                printStrs.add(finalPrintStr1);
                            }
                            printStrs.add("finish");

                            printer.printLabels(printStrs, new EventListener() {
                                // This uses the same rule as the receipt retry: at most 9 retries,
                                // 3 seconds apart, after the first failure.
                                int printTimes = 10;

                                // 打印失败时间隔3秒重试
                                @Override
                                public void onStatus(int status) {
                                    printTimes--;
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException error) {
                                        error.printStackTrace();
                                    }

                                    LogUtil.printLong( "重新打印");

                                    if (printTimes > 0) {
                                        try {
                                            printer.printLabels(printStrs, this);
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                        }
                                        printer.close();
                                    }
                                }

                                @Override
                                public void onReset() {
                                    LogUtil.printLong( "打印成功");
                                }
                            });
                            printer.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * weights must be non-null and non-empty. The label shows NumberUtils.format of the last
     * weight and uses the list size as the output count, so weights 1.2 and 1.5 print 1.5 with
     * count 2. An exception here, or from a missing login cashier, is caught and printed on the
     * thread.
     */
    public void printProductLabel(final ProcessOrderProductDTO processOrderProductDTO, final List<BigDecimal> weights) {
        if(StringUtils.isNotEmpty(KitchenSettings.getLabelPrintIp()) && null != processOrderProductDTO) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> printStrs = new ArrayList<>();

                        LogUtil.printLong( "标签打印：" + KitchenSettings.getLabelPrintIp());
                        final LabelPrinter printer = LabelPrinter.getInstance(KitchenSettings.getLabelPrintIp());

                        printStrs.add(processOrderProductDTO.getProductName());

                        printStrs.add(lineBreak);

                        printStrs.add("产出重量：" + NumberUtils.format(weights.get(weights.size() - 1)) + processOrderProductDTO.getProductUnitName());

                        printStrs.add("生产日期：" + TimeUtils.getCurrentDate());
                        printStrs.add("生产时间：" + TimeUtils.getCurrentTime());
                        printStrs.add("称重人：" + KitchenSettings.getLoginCashier().getName());
                        printStrs.add("产出次数：" + weights.size());

                        printStrs.add("finish");

                        printer.printLabels(printStrs, new EventListener() {
                            // This retry works as in printOrderDetails: up to 9 more tries, each
                            // after a 3 second wait.
                            int printTimes = 10;

                            // 打印失败时间隔3秒重试
                            @Override
                            public void onStatus(int status) {
                                printTimes--;
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException error) {
                                    error.printStackTrace();
                                }

                                LogUtil.printLong( "重新打印");

                                if (printTimes > 0) {
                                    try {
                                        printer.printLabels(printStrs, this);
                                    } catch (Exception error) {
                                        error.printStackTrace();
                                    }
                                    printer.close();
                                }
                            }

                            @Override
                            public void onReset() {
                                LogUtil.printLong( "打印成功");
                            }
                        });
                        // This close runs after printLabels returns, including after any nested
                        // retries.
                        printer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}

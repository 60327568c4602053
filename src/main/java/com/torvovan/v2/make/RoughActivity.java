/*
 * Shows the rough process orders for one time slot of a chosen day in a horizontal list. bindDate
 * fills the slot list for a date, builds its adapter and clicks the first slot once it is laid
 * out. That click stores selectedDateTime and calls loadRoughOrders, which also runs when a bus
 * event of type 333 arrives. Each load empties the shared order list, increments a request counter
 * and posts the slot range. Only the reply whose counter still matches fills the list and builds a
 * new adapter. Each order card shows its state and dates and can open the work sheet for its
 * sub-orders.
 */
package com.torvovan.v2.make;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIds;
import app.worksheet.WorkSheetNavigator;
import app.resource.util.TimeUtils;
import app.kitchen.util.ListUtil;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.mo.process.RoughProcessOrderDTO;
import com.torvovan.mo.process.v1.DateTimeSplitVo;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class RoughActivity extends BaseActivity {

    /**
     * Created on first use by findView; maps a view id to the view found for it, and entries are
     * never removed.
     */
    private HashMap viewCache;
    private BaseAdapterBase<RoughProcessOrderDTO> roughAdapter;
    private ArrayList<DateTimeSplitVo> dateTimes = new ArrayList<>();
    /**
     * Backing list for the order adapter; it is cleared only when a load starts, and onSuccess
     * only appends to it.
     */
    private ArrayList<RoughProcessOrderDTO> roughOrders = new ArrayList<>();
    public BaseAdapterBase<DateTimeSplitVo> dateTimeAdapter;
    /**
     * Selected slot, null until the first slot click; loadRoughOrders does nothing while it is
     * null.
     */
    private DateTimeSplitVo selectedDateTime;
    /**
     * Counter of loads sent; each reply compares its own number with this value, so only the
     * latest request is applied.
     */
    private int roughRequestSeq;

    /**
     * Builds a new slot adapter on every call, including later date picks, and keeps the old
     * selection until the posted first-slot click replaces it.
     */
    public final void bindDate(String dateStr) {
        TextView select_date_tv = (TextView) this.findView(ViewIds.select_date_tv);
        select_date_tv.setText(dateStr);
        DateSplitUtils.helper.fillSixHourSlots(this.dateTimes, dateStr);
        dateTimeAdapter = new BaseAdapterBase<DateTimeSplitVo>(this.activity, this.dateTimes, R.layout.adapter_datetime_v2) {
            @Override
            protected void bindItem(ItemViewHolder holder, DateTimeSplitVo item, int position) {
                holder.setText(R.id.name_tv, item.getStartTime() + " ~ " + item.getEndTime());
                View itemView = holder.itemView;
                itemView.setActivated(Intrinsics.areEqual(RoughActivity.this.getSelectedDateTime(), item));
            }
        };
        dateTimeAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, ItemViewHolder itemViewHolder, int position) {
                // The selection is stored before the redraw and the load, since both read it.
                RoughActivity.this.setSelectedDateTime((DateTimeSplitVo) RoughActivity.this.getDateTimes().get(position));
                RoughActivity.this.getDateTimeAdapter().notifyDataSetChanged();
                RoughActivity.this.loadRoughOrders();
            }
        });
        RecyclerView date_time_rv = (RecyclerView) this.findView(ViewIds.date_time_rv);
        date_time_rv.setLayoutManager(new LinearLayoutManager(this));
        date_time_rv = (RecyclerView) this.findView(ViewIds.date_time_rv);
        date_time_rv.setAdapter(dateTimeAdapter);
        // Select the first time slot once the list has been laid out
        ((RecyclerView) this.findView(ViewIds.date_time_rv)).post(new Runnable() {
            @Override
            public final void run() {
                // If the slot list is empty or row 0 is not bound yet, this holder is null, so
                // nothing is selected and nothing loads.
                RecyclerView.ViewHolder firstHolder = ((RecyclerView) RoughActivity.this.findView(ViewIds.date_time_rv)).findViewHolderForAdapterPosition(0);
                if (firstHolder != null) {
                    View itemView = firstHolder.itemView;
                    if (itemView != null) {
                        itemView.performClick();
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rough_v2);
        // Registers with the event bus so onProcessEvent can receive ProcessEvent posts.
        this.registerBus();
        this.setupClickListeners();
        String currentDate = TimeUtils.getCurrentDate();
        // This starts the first load through the posted first-slot click in bindDate.
        this.bindDate(currentDate);
    }

    public final DateTimeSplitVo getSelectedDateTime() {
        return this.selectedDateTime;
    }

    public final void setSelectedDateTime(DateTimeSplitVo selectedDateTime) {
        this.selectedDateTime = selectedDateTime;
    }

    public final BaseAdapterBase<RoughProcessOrderDTO> getRoughAdapter() {
        return this.roughAdapter;
    }

    public final void setRoughAdapter(BaseAdapterBase<RoughProcessOrderDTO> roughAdapter) {
        this.roughAdapter = roughAdapter;
    }

    @Subscribe
    public final void onProcessEvent(ProcessEvent event) {
        if (event.getType() == 333) {
            loadRoughOrders();
        }

    }

    /**
     * Called once from onCreate, after the content view is set and before bindDate.
     */
    public final void setupClickListeners() {
        ((TextView) this.findView(ViewIds.back_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RoughActivity.this.onBackPressed();
            }
        });
        ((TextView) this.findView(ViewIds.select_date_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeUtils.showDatePicker(RoughActivity.getHostActivity(RoughActivity.this), (TextView) RoughActivity.this.findView(ViewIds.select_date_tv), new TimeUtils.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        RoughActivity.this.bindDate(dateStr);
                    }
                });
            }
        });
        ((TextView) this.findView(ViewIds.go_plan_method_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Starts PlanMethodActivity as a plain activity, without waiting for a result.
                RoughActivity.this.startActivity(new Intent(RoughActivity.getHostActivity(RoughActivity.this), PlanMethodActivity.class));
            }
        });
    }

    public final ArrayList<DateTimeSplitVo> getDateTimes() {
        return this.dateTimes;
    }

    public final ArrayList<RoughProcessOrderDTO> getRoughOrders() {
        return this.roughOrders;
    }

    public final BaseAdapterBase<DateTimeSplitVo> getDateTimeAdapter() {
        return this.dateTimeAdapter;
    }

    /**
     * Clears the list before the request, so the callback can append without clearing it again.
     */
    public final void loadRoughOrders() {
        try {
            if (this.selectedDateTime != null) {
                this.roughOrders.clear();
                // The new number is captured for the callback; a reply from any earlier load no
                // longer matches the field and is dropped.
                final int requestSeq = ++this.roughRequestSeq;
                if (this.roughAdapter != null) {
                    BaseAdapterBase<RoughProcessOrderDTO> adapter = this.roughAdapter;
                    if (adapter != null) {
                        // Redraws any adapter from an earlier load so the emptied list shows while
                        // the request runs.
                        adapter.notifyDataSetChanged();
                    }
                }

                JSONObject reqObject = new JSONObject();
                StringBuilder beginBuilder = new StringBuilder();
                DateTimeSplitVo selected = this.selectedDateTime;
                // Each bound is the slot date, a space, and the slot time with ":00" added, as in
                // the process screen.
                beginBuilder.append(selected != null ? selected.getDate() : null).append(" ");
                selected = this.selectedDateTime;
                reqObject.put("beginDateTime", beginBuilder.append(selected != null ? selected.getStartTime() : null).append(":00").toString());
                StringBuilder endBuilder = new StringBuilder();
                selected = this.selectedDateTime;
                endBuilder.append(selected != null ? selected.getDate() : null).append(" ");
                selected = this.selectedDateTime;
                reqObject.put("endDateTime", endBuilder.append(selected != null ? selected.getEndTime() : null).append(":00").toString());
                HttpRequest.getInstance().requestJSONObject(this.activity, "/cloud-erp/erpProcessFlow/getRoughProcessOrderList", reqObject, new HttpCallBack<ArrayList<RoughProcessOrderDTO>>() {
                    @Override
                    public void onSuccess(ArrayList<RoughProcessOrderDTO> datas) {
                        // Only the response to the most recent request fills the list.
                        if (requestSeq != RoughActivity.this.roughRequestSeq) {
                            return;
                        }
                        // An empty or missing reply leaves the list empty, but a new adapter is
                        // still built and set.
                        if (ListUtil.isNotEmpty(datas)) {
                            RoughActivity.this.getRoughOrders().addAll(datas);
                        }

                        RoughActivity host = RoughActivity.this;
                        host.setRoughAdapter(new BaseAdapterBase<RoughProcessOrderDTO>(RoughActivity.getHostActivity(host), RoughActivity.this.getRoughOrders(), R.layout.adapter_rough_v2) {
                            @Override
                            protected void bindItem(ItemViewHolder holder, final RoughProcessOrderDTO processOrder, int position) {
                                // Exactly one state label is shown for each of the three WorkState
                                // values; any other state, or null, hides all three.
                                holder.setVisible(R.id.wait_work_state_tv, WorkState.WaitWork == processOrder.getWorkState());
                                holder.setVisible(R.id.processing_work_state_tv, WorkState.ProcessingWork == processOrder.getWorkState());
                                holder.setVisible(R.id.finish_work_state_tv, WorkState.FinishWork == processOrder.getWorkState());
                                holder.setText(R.id.bill_no_tv, processOrder.getBillNo());
                                holder.setText(R.id.scheduling_date_tv, RoughActivity.this.getString(R.string.scheduling_date, processOrder.getSchedulingDateStr()));
                                // The start and end dates, remarks and BOM name are passed through
                                // dashIfEmpty before formatting.
                                holder.setText(R.id.start_date_tv, RoughActivity.this.getString(R.string.make_strat_date, DateSplitUtils.helper.dashIfEmpty(processOrder.getCreateDate())));
                                holder.setText(R.id.end_date_tv, RoughActivity.this.getString(R.string.make_end_date, DateSplitUtils.helper.dashIfEmpty(processOrder.getEndDate())));
                                holder.setText(R.id.remark_tv, RoughActivity.this.getString(R.string.remark_str, DateSplitUtils.helper.dashIfEmpty(processOrder.getRemarks())));
                                holder.setText(R.id.bom_name_tv, RoughActivity.this.getString(R.string.bom_name_str, DateSplitUtils.helper.dashIfEmpty(processOrder.getErpBomInfoName())));
                                holder.setOnClickListener(R.id.desc_tv, new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        // The work sheet opens with the selected slot and this
                                        // order only when it has sub-orders; otherwise a toast is
                                        // shown.
                                        if (ListUtil.isNotEmpty(processOrder.getProcessOrderDTOList())) {
                                            WorkSheetNavigator.Companion navigator = WorkSheetNavigator.Companion;
                                            BaseActivity hostActivity = RoughActivity.getHostActivity(RoughActivity.this);
                                            DateTimeSplitVo dateTime = RoughActivity.this.getSelectedDateTime();
                                            navigator.openWorkSheetActivity(hostActivity, dateTime, processOrder);
                                        } else {
                                            RoughActivity.this.showToast("无子加工单");
                                        }

                                    }
                                });
                            }
                        });
                        RecyclerView roughRv = (RecyclerView) RoughActivity.this.findView(ViewIds.rough_rv);
                        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the cards scroll
                        // sideways.
                        roughRv.setLayoutManager(new LinearLayoutManager(RoughActivity.getHostActivity(RoughActivity.this), 0, false));
                        roughRv = (RecyclerView) RoughActivity.this.findView(ViewIds.rough_rv);
                        roughRv.setAdapter(RoughActivity.this.getRoughAdapter());
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                }, "查询中...");
            }
        } catch (Throwable thrown) {
            // Declared as a throw so the compiler treats the branch as ending; sneakyThrow itself
            // always throws.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Looks each id up once and serves it from viewCache afterwards.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            // A null lookup is stored too, but get returns null again, so a missing id is searched
            // on every call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor for the activity field inherited from BaseActivity, used by the anonymous
     * listeners.
     */
    public static final BaseActivity getHostActivity(RoughActivity roughActivity) {
        return roughActivity.activity;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased and cannot fail; T is inferred as RuntimeException at the
        // call site, so JSONException escapes without being declared.
        throw (T) thrown;
    }
}

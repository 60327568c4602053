/*
 * Shows production processes for one time slot of a chosen day, in a grid. bindDate fills the slot
 * list for a date and builds its adapter, then clicks the first slot once the list is laid out.
 * That click stores selectedDateTime and calls loadProcesses, which empties the shared processes
 * list and posts the slot's begin and end times. A response is used only if its slot is still the
 * selected one; it then refills the list and builds a new grid adapter. Tapping a process opens
 * the work sheet, and returning from it reloads the same slot.
 */
package com.torvovan.v2.make;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIds;
import app.support.LogUtil;
import app.settings.AppPrefs;
import app.worksheet.WorkSheetNavigator;
import app.resource.util.TimeUtils;
import app.common.util.DensityUtil;
import app.kitchen.util.ListUtil;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.mo.process.v1.DateTimeSplitVo;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ProcessActivity extends BaseActivity {

    /**
     * Created on first use by findView; maps a view id to the view found for it, and entries are
     * never removed.
     */
    private HashMap viewCache;
    private BaseAdapterBase<ErpProductionProcess> processAdapter;
    /**
     * Slot list behind the date-time adapter; bindDate passes it to fillSixHourSlots with the
     * chosen date before building the adapter over it.
     */
    private ArrayList<DateTimeSplitVo> dateTimes = new ArrayList<>();
    /**
     * Backing list for the process grid; loadProcesses empties it when a request starts and
     * onSuccess clears and refills it.
     */
    private ArrayList<ErpProductionProcess> processes = new ArrayList<>();
    public BaseAdapterBase<DateTimeSplitVo> dateTimeAdapter;
    /**
     * Slot whose processes are shown; it stays null until the first slot click, and loadProcesses
     * does nothing while it is null.
     */
    private DateTimeSplitVo selectedDateTime;

    /**
     * Builds a new slot adapter on every call, including each date picked later, but keeps
     * selectedDateTime, so the highlight stays wrong until the posted first-slot click replaces
     * the selection.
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
                // Intrinsics.areEqual is a null-safe equals, so no row is activated while nothing
                // is selected.
                itemView.setActivated(Intrinsics.areEqual(ProcessActivity.this.getSelectedDateTime(), item));
            }
        };
        dateTimeAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, ItemViewHolder itemViewHolder, int position) {
                // The selection must be stored before notifyDataSetChanged so rebinding moves the
                // highlight, and before loadProcesses, which reads it to build the request.
                ProcessActivity.this.setSelectedDateTime((DateTimeSplitVo) ProcessActivity.this.getDateTimes().get(position));
                ProcessActivity.this.getDateTimeAdapter().notifyDataSetChanged();
                ProcessActivity.this.loadProcesses();
            }
        });
        RecyclerView date_time_rv = (RecyclerView) this.findView(ViewIds.date_time_rv);
        date_time_rv.setLayoutManager(new LinearLayoutManager(this));
        date_time_rv = (RecyclerView) this.findView(ViewIds.date_time_rv);
        date_time_rv.setAdapter(this.dateTimeAdapter);
        // Select the first time slot once the list has been laid out
        ((RecyclerView) this.findView(ViewIds.date_time_rv)).post(new Runnable() {
            @Override
            public final void run() {
                // The holder is null when the slot list is empty or row 0 is not bound yet; then
                // no slot is selected and no load happens.
                RecyclerView.ViewHolder firstHolder = ((RecyclerView) ProcessActivity.this.findView(ViewIds.date_time_rv)).findViewHolderForAdapterPosition(0);
                if (firstHolder != null) {
                    View itemView = firstHolder.itemView;
                    if (itemView != null) {
                        itemView.performClick();
                    }
                }

            }
        });
    }

    /**
     * Called once from onCreate, after the content view is set, because every listener looks up
     * its view with findView.
     */
    public final void setupClickListeners() {
        ((TextView) this.findView(ViewIds.back_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProcessActivity.this.onBackPressed();
            }
        });
        ((TextView) this.findView(ViewIds.select_date_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeUtils.showDatePicker(ProcessActivity.getHostActivity(ProcessActivity.this), (TextView) ProcessActivity.this.findView(ViewIds.select_date_tv), new TimeUtils.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        // Picking a date rebuilds the slot list, and the first-slot click posted
                        // by bindDate then reloads the processes.
                        ProcessActivity.this.bindDate(dateStr);
                    }
                });
            }
        });
        this.findView(ViewIds.go_pop_setting_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingPopupWindow.Companion.create(ProcessActivity.getHostActivity(ProcessActivity.this)).showAsDropDown(view);
            }
        });
    }

    // Number of grid columns that fit into the screen width (in dp)
    public final int calculateColumnCount() {
        // Takes the screen width in dp, subtracts a fixed 288, and divides by 327 per column: a
        // 1280 dp screen gives 992, and 992 / 327 = 3.03, so 3 columns.
        AppCompatActivity host = this.activity;
        Resources resources = host.getResources();
        int widthDp = DensityUtil.px2dp(host, resources.getDisplayMetrics().widthPixels) - 288;
        // Scale 0 with RoundingMode.DOWN truncates toward zero, so a width below 288 dp gives a
        // negative difference and a count of 0.
        BigDecimal count = BigDecimal.valueOf(widthDp).divide(BigDecimal.valueOf(327), 0, RoundingMode.DOWN);
        // The floor of one column keeps the GridLayoutManager span count valid on narrow screens.
        int columns = Math.max(count.intValue(), 1);
        // Integer division; with 992 dp and 3 columns this logs 330.
        LogUtil.log("itemWidthDp:" + widthDp / columns + "  count.toInt():" + count + ".toInt()");
        return columns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupClickListeners and bindDate, which find their views
        // in it.
        this.setContentView(R.layout.activity_process_v2);
        this.setupClickListeners();
        String currentDate = TimeUtils.getCurrentDate();
        // This starts the first load through the posted first-slot click in bindDate.
        this.bindDate(currentDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the work sheet request triggers a reload of the slot that is still
        // selected.
        if (requestCode == WorkSheetNavigator.Companion.getWorkSheetRequestCode()) {
            LinearLayout rootLayout = (LinearLayout) this.findView(ViewIds.root_ll);
            // Posting to the root layout runs the reload on a later pass of the UI thread, not
            // inside the result callback.
            rootLayout.post(new Runnable() {
                @Override
                public final void run() {
                    ProcessActivity.this.loadProcesses();
                }
            });
        }

    }

    public final DateTimeSplitVo getSelectedDateTime() {
        return this.selectedDateTime;
    }

    public final void setSelectedDateTime(DateTimeSplitVo selectedDateTime) {
        this.selectedDateTime = selectedDateTime;
    }

    public final BaseAdapterBase<ErpProductionProcess> getProcessAdapter() {
        return this.processAdapter;
    }

    public final void setProcessAdapter(BaseAdapterBase<ErpProductionProcess> processAdapter) {
        this.processAdapter = processAdapter;
    }

    public final ArrayList<DateTimeSplitVo> getDateTimes() {
        return this.dateTimes;
    }

    public final ArrayList<ErpProductionProcess> getProcesses() {
        return this.processes;
    }

    public final BaseAdapterBase<DateTimeSplitVo> getDateTimeAdapter() {
        return this.dateTimeAdapter;
    }

    /**
     * Clears the shown list, sends the selected slot's range, and leaves the refill to the
     * callback; it is called on slot clicks and after the work sheet returns.
     */
    public final void loadProcesses() {
        try {
            if (this.selectedDateTime != null) {
                this.processes.clear();
                // Redraws any adapter from an earlier load after the shared list is emptied, so
                // old processes are not shown while the request runs.
                if (this.processAdapter != null) {
                    BaseAdapterBase<ErpProductionProcess> adapter = this.processAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                JSONObject reqObject = new JSONObject();
                StringBuilder beginBuilder = new StringBuilder();
                DateTimeSplitVo selected = this.selectedDateTime;
                // Each bound is the slot date, a space, and the slot time with ":00" added, so a
                // start time of 08:00 yields "<date> 08:00:00".
                beginBuilder.append(selected != null ? selected.getDate() : null).append(" ");
                selected = this.selectedDateTime;
                reqObject.put("beginDateTime", beginBuilder.append(selected != null ? selected.getStartTime() : null).append(":00").toString());
                StringBuilder endBuilder = new StringBuilder();
                selected = this.selectedDateTime;
                endBuilder.append(selected != null ? selected.getDate() : null).append(" ");
                selected = this.selectedDateTime;
                reqObject.put("endDateTime", endBuilder.append(selected != null ? selected.getEndTime() : null).append(":00").toString());
                // Held for the callback so the reply can be matched by reference against the
                // selection current at that time.
                final DateTimeSplitVo requested = this.selectedDateTime;
                HttpRequest.getInstance().requestJSONObject(this.activity, "/cloud-erp/erpProcessFlow/getProcessPage", reqObject, new HttpCallBack<ArrayList<ErpProductionProcess>>() {
                    @Override
                    public void onSuccess(ArrayList<ErpProductionProcess> datas) {
                        // A response for a slot that is no longer selected is dropped.
                        if (ProcessActivity.this.getSelectedDateTime() != requested) {
                            return;
                        }
                        ProcessActivity.this.getProcesses().clear();
                        if (ListUtil.isNotEmpty(datas)) {
                            ProcessActivity.this.getProcesses().addAll(datas);
                        }

                        ProcessActivity host = ProcessActivity.this;
                        // A new adapter is built on each successful reply; bindItem reads the
                        // three state counts from getCountMaps by the WorkState names.
                        host.setProcessAdapter(new BaseAdapterBase<ErpProductionProcess>(ProcessActivity.getHostActivity(host), ProcessActivity.this.getProcesses(), R.layout.adapter_process_v2) {
                            @Override
                            protected void bindItem(ItemViewHolder holder, ErpProductionProcess process, int position) {
                                holder.setText(R.id.name_tv, process.getName());
                                holder.setText(R.id.wait_work_tv, ProcessActivity.this.getString(R.string.order_wait_count, process.getCountMaps().get(WorkState.WaitWork.toString())));
                                holder.setText(R.id.processing_work_tv, ProcessActivity.this.getString(R.string.order_ing_count, process.getCountMaps().get(WorkState.ProcessingWork.toString())));
                                holder.setText(R.id.finish_work_tv, ProcessActivity.this.getString(R.string.order_finish_count, process.getCountMaps().get(WorkState.FinishWork.toString())));
                            }
                        });
                        RecyclerListAdapter listAdapter = ProcessActivity.this.getProcessAdapter();
                        if (listAdapter != null) {
                            RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
                                @Override
                                public final void onItemClick(View view, ItemViewHolder itemViewHolder, int position) {
                                    WorkSheetNavigator.Companion navigator = WorkSheetNavigator.Companion;
                                    BaseActivity hostActivity = ProcessActivity.getHostActivity(ProcessActivity.this);
                                    DateTimeSplitVo dateTime = ProcessActivity.this.getSelectedDateTime();
                                    // Opens the work sheet for the selected slot with null as its
                                    // third argument, then stores the tapped process in AppPrefs.
                                    navigator.openWorkSheetActivity(hostActivity, dateTime, null);
                                    AppPrefs.saveErpProcess((ErpProductionProcess) ProcessActivity.this.getProcesses().get(position));
                                }
                            };
                            listAdapter.setOnItemClickListener(itemClickListener);
                        }

                        RecyclerView processRv = (RecyclerView) ProcessActivity.this.findView(ViewIds.process_rv);
                        // The column count is computed again for each reply, so it follows the
                        // current screen width.
                        processRv.setLayoutManager(new GridLayoutManager(ProcessActivity.getHostActivity(ProcessActivity.this), ProcessActivity.this.calculateColumnCount()));
                        processRv = (RecyclerView) ProcessActivity.this.findView(ViewIds.process_rv);
                        processRv.setAdapter(ProcessActivity.this.getProcessAdapter());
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
            // A null lookup is stored too, but get then returns null again, so a missing id is
            // searched on every call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor for the activity field inherited from BaseActivity, used by the anonymous
     * callbacks.
     */
    public static final BaseActivity getHostActivity(ProcessActivity processActivity) {
        return processActivity.activity;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it cannot fail; T is inferred as
        // RuntimeException at the call site, which lets checked exceptions pass without a throws
        // clause.
        throw (T) thrown;
    }
}

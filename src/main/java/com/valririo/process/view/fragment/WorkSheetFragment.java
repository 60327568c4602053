/*
 * Shows the work sheets of one work state in a grid, fetched from the server, with a text search
 * and three dropdown filters for category, order number and date. workSheets holds the last server
 * result and filteredWorkSheets is what the adapter displays; the search box and each popup
 * rebuild the latter from the former. Loads run on switchWorkState, on a repeating 20-second task
 * started in onViewCreated, and on a bus ProcessEvent of type 2. After each accepted list reply a
 * second request fetches the counts for all states and hands them to the host activity. A load
 * needs a non-null state, set through setWorkState or switchWorkState.
 */
package com.valririo.process.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.util.TimeUtils;
import app.kitchen.util.ListUtil;
import app.kitchen.util.PinyinUtil;
import app.common.util.DensityUtil;
import app.common.ui.base.BaseFragment;
import app.settings.KitchenLayoutHelper;
import app.settings.AppPrefs;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetCount;
import com.torvovan.mo.process.v1.enumerate.FilterType;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.valririo.process.view.MainProcessActivity;
import com.valririo.process.view.adapter.WorkSheetAdapter;
import com.valririo.process.view.dialog.FilterPopupWindow;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must be both a BaseActivity, for the request calls, and a MainProcessActivity,
 * for the count update.
 */
public class WorkSheetFragment extends BaseFragment {

    @Bind(R.id.order_category_tv)
    TextView orderCategoryTv;
    @Bind(R.id.order_category_ll)
    LinearLayout orderCategoryLl;
    @Bind(R.id.order_no_tv)
    TextView orderNoTv;
    @Bind(R.id.order_no_ll)
    LinearLayout orderNoLl;
    @Bind(R.id.order_date_tv)
    TextView orderDateTv;
    @Bind(R.id.order_date_ll)
    LinearLayout orderDateLl;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;

    /**
     * Also read inside each list reply to discard answers meant for a state that is no longer
     * selected.
     */
    private WorkState workState = null;
    private List<WorkSheet> workSheets = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, so it is only cleared and refilled, never
     * reassigned; every change is followed by notifyDataSetChanged.
     */
    private List<WorkSheet> filteredWorkSheets = new ArrayList<>();
    private WorkSheetAdapter adapter;

    private Handler handler = new Handler();
    /**
     * Set to the current time when the count request succeeds.
     */
    private String lastRefreshTime;

    // 每20秒自动刷新一次加工单
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting right after starting the load, not from its reply, keeps a steady cadence
            // even when a request is slow or fails; the loop runs until onDestroyView removes it.
            loadWorkSheets(workState, false);
            handler.postDelayed(refreshTask, 20 * 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work_sheet, container, false);
        // Binding here makes orderRv and searchEt available by the time onViewCreated runs.
        ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer loop before unbind nulls the view fields.
        handler.removeCallbacks(refreshTask);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onProcessEvent(ProcessEvent processEvent) {
        // Type 2 triggers a silent reload of the current state; other types are ignored here.
        if (processEvent.getType() == 2) {
            loadWorkSheets(workState, false);
        }
    }

    @OnClick({R.id.order_category_ll, R.id.order_date_ll, R.id.order_no_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_category_ll:
                // Each row opens the popup for its own filter type, anchored to that row, with the
                // row's label passed along to the popup.
                showFilterPopup(FilterType.Category, orderCategoryLl, orderCategoryTv);
                break;
            case R.id.order_no_ll:
                showFilterPopup(FilterType.Order, orderNoLl, orderNoTv);
                break;
            case R.id.order_date_ll:
                showFilterPopup(FilterType.Date, orderDateLl, orderDateTv);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column count is read from KitchenLayoutHelper each time the view is created.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, KitchenLayoutHelper.orderColumnCount);
        orderRv.setLayoutManager(gridLayoutManager);
        adapter = new WorkSheetAdapter(activity, filteredWorkSheets, R.layout.adapter_order);
        orderRv.setAdapter(adapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds from the full list on every edit, and again after each refresh. Any
                // active popup filter is discarded.
                filteredWorkSheets.clear();
                // Empty text restores the full list.
                if (TextUtils.isEmpty(s)) {
                    filteredWorkSheets.addAll(workSheets);
                } else {
                    for (WorkSheet filterWorkSheet : workSheets) {
                        // A sheet matches when its item name contains the raw text
                        // case-sensitively, when the lowercased pinyin of the name contains the
                        // lowercased text, or when the bill number contains it ignoring case; for
                        // example "b12" matches bill number "AB123".
                        if (filterWorkSheet.getWorkSheetItem().getItemName().contains(s)
                                || PinyinUtil.toPinyin(filterWorkSheet.getWorkSheetItem().getItemName()).toLowerCase().contains(s.toString().toLowerCase())
                                || filterWorkSheet.getBillNo().toLowerCase().contains(s.toString().toLowerCase())) {
                            filteredWorkSheets.add(filterWorkSheet);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // No load happens here; the first fetch comes from switchWorkState, a type 2 event, or
        // this timer once its first 20 seconds pass.
        handler.postDelayed(refreshTask, 20 * 1000);

        // Announces on the shared bus, with type 1, that the view is ready.
        BusProvider.getInstance().post(new ProcessEvent(1));

    }

    /**
     * Only stores the state; unlike switchWorkState it neither clears the lists nor fetches
     * anything.
     */
    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public void switchWorkState(WorkState workState) {
        if (this.workState != null && this.workState.equals(workState)) {
            // 标签没有变化，不用刷新
            return;
        }
        this.workState = workState;
        // Both lists are emptied at once so the previous state's sheets are not shown while the
        // new fetch, with its progress message, runs; adapter is still null before onViewCreated.
        workSheets.clear();
        filteredWorkSheets.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadWorkSheets(workState, true);
    }

    private void loadWorkSheets(final WorkState workState, boolean showProgress) {
        // Without a stored ERP process there is no uid to send, so the call does nothing.
        if (AppPrefs.loadErpProcess() == null) {
            return;
        }
        HashMap<String, String> commonParam = new HashMap<>();

        commonParam.put("workProduceUId", AppPrefs.loadErpProcess().getUid() + "");
        commonParam.put("state", workState.toString());

        // The reply is matched against the state captured at call time: if the user switches from
        // A to B while A's request is pending, A's reply finds workState equal to B and is
        // dropped.
        HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp/erpProcessingOrder/getWorkSheetList", commonParam, new HttpCallBack<List<WorkSheet>>() {
            @Override
            public void onSuccess(List<WorkSheet> response) {
                if (!workState.equals(WorkSheetFragment.this.workState)) {
                    return;
                }
                // Replaces both lists, so a popup filter stops applying after each refresh; the
                // search text still shown is applied again. A null or empty response leaves both
                // empty.
                workSheets.clear();
                filteredWorkSheets.clear();
                if (ListUtil.isNotEmpty(response)) {
                    workSheets.addAll(response);
                    filteredWorkSheets.addAll(response);
                }
                if (searchEt != null && searchEt.length() > 0) {
                    // Setting the same text fires the watcher's afterTextChanged, which rebuilds
                    // filteredWorkSheets from the new workSheets; setSelection then moves the
                    // caret to the end, where the user left it.
                    searchEt.setText(searchEt.getText().toString());
                    searchEt.setSelection(searchEt.length());
                }
                // Covers the empty-search case, where the watcher was not triggered.
                adapter.notifyDataSetChanged();

                // 加载完成后获取一次工单数量
                HashMap<String, String> commonParam = new HashMap<>();
                commonParam.put("workProduceUId", AppPrefs.loadErpProcess().getUid() + "");
                // Counts are always requested for WorkState.All, whatever state this fragment is
                // showing.
                commonParam.put("state", WorkState.All.toString());

                HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp/erpProcessingOrder/getWorkSheetCountList", commonParam, new HttpCallBack<WorkSheetCount>() {
                    @Override
                    public void onSuccess(WorkSheetCount workSheetCount) {
                        ((MainProcessActivity) activity).updateWorkSheetCount(workSheetCount);
                        lastRefreshTime = TimeUtils.getNowDateTime();
                    }

                    @Override
                    public void onFail(String reason) {

                    }
                });
            }

            // A failed list fetch leaves both lists unchanged; the timer tries again on its next
            // tick.
            @Override
            public void onFail(String reason) {

            }
        }, showProgress ? "获取加工单中..." : null);
    }

    private void showFilterPopup(final FilterType filterType, LinearLayout filterLinearLayout, final TextView filterTextView) {
        // The popup receives the full unfiltered list. Its listener rebuilds filteredWorkSheets
        // from workSheets alone, so any search text is ignored until the next edit or refresh.
        FilterPopupWindow filterPopupWindow = FilterPopupWindow.newInstance(activity, workSheets, filterType, new FilterPopupWindow.OnFilterListener() {
            @Override
            public void onFilter(Intent data) {
                String keyWord = data.getStringExtra("keyWord");
                filteredWorkSheets.clear();
                switch (filterType) {
                    case Category:
                        // A keyword equal to the type's description, ignoring case, acts as the
                        // show-all choice; any other keyword keeps only exact, case-insensitive
                        // matches.
                        if (keyWord.equalsIgnoreCase(FilterType.Category.getDescription())) {
                            filteredWorkSheets.addAll(workSheets);
                        } else {
                            for (WorkSheet filterWorkSheet : workSheets) {
                                // Choosing category "X" keeps only sheets whose item type name is
                                // "X" in any letter case.
                                if (filterWorkSheet.getWorkSheetItem().getItemTypeName().equalsIgnoreCase(keyWord)) {
                                    filteredWorkSheets.add(filterWorkSheet);
                                }
                            }
                        }
                        break;
                    case Order:
                        if (keyWord.equalsIgnoreCase(FilterType.Order.getDescription())) {
                            filteredWorkSheets.addAll(workSheets);
                        } else {
                            for (WorkSheet filterWorkSheet : workSheets) {
                                // Matches on getBillNoExt, not the getBillNo value the search box
                                // uses.
                                if (filterWorkSheet.getBillNoExt(activity).equalsIgnoreCase(keyWord)) {
                                    filteredWorkSheets.add(filterWorkSheet);
                                }
                            }
                        }
                        break;
                    case Date:
                        if (keyWord.equalsIgnoreCase(FilterType.Date.getDescription())) {
                            filteredWorkSheets.addAll(workSheets);
                        } else {
                            for (WorkSheet filterWorkSheet : workSheets) {
                                // Compares against the sheet's production date string as a whole,
                                // so partial dates do not match.
                                if (filterWorkSheet.getProductionDateStr().equalsIgnoreCase(keyWord)) {
                                    filteredWorkSheets.add(filterWorkSheet);
                                }
                            }
                        }
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        }, filterTextView);
        // The offsets shift the popup 7 dp left and 20 dp up from the row's bottom-left corner,
        // converted to pixels for the screen density.
        filterPopupWindow.showAsDropDown(filterLinearLayout, DensityUtil.dpToPx(activity, -7f), DensityUtil.dpToPx(activity, -20f));
    }
}

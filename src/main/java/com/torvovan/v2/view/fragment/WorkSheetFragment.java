/*
 * Lists the work sheets of the stored ERP process for one WorkState, narrowed locally by category,
 * order number, date and search keyword. loadWorkSheets fetches the sheet list for the current
 * state and also requests counts for all states, which it passes to MainProcessActivity. Accepted
 * results fill sheets, and applyFilter copies the matching ones into filteredSheets, which the
 * adapter displays. Reloads come from changeWorkState, a refresh task that repeats every 40 s, and
 * bus events of type 222, while text edits and filter popups only re-run applyFilter.
 * onDestroyView stops the timer, unregisters from the bus and unbinds the views.
 */
package com.torvovan.v2.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.common.ui.base.BaseFragment;
import app.common.util.DensityUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.PinyinUtil;
import app.resource.util.TimeUtils;

import com.squareup.otto.Subscribe;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetCount;
import com.torvovan.mo.process.v1.enumerate.FilterType;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.MainProcessActivity;
import com.torvovan.v2.view.adapter.WorkSheetAdapter;
import com.torvovan.v2.view.dialog.FilterPopup;
import com.torvovan.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
     * Stays null until setCurrentState or changeWorkState sets it. loadWorkSheets skips the load
     * while it is null.
     */
    private WorkState currentState = null;
    /**
     * Holds the last accepted response for currentState. filteredSheets is the displayed subset;
     * the adapter keeps that list object, so it is changed in place and never reassigned.
     */
    private List<WorkSheet> sheets = new ArrayList<>();
    private List<WorkSheet> filteredSheets = new ArrayList<>();
    private WorkSheetAdapter adapter;
    /**
     * Created with the fragment, so refreshTask runs on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();
    private String lastUpdateTime;
    /**
     * Reloads the current state without a progress dialog and reposts itself every 40 * 1000 =
     * 40000 ms. The chain ends only when onDestroyView removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadWorkSheets(currentState, false);
            handler.postDelayed(refreshTask, 40 * 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work_sheet, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the task would keep reposting and loading after the views are unbound.
        handler.removeCallbacks(refreshTask);
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onProcessEvent(ProcessEvent processEvent) {
        if (processEvent.getType() == 222) {
            //搜索当前工单搜索条件下的工单数据
            loadWorkSheets(currentState, false);
        }
    }

    @OnClick({R.id.order_category_ll, R.id.order_date_ll, R.id.order_no_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_category_ll:
                showFilterMenu(FilterType.Category, orderCategoryLl, orderCategoryTv);
                break;
            case R.id.order_date_ll:
                showFilterMenu(FilterType.Date, orderDateLl, orderDateTv);
                break;
            case R.id.order_no_ll:
                showFilterMenu(FilterType.Order, orderNoLl, orderNoTv);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, KitchenLayoutHelper.orderColumnCount);
        orderRv.setLayoutManager(layoutManager);
        // The adapter is given filteredSheets, so applyFilter's in-place changes are what it
        // shows.
        adapter = new WorkSheetAdapter(activity, filteredSheets, R.layout.adapter_order);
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
                // Each edit re-filters the sheets already held, without a network request.
                applyFilter();
            }
        });
        // The first automatic reload comes 40 s after view creation. Earlier loads come from
        // changeWorkState or a 222 event.
        handler.postDelayed(refreshTask, 40 * 1000);
        // Registered while the view exists, so the reload event (222) reaches onProcessEvent.
        BusProvider.getInstance().register(this);
        // Posted after registering, so this fragment is already a subscriber while the event is
        // delivered.
        BusProvider.getInstance().post(new ProcessEvent(111));
    }

    private void loadWorkSheets(WorkState workState, boolean showProgress) {
        // Without a stored ERP process, or before any state is chosen (a poll or reload can come
        // first), neither the list nor the counts are requested.
        if (AppPrefs.loadErpProcess() == null || workState == null) {
            return;
        }
        // With progress, both lists are emptied and the adapter notified, so the previous state's
        // sheets disappear while the request runs.
        if (showProgress) {
            showLoading("获取加工单中...");
            sheets.clear();
            filteredSheets.clear();
            adapter.notifyChanged();
        }
        HashMap<String, String> params = new HashMap<>();
        // The uid is turned into a string by concatenation, and the state below is sent as its
        // toString.
        params.put("workProduceUId", "" + AppPrefs.loadErpProcess().getUid());
        params.put("state", workState.toString());
        HttpRequest.getInstance().request(((BaseActivity) activity), "/cloud-erp/erpProcessingOrder/getWorkSheetList", params, new HttpCallBack<List<WorkSheet>>() {
            @Override
            public void onSuccess(List<WorkSheet> workSheets) {
                // Views are unbound once the screen is left, so the reply is not applied.
                if (orderCategoryTv == null) {
                    dismissLoading();
                    return;
                }
                if (ListUtil.isNotEmpty(workSheets)) {
                    // Drops a response whose first sheet belongs to a different state, so a late
                    // reply for a previous state cannot overwrite the list. Only the first element
                    // is checked; the loading popup is still dismissed.
                    if (!currentState.equals(workSheets.get(0).getWorkState())) {
                        dismissLoading();
                        return;
                    }
                }
                // When a response is accepted, both lists are rebuilt from it. A null or empty
                // response leaves the list empty.
                sheets.clear();
                filteredSheets.clear();
                if (ListUtil.isNotEmpty(workSheets)) {
                    sheets.addAll(workSheets);
                }
                applyFilter();
                adapter.notifyChanged();
                dismissLoading();
            }

            @Override
            public void onFail(String e) {
                dismissLoading();
            }
        });
        // Counts are always requested for WorkState.All, whatever the current state. A failure is
        // ignored, so the previously shown counts stay.
        HashMap<String, String> countParams = new HashMap<>();
        countParams.put("workProduceUId", "" + AppPrefs.loadErpProcess().getUid());
        countParams.put("state", WorkState.All.toString());
        HttpRequest.getInstance().request(((BaseActivity) activity), "/cloud-erp/erpProcessingOrder/getWorkSheetCountList", countParams, new HttpCallBack<WorkSheetCount>() {
            @Override
            public void onSuccess(WorkSheetCount workSheetCount) {
                ((MainProcessActivity)activity).showWorkSheetCount(workSheetCount);
                lastUpdateTime = TimeUtils.now();
            }

            @Override
            public void onFail(String e) {
            }
        });
    }

    /**
     * Only stores the state. The next poll or 222 event loads it; nothing is requested here.
     */
    public void setCurrentState(WorkState currentState) {
        this.currentState = currentState;
    }

    /**
     * Choosing the state already shown does nothing. Any other choice clears the lists and loads
     * with progress. For example, a second tap on the same state sends no request.
     */
    public void changeWorkState(WorkState workState) {
        if (currentState != null) {
            if (currentState.equals(workState)) {
                return;
            }
        }
        currentState = workState;
        sheets.clear();
        filteredSheets.clear();
        loadWorkSheets(currentState, true);
    }

    /**
     * A category, number or date text still equal to its FilterType description, compared ignoring
     * case, filters nothing. Otherwise it must equal the sheet's item type name, bill number or
     * scheduling date, also ignoring case. A non-empty keyword must appear in the item name with
     * its case kept, or in its lowercased pinyin, or in the lowercased bill number. For example,
     * keyword "Ab" matches bill "XAB01" because "xab01" contains "ab".
     */
    private void applyFilter() {
        filteredSheets.clear();
        // Reads the bound views, so it must run while the view exists; the null check in onSuccess
        // keeps a late reply from reaching here after unbind.
        String category = orderCategoryTv.getText().toString();
        String no = orderNoTv.getText().toString();
        String date = orderDateTv.getText().toString();
        String keyword = searchEt.getText().toString();
        for (WorkSheet sheet : sheets) {
            if ((category.equalsIgnoreCase(FilterType.Category.getDescription()) || sheet.getWorkSheetItem().getItemTypeName().equalsIgnoreCase(category))
                    && (no.equalsIgnoreCase(FilterType.Order.getDescription()) || sheet.getBillNo().equalsIgnoreCase(no))
                    && (date.equalsIgnoreCase(FilterType.Date.getDescription()) || sheet.getSchedulingDateStr().equalsIgnoreCase(date))
                    && (TextUtils.isEmpty(keyword) || sheet.getWorkSheetItem().getItemName().contains(keyword) ||
                    PinyinUtil.toPinyin(sheet.getWorkSheetItem().getItemName()).toLowerCase().contains(keyword.toLowerCase())
                    || sheet.getBillNo().toLowerCase().contains(keyword.toLowerCase()))) {
                filteredSheets.add(sheet);
            }
        }
        adapter.notifyChanged();
    }

    private void showFilterMenu(FilterType filterType, LinearLayout categoryLl, TextView categoryTv) {
        // The popup gets the full sheets list, not the filtered one, together with the target text
        // view.
        FilterPopup popup = FilterPopup.create(activity, sheets, filterType, new FilterPopup.FilterResultCallback() {
            @Override
            public void onResult(Intent data) {
                data.getStringExtra("keyWord");
                // applyFilter reads the three text views, not the returned Intent.
                applyFilter();
            }
        }, categoryTv);
        popup.showAsDropDown(categoryLl, DensityUtil.dpToPx(activity, -7), DensityUtil.dpToPx(activity, -20));
    }
}

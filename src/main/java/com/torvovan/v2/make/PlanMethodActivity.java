/*
 * Shows the server's rough-processing BOMs as a list and passes the tapped BOM on to the next
 * screen. roughBoms is the one list that the adapter is given and that the click handler indexes
 * into. loadRoughBoms therefore changes that list in place and then notifies the adapter. onCreate
 * binds the back button, builds the adapter, attaches it to the RecyclerView, and only then starts
 * the first load.
 */
package com.torvovan.v2.make;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;
import app.kitchen.util.ListUtil;

import com.torvovan.mo.process.RoughBomDTO;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpApi;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Plan method, opened from RoughActivity: lists the rough-processing BOMs. Choosing one opens
 * RoughAddActivity with it under "roughBom", where the rough order is created.
 */
public final class PlanMethodActivity extends BaseActivity {

    /**
     * Final and only changed in place, because the adapter was handed this same list and the click
     * handler reads positions from it.
     */
    private final ArrayList<RoughBomDTO> roughBoms = new ArrayList<>();
    private BaseAdapterBase<RoughBomDTO> bomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_method_v2);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bomAdapter = new BaseAdapterBase<RoughBomDTO>(activity, roughBoms, R.layout.adapter_plan_method_v2) {
            @Override
            protected void convert(ItemViewHolder holder, RoughBomDTO bom, int position) {
                holder.setText(R.id.name_tv, bom.getName());
                holder.setText(R.id.product_name_tv, bom.getMainMaterialName());
                holder.setText(R.id.barcode_tv, bom.getMainMaterialBarcode());
                holder.setText(R.id.unit_tv, bom.getMainMaterialUnitName());
            }
        };
        bomAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ItemViewHolder holder, int position) {
                // The tapped position indexes roughBoms directly, so it picks the right BOM only
                // while the adapter shows this same list in the same order; putting the object in
                // the intent requires RoughBomDTO to be Serializable or Parcelable.
                startActivity(new Intent(activity, RoughAddActivity.class)
                        .putExtra("roughBom", roughBoms.get(position)));
            }
        });
        RecyclerView planMethodRv = (RecyclerView) findViewById(R.id.plan_method_rv);
        planMethodRv.setLayoutManager(new LinearLayoutManager(this));
        planMethodRv.setAdapter(bomAdapter);
        // Nothing in this class calls the load again, so the list is fetched once for each time
        // the activity is created.
        loadRoughBoms();
    }

    /**
     * Replaces the list with the server's rough BOMs; a failed request leaves it as it was.
     */
    public void loadRoughBoms() {
        HttpRequest.getInstance().requestJSONObject(activity, HttpApi.GET_GET_ROUGH_BOM_LIST, new JSONObject(),
                new HttpCallBack<ArrayList<RoughBomDTO>>() {
                    @Override
                    public void onSuccess(ArrayList<RoughBomDTO> datas) {
                        // Clears before the empty check, so a null or empty answer empties the
                        // list instead of leaving the previous rows.
                        roughBoms.clear();
                        if (ListUtil.isNotEmpty(datas)) {
                            roughBoms.addAll(datas);
                        }
                        // Runs even when nothing was added, so an emptied list is also redrawn.
                        bomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                }, "查询中...");
    }
}

/*
 * Shows the function menu and routes each tapped entry to a function of the host activity. When
 * the view is created it fetches the account settings once. It reveals the work-sheet entry when
 * processing is enabled and the reservation entry when the industry text contains 烘焙行业. Each
 * tapped entry id maps to a FunType passed to MainProcessActivity.switchFun, so the fragment must
 * be hosted by that activity.
 */
package com.torvovan.v2.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.ui.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.VipUserInfo;
import com.torvovan.mo.process.v1.enumerate.FunType;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.MainProcessActivity;
import com.torvovan.view.activity.BaseActivity;

public class FunMenuFragment extends BaseFragment {

    @Bind(R.id.menu_work_sheet_ll)
    LinearLayout menuWorkSheetLl;
    @Bind(R.id.menu_reservation_order_ll)
    LinearLayout menuReservationOrderLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fun_menu, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVipUserInfo();
    }

    private void loadVipUserInfo() {
        HttpRequest.getInstance().request(((BaseActivity) activity), "/cloud-erp/vipUser/getVipUserInfo", null, new HttpCallBack<VipUserInfo>() {
            @Override
            public void onSuccess(VipUserInfo vipUserInfo) {
                // These checks only ever make entries visible and never hide one, so the starting
                // visibility comes from the layout.
                if (vipUserInfo.isOpenProcess()) {
                    menuWorkSheetLl.setVisibility(View.VISIBLE);
                }
                String industry = vipUserInfo.getIndustry();
                if (industry.contains("烘焙行业")) {
                    menuReservationOrderLl.setVisibility(View.VISIBLE);
                }
            }

            // On failure nothing changes, and both settings-dependent entries keep the visibility
            // the layout gave them.
            @Override
            public void onFail(String msg) {

            }
        }, "加载中...");
    }


    @OnClick({R.id.menu_work_sheet_ll, R.id.menu_reservation_order_ll, R.id.menu_picking_ll, R.id.menu_plan_ll})
    public void onViewClicked(View view) {
        // Picking and plan are dispatched whatever the settings say; only the work-sheet and
        // reservation entries depend on the settings loaded above.
        switch (view.getId()) {
            case R.id.menu_reservation_order_ll:
                ((MainProcessActivity) activity).switchFun(FunType.Reservation);
                break;
            case R.id.menu_work_sheet_ll:
                ((MainProcessActivity) activity).switchFun(FunType.WorkSheet);
                break;
            case R.id.menu_picking_ll:
                ((MainProcessActivity) activity).switchFun(FunType.Picking);
                break;
            case R.id.menu_plan_ll:
                ((MainProcessActivity) activity).switchFun(FunType.Plan);
                break;
        }
    }
}

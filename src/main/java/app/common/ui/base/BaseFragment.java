package app.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvovan.view.activity.BaseActivity;

/**
 * Base of the app's fragments. activity and context are set when the fragment is attached;
 * subclasses set rootView in onCreateView.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * View setup hook for subclasses that call it from onCreateView. Does nothing by default.
     */
    protected void initView() {
    }

    /**
     * Shows the host activity's loading popup. Does nothing when the host is not a BaseActivity.
     */
    public void showLoading(String loadingStr) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(loadingStr);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}

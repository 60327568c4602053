package app.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.kitchen.util.NumberUtils;
import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.manager.AppState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dish summary panel: every stored (not yet finished) dish, summed by name and remarks, in the
 * order they first appear. Parent rows of split dishes are left out, as on the dish grid. Built
 * once when the panel opens.
 */
public class SumTaskAdapter extends BaseListAdapter<SdkKitchenProductItem> {

    public SumTaskAdapter(Context context) {
        super(context, sumItems(), R.layout.adapter_product_count);
    }

    private static List<SdkKitchenProductItem> sumItems() {
        Map<String, SdkKitchenProductItem> sums = new LinkedHashMap<>();
        for (SdkKitchenProductItem item : AppState.productItemManager.queryItems(null, null)) {
            if (item.getIsParent() == 1) {
                continue;
            }
            String key = item.getName() + "|" + item.getRemarksAndAttributes();
            SdkKitchenProductItem sum = sums.get(key);
            if (sum == null) {
                sum = new SdkKitchenProductItem();
                sum.setName(item.getName());
                sum.setRemarksAndAttributes(item.getRemarksAndAttributes());
                sum.setQty(BigDecimal.ZERO);
                sums.put(key, sum);
            }
            sum.setQty(sum.getQty().add(item.getQty()));
        }
        return new ArrayList<>(sums.values());
    }

    @Override
    public void bindView(ViewHolder holder, SdkKitchenProductItem item) {
        String name = item.getName();
        if (!TextUtils.isEmpty(item.getRemarksAndAttributes())) {
            name += "（" + item.getRemarksAndAttributes() + "）";
        }
        holder.setText(R.id.product_name_tv, name);
        holder.setText(R.id.product_count_tv, "x" + NumberUtils.format(item.getQty()));
    }
}

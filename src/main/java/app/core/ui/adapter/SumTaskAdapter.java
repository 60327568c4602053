package app.core.ui.adapter;

import android.content.Context;

import app.kitchen.ui.adapter.LatelyProductAdapter;

import com.torvovan.manager.AppState;
import com.torvovan.mo.SdkKitchenProductItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dish summary panel: every stored (not yet finished) dish, summed by name and remarks, in the
 * order they first appear. Parent rows of split dishes are left out, as on the dish grid. Built
 * once when the panel opens; its rows are those of a recent order's dishes.
 */
public class SumTaskAdapter extends LatelyProductAdapter {

    public SumTaskAdapter(Context context) {
        super(context, sumItems());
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
}

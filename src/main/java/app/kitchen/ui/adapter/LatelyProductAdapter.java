package app.kitchen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.kitchen.util.NumberUtils;
import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;

import java.util.List;

/**
 * The dishes of one recent order (LatelyPanel and DialogCall rows): name, remarks and count.
 */
public class LatelyProductAdapter extends BaseListAdapter<SdkKitchenProductItem> {

    public LatelyProductAdapter(Context context, List<SdkKitchenProductItem> items) {
        super(context, items, R.layout.adapter_product_count);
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

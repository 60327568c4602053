/*
 * Draws each category name in the category list and highlights the row whose text equals the
 * dialog's currently selected category.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.view.View;

import lib.common.ui.SimpleListAdapter;
import app.support.ViewHolder;

import com.torvovan.process.R;

import java.util.List;

class CategoryAdapter extends SimpleListAdapter<String> {
    final ListSetup setup;

    CategoryAdapter(ListSetup setup, Context context, List list, int resLayout) {
        super(context, list, resLayout);
        this.setup = setup;
    }

    @Override
    public void convert(ViewHolder viewHolder, String s) {
        viewHolder.setText(R.id.name_tv, s);
        // Selection and tag visibility are reset before the check because the ViewHolder's row
        // view is reused. Without the reset, a reused row would keep an earlier category's
        // highlight.
        viewHolder.setSelected(R.id.name_tv, false);
        viewHolder.setVisibility(R.id.tag_tv, View.INVISIBLE);
        if (null != setup.dialog.selectedCategory && setup.dialog.selectedCategory.equals(s)) {
            viewHolder.setSelected(R.id.name_tv, true);
            viewHolder.setVisibility(R.id.tag_tv, View.VISIBLE);
        }
    }
}

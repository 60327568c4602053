/*
 * Draws each category name row and marks the row equal to the dialog's selectedCategory as
 * selected, with its tag view shown.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.view.View;

import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.process.R;

import java.util.List;

class CategoryAdapter extends BaseListAdapter<String> {
    final AdapterSetupTask setupTask;
    CategoryAdapter(AdapterSetupTask setupTask, Context context, List list, int layoutRes) {
        super(context, list, layoutRes);
        this.setupTask = setupTask;
    }

    @Override
    public void convert(ViewHolder vh, String data) {
        vh.setText(R.id.name_tv, data);
        // Each row is first reset to unselected with its tag hidden, so a row drawn earlier as
        // selected does not keep that look. When selectedCategory is null, no row is marked. The
        // match here is case-sensitive.
        vh.setSelected(R.id.name_tv, false);
        vh.setVisibility(R.id.tag_tv, View.INVISIBLE);
        if (setupTask.picking.selectedCategory != null) {
            if (setupTask.picking.selectedCategory.equals(data)) {
                vh.setSelected(R.id.name_tv, true);
                vh.setVisibility(R.id.tag_tv, View.VISIBLE);
            }
        }
    }
}

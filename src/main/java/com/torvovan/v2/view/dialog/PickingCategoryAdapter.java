/*
 * Draws one category row, clearing the highlight and tag first because list rows are reused, then
 * setting both only for the row equal to selectedCategory. The match is exact here, while
 * filtering in CategorySelectListener ignores case.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.view.View;

import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.process.R;

import java.util.List;

class PickingCategoryAdapter extends BaseListAdapter<String> {
    final AdapterSetupTask setupTask;

    PickingCategoryAdapter(AdapterSetupTask setupTask, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.setupTask = setupTask;
    }

    @Override
    public void convert(ViewHolder holder, String category) {
        holder.setText(R.id.name_tv, category);
        holder.setActivated(R.id.name_tv, false);
        holder.setVisibility(R.id.tag_tv, View.INVISIBLE);
        if (setupTask.dialog.selectedCategory != null && setupTask.dialog.selectedCategory.equals(category)) {
            holder.setActivated(R.id.name_tv, true);
            holder.setVisibility(R.id.tag_tv, View.VISIBLE);
        }
    }
}

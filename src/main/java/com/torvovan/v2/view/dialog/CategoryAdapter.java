/*
 * Renders each category name as a list row and highlights the row whose name equals the dialog's
 * selectedCategory by activating its name view and showing its tag view. CategoryClickListener
 * sets that selection.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.view.View;

import app.support.BaseListAdapter;
import app.support.ViewHolder;

import com.torvovan.process.R;

import java.util.List;

class CategoryAdapter extends BaseListAdapter<String> {
    final InitAdapters owner;

    CategoryAdapter(InitAdapters owner, Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void bindView(ViewHolder holder, String entity) {

        holder.setText(R.id.name_tv, entity);
        // Clear the highlight first, so a reused row that was earlier bound to the selected name
        // does not keep it.
        holder.setActivated(R.id.name_tv, false);
        holder.setVisibility(R.id.tag_tv, View.INVISIBLE);

        if (owner.dialog.selectedCategory != null && owner.dialog.selectedCategory.equals(entity)) {
            holder.setActivated(R.id.name_tv, true);
            holder.setVisibility(R.id.tag_tv, View.VISIBLE);
        }
    }
}

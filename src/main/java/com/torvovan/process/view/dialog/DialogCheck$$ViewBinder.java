/*
 * Binds the dialog's views by resource id. The two list views and both buttons are stored on the
 * target's fields, and clicks on the finish button, save button and return text all go to the
 * target's onViewClicked, which tells them apart by view id. findRequiredView throws when an id is
 * missing from the inflated layout. Each listener is ButterKnife's debouncing listener, which
 * suppresses rapid repeat clicks. unbind clears only the four fields and leaves the click
 * listeners on the views.
 */
package com.torvovan.process.view.dialog;

import android.view.View;

import com.torvovan.process.R;

public class DialogCheck$$ViewBinder<T extends com.torvovan.process.view.dialog.DialogCheck> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ctg_lv, "field 'ctgLv'");
		target.ctgLv = finder.castView(view, R.id.ctg_lv, "field 'ctgLv'");
		view = finder.findRequiredView(source, R.id.item_lv, "field 'itemLv'");
		target.itemLv = finder.castView(view, R.id.item_lv, "field 'itemLv'");
		view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
		target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
		target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		// The return text has no field, so only its click listener is bound.
		view = finder.findRequiredView(source, R.id.return_tv, "method 'onViewClicked'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.ctgLv = null;
		target.itemLv = null;
		target.finishBtn = null;
		target.saveBtn = null;
	}
}

/*
 * Binds DialogTangduVersion for ButterKnife. The two EditText fields are looked up and stored, and
 * the commit and cancel views get debounced listeners that call the target's onClick. unbind
 * clears only the two fields.
 */
package com.torvovan.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvovan.process.R;

public class DialogTangduVersion$$ViewBinder<T extends DialogTangduVersion> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.get_store_name_et, "field 'getStoreNameEt'");
        target.getStoreNameEt = finder.castView(view, R.id.get_store_name_et, "field 'getStoreNameEt'");
        view = finder.findRequiredView(source, R.id.get_store_address_et, "field 'getStoreAddressEt'");
        target.getStoreAddressEt = finder.castView(view, R.id.get_store_address_et, "field 'getStoreAddressEt'");
        // These two views are needed only for their click handler, so they are found but never
        // stored in a field, and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.getStoreNameEt = null;
        target.getStoreAddressEt = null;
    }
}

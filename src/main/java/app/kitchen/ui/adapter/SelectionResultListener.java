/*
 * Receives the item choice from SelectProductToFinishDialog, stores the chosen uids on the
 * adapter's selectedCombine and finishes it. It reads selectedCombine when the result arrives, so
 * a later tap changes what it acts on.
 */
package app.kitchen.ui.adapter;

import android.content.Intent;

import com.torvovan.view.dialog.BaseDialog;

import java.util.List;

class SelectionResultListener implements BaseDialog.IntentCallback {
    final ItemClickListener clickListener;

    SelectionResultListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Intent intent) {
        clickListener.adapter.selectedCombine.setSelectProductItemUniqueUids((List) intent.getSerializableExtra("productItemUniqueUids"));
        clickListener.adapter.openCombine(clickListener.holder);
    }
}

/*
 * Wires the btn_determine view of a BillListActivity to its onChoiceClick method through a
 * debouncing click listener. unbind does nothing because no view fields are kept on the target.
 */
package cn.lorletia.module.msfn.main.ui.bill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class BillListActivity$$ViewBinder<T extends BillListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the layout has no btn_determine view.
        view = finder.findRequiredView(source, R.id.btn_determine, "method 'onChoiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onChoiceClick(p0);
          }
        });
    }

    @Override public void unbind(T target) {
    }
}

/*
 * Connects the company and person rows of the choice screen to the activity's onChoiceClick
 * through debounced click listeners, and stops binding with an exception if either row is absent
 * from the layout.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class AuthChoiceActivity$$ViewBinder<T extends AuthChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_company, "method 'onChoiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoiceClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_person, "method 'onChoiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoiceClick(p0);
            }
        });
    }

    /**
     * No target fields are set in bind, so there is nothing to clear here.
     */
    @Override
    public void unbind(T target) {
    }
}

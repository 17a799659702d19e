/*
 * Binds PayResultActivity's annotated fields and click handler to views found in a layout source
 * through ButterKnife's Finder. bind looks up each required id, assigns it to the target field,
 * casting where the field type is narrower than View, and then attaches debounced listeners to
 * four buttons that all forward to target.click. unbind clears the fields that bind set.
 */
package cn.lorletia.module.msfn.main.ui.pay;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class PayResultActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.pay.PayResultActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so binding fails if the layout lacks any of these ids;
     * the quoted string names the field or method for that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_success, "field 'paySuccess'");
        // Fields declared as plain View are assigned directly, with no cast.
        target.paySuccess = view;
        view = finder.findRequiredView(source, R.id.pay_fail, "field 'payFail'");
        target.payFail = view;
        view = finder.findRequiredView(source, R.id.pay_text, "field 'payText'");
        // castView converts the found View to the field's declared type, TextView here and
        // GridView for the grid.
        target.payText = finder.castView(view, R.id.pay_text, "field 'payText'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'payType'");
        target.payType = finder.castView(view, R.id.tv_pay_type, "field 'payType'");
        view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
        target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
        view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
        target.footerView = view;
        view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
        target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
        view = finder.findRequiredView(source, R.id.pay_success_order, "method 'click'");
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls click once; all four buttons share the same
        // target method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_success_continue, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_fail_order, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_now, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the seven fields are cleared; the click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.paySuccess = null;
        target.payFail = null;
        target.payText = null;
        target.payType = null;
        target.mGridGridview = null;
        target.footerView = null;
        target.mTvNull = null;
    }
}

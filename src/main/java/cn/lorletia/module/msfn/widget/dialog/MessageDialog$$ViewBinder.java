/*
 * Connects MessageDialog's annotated view fields to the views in its content and sends clicks on
 * both buttons to its onClick. bind looks up each id with findRequiredView, which fails when the
 * id is absent, and then casts the view to the field's type. The quoted strings name the field in
 * that failure message. unbind sets every bound field back to null.
 */
package cn.lorletia.module.msfn.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class MessageDialog$$ViewBinder<T extends MessageDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");

        // Both buttons get a DebouncingOnClickListener, which ignores repeated clicks in quick
        // succession, so a fast double tap reaches onClick once.
        view = (View) finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onClick'");
        target.btnNegative = (Button) finder.castView(view, R.id.btn_negative, "field 'btnNegative'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });

        // divideLine is declared as a plain View, so no cast is needed.
        target.divideLine = (View) finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");

        view = (View) finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onClick'");
        target.btnPositive = (Button) finder.castView(view, R.id.btn_positive, "field 'btnPositive'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
        target.llBtn = (LinearLayout) finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same seven fields that bind sets.
        target.tvTips = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.btnNegative = null;
        target.divideLine = null;
        target.btnPositive = null;
        target.llBtn = null;
    }
}

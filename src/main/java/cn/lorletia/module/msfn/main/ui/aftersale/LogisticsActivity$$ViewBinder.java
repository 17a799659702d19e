/*
 * Wires each view field of LogisticsActivity to the view with the matching resource id in the
 * layout, and clears those fields again. bind looks up and type-checks every view in one pass, so
 * a layout missing any of these ids fails at bind time rather than on first use. unbind sets the
 * same 22 fields back to null, so the activity holds no view references afterwards.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

/**
 * The type bound lets one binder serve LogisticsActivity and any subclass, since each assignment
 * only needs the fields declared there.
 */
public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls works the same way. findRequiredView resolves the id against source and
    // throws an IllegalStateException if it is absent, and castView throws if the found view is
    // not of the field's type. The quoted text only names the field in those errors. The single
    // view variable is reused for every lookup.
    View view;
    view = finder.findRequiredView(source, R.id.product_icon, "field 'productIcon'");
    target.productIcon = (ImageView) finder.castView(view, R.id.product_icon, "field 'productIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nu, "field 'tvNu'");
    target.tvNu = (TextView) finder.castView(view, R.id.tv_nu, "field 'tvNu'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = (TextView) finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_title_step1, "field 'tvTitleStep1'");
    target.tvTitleStep1 = (TextView) finder.castView(view, R.id.tv_title_step1, "field 'tvTitleStep1'");
    view = finder.findRequiredView(source, R.id.tv_content_step1, "field 'tvContentStep1'");
    target.tvContentStep1 = (TextView) finder.castView(view, R.id.tv_content_step1, "field 'tvContentStep1'");
    view = finder.findRequiredView(source, R.id.tv_title_step2, "field 'tvTitleStep2'");
    target.tvTitleStep2 = (TextView) finder.castView(view, R.id.tv_title_step2, "field 'tvTitleStep2'");
    view = finder.findRequiredView(source, R.id.tv_content_step2, "field 'tvContentStep2'");
    target.tvContentStep2 = (TextView) finder.castView(view, R.id.tv_content_step2, "field 'tvContentStep2'");
    view = finder.findRequiredView(source, R.id.tv_title_step3, "field 'tvTitleStep3'");
    target.tvTitleStep3 = (TextView) finder.castView(view, R.id.tv_title_step3, "field 'tvTitleStep3'");
    view = finder.findRequiredView(source, R.id.tv_content_step3, "field 'tvContentStep3'");
    target.tvContentStep3 = (TextView) finder.castView(view, R.id.tv_content_step3, "field 'tvContentStep3'");
    view = finder.findRequiredView(source, R.id.tv_title_step4, "field 'tvTitleStep4'");
    target.tvTitleStep4 = (TextView) finder.castView(view, R.id.tv_title_step4, "field 'tvTitleStep4'");
    view = finder.findRequiredView(source, R.id.tv_content_step4, "field 'tvContentStep4'");
    target.tvContentStep4 = (TextView) finder.castView(view, R.id.tv_content_step4, "field 'tvContentStep4'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The four point views are declared as plain View, so a direct cast cannot fail and castView
    // is skipped; any view type at these ids is accepted.
    view = finder.findRequiredView(source, R.id.tv_point_step1, "field 'tvPointStep1'");
    target.tvPointStep1 = (View) view;
    view = finder.findRequiredView(source, R.id.tv_point_step2, "field 'tvPointStep2'");
    target.tvPointStep2 = (View) view;
    view = finder.findRequiredView(source, R.id.tv_point_step3, "field 'tvPointStep3'");
    target.tvPointStep3 = (View) view;
    view = finder.findRequiredView(source, R.id.tv_point_step4, "field 'tvPointStep4'");
    target.tvPointStep4 = (View) view;
    view = finder.findRequiredView(source, R.id.iv_msg_step1, "field 'ivMsgStep1'");
    target.ivMsgStep1 = (ImageView) finder.castView(view, R.id.iv_msg_step1, "field 'ivMsgStep1'");
    view = finder.findRequiredView(source, R.id.iv_msg_step2, "field 'ivMsgStep2'");
    target.ivMsgStep2 = (ImageView) finder.castView(view, R.id.iv_msg_step2, "field 'ivMsgStep2'");
    view = finder.findRequiredView(source, R.id.iv_msg_step3, "field 'ivMsgStep3'");
    target.ivMsgStep3 = (ImageView) finder.castView(view, R.id.iv_msg_step3, "field 'ivMsgStep3'");
    view = finder.findRequiredView(source, R.id.iv_msg_step4, "field 'ivMsgStep4'");
    target.ivMsgStep4 = (ImageView) finder.castView(view, R.id.iv_msg_step4, "field 'ivMsgStep4'");
    // container is the view the activity keeps invisible until logistics data arrives; like every
    // other field here it is required.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, in the same order, so a view used after unbind
    // fails with a NullPointerException.
    target.productIcon = null;
    target.tvName = null;
    target.tvNu = null;
    target.tvTelephone = null;
    target.tvTitleStep1 = null;
    target.tvContentStep1 = null;
    target.tvTitleStep2 = null;
    target.tvContentStep2 = null;
    target.tvTitleStep3 = null;
    target.tvContentStep3 = null;
    target.tvTitleStep4 = null;
    target.tvContentStep4 = null;
    target.llContent = null;
    target.tvPointStep1 = null;
    target.tvPointStep2 = null;
    target.tvPointStep3 = null;
    target.tvPointStep4 = null;
    target.ivMsgStep1 = null;
    target.ivMsgStep2 = null;
    target.ivMsgStep3 = null;
    target.ivMsgStep4 = null;
    target.container = null;
  }
}

/*
 * Connects MyCqeFragment to its layout. bind looks up each required view under source, stores ten
 * of them in the fragment's fields, and gives twenty-two views a click listener that forwards to
 * one of five fragment methods. unbind sets those ten fields back to null. Views that need both a
 * field and a listener, such as iv_auth and image_msg, get both from a single lookup. Seventeen of
 * the listeners call onClick, which tells its sources apart by view id.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.CircleImageView;

/**
 * T may be MyCqeFragment or any subclass of it, so the same binder fills the package-visible
 * fields that a subclass inherits.
 */
public class MyCqeFragment$$ViewBinder<T extends MyCqeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView throws as soon as the id is missing under source, and the quoted
      // description appears in its error message. A layout that lacks any of these ids therefore
      // fails inside bind, not later with a null field. The description here names both the field
      // and the method because this one view serves both.
      view = finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth' and method 'onClick'");
      // castView casts the found view to the declared type of ivAuth (ImageView) and reports the
      // description if the view in the layout is of another type.
      target.ivAuth = finder.castView(view, R.id.iv_auth, "field 'ivAuth'");
      // Each DebouncingOnClickListener lets the first click through to doClick and drops rapid
      // repeats. target is final, so every anonymous listener captures the same fragment instance.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      // Fields that only display data get a lookup and a cast but no listener.
      view = finder.findRequiredView(source, R.id.imgv_head1, "field 'mUserImage'");
      target.mUserImage = finder.castView(view, R.id.imgv_head1, "field 'mUserImage'");
      view = finder.findRequiredView(source, R.id.tv_name1, "field 'mUserName'");
      target.mUserName = finder.castView(view, R.id.tv_name1, "field 'mUserName'");
      view = finder.findRequiredView(source, R.id.tv_auth_status, "field 'tvAuthStatus'");
      target.tvAuthStatus = finder.castView(view, R.id.tv_auth_status, "field 'tvAuthStatus'");
      view = finder.findRequiredView(source, R.id.user_info_ll, "field 'mUserInfoLL'");
      // mUserInfoLL and mUserLoginLL are declared as plain View, so the found view is assigned
      // without castView.
      target.mUserInfoLL = view;
      view = finder.findRequiredView(source, R.id.user_login_ll, "field 'mUserLoginLL'");
      target.mUserLoginLL = view;
      view = finder.findRequiredView(source, R.id.image_msg, "field 'imageMsg' and method 'onClick'");
      target.imageMsg = finder.castView(view, R.id.image_msg, "field 'imageMsg'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.tv_payment_msg, "field 'mWaitPay'");
      target.mWaitPay = finder.castView(view, R.id.tv_payment_msg, "field 'mWaitPay'");
      view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'mDelivery'");
      target.mDelivery = finder.castView(view, R.id.tv_send_msg, "field 'mDelivery'");
      view = finder.findRequiredView(source, R.id.tv_goodfs_msg, "field 'mReceived'");
      target.mReceived = finder.castView(view, R.id.tv_goodfs_msg, "field 'mReceived'");
      // From here on the views are looked up only to attach a listener. No field holds them, so
      // unbind has nothing to clear for them.
      view = finder.findRequiredView(source, R.id.tv_login, "method 'goLoginActivity'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.goLoginActivity(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.image_shopping_car, "method 'goShoppingCarActivity'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.goShoppingCarActivity(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.tv_register, "method 'goRegisterActivity'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.goRegisterActivity(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.image_setting, "method 'goSettingActivity'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.goSettingActivity(p0);
          }
      });
      // btn_set and image_setting both lead to goSettingActivity, so the two controls behave the
      // same.
      view = finder.findRequiredView(source, R.id.btn_set, "method 'goSettingActivity'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.goSettingActivity(p0);
          }
      });
      // Every remaining view forwards to onClick, which switches on p0.getId() to pick a screen or
      // dialog.
      view = finder.findRequiredView(source, R.id.btn_auth, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_order, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_search_bill, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.rlyt_mycqe1, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_refund, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_collection, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_address, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_for_payment, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_send_goods, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_for_goodfs, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_have_goods, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_compon, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_browse_trace, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.rlyt_chat, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.btn_loan_apply, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  /**
   * Only the ten field references are cleared. The listeners set in bind stay on the views, so a
   * click delivered later would still reach target.onClick. The fragment's network callbacks check
   * ivAuth and mWaitPay for null because of this clearing.
   */
  @Override public void unbind(T target) {
    target.ivAuth = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.tvAuthStatus = null;
    target.mUserInfoLL = null;
    target.mUserLoginLL = null;
    target.imageMsg = null;
    target.mWaitPay = null;
    target.mDelivery = null;
    target.mReceived = null;
  }
}

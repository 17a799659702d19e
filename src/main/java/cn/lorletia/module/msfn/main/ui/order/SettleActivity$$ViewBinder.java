/*
 * Binds SettleActivity's order list and total-amount text to views in its layout: bind looks up
 * each required id and casts the view into the field, and unbind sets both fields back to null.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class SettleActivity$$ViewBinder<T extends SettleActivity> implements ButterKnife.ViewBinder<T> {
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error ButterKnife raises when this id is missing from
    // the layout.
    view = (View) finder.findRequiredView(source, R.id.lv_settle, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_settle, "field 'listView'");

    view = (View) finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = (TextView) finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvTotalMoney = null;
  }
}

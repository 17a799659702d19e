/*
 * Connects MainFragment's bound fields and its mainClick handler to the views of a layout, as a
 * ButterKnife ViewBinder. bind looks up each id through the Finder and casts the view into the
 * matching public field of target. For the five bottom bar containers it also attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.mainClick. unbind sets each
 * of those fields back to null. The fields are written directly, so their names and types on
 * MainFragment must match these assignments.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from source, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'viewPager'");
    // castView converts the found view to the field's declared type, here NoScrollViewPage.
    target.viewPager = finder.castView(view, R.id.main_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.llyt_mall, "field 'llyt_mall' and method 'mainClick'");
    target.llyt_mall = finder.castView(view, R.id.llyt_mall, "field 'llyt_mall'");
    // The debouncing listener ignores clicks that follow another one before it re-enables, so
    // rapid taps reach mainClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    // The remaining containers repeat the same pattern. All of them share mainClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.llyt_category, "field 'llyt_category' and method 'mainClick'");
    target.llyt_category = finder.castView(view, R.id.llyt_category, "field 'llyt_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_scanner, "field 'llyt_scanner' and method 'mainClick'");
    target.llyt_scanner = finder.castView(view, R.id.llyt_scanner, "field 'llyt_scanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_shop_bag, "field 'llyt_shop_bag' and method 'mainClick'");
    target.llyt_shop_bag = finder.castView(view, R.id.llyt_shop_bag, "field 'llyt_shop_bag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_myZone, "field 'rlyt_myZone' and method 'mainClick'");
    target.rlyt_myZone = finder.castView(view, R.id.rlyt_myZone, "field 'rlyt_myZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainClick(p0);
      }
    });
    // Icon and label views get no listener. MainFragment only recolours them, in resetMenu and
    // onPageSelected.
    view = finder.findRequiredView(source, R.id.imgv_mall, "field 'imgv_mall'");
    target.imgv_mall = finder.castView(view, R.id.imgv_mall, "field 'imgv_mall'");
    view = finder.findRequiredView(source, R.id.txt_mall, "field 'txt_mall'");
    target.txt_mall = finder.castView(view, R.id.txt_mall, "field 'txt_mall'");
    view = finder.findRequiredView(source, R.id.imgv_category, "field 'imgv_category'");
    target.imgv_category = finder.castView(view, R.id.imgv_category, "field 'imgv_category'");
    view = finder.findRequiredView(source, R.id.txt_category, "field 'txt_category'");
    target.txt_category = finder.castView(view, R.id.txt_category, "field 'txt_category'");
    view = finder.findRequiredView(source, R.id.imgv_shop_bag, "field 'imgv_shop_bag'");
    target.imgv_shop_bag = finder.castView(view, R.id.imgv_shop_bag, "field 'imgv_shop_bag'");
    view = finder.findRequiredView(source, R.id.txt_shop_bag, "field 'txt_shop_bag'");
    target.txt_shop_bag = finder.castView(view, R.id.txt_shop_bag, "field 'txt_shop_bag'");
    view = finder.findRequiredView(source, R.id.imgv_myZone, "field 'imgv_myZone'");
    target.imgv_myZone = finder.castView(view, R.id.imgv_myZone, "field 'imgv_myZone'");
    view = finder.findRequiredView(source, R.id.txt_myZone, "field 'txt_myZone'");
    target.txt_myZone = finder.castView(view, R.id.txt_myZone, "field 'txt_myZone'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind. The click listeners stay attached to the views
    // themselves.
    target.viewPager = null;
    target.llyt_mall = null;
    target.llyt_category = null;
    target.llyt_scanner = null;
    target.llyt_shop_bag = null;
    target.rlyt_myZone = null;
    target.imgv_mall = null;
    target.txt_mall = null;
    target.imgv_category = null;
    target.txt_category = null;
    target.imgv_shop_bag = null;
    target.txt_shop_bag = null;
    target.imgv_myZone = null;
    target.txt_myZone = null;
  }
}

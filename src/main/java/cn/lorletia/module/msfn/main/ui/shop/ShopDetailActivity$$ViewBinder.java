/*
 * ButterKnife view binder for ShopDetailActivity. bind finds each required view in the source and
 * stores it into the matching target field. It routes clicks on the follow text, category area,
 * more icon, back icon and service area to target.click through debouncing listeners. unbind nulls
 * the eight fields but leaves the listeners attached.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail when the id is missing from the layout; the description
    // string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.iv_shop_bg, "field 'ivShopBg'");
    target.ivShopBg = finder.castView(view, R.id.iv_shop_bg, "field 'ivShopBg'");
    view = finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'");
    target.ivShopLogo = finder.castView(view, R.id.iv_shop_logo, "field 'ivShopLogo'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tvShopTitle'");
    target.tvShopTitle = finder.castView(view, R.id.tv_shop_title, "field 'tvShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_shop_desc, "field 'tvShopDesc'");
    target.tvShopDesc = finder.castView(view, R.id.tv_shop_desc, "field 'tvShopDesc'");
    // The follow text is both a field and a click target, so the same looked-up view is cast into
    // tvShopFav and then given the listener.
    view = finder.findRequiredView(source, R.id.tv_shop_collection, "field 'tvShopFav' and method 'click'");
    target.tvShopFav = finder.castView(view, R.id.tv_shop_collection, "field 'tvShopFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_content, "field 'tvShopContent'");
    target.tvShopContent = finder.castView(view, R.id.tv_shop_content, "field 'tvShopContent'");
    view = finder.findRequiredView(source, R.id.ll_shop_category, "field 'llCategory' and method 'click'");
    // llCategory is declared as a plain View, so the found view is stored without castView.
    target.llCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_more, "field 'btnMore' and method 'click'");
    target.btnMore = finder.castView(view, R.id.iv_shop_more, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back icon and service area are bound only for clicks and get no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_shop_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_service, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivShopBg = null;
    target.ivShopLogo = null;
    target.tvShopTitle = null;
    target.tvShopDesc = null;
    target.tvShopFav = null;
    target.tvShopContent = null;
    target.llCategory = null;
    target.btnMore = null;
  }
}

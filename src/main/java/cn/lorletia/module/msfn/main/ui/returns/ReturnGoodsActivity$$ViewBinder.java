/*
 * Connects ReturnGoodsActivity's @Bind fields and @OnClick handler to the views of its layout
 * through ButterKnife. bind looks up each required view by id, casts it into the matching public
 * field on the target, and gives three clickable views listeners that forward to target.onClick.
 * unbind nulls the same five fields.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ReturnGoodsActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.returns.ReturnGoodsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from source, so each listed id must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_good, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.iv_good, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.tv_good_name, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.tv_good_info, "field 'goodsInfoView'");
    target.goodsInfoView = finder.castView(view, R.id.tv_good_info, "field 'goodsInfoView'");
    view = finder.findRequiredView(source, R.id.tv_logistics_name, "field 'logisticsNameView'");
    target.logisticsNameView = finder.castView(view, R.id.tv_logistics_name, "field 'logisticsNameView'");
    view = finder.findRequiredView(source, R.id.tv_express_id, "field 'expressIdView'");
    target.expressIdView = finder.castView(view, R.id.tv_express_id, "field 'expressIdView'");
    view = finder.findRequiredView(source, R.id.rl_choose_logistics, "method 'onClick'");
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_express_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logistics_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.goodsImageView = null;
    target.goodsNameView = null;
    target.goodsInfoView = null;
    target.logisticsNameView = null;
    target.expressIdView = null;
  }
}

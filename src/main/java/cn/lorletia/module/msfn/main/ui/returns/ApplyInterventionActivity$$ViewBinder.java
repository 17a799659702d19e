/*
 * Butter Knife binder for ApplyInterventionActivity. bind finds each required view by id in
 * source, casts it into the matching public field of target, and routes the submit button to
 * target.onClick through a debouncing listener. unbind clears those fields again, so bind must run
 * before the fields are used.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ApplyInterventionActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.returns.ApplyInterventionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_good, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.iv_good, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.tv_good_name, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.tv_good_info, "field 'goodsInfoView'");
    target.goodsInfoView = finder.castView(view, R.id.tv_good_info, "field 'goodsInfoView'");
    view = finder.findRequiredView(source, R.id.gv_add_img, "field 'addImgGridView'");
    target.addImgGridView = finder.castView(view, R.id.gv_add_img, "field 'addImgGridView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.et_content, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.tv_content_num, "field 'numTextView'");
    target.numTextView = finder.castView(view, R.id.tv_content_num, "field 'numTextView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.goodsImageView = null;
    target.goodsNameView = null;
    target.goodsInfoView = null;
    target.addImgGridView = null;
    target.contentEdit = null;
    target.numTextView = null;
  }
}

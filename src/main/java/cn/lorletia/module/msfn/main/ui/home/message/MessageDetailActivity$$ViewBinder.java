/*
 * Looks up the title, image and content views of a MessageDetailActivity in the given source
 * through the ButterKnife finder, casts each one and stores it in the target's public fields;
 * unbind clears the same three fields.
 */
package cn.lorletia.module.msfn.main.ui.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.iv_msg_image, "field 'ivMsgImage'");
    target.ivMsgImage = finder.castView(view, R.id.iv_msg_image, "field 'ivMsgImage'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvMsgContent'");
    target.tvMsgContent = finder.castView(view, R.id.tv_msg_content, "field 'tvMsgContent'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity no longer holds its views, and any later use of these fields
    // sees null.
    target.tvMsgTitle = null;
    target.ivMsgImage = null;
    target.tvMsgContent = null;
  }
}

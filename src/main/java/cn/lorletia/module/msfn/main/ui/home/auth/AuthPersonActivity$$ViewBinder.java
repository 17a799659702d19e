/*
 * Binds the seven views of AuthPersonActivity to its fields and wires its click handlers, with the
 * three photo views calling onUploadImageClick and the submit button calling authPersonage. Each
 * lookup uses findRequiredView, so if an id is missing from the inflated layout, bind fails at
 * that point with the quoted text naming the field or method. unbind clears only the fields and
 * leaves the listeners set on the views.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.widget.AutoScaleWidthImageView;

public class AuthPersonActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.home.auth.AuthPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found once and then cast to the field's declared type; the description string
    // is only used in the error raised when the id or the cast fails.
    view = finder.findRequiredView(source, R.id.et_loan_lender, "field 'etLoanLender'");
    target.etLoanLender = finder.castView(view, R.id.et_loan_lender, "field 'etLoanLender'");
    view = finder.findRequiredView(source, R.id.et_id_card_no, "field 'etIdCardNo'");
    target.etIdCardNo = finder.castView(view, R.id.et_id_card_no, "field 'etIdCardNo'");
    view = finder.findRequiredView(source, R.id.et_mobile_num, "field 'etMobileNum'");
    target.etMobileNum = finder.castView(view, R.id.et_mobile_num, "field 'etMobileNum'");
    // One lookup serves both the field and the click method, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.upload_id_card_hand, "field 'uploadIdCardHand' and method 'onUploadImageClick'");
    target.uploadIdCardHand = finder.castView(view, R.id.upload_id_card_hand, "field 'uploadIdCardHand'");
    // DebouncingOnClickListener skips clicks that arrive in quick succession, so a double tap does
    // not open two choice dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onUploadImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.upload_id_card_positive, "field 'uploadIdCardPositive' and method 'onUploadImageClick'");
    target.uploadIdCardPositive = finder.castView(view, R.id.upload_id_card_positive, "field 'uploadIdCardPositive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onUploadImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.upload_id_card_negative, "field 'uploadIdCardNegative' and method 'onUploadImageClick'");
    target.uploadIdCardNegative = finder.castView(view, R.id.upload_id_card_negative, "field 'uploadIdCardNegative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onUploadImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_msg, "field 'idCardMsg'");
    target.idCardMsg = finder.castView(view, R.id.id_card_msg, "field 'idCardMsg'");
    // The submit button is not stored in a field; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'authPersonage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.authPersonage();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The seven fields are nulled so the activity stops holding its views once it is unbound.
    target.etLoanLender = null;
    target.etIdCardNo = null;
    target.etMobileNum = null;
    target.uploadIdCardHand = null;
    target.uploadIdCardPositive = null;
    target.uploadIdCardNegative = null;
    target.idCardMsg = null;
  }
}

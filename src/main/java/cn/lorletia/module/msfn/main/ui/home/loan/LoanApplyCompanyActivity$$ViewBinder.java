/*
 * Connects LoanApplyCompanyActivity's views and click handlers to its layout through ButterKnife's
 * Finder. bind looks up each required view by id, casts it to the field's declared type and stores
 * it on the activity. It then attaches DebouncingOnClickListener instances to the yes/no option
 * rows, the address row and the submit button. The two loan rows share onHaveLoanClick and the two
 * mortgage rows share onIsMortgageLoansClick, each receiving the clicked view so the handler can
 * switch on its id. unbind nulls every view field that bind set, so the fields are usable only
 * between the two calls.
 */
package cn.lorletia.module.msfn.main.ui.home.loan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class LoanApplyCompanyActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; the description string names the field or method in the error raised
    // when an id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_have_loan_t, "field 'ivHaveLoanT'");
    // castView converts the found view to the type the assignment expects, here ImageView.
    target.ivHaveLoanT = finder.castView(view, R.id.iv_have_loan_t, "field 'ivHaveLoanT'");
    view = finder.findRequiredView(source, R.id.iv_have_loan_f, "field 'ivHaveLoanF'");
    target.ivHaveLoanF = finder.castView(view, R.id.iv_have_loan_f, "field 'ivHaveLoanF'");
    view = finder.findRequiredView(source, R.id.iv_is_mortgage_loans_t, "field 'ivIsMortgageLoansT'");
    target.ivIsMortgageLoansT = finder.castView(view, R.id.iv_is_mortgage_loans_t, "field 'ivIsMortgageLoansT'");
    view = finder.findRequiredView(source, R.id.iv_is_mortgage_loans_f, "field 'ivIsMortgageLoansF'");
    target.ivIsMortgageLoansF = finder.castView(view, R.id.iv_is_mortgage_loans_f, "field 'ivIsMortgageLoansF'");
    // Loan amount field; the activity limits its input in initView and reads it on submit.
    view = finder.findRequiredView(source, R.id.et_loan_amount, "field 'etLoanAmount'");
    target.etLoanAmount = finder.castView(view, R.id.et_loan_amount, "field 'etLoanAmount'");
    view = finder.findRequiredView(source, R.id.tv_present_address, "field 'tvPresentAddress'");
    target.tvPresentAddress = finder.castView(view, R.id.tv_present_address, "field 'tvPresentAddress'");
    view = finder.findRequiredView(source, R.id.et_companyName, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_companyName, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.et_socialCode, "field 'etSocialCode'");
    target.etSocialCode = finder.castView(view, R.id.et_socialCode, "field 'etSocialCode'");
    view = finder.findRequiredView(source, R.id.et_personName, "field 'etPersonName'");
    target.etPersonName = finder.castView(view, R.id.et_personName, "field 'etPersonName'");
    view = finder.findRequiredView(source, R.id.et_mobile_num, "field 'etMobileNum'");
    target.etMobileNum = finder.castView(view, R.id.et_mobile_num, "field 'etMobileNum'");
    view = finder.findRequiredView(source, R.id.ev_detailed_address, "field 'evDetailedAddress'");
    target.evDetailedAddress = finder.castView(view, R.id.ev_detailed_address, "field 'evDetailedAddress'");
    // Both have-loan rows route to one handler, which sets isHaveLoan from the row id.
    view = finder.findRequiredView(source, R.id.ll_have_loan_t, "method 'onHaveLoanClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHaveLoanClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_have_loan_f, "method 'onHaveLoanClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHaveLoanClick(p0);
        }
      });
    // The mortgage rows are registered false first, then true; the order has no effect because the
    // handler switches on the id.
    view = finder.findRequiredView(source, R.id.ll_is_mortgage_loans_f, "method 'onIsMortgageLoansClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIsMortgageLoansClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_is_mortgage_loans_t, "method 'onIsMortgageLoansClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIsMortgageLoansClick(p0);
        }
      });
    // Opens the address picker, or defers it while address data is still loading.
    view = finder.findRequiredView(source, R.id.ll_present_address, "method 'onAddressClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddressClick(p0);
        }
      });
    // Unlike the other handlers, onSubmitClick takes no view, so p0 is dropped.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClick();
        }
      });
  }

  /**
   * Only the view references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivHaveLoanT = null;
    target.ivHaveLoanF = null;
    target.ivIsMortgageLoansT = null;
    target.ivIsMortgageLoansF = null;
    target.etLoanAmount = null;
    target.tvPresentAddress = null;
    target.etCompanyName = null;
    target.etSocialCode = null;
    target.etPersonName = null;
    target.etMobileNum = null;
    target.evDetailedAddress = null;
  }
}

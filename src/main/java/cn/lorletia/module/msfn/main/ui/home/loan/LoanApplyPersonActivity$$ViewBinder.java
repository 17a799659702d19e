/*
 * Binds the loan application screen's views and click handlers through ButterKnife's finder, and
 * clears the field references again on unbind. bind first resolves eleven required views and casts
 * each into the matching target field. It then looks up six clickable containers and routes their
 * clicks to target handlers: each yes/no pair shares one handler, and the address row and the
 * submit button each have their own. unbind nulls only the view fields; the listeners set in bind
 * stay attached to their views.
 */
package cn.lorletia.module.msfn.main.ui.home.loan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class LoanApplyPersonActivity$$ViewBinder<T extends LoanApplyPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an error that quotes the
    // description string when the id is missing from the layout, so a layout change that drops any
    // of these ids breaks binding for the whole screen.
    View view;
    view = finder.findRequiredView(source, R.id.iv_have_loan_t, "field 'ivHaveLoanT'");
    target.ivHaveLoanT = finder.castView(view, R.id.iv_have_loan_t, "field 'ivHaveLoanT'");
    view = finder.findRequiredView(source, R.id.iv_have_loan_f, "field 'ivHaveLoanF'");
    target.ivHaveLoanF = finder.castView(view, R.id.iv_have_loan_f, "field 'ivHaveLoanF'");
    view = finder.findRequiredView(source, R.id.iv_is_mortgage_loans_t, "field 'ivIsMortgageLoansT'");
    target.ivIsMortgageLoansT = finder.castView(view, R.id.iv_is_mortgage_loans_t, "field 'ivIsMortgageLoansT'");
    view = finder.findRequiredView(source, R.id.iv_is_mortgage_loans_f, "field 'ivIsMortgageLoansF'");
    target.ivIsMortgageLoansF = finder.castView(view, R.id.iv_is_mortgage_loans_f, "field 'ivIsMortgageLoansF'");
    view = finder.findRequiredView(source, R.id.et_loan_amount, "field 'etLoanAmount'");
    target.etLoanAmount = finder.castView(view, R.id.et_loan_amount, "field 'etLoanAmount'");
    view = finder.findRequiredView(source, R.id.tv_present_address, "field 'tvPresentAddress'");
    target.tvPresentAddress = finder.castView(view, R.id.tv_present_address, "field 'tvPresentAddress'");
    view = finder.findRequiredView(source, R.id.et_loan_lender, "field 'etLoanLender'");
    target.etLoanLender = finder.castView(view, R.id.et_loan_lender, "field 'etLoanLender'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    view = finder.findRequiredView(source, R.id.et_id_card_no, "field 'etIdCardNo'");
    target.etIdCardNo = finder.castView(view, R.id.et_id_card_no, "field 'etIdCardNo'");
    view = finder.findRequiredView(source, R.id.et_mobile_num, "field 'etMobileNum'");
    target.etMobileNum = finder.castView(view, R.id.et_mobile_num, "field 'etMobileNum'");
    view = finder.findRequiredView(source, R.id.ev_detailed_address, "field 'evDetailedAddress'");
    target.evDetailedAddress = finder.castView(view, R.id.ev_detailed_address, "field 'evDetailedAddress'");
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so a
    // burst of taps on a choice row runs the handler once. The "t" and "f" rows of a pair feed the
    // same handler, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.ll_have_loan_t, "method 'onHaveLoanClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaveLoanClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_have_loan_f, "method 'onHaveLoanClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaveLoanClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_mortgage_loans_f, "method 'onIsMortgageLoansClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIsMortgageLoansClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_mortgage_loans_t, "method 'onIsMortgageLoansClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIsMortgageLoansClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_present_address, "method 'onAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
    // onSubmitClick takes no argument, so unlike the other handlers the clicked view is not passed
    // on.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so the target stops holding those views after
    // unbinding; any newly bound field needs a matching line.
    target.ivHaveLoanT = null;
    target.ivHaveLoanF = null;
    target.ivIsMortgageLoansT = null;
    target.ivIsMortgageLoansF = null;
    target.etLoanAmount = null;
    target.tvPresentAddress = null;
    target.etLoanLender = null;
    target.etSex = null;
    target.etIdCardNo = null;
    target.etMobileNum = null;
    target.evDetailedAddress = null;
  }
}

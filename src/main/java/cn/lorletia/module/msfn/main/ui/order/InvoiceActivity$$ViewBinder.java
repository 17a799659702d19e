/*
 * Connects InvoiceActivity's view fields and click handlers to the inflated layout, and later
 * releases them. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it on the target. It then attaches debounced click listeners that pass the
 * tapped view to the activity's handlers, and unbind clears the stored fields. The two tab views
 * share switchInvoiceType and the person and company rows share switchNormalInvoiceType, so each
 * handler must branch on the view's id. The submit button gets only a listener.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * The type parameter lets this binder fill InvoiceActivity or any subclass, since it only touches
 * the fields and methods InvoiceActivity declares.
 */
public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a view's listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView throws when the id is absent, and its message names the quoted field and
    // method, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_normal_invoice, "field 'tvNormalInvoice' and method 'switchInvoiceType'");
    // castView also fails, naming the field, when the found view does not match the field's
    // declared type.
    target.tvNormalInvoice = finder.castView(view, R.id.tv_normal_invoice, "field 'tvNormalInvoice'");
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable posted after
    // the accepted click has run, so a fast double tap reaches switchInvoiceType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the tapped view itself, because switchInvoiceType tells the two tabs apart by its
        // id.
        target.switchInvoiceType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_special_invoice, "field 'tvSpecialInvoice' and method 'switchInvoiceType'");
    target.tvSpecialInvoice = finder.castView(view, R.id.tv_special_invoice, "field 'tvSpecialInvoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchInvoiceType(p0);
      }
    });
    // Fields with no handler are only found and cast; llCompanyT and ivPersonT are ImageViews
    // whose images switchNormalInvoiceType swaps.
    view = finder.findRequiredView(source, R.id.ll_company_t, "field 'llCompanyT'");
    target.llCompanyT = finder.castView(view, R.id.ll_company_t, "field 'llCompanyT'");
    view = finder.findRequiredView(source, R.id.iv_person_t, "field 'ivPersonT'");
    target.ivPersonT = finder.castView(view, R.id.iv_person_t, "field 'ivPersonT'");
    view = finder.findRequiredView(source, R.id.ll_normal_invoice, "field 'llNormalInvoice'");
    target.llNormalInvoice = finder.castView(view, R.id.ll_normal_invoice, "field 'llNormalInvoice'");
    view = finder.findRequiredView(source, R.id.ll_special_invoice, "field 'llSpecialInvoice'");
    target.llSpecialInvoice = finder.castView(view, R.id.ll_special_invoice, "field 'llSpecialInvoice'");
    view = finder.findRequiredView(source, R.id.ll_socialCode, "field 'llSocialCode'");
    target.llSocialCode = finder.castView(view, R.id.ll_socialCode, "field 'llSocialCode'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_taxNo, "field 'etTaxNo'");
    target.etTaxNo = finder.castView(view, R.id.et_taxNo, "field 'etTaxNo'");
    view = finder.findRequiredView(source, R.id.et_taker, "field 'etTaker'");
    target.etTaker = finder.castView(view, R.id.et_taker, "field 'etTaker'");
    view = finder.findRequiredView(source, R.id.et_takerEmail, "field 'etTakerEmail'");
    target.etTakerEmail = finder.castView(view, R.id.et_takerEmail, "field 'etTakerEmail'");
    view = finder.findRequiredView(source, R.id.et_title_special, "field 'etTitleSpecial'");
    target.etTitleSpecial = finder.castView(view, R.id.et_title_special, "field 'etTitleSpecial'");
    view = finder.findRequiredView(source, R.id.et_taxNo_special, "field 'etTaxNoSpecial'");
    target.etTaxNoSpecial = finder.castView(view, R.id.et_taxNo_special, "field 'etTaxNoSpecial'");
    view = finder.findRequiredView(source, R.id.ev_regAddr_special, "field 'evRegAddrSpecial'");
    target.evRegAddrSpecial = finder.castView(view, R.id.ev_regAddr_special, "field 'evRegAddrSpecial'");
    view = finder.findRequiredView(source, R.id.et_regPhone_special, "field 'etRegPhoneSpecial'");
    target.etRegPhoneSpecial = finder.castView(view, R.id.et_regPhone_special, "field 'etRegPhoneSpecial'");
    view = finder.findRequiredView(source, R.id.et_openingBank_special, "field 'etOpeningBankSpecial'");
    target.etOpeningBankSpecial = finder.castView(view, R.id.et_openingBank_special, "field 'etOpeningBankSpecial'");
    view = finder.findRequiredView(source, R.id.et_bankAccount_special, "field 'etBankAccountSpecial'");
    target.etBankAccountSpecial = finder.castView(view, R.id.et_bankAccount_special, "field 'etBankAccountSpecial'");
    view = finder.findRequiredView(source, R.id.et_taker_special, "field 'etTakerSpecial'");
    target.etTakerSpecial = finder.castView(view, R.id.et_taker_special, "field 'etTakerSpecial'");
    view = finder.findRequiredView(source, R.id.et_takerEmail_special, "field 'etTakerEmailSpecial'");
    target.etTakerEmailSpecial = finder.castView(view, R.id.et_takerEmail_special, "field 'etTakerEmailSpecial'");
    // Same pattern as the tabs: llCompany and llPerson both forward to switchNormalInvoiceType,
    // which branches on the id.
    view = finder.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'switchNormalInvoiceType'");
    target.llCompany = finder.castView(view, R.id.ll_company, "field 'llCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchNormalInvoiceType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'switchNormalInvoiceType'");
    target.llPerson = finder.castView(view, R.id.ll_person, "field 'llPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchNormalInvoiceType(p0);
      }
    });
    // The submit button has no field on the activity, so only its listener is attached and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNormalInvoice = null;
    target.tvSpecialInvoice = null;
    target.llCompanyT = null;
    target.ivPersonT = null;
    target.llNormalInvoice = null;
    target.llSpecialInvoice = null;
    target.llSocialCode = null;
    target.etTitle = null;
    target.etTaxNo = null;
    target.etTaker = null;
    target.etTakerEmail = null;
    target.etTitleSpecial = null;
    target.etTaxNoSpecial = null;
    target.evRegAddrSpecial = null;
    target.etRegPhoneSpecial = null;
    target.etOpeningBankSpecial = null;
    target.etBankAccountSpecial = null;
    target.etTakerSpecial = null;
    target.etTakerEmailSpecial = null;
    target.llCompany = null;
    target.llPerson = null;
  }
}

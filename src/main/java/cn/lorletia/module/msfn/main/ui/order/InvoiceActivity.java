/*
 * Collects invoice details for an order in one of two forms and returns the result to the caller
 * as an Invoice under the ORDER_INVOICE extra. One form is a normal invoice with a person or
 * company title, and the other is a special VAT invoice. initView fills the form from an Invoice
 * passed in under the same key, or starts on the normal form with the person title chosen.
 * currentInvoiceType holds the selected tab and decides which save method onClick runs, and
 * isPerson decides whether the tax number is required. Each save method validates the input,
 * builds the Invoice and hands it to finishWithInvoice.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.Invoice;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class InvoiceActivity extends BaseActivity {

    @Bind(R.id.ll_normal_invoice)
    LinearLayout llNormalInvoice;
    @Bind(R.id.ll_special_invoice)
    LinearLayout llSpecialInvoice;
    @Bind(R.id.tv_normal_invoice)
    TextView tvNormalInvoice;
    @Bind(R.id.tv_special_invoice)
    TextView tvSpecialInvoice;
    //个人
    @Bind(R.id.ll_person)
    LinearLayout llPerson;
    //企业
    @Bind(R.id.ll_company)
    LinearLayout llCompany;
    //纳税人识别号一栏，仅企业抬头显示
    @Bind(R.id.ll_socialCode)
    LinearLayout llSocialCode;

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_taxNo)
    EditText etTaxNo;
    @Bind(R.id.et_taker)
    EditText etTaker;
    @Bind(R.id.et_takerEmail)
    EditText etTakerEmail;
    @Bind(R.id.et_title_special)
    EditText etTitleSpecial;
    @Bind(R.id.et_taxNo_special)
    EditText etTaxNoSpecial;
    @Bind(R.id.ev_regAddr_special)
    EditText evRegAddrSpecial;
    @Bind(R.id.et_regPhone_special)
    EditText etRegPhoneSpecial;
    @Bind(R.id.et_openingBank_special)
    EditText etOpeningBankSpecial;
    @Bind(R.id.et_bankAccount_special)
    EditText etBankAccountSpecial;
    @Bind(R.id.et_taker_special)
    EditText etTakerSpecial;
    @Bind(R.id.et_takerEmail_special)
    EditText etTakerEmailSpecial;
    @Bind(R.id.ll_company_t)
    ImageView llCompanyT;
    @Bind(R.id.iv_person_t)
    ImageView ivPersonT;
    /**
     * Tab view last passed to switchInvoiceType; onClick reads its id, and every branch of
     * initView sets it before the submit button can be pressed.
     */
    TextView currentInvoiceType;

    /**
     * True for a person title, false for a company; only saveNormalInvoice reads it. The VAT
     * branch of initView never calls switchNormalInvoiceType, so there it keeps this default.
     */
    boolean isPerson = true;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_invoice2;
    }

    @Override
    public void initView() {
        showTitleDivide(true);
        Intent intent = getIntent();
        // Null when the caller passes no invoice, which leads to the defaults in the last branch.
        Invoice invoice = intent.getParcelableExtra("ORDER_INVOICE");
        if (invoice != null) {
            // Putting the constant first keeps a null type from throwing; any type other than VAT,
            // null included, opens the normal form.
            if ("VAT".equals(invoice.getType())) {
                switchInvoiceType(tvSpecialInvoice);
                //特殊发票
                etTitleSpecial.setText(invoice.getTitle());
                etTaxNoSpecial.setText(invoice.getTaxNo());
                evRegAddrSpecial.setText(invoice.getRegAddr());
                etRegPhoneSpecial.setText(invoice.getRegPhone());
                etOpeningBankSpecial.setText(invoice.getOpeningBank());
                etBankAccountSpecial.setText(invoice.getBankAccount());
                etTakerSpecial.setText(invoice.getTaker());
                etTakerEmailSpecial.setText(invoice.getTakerEmail());
            } else {
                switchInvoiceType(tvNormalInvoice);
                //普通发票
                switchNormalInvoiceType("PER".equals(invoice.getTitleType()) ? llPerson : llCompany);
                etTitle.setText(invoice.getTitle());
                etTaxNo.setText(invoice.getTaxNo());
                etTaker.setText(invoice.getTaker());
                etTakerEmail.setText(invoice.getTakerEmail());
            }
        } else {
            switchInvoiceType(tvNormalInvoice);
            switchNormalInvoiceType(llPerson);
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("发票信息");
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick({R.id.tv_normal_invoice, R.id.tv_special_invoice})
    public void switchInvoiceType(View view) {
        // Marks the tapped tab selected and unmarks the previous one; the cast holds because only
        // the two TextView tabs reach this method.
        view.setSelected(true);
        if (currentInvoiceType != null) currentInvoiceType.setSelected(false);
        currentInvoiceType = (TextView) view;
        // Shows the panel that belongs to the tapped tab and hides the other, so only one form is
        // visible at a time.
        switch (view.getId()) {
            case R.id.tv_normal_invoice:
                llNormalInvoice.setVisibility(View.VISIBLE);
                llSpecialInvoice.setVisibility(View.GONE);
                break;
            case R.id.tv_special_invoice:
                llNormalInvoice.setVisibility(View.GONE);
                llSpecialInvoice.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ll_person, R.id.ll_company})
    public void switchNormalInvoiceType(View view) {
        // Choosing person hides the tax number row and moves the checked icon to ivPersonT;
        // choosing company does the reverse. Text typed into the hidden row stays in it either
        // way.
        switch (view.getId()) {
            case R.id.ll_person:
                isPerson = true;
                llSocialCode.setVisibility(View.GONE);
                llCompanyT.setImageResource(R.mipmap.ic_checked_f);
                ivPersonT.setImageResource(R.mipmap.ic_checked_t);
                break;
            case R.id.ll_company:
                isPerson = false;
                llSocialCode.setVisibility(View.VISIBLE);
                llCompanyT.setImageResource(R.mipmap.ic_checked_t);
                ivPersonT.setImageResource(R.mipmap.ic_checked_f);
                break;
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // Saves whichever form is showing; currentInvoiceType is null only before initView picks a
        // tab.
        switch (currentInvoiceType.getId()) {
            case R.id.tv_normal_invoice:
                saveNormalInvoice();
                break;
            case R.id.tv_special_invoice:
                saveSpecialInvoice();
                break;
        }
    }

    private void saveSpecialInvoice() {
        // Every field is trimmed before checking, so input of only spaces counts as empty. For
        // example, a title of three spaces becomes an empty string and stops at the first check.
        String title = etTitleSpecial.getText().toString().trim();
        String taxNo = etTaxNoSpecial.getText().toString().trim();
        String regAddr = evRegAddrSpecial.getText().toString().trim();
        String regPhone = etRegPhoneSpecial.getText().toString().trim();
        String openingBank = etOpeningBankSpecial.getText().toString().trim();
        String bankAccount = etBankAccountSpecial.getText().toString().trim();
        String taker = etTakerSpecial.getText().toString().trim();
        String takerEmail = etTakerEmailSpecial.getText().toString().trim();
        // Checks run in form order and return at the first empty field, so each press shows one
        // toast and nothing goes back to the caller.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "单位名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(taxNo)) {
            ToastUtils.showToast(this, "纳税人识别号不能为空");
            return;
        }
        if (TextUtils.isEmpty(regAddr)) {
            ToastUtils.showToast(this, "注册地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(regPhone)) {
            ToastUtils.showToast(this, "注册电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(openingBank)) {
            ToastUtils.showToast(this, "开户银行不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            ToastUtils.showToast(this, "银行账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(taker)) {
            ToastUtils.showToast(this, "收票人不能为空");
            return;
        }
        if (TextUtils.isEmpty(takerEmail)) {
            ToastUtils.showToast(this, "收票人邮箱不能为空");
            return;
        }
        Invoice invoice = new Invoice();
        // A special invoice is always built with the company title type ENT, because this form has
        // no person option.
        invoice.setType("VAT");
        invoice.setTitleType("ENT");
        invoice.setTitle(title);
        invoice.setTaxNo(taxNo);
        invoice.setTaker(taker);
        invoice.setTakerEmail(takerEmail);
        invoice.setRegAddr(regAddr);
        invoice.setRegPhone(regPhone);
        invoice.setOpeningBank(openingBank);
        invoice.setBankAccount(bankAccount);
        finishWithInvoice(invoice);
    }

    private void saveNormalInvoice() {
        String title = etTitle.getText().toString().trim();
        String taxNo = etTaxNo.getText().toString().trim();
        String takerStr = etTaker.getText().toString().trim();
        String takerEmail = etTakerEmail.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "发票抬头不能为空");
            return;
        }
        // The tax number is required only for a company title; for a person it is blanked, so text
        // typed while company was chosen is not saved after switching to person.
        if (!isPerson) {
            if (TextUtils.isEmpty(taxNo)) {
                ToastUtils.showToast(this, "纳税人识别号不能为空");
                return;
            }
        } else {
            taxNo = "";
        }
        if (TextUtils.isEmpty(takerStr)) {
            ToastUtils.showToast(this, "收票人不能为空");
            return;
        }
        if (TextUtils.isEmpty(takerEmail)) {
            ToastUtils.showToast(this, "收票人邮箱不能为空");
            return;
        }
        Invoice invoice = new Invoice();
        invoice.setType("NORMAL");
        // The title type follows the row chosen last: PER for person, ENT for company.
        invoice.setTitleType(isPerson ? "PER" : "ENT");
        invoice.setTitle(title);
        invoice.setTaxNo(taxNo);
        invoice.setTaker(takerStr);
        invoice.setTakerEmail(takerEmail);
        finishWithInvoice(invoice);
    }


    /**
     * Uses the same ORDER_INVOICE key that initView reads, so a caller can pass this result back
     * in to fill the form next time.
     */
    public void finishWithInvoice(Invoice invoice) {
        //设置结果，并进行传送
        Intent intent = new Intent();
        intent.putExtra("ORDER_INVOICE", invoice);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field and wires the @OnClick handlers through
        // InvoiceActivity$$ViewBinder; a missing or wrongly typed view makes this call throw.
        ButterKnife.bind(this);
    }
}

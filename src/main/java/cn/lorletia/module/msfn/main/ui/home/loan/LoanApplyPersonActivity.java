/*
 * Collects a personal loan application from the user and posts it to the server. initView starts
 * two requests at once: the region list, kept in data and cached to shared preferences, and the
 * applicant's stored name, ID number, gender and phone, which prefill the form. The yes/no rows
 * and the address dialog write their choices into boolean and region-code fields, which
 * onSubmitClick validates and packs into a string map for the submit request. isLoading and
 * isNeedShow handle an address tap that comes before the region list: the tap is remembered, and
 * the picker opens once the list arrives.
 */
package cn.lorletia.module.msfn.main.ui.home.loan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.address.Province;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.order.AddressListDialog;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.EditTextUtil;
import cn.lorletia.module.msfn.utils.NumberUtil;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanApplyPersonActivity extends BaseActivity {
    @Bind(R.id.ev_detailed_address)
    EditText evDetailedAddress;

    /**
     * Set when the address row is tapped while the region list is loading; getAddressCode's
     * success handler checks it to open the picker at that point.
     */
    private boolean isNeedShow = false;
    /**
     * True from the start of the region request until it succeeds or fails.
     */
    private boolean isLoading = false;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_loan_apply_person;
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(" ").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @Bind fields and @OnClick handlers; every bound id has to exist in the
        // layout for binding to succeed.
        ButterKnife.bind(this);
    }

    /**
     * Region tree shown by the address dialog; it stays empty until getAddressCode succeeds and
     * then holds the server's list.
     */
    private List<Province> data = new ArrayList<>();

    @Override
    public void initView() {
        // Both requests start without waiting on each other; only getData shows the waiting dialog
        // up front, while the region request is tracked by isLoading.
        getAddressCode();
        getData();
        EditTextUtil.setPositiveIntInputFilter(etLoanAmount, 5);
    }

    @OnClick({R.id.ll_have_loan_t, R.id.ll_have_loan_f})
    public void onHaveLoanClick(View view) {
        // Selecting either row sets isHaveLoan and swaps the checked and unchecked icons, so
        // exactly one of the pair looks selected. Any other id falls through and changes nothing.
        int id = view.getId();
        switch (id) {
            case R.id.ll_have_loan_t:
                isHaveLoan = true;
                ivHaveLoanT.setImageResource(R.mipmap.ic_checked_t);
                ivHaveLoanF.setImageResource(R.mipmap.ic_checked_f);
                break;
            case R.id.ll_have_loan_f:
                isHaveLoan = false;
                ivHaveLoanT.setImageResource(R.mipmap.ic_checked_f);
                ivHaveLoanF.setImageResource(R.mipmap.ic_checked_t);
                break;
        }
    }

    /**
     * Stays false until the user picks a row, so an unanswered question is submitted as isLoan
     * "0".
     */
    boolean isHaveLoan = false;

    @OnClick({R.id.ll_is_mortgage_loans_t, R.id.ll_is_mortgage_loans_f})
    public void onIsMortgageLoansClick(View view) {
        // Same pattern as onHaveLoanClick, writing is_mortgage_loans and the mortgage icon pair.
        int id = view.getId();
        switch (id) {
            case R.id.ll_is_mortgage_loans_t:
                is_mortgage_loans = true;
                ivIsMortgageLoansT.setImageResource(R.mipmap.ic_checked_t);
                ivIsMortgageLoansF.setImageResource(R.mipmap.ic_checked_f);
                break;
            case R.id.ll_is_mortgage_loans_f:
                is_mortgage_loans = false;
                ivIsMortgageLoansT.setImageResource(R.mipmap.ic_checked_f);
                ivIsMortgageLoansF.setImageResource(R.mipmap.ic_checked_t);
                break;
        }
    }

    @OnClick(R.id.ll_present_address)
    public void onAddressClick(View view) {
        onAddressPicker(view);
    }

    public void onAddressPicker(View view) {
        // While the region list is loading, the tap is recorded and the waiting dialog is shown
        // instead of an empty picker. The success handler later calls this method again with a
        // null view; the view argument is not read here.
        if (isLoading) {
            isNeedShow = true;
            showWaitingDialog();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        AddressListDialog addressListDialog = new AddressListDialog<>();
        addressListDialog.setData(data);
        addressListDialog.setListItemClickListener(new AddressListDialog.ListClickListener() {
            @Override
            public void onLogisticsClick(String provinceId, String cityId, String countyId, String province, String city, String county, String cityCode, String provinceCode, String districtCode) {

                // The three names are joined without separators, so "A", "B" and "C" display as
                // "ABC"; the three codes are kept for the submit request.
                tvPresentAddress.setText(province + city + county);
                mProvinceCode = provinceCode;
                mCityCode = cityCode;
                mDistrictCode = districtCode;
            }
        });
        addressListDialog.show(fm, "AddressListDialog");
        // Clears the pending tap so a later region response does not open the dialog a second
        // time.
        isNeedShow = false;
    }

    //获取区域
    private void getAddressCode() {
        // Set before subscribing so that a tap during the request is deferred rather than opening
        // an empty picker.
        isLoading = true;
        HttpApiService.getInstance().getAddressCode()
                .subscribe(new RxSubscriber<YYResponseData<List<Province>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<Province>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        isLoading = false;
                        // Replaces the list, caches it, and opens the picker now if a tap was
                        // deferred while loading.
                        data = responseData.getData();
                        SharepreferencesUtils.getShareInstance().putAddress(data);
                        if (isNeedShow) {
                            onAddressPicker(null);
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<List<Province>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        // On failure only the loading flag clears; data keeps whatever it held
                        // before.
                        isLoading = false;
                    }
                });
    }

    @Bind(R.id.iv_have_loan_t)
    ImageView ivHaveLoanT;
    @Bind(R.id.iv_have_loan_f)
    ImageView ivHaveLoanF;
    @Bind(R.id.iv_is_mortgage_loans_t)
    ImageView ivIsMortgageLoansT;
    @Bind(R.id.iv_is_mortgage_loans_f)
    ImageView ivIsMortgageLoansF;
    @Bind(R.id.et_loan_amount)
    EditText etLoanAmount;
    @Bind(R.id.tv_present_address)
    TextView tvPresentAddress;
    @Bind(R.id.et_loan_lender)
    EditText etLoanLender;
    @Bind(R.id.et_sex)
    EditText etSex;
    @Bind(R.id.et_id_card_no)
    EditText etIdCardNo;
    @Bind(R.id.et_mobile_num)
    EditText etMobileNum;

    public void getData() {
        showWaitingDialog();
        HttpApiService.getInstance().selectPersonage()
                .subscribe(new RxSubscriber<YYResponseData<Map<String, String>>>() {
                    @Override
                    public void onSuccess(YYResponseData<Map<String, String>> responseData) {
                        dismissWaitingDialog();
                        // A null payload leaves the fields blank for the user to fill in.
                        if (responseData.getData() == null) return;
                        etLoanLender.setText(responseData.getData().get("personName"));
                        etIdCardNo.setText(responseData.getData().get("idcardNumber"));
                        // Only the exact string "1" gives sex 1 and "先生"; any other value,
                        // including a missing key, gives 0 and "女士", matching the legend on the
                        // sex field.
                        sex = "1".equals(responseData.getData().get("gender")) ? 1 : 0;
                        etSex.setText(sex == 1 ? "先生" : "女士");
                        etMobileNum.setText(responseData.getData().get("telephone"));
                    }

                    @Override
                    public void onFail(YYResponseData<Map<String, String>> responseData) {
                        dismissWaitingDialog();
                    }
                });
    }

    /**
     * Stays false until the user picks a row, so an unanswered question is submitted as isMortgage
     * "0".
     */
    boolean is_mortgage_loans = false;

    int sex = 0;//0：女士，1：先生

    /**
     * The three region codes come from the address dialog and stay empty strings until a region is
     * chosen.
     */
    String mProvinceCode = "";

    String mCityCode = "";

    String mDistrictCode = "";
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Every input is trimmed, so an entry made only of spaces counts as empty in the checks
        // below.
        String detailedAddress = evDetailedAddress.getText().toString().trim();
        String presentAddress = tvPresentAddress.getText().toString().trim();
        String loanAmount = etLoanAmount.getText().toString().trim();
        String telephone = etMobileNum.getText().toString().trim();

        String personName = etLoanLender.getText().toString().trim();
        String idCard = etIdCardNo.getText().toString().trim();
        // Checks run in this order and stop at the first failure with a toast: phone present,
        // phone format accepted by CommonUtils.checkMobile, current address chosen, detailed
        // address present, then amount. The name and ID number are sent without any check.
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (!CommonUtils.checkMobile(telephone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(presentAddress)) {
            ToastUtils.showToast(this, "请选择现居地址");
            return;
        } else if (TextUtils.isEmpty(detailedAddress)) {
            ToastUtils.showToast(this, "详细地址不能为空");
            return;
        } else if (NumberUtil.toInt(loanAmount) <= 0) {
            ToastUtils.showToast(this, "贷款金额不合法");
            return;
        }
        // All values are sent as strings: booleans become "1" or "0", and sex becomes its digit,
        // so sex 1 is sent as "1".
        Map<String, String> json = new HashMap<>();
        json.put("personName", personName);
        json.put("gender", "" + sex);
        json.put("idcardNumber", idCard);
        json.put("telephone", telephone);
        json.put("provinceCode", mProvinceCode);
        json.put("districtCode", mDistrictCode);
        json.put("cityCode", mCityCode);
        json.put("address", detailedAddress);
        json.put("amount", loanAmount);
        json.put("isMortgage", is_mortgage_loans == true ? "1" : "0");
        json.put("isLoan", isHaveLoan == true ? "1" : "0");
        showWaitingDialog();
        HttpApiService.getInstance().loanPersonage(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        dismissWaitingDialog();
                        // The payload's string form, when present and non-empty, becomes the toast
                        // text; otherwise the default success text is shown. The user is then
                        // taken to CQMainActivity.
                        String message = responseData.getData() == null ? "" : responseData.getData().toString();
                        ToastUtils.showToast(mContext, TextUtils.isEmpty(message) ? "提交成功" : message);
                        NavigationUtil.startActivity(mContext, CQMainActivity.class);
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        dismissWaitingDialog();
                        // Shows the server's message when it has one, otherwise the default
                        // failure text.
                        ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "提交失败" : responseData.getMessage());
                    }
                });
    }
}

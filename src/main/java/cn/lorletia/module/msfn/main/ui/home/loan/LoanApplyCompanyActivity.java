/*
 * Collects and submits a company loan application. initView starts two requests: one for address
 * data used by the region picker, and one for the company's stored details, which prefill the
 * name, social code, contact and phone fields. The yes/no rows for existing loans and mortgage
 * toggle boolean flags and swap the checkbox images, and the address picker records the chosen
 * province, city and district codes. onSubmitClick validates the form in a fixed order, builds a
 * string map with the flags encoded as "1"/"0", posts it, and opens CQMainActivity on success.
 * isLoading and isNeedShow handle an address tap that arrives before the address data.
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

public class LoanApplyCompanyActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate; the bound fields stay non-private so the binder
     * can set them.
     */
    @Bind(R.id.iv_have_loan_t)
    ImageView ivHaveLoanT;//有贷款
    @Bind(R.id.iv_have_loan_f)
    ImageView ivHaveLoanF;//无贷款
    @Bind(R.id.iv_is_mortgage_loans_t)
    ImageView ivIsMortgageLoansT;//有抵押
    @Bind(R.id.iv_is_mortgage_loans_f)
    ImageView ivIsMortgageLoansF;//无抵押
    @Bind(R.id.et_loan_amount)
    EditText etLoanAmount;
    @Bind(R.id.tv_present_address)
    TextView tvPresentAddress;
    @Bind(R.id.et_companyName)
    EditText etCompanyName;
    @Bind(R.id.et_socialCode)
    EditText etSocialCode;
    @Bind(R.id.et_personName)
    EditText etPersonName;
    @Bind(R.id.et_mobile_num)
    EditText etMobileNum;
    @Bind(R.id.ev_detailed_address)
    EditText evDetailedAddress;

    /**
     * Set when the picker is tapped during loading, so that the address response opens the picker
     * once the data arrives.
     */
    private boolean isNeedShow = false;
    /**
     * True while the getAddressCode request is in flight; both onSuccess and onFail clear it.
     */
    private boolean isLoading = false;
    /**
     * Mortgage choice, sent as isMortgage "1" or "0"; it stays false ("0") until a mortgage row is
     * tapped.
     */
    boolean is_mortgage_loans=false;
    /**
     * Province tree for the picker; it is the empty initial list until the address request
     * succeeds and replaces it.
     */
    private List<Province> data = new ArrayList<>();
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_loan_apply_company;
    }



    /**
     * After a tap, exactly one of the two checkbox images shows as checked, matching isHaveLoan.
     */
    @OnClick({R.id.ll_have_loan_t, R.id.ll_have_loan_f})
    public void onHaveLoanClick(View view) {
        switch (view.getId()) {
            case R.id.ll_have_loan_t:
                isHaveLoan =true;
                ivHaveLoanT.setImageResource(R.mipmap.ic_checked_t);
                ivHaveLoanF.setImageResource(R.mipmap.ic_checked_f);
                break;
            case R.id.ll_have_loan_f:
                isHaveLoan =false;
                ivHaveLoanT.setImageResource(R.mipmap.ic_checked_f);
                ivHaveLoanF.setImageResource(R.mipmap.ic_checked_t);
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.ll_is_mortgage_loans_t, R.id.ll_is_mortgage_loans_f})
    public void onIsMortgageLoansClick(View view) {
        switch (view.getId()) {
            case R.id.ll_is_mortgage_loans_t:
                is_mortgage_loans=true;
                ivIsMortgageLoansT.setImageResource(R.mipmap.ic_checked_t);
                ivIsMortgageLoansF.setImageResource(R.mipmap.ic_checked_f);
                break;
            case R.id.ll_is_mortgage_loans_f:
                is_mortgage_loans=false;
                ivIsMortgageLoansT.setImageResource(R.mipmap.ic_checked_f);
                ivIsMortgageLoansF.setImageResource(R.mipmap.ic_checked_t);
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.ll_present_address})
    public void onAddressClick(View view) {
        onAddressPicker(view);
    }
    /**
     * view is never read, so the deferred call from getAddressCode can pass null.
     */
    public void onAddressPicker(View view){
        //显示中（加载等待中，缓存数据）
        if (isLoading){
            isNeedShow =true;
            showWaitingDialog();
        }else{
            FragmentManager fm = getSupportFragmentManager();
            AddressListDialog addressListDialog = new AddressListDialog();
            // If the address request failed, data is still the empty initial list.
            addressListDialog.setData(data);
            addressListDialog.setListItemClickListener(new AddressListDialog.ListClickListener() {
                @Override
                public void onLogisticsClick(String provinceId ,String cityId,String countyId,String province,String city,String county,String cityCode,String provinceCode,String districtCode) {
                    // Shows the names joined with no separator, as province + city + county; only
                    // the codes stored below are submitted.
                    tvPresentAddress.setText(province+city+county);
                    mProvinceCode=provinceCode;
                    mCityCode=cityCode;
                    mDistrictCode=districtCode;
                }
            });
            addressListDialog.show(fm,"AddressListDialog");
            // Cleared so that a later address response does not reopen the picker.
            isNeedShow =false;
        }
    }
    /**
     * 获取地址数据
     */
    private void getAddressCode() {
        // Set before subscribing, so taps made during the request are deferred rather than opening
        // an empty picker.
        isLoading =true;
        HttpApiService.getInstance().getAddressCode().subscribe(new RxSubscriber<YYResponseData<List<Province>>>() {
            @Override
            public void onSuccess(YYResponseData<List<Province>> responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                isLoading = false;
                data = responseData.getData();
                SharepreferencesUtils.getShareInstance().putAddress(data);
                // Passes null because onAddressPicker ignores its view; this reopens the picker
                // for a tap made during loading.
                if (isNeedShow)onAddressPicker(null);
            }

            @Override
            public void onFail(YYResponseData<List<Province>> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                // With isLoading cleared, the next tap opens the picker directly with whatever
                // data holds.
                isLoading=false;
            }
        });
    }

    @Override
    public void initView() {
        // Address loading starts first, so isLoading is already true if the user taps the address
        // row early.
        getAddressCode();
        getData();
        // Puts a positive-integer input filter on the amount field; the 5 is passed to
        // EditTextUtil as given.
        EditTextUtil.setPositiveIntInputFilter(etLoanAmount, 5);
    }

    public void getData() {
        showWaitingDialog();
        HttpApiService.getInstance().selectCompany().subscribe(new RxSubscriber<YYResponseData<Map<String,String>>>() {
            @Override
            public void onSuccess(YYResponseData<Map<String,String>> responseData) {
                dismissWaitingDialog();
                // A null payload leaves the fields for manual entry; a key missing from the map
                // gives a null value for that field.
                if (responseData.getData() == null) return;
                etCompanyName.setText(responseData.getData().get("company_name"));
                etSocialCode.setText(responseData.getData().get("social_code"));
                etPersonName.setText(responseData.getData().get("contact_man"));
                etMobileNum.setText(responseData.getData().get("telephone"));
            }

            @Override
            public void onFail(YYResponseData<Map<String,String>> responseData) {
                dismissWaitingDialog();
            }
        });
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(" ")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Region codes set by the picker callback; they stay empty strings until an address is chosen
     * and are submitted as they are.
     */
    String mProvinceCode="";
    String mCityCode="";
    String mDistrictCode="";
    /**
     * Existing-loan choice, sent as isLoan "1" or "0".
     */
    boolean isHaveLoan=false;
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        String address = evDetailedAddress.getText().toString().trim();
        String presentAddress = tvPresentAddress.getText().toString().trim();
        String amount = etLoanAmount.getText().toString().trim();
        String companyName = etCompanyName.getText().toString().trim();
        String socialCode = etSocialCode.getText().toString().trim();
        String personName = etPersonName.getText().toString().trim();
        String telephone = etMobileNum.getText().toString().trim();

        // The checks stop at the first failure and show a single toast; company name and social
        // code are never checked, so they may be sent empty.
        if (TextUtils.isEmpty(personName)) {
            ToastUtils.showToast(this, "联系人不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else if (!CommonUtils.checkMobile(telephone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(presentAddress)) {
            ToastUtils.showToast(this, "请选择公司地址");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "详细地址不能为空");
        } else if (NumberUtil.toInt(amount) <= 0) {
            ToastUtils.showToast(this, "贷款金额不合法");

        } else {
            // Every value is a string; each boolean is encoded as "1" for yes and "0" for no.
            Map<String, String> json = new HashMap<>();
            json.put("companyName", companyName);
            json.put("socialCode", socialCode);
            json.put("personName", personName);
            json.put("telephone", telephone);
            json.put("provinceCode", mProvinceCode);
            json.put("districtCode", mDistrictCode);
            json.put("cityCode", mCityCode);
            json.put("address", address);
            json.put("amount", amount);
            json.put("isMortgage", is_mortgage_loans?"1":"0");
            json.put("isLoan", isHaveLoan?"1":"0");
            showWaitingDialog();
            HttpApiService.getInstance().loanCompany(json).subscribe(new RxSubscriber<YYResponseData>() {
                @Override
                public void onSuccess(YYResponseData responseData) {
                    dismissWaitingDialog();
                    // A non-empty data payload becomes the toast text; otherwise a default success
                    // message is shown.
                    String jsonString = responseData.getData() == null ? "" : responseData.getData().toString();
                    ToastUtils.showToast(mContext,TextUtils.isEmpty(jsonString)?"提交成功":jsonString);
                    // Any success response leads to CQMainActivity, whatever the payload held.
                    NavigationUtil.startActivity(mContext, CQMainActivity.class);
                }

                @Override
                public void onFail(YYResponseData responseData) {
                    dismissWaitingDialog();
                    // Falls back to a generic failure message when the server message is empty.
                    ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage())?"提交失败":responseData.getMessage());
                }
            });

        }
    }
}

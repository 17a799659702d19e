/*
 * Lets the user enter a new delivery address or edit an existing one, and sends it to the server.
 * initView reads an optional AddressInfo from the intent: with none it shows the add title,
 * otherwise it shows the edit title and fills the form. It then loads the province list from
 * preferences and asks the server for a fresh one, which the picker dialog uses to set the region
 * names and codes kept in fields. On confirm, valid checks the form and then addAddress or
 * modifyAddress sends those codes, and success returns RESULT_OK and closes. isLoading and
 * isNeedShow hold back a picker request until the province list has arrived.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.address.City;
import cn.lorletia.module.msfn.main.entity.address.County;
import cn.lorletia.module.msfn.main.entity.address.Province;
import cn.lorletia.module.msfn.main.entity.order.AddressInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.dialog.CustomDialog;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑收货地址
 */
public class AddAddrActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_tel)
    EditText editTel;
    @Bind(R.id.edit_post_code)
    EditText editPostCode;
    @Bind(R.id.tv_present_address)
    TextView tvPresentAddress;
    @Bind(R.id.edit_addr)
    EditText editAddr;
    @Bind(R.id.txt_on)
    ImageView txtOn;
    @Bind(R.id.title_add)
    TextView titleAdd;
    @Bind(R.id.title_edit)
    LinearLayout titleEdit;

    /**
     * The chosen region's names, ids and codes are filled by initData when editing or by the
     * picker callback; the three m*Code values are what the add and modify requests send.
     */
    String areaName = "";
    String areaId = "";
    String provinceName = "";
    String provinceId = "";
    String cityName = "";
    String cityId = "";
    String mProvinceCode = "";
    String mCityCode = "";
    String mDistrictCode = "";
    /**
     * Default flag, 0 or 1, sent with the request; rl_setdefault toggles it and txtOn shows it as
     * a checked or unchecked image.
     */
    Integer isdefault = 0;
    /**
     * Null when adding; otherwise the address being edited, which decides add versus update on
     * confirm and supplies the id for deletion.
     */
    private AddressInfo item;

    /**
     * isLoading is true while the region request runs; isNeedShow records a picker tap made in
     * that time so onSuccess can open the picker.
     */
    private boolean isLoading = false;
    private boolean isNeedShow = false;

    /**
     * While loading, the tap is only recorded and a waiting dialog shown, and onSuccess later
     * calls back here with null, which is harmless because view is never read.
     */
    public void onAddressPicker(View view) {
        if (isLoading) {
            isNeedShow = true;
            showWaitingDialog();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            AddressListDialog addressListDialog = new AddressListDialog();
            addressListDialog.setData(data);
            addressListDialog.setListItemClickListener(new AddressListDialog.ListClickListener() {
                @Override
                public void onLogisticsClick(String provinceId, String cityId, String countyId, String province, String city, String county, String cityCode, String provinceCode, String districtCode) {
                    // The label joins the three names with no separator, so province "P", city "C"
                    // and county "D" show as "PCD".
                    tvPresentAddress.setText(province + city + county);
                    provinceName = province;
                    areaName = county;
                    cityName = city;
                    areaId = countyId;
                    mProvinceCode = provinceCode;
                    mCityCode = cityCode;
                    mDistrictCode = districtCode;
                }
            });
            addressListDialog.show(fm, "AddressListDialog");
            // Clearing the pending flag stops a later onSuccess from opening a second dialog.
            isNeedShow = false;
        }
    }


    /**
     * Starts empty, is replaced by the cached list in initView, and is replaced again by the
     * server response.
     */
    private List<Province> data = new ArrayList<>();
    private boolean addaddr = false;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_addaddr;
    }

    @Override
    public void initView() {
        // The extra key must match the caller's, and with no extra item is null, which selects add
        // mode.
        item = (AddressInfo) getIntent().getSerializableExtra("FLAG_ADDRESS_INFO");
        // onClick repeats this same null-or-empty-id test to choose between saveAddr and
        // updateAddr, so the two tests must stay the same.
        if (item == null || "".equals(item.getId())) {
            titleAdd.setVisibility(View.VISIBLE);
        } else {
            titleEdit.setVisibility(View.VISIBLE);
            initData(item);
        }
        // The cached list stays in use only if the request below fails, because a success
        // overwrites it.
        data = SharepreferencesUtils.getShareInstance().getAddress();
        getAddressCode();
        // The watchers are added after initData, so filling the form in edit mode does not trigger
        // them.
        editName.addTextChangedListener(textWatcher);
        editTel.addTextChangedListener(textWatcher);
        editAddr.addTextChangedListener(textWatcher);
        tvPresentAddress.addTextChangedListener(textWatcher);
    }

    /**
     * Attached to the three edit fields and the region label; each run rereads all four values,
     * and the region check uses the stored names rather than the label text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String name = editName.getText().toString();
            String tel = editTel.getText().toString();
            String pr = provinceName + cityName + areaName;
            String addr = editAddr.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(pr) || TextUtils.isEmpty(addr)) {
            } else {
            }
        }
    };

    /**
     * 获取id
     */
    private void getIdOfData() {
        // Matches by name level by level (province, then a city inside that province, then a
        // district inside that city) and copies each adcode into the id fields. A name with no
        // match leaves the earlier id unchanged, and null city or district lists are skipped.
        for (int i = 0; i < data.size(); i++) {
            Province pi = data.get(i); //获取省的id
            if (provinceName.equals(pi.getName())) {
                provinceId = pi.getAdcode();
                ArrayList<City> cs = pi.getCities();//获取该省的市级的数据
                if (cs != null) {
                    for (int j = 0; j < cs.size(); j++) {
                        City cc = cs.get(j);//获取市Id
                        if (cityName.equals(cc.getName())) {
                            cityId = cc.getAdcode();
                            ArrayList<County> counties = cc.getDistricts();//获取该市的县级的数据
                            if (counties != null) {
                                for (int k = 0; k < counties.size(); k++) {
                                    County cy = counties.get(k);//获取县区Id
                                    if (areaName.equals(cy.getName())) {
                                        areaId = cy.getAdcode();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取省市区的code
     */
    private void getAddressCode() {
        // Setting the flag before subscribing makes any picker tap during the request wait for it.
        isLoading = true;
        HttpApiService.getInstance().getAddressCode().subscribe(new RxSubscriber<YYResponseData<List<Province>>>() {
            @Override
            public void onSuccess(YYResponseData<List<Province>> responseData) {
                super.onSuccess(responseData);
                // Closes the waiting dialog that onAddressPicker may have opened.
                dismissWaitingDialog();
                isLoading = false;
                data = responseData.getData();
                // Saved so the next launch starts with this list.
                SharepreferencesUtils.getShareInstance().putAddress(data);

                if (isNeedShow) {
                    // Passing null is fine because onAddressPicker never reads its view argument.
                    onAddressPicker(null);
                }
            }

            @Override
            public void onFail(YYResponseData<List<Province>> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                // A pending isNeedShow is not acted on here, so the user has to tap again, and the
                // picker then shows the cached list.
                isLoading = false;
            }
        });
    }

    /**
     * Copies every region name, id and code from the item, so saving without reopening the picker
     * sends the original codes.
     */
    private void initData(AddressInfo info) {
        editName.setText(info.getName());
        editTel.setText(info.getPhone());
        editAddr.setText(info.getAddress());
        provinceName = info.getProvince();
        provinceId = info.getProvinceId();
        cityName = info.getCity();
        cityId = info.getCityId();
        areaName = info.getDistrict();
        mProvinceCode = info.getProvinceCode();
        mCityCode = info.getCityCode();
        mDistrictCode = info.getDistrictCode();
        areaId = info.getDistrictId();
        tvPresentAddress.setText(info.getProvince() + info.getCity() + info.getDistrict());
        isdefault = info.getIsDefault();
        // Compares the unboxed Integer: 1 shows the checked image and any other value the
        // unchecked one.
        if (isdefault == 1) {
            txtOn.setImageResource(R.mipmap.ic_checked_t);
        } else {
            txtOn.setImageResource(R.mipmap.ic_checked_f);
        }
    }

    @OnClick({R.id.txt_confirm, R.id.rl_setdefault, R.id.ll_present_address, R.id.address_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm://保存地址
                if (item == null || "".equals(item.getId())) {
                    //添加地址
                    saveAddr();
                } else {
                    //更新地址
                    updateAddr();
                }
                break;
            case R.id.rl_setdefault:
                //修改默认地址
                if (item == null || item.getIsDefault() != 1) {
                    if (isdefault == 0) {
                        isdefault = 1;
                        txtOn.setImageResource(R.mipmap.ic_checked_t);
                    } else {
                        isdefault = 0;
                        txtOn.setImageResource(R.mipmap.ic_checked_f);
                    }
                }
                break;
            case R.id.ll_present_address://省市区选择
                onAddressPicker(view);
                break;
            case R.id.address_delete://删除地址
                // item.getId() is read once the user confirms, so this path needs a non-null item,
                // as in edit mode.
                new CustomDialog(mContext, "确定要删除这个地址么？", "确定删除", "取消", true, new CustomDialog.ClickListenerInterface() {
                    @Override
                    public void on(boolean isSure, String name) {
                        if (isSure) {
                            delAddress(item.getId());
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Success ends the screen the same way saving does; on failure the toast falls back to "删除失败"
     * when the server message is empty.
     */
    private void delAddress(int id) {
        showWaitingDialog();
        HttpApiService.getInstance().deleteAddress(id).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog(); //取消进度条显示
                ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "删除失败" : responseData.getMessage());
            }
        });
    }

    /**
     * 保存地址
     */
    private void saveAddr() {
        // valid shows its own toast when a check fails, so a failed check just ends here.
        boolean isPass = valid();
        if (isPass) {
            showWaitingDialog();
            // The argument order is the three region codes, street, default flag, phone, then
            // name, and it has to match HttpApiService.addAddress.
            HttpApiService.getInstance().addAddress(mProvinceCode, mCityCode, mDistrictCode, editAddr.getText().toString(), isdefault, editTel.getText().toString(), editName.getText().toString()).subscribe(new RxSubscriber<YYResponseData>() {
                @Override
                public void onSuccess(YYResponseData responseData) {
                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(YYResponseData responseData) {
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    // Unlike delete, there is no fallback text here, so an empty server message
                    // gives an empty toast.
                    ToastUtils.showToast(AddAddrActivity.this, responseData.getMessage());
                }
            });
        }
    }

    /**
     * 修改地址
     */
    private void updateAddr() {
        boolean isPass = valid();
        if (isPass) {
            showWaitingDialog();
            // Same arguments as addAddress, with the edited item's id in front.
            HttpApiService.getInstance().modifyAddress(item.getId(), mProvinceCode, mCityCode, mDistrictCode, editAddr.getText().toString(), isdefault, editTel.getText().toString(), editName.getText().toString()).subscribe(new RxSubscriber<YYResponseData>() {
                @Override
                public void onSuccess(YYResponseData responseData) {
                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(YYResponseData responseData) {
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast(AddAddrActivity.this, responseData.getMessage());
                }
            });
        }
    }

    private void delAddr() {
    }

    /* URL编码
    */
    private String encode(String s) {
        // Returns "" if encoding throws, which cannot happen for UTF-8 because every Java runtime
        // supports it.
        String s1 = "";
        try {
            s1 = URLEncoder.encode(s.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s1;
    }

    /**
     * Checks run in the order name, region, street, phone, and the first failure shows one toast
     * and returns false. Name and street are rejected only when exactly empty, so whitespace
     * passes.
     */
    private boolean valid() {
        // 收货人姓名
        String name = editName.getText().toString();
        if ("".equals(name)) {
            dismissWaitingDialog();
            Toast.makeText(this, "收货人姓名不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 所在地区省市
        String pr = provinceName + cityName + areaName;
        // Empty only when all three names are empty, so a province with no city or district still
        // passes.
        if ("".equals(pr)) {
            // 请选择省市区
            dismissWaitingDialog();
            Toast.makeText(this, "所在地区不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 街道地址
        String addr = editAddr.getText().toString();
        if ("".equals(addr)) {
            dismissWaitingDialog();
            Toast.makeText(this, "街道地址不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 电话
        String tel = editTel.getText().toString();
        // The phone number must pass CommonUtils.checkMobile; an empty number is left for that
        // method to reject.
        if (!CommonUtils.checkMobile(tel)) {
            dismissWaitingDialog();
            Toast.makeText(this, "电话号码格式不对!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 没问题返回true
        return true;
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The title is a single space, so the title bar shows with no visible text.
        titleHandler = new AbsTitleHandler(this)
                .setTitle(" ")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and connects onClick through AddAddrActivity$$ViewBinder; until
        // this call those fields are null.
        ButterKnife.bind(this);
    }
}

/*
 * Collects a company's real-name authentication details and sends them to the server, with the
 * mobile field pre-filled from the user's profile request. Tapping one of the three image slots
 * records it as the current target and offers camera or album. The chosen image is cropped in
 * onActivityResult and uploaded, and the returned server path is stored as a tag on that slot's
 * view, keyed by the view's own id. authcompany validates the text fields, reads those tags back
 * and posts everything as a map, returning to the main screen on success.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.UserInfoCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.service.listener.UploadListener;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.home.personal.dialog.PersonalSelectDialog;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.IDCardUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AutoScaleWidthImageView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业实名认证
 */
public class AuthCompanyActivity extends BaseActivity {

    /**
     * Request code for the camera intent, matched in onActivityResult to tell a photo result apart
     * from album and crop results.
     */
    private static final int TAKE_IMAGE__REQUEST_CODE = 100;

    @Bind(R.id.id_card_msg) TextView idCardMsg;
    @Bind(R.id.et_social_code) EditText etSocialCode;
    @Bind(R.id.et_legal_name) EditText etLegalName;
    @Bind(R.id.et_id_card_no) EditText etIdCardNo;
    @Bind(R.id.et_contactMan) EditText etContactMan;
    @Bind(R.id.et_mobile_num) EditText etMobileNum;
    //身份证正面
    @Bind(R.id.upload_id_card_positive) AutoScaleWidthImageView uploadIdCardPositive;
    //身份证国徽面
    @Bind(R.id.upload_id_card_negative) AutoScaleWidthImageView uploadIdCardNegative;
    //营业执照照片
    @Bind(R.id.upload_business_license) AutoScaleWidthImageView uploadBusinessLicense;
    @Bind(R.id.et_company_name) EditText etCompanyName;

    //选择dialog内容
    private ArrayList<String> imageSelectList = new ArrayList<>();
    /**
     * Path of the image being handled: the camera's output file before capture, then the cropped
     * file's path after cropping.
     */
    private String currectUploadImagePath;
    //正在上传的imageView
    private AutoScaleWidthImageView currectUploadImageView;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_auth_company;
    }


    @Override
    public void initView() {
        // fromHtml turns the br tag into a line break and the font tag into a coloured span in the
        // photo guidance.
        idCardMsg.setText(Html.fromHtml("1.为保证账号安全，请上传个人身份证照片<br/>2.拍照时请确保<font color=\"#F8A406\">身份证照片清晰、边缘完整、避免反光</font>"));

        // Order matters: onSelectClick treats position 0 as camera and 1 as album, so the third
        // entry, cancel, triggers nothing.
        imageSelectList.add(getString(R.string.take_photo));
        imageSelectList.add(getString(R.string.select_from_album));
        imageSelectList.add(getString(R.string.cancel));

        // Asynchronous profile fetch; on success the phone number is written into the mobile
        // field, and on failure the field is left untouched.
        AppModule.INSTANCE.userModule().userInfoReq(new UserInfoCallback() {
            @Override
            public void onUserInfoSuc(UserInfoDetail userInfoDetail) {
                etMobileNum.setText(userInfoDetail.getPhone());
            }

            @Override
            public void onUserInfoFail(String msg) {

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
     * 上传图片
     */
    @OnClick({R.id.upload_id_card_positive, R.id.upload_id_card_negative, R.id.upload_business_license})
    public void onUploadImageClick(View v) {
        // Remembering the tapped slot is what ties the later crop and upload back to the right
        // image view; the cast holds because only the three image views are bound to this handler.
        currectUploadImageView = (AutoScaleWidthImageView) v;
        showChioceImageMenuDialog();
    }

    /**
     * 选择照片的菜单dialog
     */
    private void showChioceImageMenuDialog() {
        FragmentManager fm = getSupportFragmentManager();
        PersonalSelectDialog personalSelectDialog = new PersonalSelectDialog();
        Bundle bundle = new Bundle();
        // The option labels reach the dialog as a serializable argument under data_list.
        bundle.putSerializable("data_list", imageSelectList);
        personalSelectDialog.setArguments(bundle);
        personalSelectDialog.setSelectListener(new PersonalSelectDialog.SelectListener() {
            @Override
            public void onSelectClick(int pos) {
                if (pos == 0) {
                    //拍照
                    toTakePhoto();
                } else if (pos == 1) {
                    //本地图片
                    NavigationUtil.toLocalImageActivity(mContext);
                }
            }
        });

        personalSelectDialog.show(fm, "PersonalSelectDialog");
    }


    /**
     * 拍照
     */
    private void toTakePhoto() {
        Context context = getApplicationContext();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Capture starts only when some app can handle the intent; otherwise nothing happens and
        // no path is recorded.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = FileUtil.getOutputMediaFile(context);
            Uri photoUri = FileProvider7.getUriForFile(context, photoFile);
            // With EXTRA_OUTPUT set, the camera writes the image to this Uri, so onActivityResult
            // reads the photo from the saved path rather than from the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            currectUploadImagePath = photoFile.getAbsolutePath();
            startActivityForResult(takePictureIntent, TAKE_IMAGE__REQUEST_CODE);
        }
    }


    private void beginCrop(Uri source) {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int screenHeight = mDisplayMetrics.heightPixels;
        int screenWidth = mDisplayMetrics.widthPixels;

        // The cropped output goes to a new file in the app cache directory, and Crop reports back
        // through onActivityResult with Crop.REQUEST_CROP.
        Uri destination = Uri.fromFile(new File(getCacheDir(), getFileName()));
        Crop.of(source, destination).start(this);
    }

    private String getFileName() {
        // The current time in milliseconds keeps names distinct; a clock reading of 12345 gives
        // cropped12345.jpg.
        return "cropped" + System.currentTimeMillis() + ".jpg";
    }

    private void handleCrop(int resultCode, Intent result) {
        // Only a successful crop is uploaded; any other result code leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            // The crop output Uri is turned into a file path because the upload module takes a
            // path string.
            currectUploadImagePath = FileUtil.getPath(getApplicationContext(), uri);
            startUpload(currectUploadImagePath, currectUploadImageView);
        }
    }





    protected void startUpload(final String imagePath, final ImageView imageView) {
        // The waiting dialog stays up until either upload callback dismisses it.
        showWaitingDialog();
        AppModule.INSTANCE.uploadModule().startUpload(getApplicationContext(), imagePath, new UploadListener() {
            @Override
            public void onUploadSuccess(String path) {
                dismissWaitingDialog();
                // The server path is stored as a tag keyed by the view's own id; authcompany reads
                // this same key to decide whether the slot has been uploaded.
                imageView.setTag(imageView.getId(), path);
                // The preview is loaded from the local file, not from the returned server path.
                ImageLoaderUtil.INS.loadImage(getApplicationContext(), imagePath, imageView);
            }

            @Override
            public void onUploadFail(String error) {
                dismissWaitingDialog();
                // No tag is written on failure, so a slot with no earlier successful upload still
                // counts as missing at submit time.
                ToastUtils.showToast(mContext, "上传图片失败");
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void authcompany() {
        // All text is trimmed first, so input made only of spaces counts as empty.
        String companyName = etCompanyName.getText().toString().trim();
        String socialCode = etSocialCode.getText().toString().trim();
        String legalName = etLegalName.getText().toString().trim();
        String idcardNumber = etIdCardNo.getText().toString().trim();
        String contactMan = etContactMan.getText().toString().trim();
        String telephone = etMobileNum.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure with a single toast: company
        // name, social code, legal name, ID number present then well formed, mobile present then
        // well formed, then the three images.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showToast(this, "请输入企业名称");
            return;
        }

        if (TextUtils.isEmpty(socialCode)) {
            ToastUtils.showToast(this, "请输入统一社信代码");
            return;
        }

        if (TextUtils.isEmpty(legalName)) {
            ToastUtils.showToast(this, "请输入法人姓名");
            return;
        }


        if (TextUtils.isEmpty(idcardNumber)) {
            ToastUtils.showToast(this, "法人身份证不能为空");
            return;
        }

        if (!IDCardUtil.validCertificateNo(idcardNumber)) {
            ToastUtils.showToast(this, "身份证号码不规范");
            return;
        }

        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }

        if (!CommonUtils.checkMobile(telephone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }


        // A null tag means that slot has no successful upload; TextUtils.isEmpty treats null the
        // same as an empty string.
        String businessLicenseImg = (String) uploadBusinessLicense.getTag(uploadBusinessLicense.getId());
        String idcardFrontImg = (String) uploadIdCardPositive.getTag(uploadIdCardPositive.getId());
        String idcardReverseImg = (String) uploadIdCardNegative.getTag(uploadIdCardNegative.getId());

        if (TextUtils.isEmpty(idcardFrontImg)) {
            ToastUtils.showToast(this, "请上传法人身份证正面人像照片");
            return;
        }

        if (TextUtils.isEmpty(idcardReverseImg)) {
            ToastUtils.showToast(this, "请上传法人身份证背面国徽照片");
            return;
        }

        if (TextUtils.isEmpty(businessLicenseImg)) {
            ToastUtils.showToast(this, "请上传营业执照照片");
            return;
        }




        // The contact person is not checked above and is sent as typed, even when empty.
        Map<String, String> json = new HashMap<>();
        json.put("idcardHoldImg", businessLicenseImg);
        json.put("idcardFrontImg", idcardFrontImg);
        json.put("idcardReverseImg", idcardReverseImg);
        json.put("companyName", companyName);
        json.put("socialCode", socialCode);
        json.put("legalName", legalName);
        json.put("idcardNumber", idcardNumber);
        json.put("contactMan", contactMan);
        json.put("telephone", telephone);


        showWaitingDialog();

        HttpApiService.getInstance().authCompany(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        dismissWaitingDialog();

                        // A null data payload becomes an empty string, which selects the default
                        // success text below; otherwise the payload's string form is shown.
                        String jsonString = responseData.getData() == null ? "" : responseData.getData().toString();

                        ToastUtils.showToast(mContext, TextUtils.isEmpty(jsonString) ? "提交成功" : jsonString);
                        NavigationUtil.startActivity(mContext, CQMainActivity.class);
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        dismissWaitingDialog();

                        // An empty server message falls back to the default failure text.
                        ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "提交失败" : responseData.getMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, but super.onActivityResult still
        // runs at the end.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Both of these request codes take the image Uri from the returned intent and
                // start cropping with it.
                case Constant.IMAGE_REQUEST_CODE: {
                    beginCrop(data.getData());
                }
                break;
                case Constant.SELECT_PIC_KITKAT: {
                    beginCrop(data.getData());
                }
                break;
                case TAKE_IMAGE__REQUEST_CODE: {
                    // Only RESULT_OK continues; any other camera result code that is not a cancel
                    // is dropped.
                    if (resultCode == RESULT_OK) {
                        // The photo is read from the file named before capture, and a missing file
                        // shows an error toast instead of starting the crop.
                        if (!TextUtils.isEmpty(currectUploadImagePath)) {
                            File file = new File(currectUploadImagePath);
                            if (file.exists()) {
                                Uri localUri = FileProvider7.getUriForFile(getApplicationContext(), file);
                                beginCrop(localUri);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.image_no_exist);
                            }
                        } else {
                            // Without a recorded path there is nothing to crop, so the path is
                            // reset and a failure toast is shown.
                            currectUploadImagePath = "";
                            ToastUtils.showToast(this, R.string.send_image_fail);
                        }
                    }
                }
                break;

                case Crop.REQUEST_CROP: {
                    // handleCrop checks again for RESULT_OK before uploading.
                    handleCrop(resultCode, data);
                }
                break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Collects a person's name, ID card number and mobile number plus three ID card photos, and
 * submits them for personal verification. A photo slot click records the chosen image view and
 * shows a take-photo or album menu. The camera or album result comes back through
 * onActivityResult, is cropped, and is then uploaded. The returned remote URL is stored as a tag
 * on that image view, keyed by the view's own id. authPersonage validates the fields in order,
 * reads the three tags back and posts all six values, opening CQMainActivity on success.
 * currectUploadImageView and currectUploadImagePath carry state across these asynchronous steps,
 * so a result is always applied to the slot tapped most recently.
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
 *
 * 个人认证界面
 */
public class AuthPersonActivity extends BaseActivity {

    /**
     * Request code for the camera intent; it must not equal Crop.REQUEST_CROP or the Constant
     * codes, since onActivityResult switches on all of them.
     */
    private static final int       TAKE_IMAGE__REQUEST_CODE = 100;

    @Bind(R.id.et_loan_lender)
    EditText etLoanLender;
    @Bind(R.id.et_id_card_no)
    EditText etIdCardNo;
    @Bind(R.id.et_mobile_num)
    EditText etMobileNum;
    @Bind(R.id.upload_id_card_hand)
    AutoScaleWidthImageView uploadIdCardHand;
    @Bind(R.id.upload_id_card_positive)
    AutoScaleWidthImageView uploadIdCardPositive;
    @Bind(R.id.upload_id_card_negative)
    AutoScaleWidthImageView uploadIdCardNegative;
    @Bind(R.id.id_card_msg)
    TextView                               idCardMsg;

    /**
     * Menu labels in the order take photo, album, cancel; the dialog reports the tapped index, and
     * the listener in showChioceImageMenuDialog relies on positions 0 and 1.
     */
    private ArrayList<String>       imageSelectList = new ArrayList<>();
    /**
     * Holds the camera output file path before capture and the cropped file path after cropping.
     */
    private String                         currectUploadImagePath;
    /**
     * The photo slot tapped last; handleCrop uploads into whichever view this holds when cropping
     * finishes.
     */
    private AutoScaleWidthImageView currectUploadImageView;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_auth_person;
    }

    @Override
    public void initView() {
        // Html.fromHtml turns the <br/> into a line break and renders the orange font span.
        idCardMsg.setText(Html.fromHtml("1.为保证账号安全，请上传个人身份证照片<br/>2.拍照时请确保<font color=\"#F8A406\">身份证照片清晰、边缘完整、避免反光</font>"));
        imageSelectList.add(getString(R.string.take_photo));
        imageSelectList.add(getString(R.string.select_from_album));
        imageSelectList.add(getString(R.string.cancel));

        // Pre-fills the mobile number from the user's profile; on failure the field is left as it
        // is for manual entry.
        AppModule.INSTANCE.userModule().userInfoReq(new UserInfoCallback() {
            @Override
            public void onUserInfoSuc(UserInfoDetail response) {
                etMobileNum.setText(response.getPhone());
            }
            @Override
            public void onUserInfoFail(String error) {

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
        // An empty array asks for no runtime permissions on this screen.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.upload_id_card_hand, R.id.upload_id_card_positive, R.id.upload_id_card_negative})
    public void onUploadImageClick(View v) {
        // The cast holds because only the three AutoScaleWidthImageView ids route here.
        currectUploadImageView = (AutoScaleWidthImageView)v;
        showChioceImageMenuDialog();
    }

    private void showChioceImageMenuDialog() {
        FragmentManager fm = getSupportFragmentManager();
        PersonalSelectDialog personalSelectDialog = new PersonalSelectDialog();
        final Bundle bundle = new Bundle();
        // The label list is passed as a Serializable under "data_list" for the dialog to display.
        bundle.putSerializable("data_list", imageSelectList);
        personalSelectDialog.setArguments(bundle);
        personalSelectDialog.setSelectListener(new PersonalSelectDialog.SelectListener() {
            @Override
            public void onSelectClick(int pos) {
                // Position 0 opens the camera and 1 opens the album picker; any other position,
                // such as cancel at 2, does nothing.
                if (pos == 0) {

                    toTakePhoto();
                }else if (pos == 1){
                    NavigationUtil.toLocalImageActivity(mContext);
                }
            }

        });
        personalSelectDialog.show(fm, "PersonalSelectDialog");
    }

    private void toTakePhoto() {
        Context context = getApplicationContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing is launched and no message is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file = FileUtil.getOutputMediaFile(context);
            // The camera app writes to this content URI, not to a path, so it can reach the file.
            Uri fileUri =
                    FileProvider7.getUriForFile(context, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // With EXTRA_OUTPUT set, the captured image is written to the file, so
            // onActivityResult finds it through this saved path.
            currectUploadImagePath = file.getAbsolutePath();
            startActivityForResult(intent, TAKE_IMAGE__REQUEST_CODE);
        }
    }
    private void beginCrop(Uri source) {
        DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();
        int mScreenWidth = mDisplayMetrics.widthPixels;
        int mScreenHeight = mDisplayMetrics.heightPixels;
        // The crop goes to the app cache directory under a fresh name of the form "cropped" +
        // current millis + ".jpg", so each crop gets its own file.
        Uri destination = Uri.fromFile(new File(getCacheDir(), getFileName()));
        // The crop screen reports back with Crop.REQUEST_CROP, which onActivityResult sends to
        // handleCrop.
        Crop.of(source, destination).start(this);
    }

    private String getFileName() {
        return "cropped" + System.currentTimeMillis() + ".jpg";
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            // Turns the crop output URI into a file path for the upload, replacing the camera
            // path.
            currectUploadImagePath = FileUtil.getPath(getApplicationContext(), uri);
            startUpload(currectUploadImagePath, currectUploadImageView);
        }
    }

    protected void startUpload(final String imagePath, final ImageView imageView) {

        // Both upload callbacks dismiss this dialog, so it closes whether the upload succeeds or
        // fails.
        showWaitingDialog();
        AppModule.INSTANCE.uploadModule().startUpload(getApplicationContext(), imagePath, new UploadListener() {

            @Override
            public void onUploadSuccess(String url) {
                dismissWaitingDialog();
                // authPersonage reads this tag back using the same view-id key; the image itself
                // is displayed from the local file path.
                imageView.setTag(imageView.getId(), url);
                ImageLoaderUtil.INS.loadImage(getApplicationContext(),imagePath, imageView);
            }

            @Override
            public void onUploadFail(String error) {
                dismissWaitingDialog();
                // A failed upload leaves the view's earlier tag in place, so a photo uploaded
                // before still counts.
                ToastUtils.showToast(mContext, "上传图片失败");
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void authPersonage() {
        String personName = etLoanLender.getText().toString().trim();
        String telephone = etMobileNum.getText().toString().trim();
        String idcardNumber = etIdCardNo.getText().toString().trim();
        // Checks run in this order: name, ID empty, ID format, phone empty, phone format, then the
        // hand, front and back photos. The first failure shows a toast and returns without sending
        // anything.
        if(TextUtils.isEmpty(personName)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(idcardNumber)){
            ToastUtils.showToast(this, "身份证不能为空");
            return;
        }
        if(!IDCardUtil.validCertificateNo(idcardNumber)) {
            ToastUtils.showToast(this, "身份证号码不规范");
            return;
        }
        if(TextUtils.isEmpty(telephone)){
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        if(!CommonUtils.checkMobile(telephone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        // A tag stays null until that slot's upload succeeds, and TextUtils.isEmpty treats null as
        // empty.
        String idcardHoldImg = (String) uploadIdCardHand.getTag(uploadIdCardHand.getId());
        String idcardFrontImg = (String) uploadIdCardPositive.getTag(uploadIdCardPositive.getId());
        String idcardReverseImg = (String) uploadIdCardNegative.getTag(uploadIdCardNegative.getId());
        if(TextUtils.isEmpty(idcardHoldImg)) {
            ToastUtils.showToast(this, "请上传本人手持身份证照片");
            return;
        }
        if(TextUtils.isEmpty(idcardFrontImg)) {
            ToastUtils.showToast(this, "请上传本人身份证正面人像照片");
            return;
        }
        if(TextUtils.isEmpty(idcardReverseImg)) {
            ToastUtils.showToast(this, "请上传本人身份证背面国徽照片");
            return;
        }
        Map<String, String> json = new HashMap<>();
        json.put("idcardHoldImg", idcardHoldImg);
        json.put("idcardFrontImg", idcardFrontImg);
        json.put("idcardReverseImg", idcardReverseImg);
        json.put("personName", personName);
        json.put("idcardNumber", idcardNumber);
        json.put("telephone", telephone);
        showWaitingDialog();
        HttpApiService.getInstance().authPersonage(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        dismissWaitingDialog();
                        // Shows the response data as text when it has any, otherwise "提交成功".
                        String message = responseData.getData() == null ? "" : responseData.getData().toString();
                        ToastUtils.showToast(mContext, TextUtils.isEmpty(message)? "提交成功":message);
                        NavigationUtil.startActivity(mContext, CQMainActivity.class);
                    }
                    @Override
                    public void onFail(YYResponseData baseRespose) {
                        dismissWaitingDialog();
                        // Falls back to "提交失败" when the server sends no message.
                        ToastUtils.showToast(TextUtils.isEmpty(baseRespose.getMessage())? "提交失败": baseRespose.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip all handling but still reach super below.
        if(resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case Crop.REQUEST_CROP://裁剪
                    handleCrop(resultCode, data);
                    break;
                // Album picks from both request codes go straight to cropping with the chosen URI.
                case Constant.IMAGE_REQUEST_CODE:
                    beginCrop(data.getData());
                    break;
                case Constant.SELECT_PIC_KITKAT:
                    beginCrop(data.getData());
                    break;
                case TAKE_IMAGE__REQUEST_CODE:
                    // The photo is cropped only if the saved path is set and the file exists;
                    // otherwise a toast explains which step failed.
                    if(resultCode == RESULT_OK) {
                        if (!TextUtils.isEmpty(currectUploadImagePath)) {
                            File imageFile = new File(currectUploadImagePath);
                            if (imageFile.exists()) {
                                Uri uri = FileProvider7.getUriForFile(getApplicationContext(), imageFile);
                                beginCrop(uri);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.image_no_exist);
                            }
                        } else {
                            // Clears the path so a stale value is not reused on the next result.
                            currectUploadImagePath = "";
                            ToastUtils.showToast(this, R.string.send_image_fail);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Called for every result, cancelled or not, so the base class still receives it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

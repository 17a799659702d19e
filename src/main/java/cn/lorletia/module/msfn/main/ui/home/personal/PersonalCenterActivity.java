/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, bound phone and round
 * avatar. initView fills the labels from the locally cached user info. onResume then fetches fresh
 * details, and updateValue/updateView copy them into the editable fields and labels. A gender or
 * birthday edit changes one field and calls modifyUser, which resends every field and redraws from
 * the server's reply. Avatar changes run camera or gallery, then crop, then upload; the upload
 * callback posts to the handler, whose success branch calls modifyUser so the new image URL is
 * saved with the other fields.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyUserCallback;
import cn.lorletia.module.msfn.main.module.callback.user.UserInfoCallback;
import cn.lorletia.module.msfn.main.service.listener.UploadListener;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.home.personal.dialog.DatePickerDialog;
import cn.lorletia.module.msfn.main.ui.home.personal.dialog.PersonalSelectDialog;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.login.ResetPasswordActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.CustomToast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

/**
 * One onClick handles every tappable row by dispatching on the view id.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headView;
    private View headItemView, userNamItemView, genderItemView, birtydayItemView, bindItemView;
    private TextView userNameTextView, genderTextView, birthdayTextView, bindTextView;
    private View modifyPwdView;
    /**
     * Matched in onActivityResult to find the photo the camera wrote to headPath.
     */
    private final static int TAKE_IMAGE__REQUEST_CODE = 100;

    /**
     * 	gender- 性别 1.男 2.保密
     */
    private int gender = 0;
    /**
     * 头像
     */
    private String headImageUrl = "";
    /**
     * 昵称
     */
    private String nickName = "";
    /**
     * 生日
     */
    private String birthdayStr = "";
    /**
     * Not editable on this screen; kept only so modifyUser sends back the server's value
     * unchanged.
     */
    private String signature;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {

        // 初始化弹窗内容
        imageSelectList.add(getString(R.string.take_photo));
        // The dialog returns a row position, and clickHead acts only on 0 (camera) and 1 (album),
        // so the cancel row at 2 does nothing.
        imageSelectList.add(getString(R.string.select_from_album));
        imageSelectList.add(getString(R.string.cancel));
        // Row 0 is male and row 1 is female, matching the mapping in clickGender; the cancel row
        // at 2 falls through every branch.
        genderSelectList.add(getString(R.string.gender_male));
        genderSelectList.add(getString(R.string.gender_female));
        genderSelectList.add(getString(R.string.cancel));

        headItemView = findViewById(R.id.rl_head_view);
        headView = (ImageView) findViewById(R.id.iv_head);
        userNamItemView = findViewById(R.id.rl_user_name);
        userNameTextView = (TextView) findViewById(R.id.tv_user_name);
        genderItemView =  findViewById(R.id.rl_gender);
        genderTextView = (TextView) findViewById(R.id.tv_gender);
        birtydayItemView = findViewById(R.id.rl_birthday);
        birthdayTextView = (TextView) findViewById(R.id.tv_birthday);
        bindItemView = findViewById(R.id.rl_bind);
        bindTextView = (TextView) findViewById(R.id.tv_bind);
        modifyPwdView = findViewById(R.id.tv_modify_pwd);

        headView.setOnClickListener(this);
        userNamItemView.setOnClickListener(this);
        genderItemView.setOnClickListener(this);
        birtydayItemView.setOnClickListener(this);
        bindItemView.setOnClickListener(this);
        modifyPwdView.setOnClickListener(this);

        // The cached info lets the labels show something before onResume's network reply arrives.
        UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
        if(userInfo != null) {
            String name = userInfo.getNickName();
            userNameTextView.setText(name);

            int gender = userInfo.getGender();
            setGenderValue(gender);

            bindTextView.setText(userInfo.getPhone());

            String headPic = userInfo.getHeadPic();
            if(!TextUtils.isEmpty(headPic)) {
                ImageLoaderUtil.INS.loadCircleImage(getApplicationContext(), headPic, headView);
            }
            // The birthday label stays blank until the fetched detail supplies it in updateView.
            birthdayTextView.setText("");
        }
    }

    /**
     * Refetches on every resume, so returning from the name or phone screens also refreshes the
     * labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showWaitingDialog();
        AppModule.INSTANCE.userModule().userInfoReq(new UserInfoCallback() {
            @Override
            public void onUserInfoSuc(UserInfoDetail userInfoDetail) {
                dismissWaitingDialog();
                // Stored first because updateValue and updateView both read this field.
                PersonalCenterActivity.this.userInfoDetail = userInfoDetail;
                updateValue();
                updateView();
            }

            @Override
            public void onUserInfoFail(String msg) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Copies the server's values into the fields modifyUser sends, so a later one-field edit does
     * not blank the others; a null detail leaves them as they were.
     */
    private void updateValue(){
        if(userInfoDetail != null) {

            setDateValue(userInfoDetail.getBirthday());

            nickName = userInfoDetail.getNickName();
            gender = userInfoDetail.getGender();
            headImageUrl = userInfoDetail.getHeadPic();
            birthdayStr = userInfoDetail.getBirthday();
            signature = userInfoDetail.getSignature();
        }
    }

    /**
     *
     * "birthday": "1995-07-12 00:00:00",
     * @param date
     */
    private void setDateValue(String date){
        // For "1995-07-12 00:00:00" the part before the space splits into year 1995, month 7, day
        // 12, which seed the date picker. With fewer than three dash parts the defaults 1994/4/1
        // stay.
        if(!TextUtils.isEmpty(date)) {
            if(!TextUtils.isEmpty(date)) {
                String[] dateAndTimes = date.split(" ");
                String dateString = "";
                if (dateAndTimes != null && dateAndTimes.length > 0) {
                    dateString = dateAndTimes[0];
                }

                String[] dates = dateString.split("-");
                if (dates != null) {
                    // Parsing stops at the first non-numeric part and keeps any values already
                    // assigned.
                    try {
                        if (dates.length >= 3) {
                            year = Integer.parseInt(dates[0]);
                            month = Integer.parseInt(dates[1]);
                            day = Integer.parseInt(dates[2]);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Local image path: toTakePhoto sets it to the camera's output file, and handleCrop later sets
     * it to the cropped file.
     */
    private String headPath;
    private UserInfoDetail userInfoDetail;
    /**
     * Set true when an upload starts and cleared by either upload callback.
     */
    private boolean uploading = false;

    /**
     * Redraws the labels from the fetched detail; fields for modifyUser are copied separately in
     * updateValue.
     */
    private void updateView(){
        if( userInfoDetail != null){
            // 昵称
            userNameTextView.setText(userInfoDetail.getNickName());

            String birthDay = userInfoDetail.getBirthday();
            if(birthDay != null){
                // For "1995-07-12 00:00:00" element 0 is "1995-07-12", so only the date is shown.
                String[] dateAndTimes = birthDay.split(" ");
                if(dateAndTimes != null && dateAndTimes.length > 0){
                    birthdayTextView.setText(dateAndTimes[0]);
                }else{
                    birthdayTextView.setText(birthDay);
                }
            }
            // Syncing the field lets clickGender preselect the current value.
            gender = userInfoDetail.getGender();
            int gender = userInfoDetail.getGender();
            setGenderValue(gender);

            bindTextView.setText(userInfoDetail.getPhone());

            String headPic = userInfoDetail.getHeadPic();
            if(!TextUtils.isEmpty(headPic)) {
                ImageLoaderUtil.INS.loadCircleImage(getApplicationContext(), headPic, headView);
            }
        }
    }

    /**
     * Maps 2, 1 and 0 to labels; any other value leaves the label unchanged.
     */
    private void setGenderValue(int gender){
        if(gender == 2) {//保密
            genderTextView.setText("保密");
        }else if(gender == 1){
            genderTextView.setText("男");
        }else if (gender == 0){
            genderTextView.setText("女");
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports RESULT_OK to the caller before closing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String[] requestPermissonList() {
        // Camera capture and album reading need these.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_modify_pwd){//修改密码
            NavigationUtil.startActivity(this, ResetPasswordActivity.class);
        }else if(id == R.id.iv_head){//修改头像
            clickHead();
        }else if (id == R.id.rl_bind){
            // Uses the fetched detail when present, otherwise the label text that initView filled
            // from the cached info.
            String phone = "";
            if(userInfoDetail != null) {
                phone = userInfoDetail.getPhone();
            }else{
                phone = bindTextView.getText().toString();
            }
            NavigationUtil.toVerifyOldPhoneActivity(this, phone);
        }else if (id == R.id.rl_gender){
            clickGender();
        }else if (id == R.id.rl_birthday){
            showDatePicker();
        }else if(id == R.id.rl_user_name){
            NavigationUtil.toModifyNameActivity(this, userInfoDetail);
        }
    }

    /**
     * 日期选择
     *
     * year
     * month 小于10 前面加一个0
     * day  小于10 前面加一个0
     *
     */
    public int year = 1994;
    public int month = 4;
    public int day = 1;
    /**
     * Seeds the dialog with the current year, month and day under the keys "year", "month" and
     * "day". On a pick it stores the new values, builds birthdayStr and saves it.
     */
    private void showDatePicker() {

        FragmentManager fm = getSupportFragmentManager();
        DatePickerDialog datePickerDialog = new DatePickerDialog();

        Bundle bundle = new Bundle();

        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);

        datePickerDialog.setArguments(bundle);
        datePickerDialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDataPicker(int yearTmp, int monthTmp, int dayTmp) {
                year = yearTmp;
                month = monthTmp;
                day = dayTmp;

                // For example 1995, 7, 3 gives "1995-07-03"; there is no time part, unlike the
                // server's birthday format.
                String m = String.valueOf(month);
                if (month < 10) {
                    m = "0"+month;
                }
                String d = String.valueOf(day);
                if (day < 10) {
                    d = "0"+day;
                }
                birthdayStr = String.valueOf(year) + "-" + m + "-" + d;

                // Sends every field; does nothing if the detail has not been fetched yet.
                modifyUser();
            }
        });
        datePickerDialog.show(fm,"DatePickerDialog");

    }

    private ArrayList<String> genderSelectList = new ArrayList<>();
    /**
     * Preselection maps gender 1 to row 0 and 0 to row 1. Any other value, such as 2, gives -1, so
     * no row is preselected.
     */
    private void clickGender(){
        FragmentManager fm = getSupportFragmentManager();
        final PersonalSelectDialog personalSelectDialog = new PersonalSelectDialog();

        Bundle bundle = new Bundle();

        bundle.putSerializable("data_list", genderSelectList);
        int pos = -1;
        if(gender == 1) {
            pos = 0;
        }else if(gender == 0){
            pos = 1;
        }
        // The int is boxed to an Integer, which is Serializable.
        bundle.putSerializable("data_sel", pos);

        personalSelectDialog.setArguments(bundle);
        personalSelectDialog.setSelectListener(new PersonalSelectDialog.SelectListener() {
            @Override
            public void onSelectClick(int pos) {
                //性别: 1.男 0.女
                if (pos == 0) {//男
                    // The label is updated at once; the server's reply redraws it again through
                    // modifyUser.
                    gender = 1;
                    setGenderValue(gender);
                    modifyUser();
                } else if (pos == 1) {//女
                    gender = 0;
                    setGenderValue(gender);
                    modifyUser();
                }
            }
        });
        personalSelectDialog.show(fm,"PersonalSelectDialog1");
    }

    private ArrayList<String> imageSelectList = new ArrayList<>();
    /**
     * Offers camera or album with no preselected row.
     */
    private void clickHead(){

        FragmentManager fm = getSupportFragmentManager();
        final PersonalSelectDialog  personalSelectDialog = new PersonalSelectDialog();

        Bundle bundle = new Bundle();

        bundle.putSerializable("data_list", imageSelectList);
        personalSelectDialog.setArguments(bundle);
        personalSelectDialog.setSelectListener(new PersonalSelectDialog.SelectListener() {
            @Override
            public void onSelectClick(int pos) {
                if(pos == 0){//拍照
                    toTakePhoto();
                }else if(pos == 1){//从相册选择
                    NavigationUtil.toLocalImageActivity(PersonalCenterActivity.this);
                }
            }
        });
        personalSelectDialog.show(fm,"PersonalSelectDialog");

    }

    /**
     * Does nothing if no app can handle image capture. The output file goes through FileProvider7
     * so the camera app can write to it. Its path is kept in headPath because the result handler
     * finds the photo by that path, not by the returned Intent.
     */
    private void toTakePhoto(){
        Context context = getApplicationContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file = FileUtil.getOutputMediaFile(context);
            Uri fileUri = FileProvider7.getUriForFile(context, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            headPath = file.getAbsolutePath();
            startActivityForResult(intent, TAKE_IMAGE__REQUEST_CODE);
        }
    }

    /**
     * Sends all fields together, so each one must already hold the current value (see
     * updateValue). On success the reply replaces the detail, then the fields and labels.
     */
    private void modifyUser(){
        if(userInfoDetail != null) {
            AppModule.INSTANCE.userModule().modifyUserReq(headImageUrl, nickName, gender, signature, birthdayStr, new ModifyUserCallback() {
                @Override
                public void onModifyUserSuc(UserInfoDetail userInfoDetailTmp) {
                    PersonalCenterActivity.this.userInfoDetail = userInfoDetailTmp;
                    updateValue();
                    updateView();
                    ToastUtils.showToast("修改成功");
                }

                @Override
                public void onModifyUserFail(String msg) {
                    ToastUtils.showToast("修改失败");
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except a cancel enters the switch; for the crop case the code is passed on
        // so handleCrop can check RESULT_OK.
        if(resultCode != RESULT_CANCELED){
            switch (requestCode) {
                case Constant.IMAGE_REQUEST_CODE:
                    // Gallery results carry the chosen image's URI in the returned Intent.
                    beginCrop(data.getData());
                    break;
                case Constant.SELECT_PIC_KITKAT:
                    beginCrop(data.getData());
                    break;
                case Constant.USER_INFO_MODIFY_REQUEST_CODE:
                    // Reads the module's stored user info after a child screen changed it; no
                    // network call is made.
                    userInfoDetail = AppModule.INSTANCE.userModule().getUserInfo();
                    updateValue();
                    updateView();
                    break;
                case Crop.REQUEST_CROP: {//剪裁
                    handleCrop(resultCode, data);
                }
                break;
                case TAKE_IMAGE__REQUEST_CODE://拍照
                    if (resultCode == RESULT_OK) {
                        // An empty path means toTakePhoto never recorded an output file.
                        if (!TextUtils.isEmpty(headPath)) {
                            File file = new File(headPath);
                            if (file.exists()) {
                                Uri uri = FileProvider7.getUriForFile(getApplicationContext(), file);
                                beginCrop(uri);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.image_no_exist);
                            }
                        } else {
                            headPath = "";
                            ToastUtils.showToast(this, R.string.send_image_fail);
                        }
                    }
                    break;
            }
        }
        // The superclass sees every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops to a square no larger than the shorter screen side, so 1080x1920 gives 1080x1080. It
     * falls back to 400 if either metric is zero. The output goes to the app cache.
     */
    private void beginCrop(Uri uri){
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int screenWidth = mDisplayMetrics.widthPixels;
        int screenHeight = mDisplayMetrics.heightPixels;
        int width = 400;
        if(screenWidth > 0 && screenHeight > 0) {
            if (screenHeight > screenWidth) {
                width = screenWidth;
            } else {
                width = screenHeight;
            }
        }
        Uri destination = Uri.fromFile(new File(getCacheDir(), getFileName()));
        Crop.of(uri, destination).withMaxSize(width, width).start(this);
    }

    private String getFileName(){
        // The millisecond timestamp gives each crop its own file name.
        return "cropped"+System.currentTimeMillis()+".jpg";
    }

    /**
     * Turns the crop output URI into a file path, shows it as the avatar at once, then starts the
     * upload. Any result other than RESULT_OK is ignored.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            headPath = FileUtil.getPath(getApplicationContext(), uri);
            ImageLoaderUtil.INS.loadCircleLocalImage(getApplicationContext(), headPath, headView);
            startUpload(headPath);
        }
    }

    private final static int MSG_TOAST = 11;
    private final static int MSG_UPDATE = 12;
    private final static int MSG_TOAST_AND_UPDATE = 13;
    private final static int MSG_UPLOAD_SUC = 14;
    private final static int MSG_UPLOAD_FAIL = 15;
    /**
     * Upload callbacks post here so their UI work runs on the looper of the thread that created
     * the activity. msg.obj is read as a String and is null for the upload messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            String msgText = (String) msg.obj;
            switch (what) {
                case MSG_TOAST:
                    CustomToast.showToast(getApplicationContext(), msgText);
                    break;
                case MSG_UPDATE:
                    updateView();
                    break;
                case MSG_TOAST_AND_UPDATE:
                    CustomToast.showToast(getApplicationContext(), msgText);
                    updateView();
                    break;
                case MSG_UPLOAD_SUC:
                    // headImageUrl was set in onUploadSuccess before this message was sent, so the
                    // saved profile carries the new image.
                    modifyUser();
                    Toast.makeText(getApplicationContext(), getString(R.string.upload_head_suc), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_UPLOAD_FAIL:
                    Toast.makeText(getApplicationContext(), getString(R.string.upload_head_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

    /**
     * Uploads the local file; the result comes back only through the handler messages.
     */
    protected void startUpload(String headPath) {
        uploading = true;
        AppModule.INSTANCE.uploadModule().startUpload(getApplicationContext(), headPath, new UploadListener() {
            @Override
            public void onUploadSuccess(String path) {
                // Stored before the message is posted so the handler's modifyUser sends it.
                PersonalCenterActivity.this.headImageUrl = path;
                uploading = false;
                Message message = handler.obtainMessage(MSG_UPLOAD_SUC);
                handler.sendMessage(message);
            }

            @Override
            public void onUploadFail(String error) {
                uploading = false;
                Message message = handler.obtainMessage(MSG_UPLOAD_FAIL);
                handler.sendMessage(message);
            }
        });
    }
}

/*
 * Shows the return form for one purchased item and submits a return request. initView reads the
 * order code, product id and sku id from the launching intent, then getData fetches the return
 * details and updateView fills the header and the reason dialog. The form stays invisible until
 * that fetch succeeds, and a failed fetch closes the screen. Choosing a refund type filters which
 * reasons are offered. Each of the three image slots runs camera or gallery, then crop, then
 * upload, and keeps the server's reply as a tag that onSubmitClick collects into one request.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnInfo;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.service.listener.UploadListener;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.EditTextUtil;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.NumberUtil;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AutoScaleWidthImageView;
import cn.lorletia.module.msfn.widget.dialog.ActionSheetDialog;
import cn.lorletia.module.msfn.widget.dialog.SelectDialog;

import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请退款页面
 */

public class ApplyReturnActivity extends BaseActivity {
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.product_icon)
    ImageView productIcon;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.product_model)
    TextView productModel;
    @Bind(R.id.product_num)
    TextView productNum;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(R.id.refund_type_text)
    TextView refundTypeText;
    @Bind(R.id.refund_reason_text)
    TextView refundReasonText;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.et_refund_explain)
    EditText etRefundExplain;
    @Bind(R.id.upload_image1)
    AutoScaleWidthImageView uploadImage1;
    @Bind(R.id.upload_image2)
    AutoScaleWidthImageView uploadImage2;
    @Bind(R.id.upload_image3)
    AutoScaleWidthImageView uploadImage3;

    /**
     * One action sheet serves both the refund type menu and the picture source menu. selectPic
     * stores the tapped image slot as its tag, and handleCrop reads that tag after cropping to
     * know which slot to fill.
     */
    ActionSheetDialog actionSheetDialog;
    SelectDialog selectDialog;
    /**
     * Filled by getData. The refund type, reason and submit handlers dereference it, so they rely
     * on the fetch having succeeded first.
     */
    ApplyReturnInfo applyReturnInfo;
    /**
     * -1 means nothing chosen yet. onSubmitClick rejects any value below 0, and picking a new
     * refund type resets the reason back to -1.
     */
    int refundReasonId = -1;
    int refundType = -1;
    //原因
    List<ApplyReturnInfo.RefundReason> reasons;
    /**
     * Identify the order line being returned. They are read once from the intent, with the ids
     * defaulting to 0, and sent with both the details request and the submit request.
     */
    String orderCode;
    int productId;
    int skuId;
    /**
     * Entries for the picture source menu: index 0 launches the camera and index 1 the local image
     * picker.
     */
    List<String> picMenu = new ArrayList<>();

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_apply_return;
    }

    @Override
    public void initView() {
        // Stays hidden until getData succeeds, so an empty form is never shown.
        container.setVisibility(View.INVISIBLE);
        orderCode = getIntent().getStringExtra("orderCode");
        productId = getIntent().getIntExtra("productId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);

        actionSheetDialog = new ActionSheetDialog(this);
        selectDialog = new SelectDialog(this);
        EditTextUtil.setPriceNumberInputFilter(etMoney);
        // Cleared before adding, so a repeated initView does not duplicate the two entries.
        picMenu.clear();
        picMenu.add("立即拍摄");
        picMenu.add("从相册选择");
        getData();
    }

    /**
     * 获取页面信息
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("productId", productId);
        params.put("skuId", skuId);
        showWaitingDialog();
        HttpApiService.getInstance().proceedApplyDetails(params).subscribe(new RxSubscriber<YYResponseData<ApplyReturnInfo>>() {
            @Override
            public void onSuccess(YYResponseData<ApplyReturnInfo> responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                container.setVisibility(View.VISIBLE);
                applyReturnInfo = responseData.getData();
                updateView(applyReturnInfo);

            }

            @Override
            public void onFail(YYResponseData<ApplyReturnInfo> responseData) {
                // The form cannot work without applyReturnInfo, so a failed fetch closes the
                // activity.
                dismissWaitingDialog();
                // Falls back to a generic network error text when the response carries no message.
                ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "网络异常" : responseData.getMessage());
                finish();
            }
        });
    }


    /**
     * 界面刷新
     *
     * @param data
     */
    private void updateView(ApplyReturnInfo data) {
        if (!TextUtils.isEmpty(data.getProductImg())) {
            // The image field can hold several URLs separated by ';' and only the first is shown,
            // e.g. "a.jpg;b.jpg" loads "a.jpg".
            Glide.with(this).load(data.getProductImg().split(";")[0]).into(productIcon);
        }
        productName.setText(data.getProductName());
        productModel.setText(SKUUtils.getSkuSpecification(data.getSpecification()));
        productNum.setText("x" + data.getQuantity());
        // Formats to two decimals, e.g. 12.5 shows as "¥ 12.50".
        productPrice.setText("¥ " + String.format("%.2f", data.getCurrentPrice()));

        // onSubmitClick reuses this text as its over-limit message, with 退款金额 in front.
        tvMessage.setText("最多¥ " + String.format("%.2f", data.getFinalAmount()));

        // This listener stays registered after selecteRefundType replaces the dialog's list, so
        // its index must be looked up in whichever list the dialog currently shows.
        selectDialog.setListOjb(applyReturnInfo.getRefundReason(), "refundReason").setTitle("请选择退货原因").setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // before a refund type is chosen the dialog still shows the full reason list
                List<ApplyReturnInfo.RefundReason> reasonList = reasons != null ? reasons : applyReturnInfo.getRefundReason();
                // index is a position in the shown list. After filtering to type 2, for example,
                // index 0 is the first reason of type 2, not the first of the full list.
                ApplyReturnInfo.RefundReason refundReason = reasonList.get(index);
                if (refundReason != null) {
                    refundReasonId = refundReason.getId();
                    refundReasonText.setText(refundReason.getRefundReason());
                }
            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("申请退货").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks the base activity for no runtime permissions.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.refund_type)
    public void selecteRefundType(View v) {
        actionSheetDialog.setListOjb(applyReturnInfo.getTypes(), "value").setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                ApplyReturnInfo.Types type = applyReturnInfo.getTypes().get(index);
                if (type != null) {
                    // A chosen type keeps only the reasons whose type equals its key, e.g. key 1
                    // keeps reasons with type 1. Any earlier reason choice is cleared, since it
                    // may not belong to the new type.
                    refundType = type.getKey();
                    refundTypeText.setText(type.getValue());
                    reasons = new ArrayList<>();
                    if (applyReturnInfo.getRefundReason() != null) {
                        for (ApplyReturnInfo.RefundReason refundReason : applyReturnInfo.getRefundReason()) {
                            if (refundType == refundReason.getType()) {
                                reasons.add(refundReason);
                            }
                        }
                    }

                    // Replacing the dialog's list is enough, because the listener from updateView
                    // reads reasons, which now matches what is shown.
                    selectDialog.setListOjb(reasons, "refundReason");
                    refundReasonId = -1;
                    refundReasonText.setText("请选择退货原因");
                }
            }
        });
        actionSheetDialog.show();
    }

    @OnClick(R.id.refund_reason)
    public void selecteRefundReason(View v) {
        selectDialog.show();
    }

    private static final int TAKE_IMAGE__REQUEST_CODE = 100;

    @OnClick({R.id.upload_image1, R.id.upload_image2, R.id.upload_image3})
    public void selectPic(View v) {
        // The result returns through onActivityResult after camera or gallery and crop, and by
        // then the sheet's tag is the only record of which slot was tapped.
        actionSheetDialog.setList(picMenu).setTag(v).setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                switch (index) {
                    case 0:
                        toTakePhoto();
                        break;
                    case 1:
                        NavigationUtil.toLocalImageActivity(mContext);
                        break;
                }
            }
        }).show();
    }

    private String currectUploadImagePath;

    private void toTakePhoto() {
        Context context = getApplicationContext();
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no app can handle image capture.
        if (imageIntent.resolveActivity(context.getPackageManager()) != null) {
            File outputFile = FileUtil.getOutputMediaFile(context);
            Uri uploadImageUri = FileProvider7.getUriForFile(context, outputFile);
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uploadImageUri);
            // The camera writes to the given URI and the result intent is not read for the image,
            // so the path is kept here for onActivityResult to check.
            currectUploadImagePath = outputFile.getAbsolutePath();
            startActivityForResult(imageIntent, TAKE_IMAGE__REQUEST_CODE);
        }
    }

    //处理图片
    private void beginCrop(Uri source) {
        getResources().getDisplayMetrics();
        Uri destination = Uri
                .fromFile(new File(getCacheDir(), getFileName()));
        Crop.of(source, destination).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // Any other result code drops the crop without a message.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            currectUploadImagePath = FileUtil.getPath(getApplicationContext(), uri);

            // Uploads the local cropped file, not the camera original, into the slot saved by
            // selectPic.
            startUpload(currectUploadImagePath, (ImageView) actionSheetDialog.getTag());
        }
    }

    protected void startUpload(String imagePath, ImageView imageView) {
        showWaitingDialog();
        Context context = getApplicationContext();
        AppModule.INSTANCE.uploadModule().startUpload(context, imagePath, new UploadListener() {
            @Override
            public void onUploadSuccess(String strObj) {
                dismissWaitingDialog();
                //上传成功
                imageView.setTag(imageView.getId(), strObj);
                ImageLoaderUtil.INS.loadImage(getApplicationContext(), imagePath, imageView);
                // Reveals the next slot after a successful upload: slot 1 shows slot 2 and slot 2
                // shows slot 3. Slot 3 has no slot after it.
                switch (imageView.getId()) {
                    case R.id.upload_image1:
                        uploadImage2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.upload_image2:
                        uploadImage3.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onUploadFail(String error) {
                dismissWaitingDialog();
                // The slot keeps its earlier tag, so an image uploaded to it before still counts
                // at submit.
                ToastUtils.showToast(mContext, "上传图片失败");
            }
        });

    }

    private String getFileName() {
        String filename = "cropped" + System.currentTimeMillis() + ".jpg";
        return filename;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(View v) {
        // Checks run type, reason, amount, description, and the first failure shows a toast and
        // stops.
        if (refundType < 0) {
            ToastUtils.showToast("请选择退款方式");
            return;
        }
        if (refundReasonId < 0) {
            ToastUtils.showToast("请选择退款原因");
            return;
        }

        String money = etMoney.getText().toString();
        // Anything that parses to 0 or less counts as missing. Above 0 it must not exceed
        // finalAmount, e.g. with a limit of 50.00 an entry of 60 shows 退款金额最多¥ 50.00.
        double moneyD = NumberUtil.toDouble(money, 0);
        if (moneyD > 0) {
            if (applyReturnInfo.getFinalAmount() < moneyD) {
                ToastUtils.showToast("退款金额" + tvMessage.getText().toString());
                return;
            }
        } else {
            ToastUtils.showToast("请输入退款金额");
            return;
        }
        String refundExplain = etRefundExplain.getText().toString();
        if (TextUtils.isEmpty(refundExplain)) {
            ToastUtils.showToast("请输入退货问题描述");
            return;
        }
        //构件图片
        String uploadImagePath = (String) uploadImage1.getTag(uploadImage1.getId());
        String uploadImagePath2 = (String) uploadImage2.getTag(uploadImage2.getId());
        String uploadImagePath3 = (String) uploadImage3.getTag(uploadImage3.getId());
        // Uploaded replies are joined with commas, e.g. slots 1 and 2 give "u1,u2". With no
        // uploads the voucher is an empty string.
        StringBuffer refundVoucher = new StringBuffer();
        if (!TextUtils.isEmpty(uploadImagePath)) {
            refundVoucher.append(uploadImagePath);
        }

        if (!TextUtils.isEmpty(uploadImagePath2)) {
            refundVoucher.append(",");
            refundVoucher.append(uploadImagePath2);
        }

        if (!TextUtils.isEmpty(uploadImagePath3)) {
            refundVoucher.append(",");
            refundVoucher.append(uploadImagePath3);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("refundType", refundType);
        params.put("refundReasonId", refundReasonId);
        params.put("orderCode", orderCode);
        params.put("productId", productId);
        params.put("skuId", skuId);
        // The raw text is sent, not the parsed double.
        params.put("refundAmount", money);
        params.put("refundExplain", refundExplain);
        params.put("refundVoucher", refundVoucher.toString());
        showWaitingDialog();
        HttpApiService.getInstance().proceedApply(params).subscribe(new RxSubscriber<YYResponseData<String>>() {
            @Override
            public void onSuccess(YYResponseData<String> responseData) {
                dismissWaitingDialog();
                ToastUtils.showToast("申请退款成功");
                // The response data string goes to the success screen, and this screen closes.
                NavigationUtil.startApplyReturnSuccessActivity(ApplyReturnActivity.this, responseData.getData());
                finish();
            }

            @Override
            public void onFail(YYResponseData<String> responseData) {
                dismissWaitingDialog();
                ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "提交失败" : responseData.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every branch, including the crop step. super is called in all
        // cases.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case Constant.IMAGE_REQUEST_CODE:
                    // Both gallery request codes go straight to cropping the picked URI.
                    beginCrop(data.getData());
                    break;
                case TAKE_IMAGE__REQUEST_CODE:
                    //拍照返回
                    if (resultCode == RESULT_OK) {
                        // The captured image is read from the path saved by toTakePhoto. An empty
                        // path means no capture was set up, so the path is reset and an error is
                        // shown.
                        if (!TextUtils.isEmpty(currectUploadImagePath)) {
                            File file = new File(currectUploadImagePath);
                            if (file.exists()) {
                                Uri local = FileProvider7.getUriForFile(
                                        getApplicationContext(), file);
                                beginCrop(local);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), R.string.image_no_exist);
                            }
                        } else {
                            currectUploadImagePath = "";
                            ToastUtils.showToast(ApplyReturnActivity.this, R.string.send_image_fail);
                        }
                    }
                    break;
                case Constant.SELECT_PIC_KITKAT:
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    //裁剪后返回
                    handleCrop(resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

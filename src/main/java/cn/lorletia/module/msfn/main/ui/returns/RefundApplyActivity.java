/*
 * Collects a refund request for one order item and posts it through the app's refund module.
 * initData reads the order id, merchant id and serialized item from the launching Intent, then
 * asks for the refundable amount, which updateView shows once it arrives. The user picks a type
 * and a reason in dialogs, writes an explanation of up to 300 characters and may attach images.
 * doSubmit checks these and either posts at once or starts the image upload, after which
 * finishUploadToApply posts with the voucher string. refundType, refundReasonType and
 * orderRefundAmount are shared by the pickers, the amount query and both submit paths.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.entity.returns.OrderRefundAmount;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.ApplyRefundCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundAmountCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.returns.dialog.PickerValueListener;
import cn.lorletia.module.msfn.main.ui.returns.dialog.ReturnReasonPickerDialog;
import cn.lorletia.module.msfn.main.ui.returns.dialog.ReturnTypePickerDialog;
import cn.lorletia.module.msfn.main.chat.view.ImeAwareRelativeLayout;

public class RefundApplyActivity extends RefundAddImageBaseActivity {

    private ImageView pLogoView;

    private TextView pNameView;

    private TextView specificationView;

    private TextView priceView;

    private TextView quantityView;

    private TextView refundTypeView;

    private TextView refundReasonView;

    private EditText refundEditView;

    private TextView refundMoneyView;

    private GridView refundImageGridView;

    private Button submitBtn;

    private ImeAwareRelativeLayout imeAwareRelativeLayout;

    /**
     * Item being refunded, read from the orderDetail extra; when the extra is absent it is null
     * and no amount is queried.
     */
    private OrderItemInfo orderItemInfo;

    private int merchantId;

    /**
     * Refundable total and freight from the server. It stays null until the amount query succeeds,
     * so both submit paths send 0 for each until then.
     */
    private OrderRefundAmount orderRefundAmount;

    private int orderId;

    /**
     * Sent with the request as is; nothing in this class changes it from -1.
     */
    private int goodsStatus = -1;

    /**
     * -1 means no type has been picked yet, and doSubmit refuses to send while it is -1; after a
     * pick it holds the dialog position.
     */
    private int refundType = -1;

    /**
     * -1 until a reason is picked; doSubmit blocks on it the same way as refundType.
     */
    private int refundReasonType = -1;

    private TextView titleView;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_refund_apply_new;
    }

    /**
     * Limits the refund explanation to 300 characters, checked after each edit.
     */
    protected TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cursor position after the edit; the excess is cut just before it, which is where
            // newly typed or pasted text ends.
            int editStart = refundEditView.getSelectionStart();
            if (s.length() > 300) {
                Toast.makeText(getApplicationContext(), R.string.input_over,
                        Toast.LENGTH_LONG).show();
                // 删除多余输入的字（不会显示出来）
                int excess = s.length() - 300;
                // With 305 characters and the cursor at 305, excess is 5 and characters 300 to 305
                // are removed. With the cursor at 3, the start is clamped to 0 and the first five
                // characters are removed instead.
                int deleteStart = Math.max(0, editStart - excess);
                s.delete(deleteStart, deleteStart + excess);
                // Setting the text fires this watcher again, but the length is now at most 300 so
                // the branch is skipped; the cursor is then moved to the end.
                refundEditView.setText(s);
                refundEditView.setSelection(s.length());
            }

        }
    };

    /**
     * Dispatches clicks by view id: submit validates and sends, the two rows open their picker
     * dialogs, and back closes the screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit_) {
                doSubmit();
            } else if (id == R.id.rl_return_type) {
                showReturnTypeDlg();
            } else if (id == R.id.rl_return_reason) {
                showReturnReasonDlg();
            } else if(id == R.id.btn_go_back) {
                RefundApplyActivity.this.finish();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        imeAwareRelativeLayout = (ImeAwareRelativeLayout) findViewById(R.id.irl_container);
        pLogoView = (ImageView) findViewById(R.id.iv_goods);

        pNameView = (TextView) findViewById(R.id.tv_goods_name);
        specificationView = (TextView) findViewById(R.id.tv_specification);
        priceView = (TextView) findViewById(R.id.tv_price);
        quantityView = (TextView) findViewById(R.id.tv_quantity);

        findViewById(R.id.rl_return_type).setOnClickListener(onClickListener);
        findViewById(R.id.rl_return_reason).setOnClickListener(onClickListener);
        refundTypeView = (TextView) findViewById(R.id.tv_return_type_value);
        refundReasonView = (TextView) findViewById(R.id.tv_reason_value);
        refundEditView = (EditText) findViewById(R.id.rt_return_msg);
        refundMoneyView = (TextView) findViewById(R.id.tv_money_value);

        refundImageGridView = (GridView) findViewById(R.id.gv_refund_img);
        // addImgAdapter is inherited, and the grid shows the images attached for upload.
        refundImageGridView.setAdapter(addImgAdapter);

        submitBtn = (Button) findViewById(R.id.btn_submit_);
        submitBtn.setOnClickListener(onClickListener);

        // Hides the submit button while the soft keyboard is up and shows it again when the
        // keyboard closes.
        imeAwareRelativeLayout.setImeListener(new ImeAwareRelativeLayout.ImeListener() {
            @Override
            public void onImeShown() {
                Log.i("hhl", " onImeShown ");
                submitBtn.setVisibility(View.GONE);
            }

            @Override
            public void onImeHidden() {
                Log.i("hhl", " onImeHidden ");
                submitBtn.setVisibility(View.VISIBLE);
            }
        });

        String unknown = "";
        pNameView.setText(unknown);
        specificationView.setText(unknown);
        priceView.setText(unknown);
        quantityView.setText(unknown);

        refundEditView.setText(unknown);
        // The length watcher is added after the empty text is set, so that initial set does not
        // run it.
        refundEditView.addTextChangedListener(textWatcher);

        // Shows 0.0 until the amount arrives; updateView only overwrites it once orderRefundAmount
        // has been set.
        refundMoneyView.setText(String.valueOf(0f));
        updateView();
    }


    private void updateView() {
        if(orderRefundAmount != null) {
            refundMoneyView.setText("¥" + orderRefundAmount.getTotalAmount());
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = this.getIntent();
        // Missing extras give 0 for both the order id and the merchant id.
        this.orderId = intent.getIntExtra("orderId", 0);
        this.orderItemInfo = (OrderItemInfo) intent.getSerializableExtra("orderDetail");
        this.merchantId = intent.getIntExtra("merchantId", 0);
        queryOrderRefundAmount();
    }

    /**
     * 获取可退款金额
     */
    private void queryOrderRefundAmount() {
        // Without an item there is no detail id to ask about, so the money view keeps its 0.0
        // text. A failed query is ignored and leaves that text as well.
        if(orderItemInfo != null) {
            AppModule.INSTANCE.refundModule().orderRefundAmountReq(this.orderId,
                    orderItemInfo.getId(), new RefundAmountCallback() {
                        @Override
                        public void onRefundAmountSuc(OrderRefundAmount result) {
                            orderRefundAmount = result;
                            updateView();
                        }

                        @Override
                        public void onRefundAmountFail() {
                        }
                    });
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string
                .refund_apply2)).showTitleBar(true);
        return titleHandler;
    }

    private void doSubmit() {

        // Checks run in the order type, reason, explanation; the first one missing shows a toast
        // and stops the submit.
        if (refundType == -1) {
            Toast.makeText(getApplicationContext(), getString(R.string.pls_choonse_return_type), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        if (refundReasonType == -1) {
            Toast.makeText(getApplicationContext(), getString(R.string.pls_choonse_return_reason), Toast
                    .LENGTH_SHORT).show();
            return;
        }
        String editString = refundEditView.getText().toString();
        if (TextUtils.isEmpty(editString)) {
            Toast.makeText(getApplicationContext(), getString(R.string.refund_explain_is_empty), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        // The detail id defaults to 0 when no item was passed.
        int orderDetailedId = 0;
        if(orderItemInfo != null) {
            orderDetailedId = orderItemInfo.getId();
        }

        // Amount and freight default to 0 if the refund amount query has not succeeded.
        double refundAccount = 0;
        double freight = 0;
        if(orderRefundAmount != null) {
            freight = orderRefundAmount.getFreight();
            refundAccount = orderRefundAmount.getTotalAmount();
        }
        // getRealSize counts attached images. If there are any, uploadIndex restarts at 0, and the
        // request is sent later by finishUploadToApply with the vouchers; otherwise it is sent now
        // with an empty voucher string. In both cases the waiting dialog stays up until the
        // request callback dismisses it.
        int size = addImgAdapter.getRealSize();
        if(size > 0) {
            uploadIndex = 0;
            startUpload();
            showWaitingDialog();
        } else {
            postApplyRefundReq(editString, orderDetailedId, merchantId, refundAccount, freight, "");
            showWaitingDialog();
        }
    }

    @Override
    protected void finishUploadToApply() {
        // The amounts and explanation are read again at this point, so they reflect the screen's
        // state when the uploads end.
        double refundAccount = 0;
        double freight = 0;
        if(orderRefundAmount != null) {
            freight = orderRefundAmount.getFreight();
            refundAccount = orderRefundAmount.getTotalAmount();
        }
        int orderDetailedId = orderItemInfo.getId();
        String editString = refundEditView.getText().toString();
        // The voucher string comes from the inherited getVoucher buffer.
        StringBuffer voucherBuffer = getVoucher();
        postApplyRefundReq(editString, orderDetailedId, merchantId, refundAccount, freight, voucherBuffer.toString());
    }

    /**
     * pid is the order detail id. On success the 申请成功 page opens; both success and failure
     * dismiss the waiting dialog and close this screen.
     */
    private void postApplyRefundReq(String editString, int pid, int merchantId, double refundAccount,
                                    double freight, String refundVoucher) {
        // goodsStatus goes out as -1, and refundType and refundReasonType are the picker positions
        // that doSubmit has already checked.
        AppModule.INSTANCE.refundModule().applyRefundPostReq(orderId, pid, merchantId, goodsStatus, refundType,
                refundReasonType, refundAccount, freight, editString, refundVoucher, new ApplyRefundCallback() {
                    @Override
                    public void onApplyRefundSuc() {
                        Toast.makeText(getApplicationContext(), getString(R.string.refund_apply_suc), Toast
                                .LENGTH_SHORT).show();
                        dismissWaitingDialog();
                        NavigationUtil.toRefundResultActivity(RefundApplyActivity.this);
                        finish();
                    }

                    @Override
                    public void onApplyRefundFail(String msg) {
                        Toast.makeText(getApplicationContext(), getString(R.string.refund_apply_fail), Toast
                                .LENGTH_SHORT).show();
                        dismissWaitingDialog();
                        finish();
                    }
                });
    }

    private void showReturnTypeDlg() {
        FragmentManager fm = getSupportFragmentManager();
        ReturnTypePickerDialog returnTypeDialog = new ReturnTypePickerDialog();
        returnTypeDialog.setPickerValueListener(new PickerValueListener() {
            @Override
            public void onPickerSelect(int pos, String value) {
                // An empty pick leaves the current label and type unchanged; positions are the
                // type ids (see ReturnTypeDialog).
                if(!TextUtils.isEmpty(value)) {
                    refundType = pos;
                    refundTypeView.setText(value);
                }
            }
        });
        returnTypeDialog.show(fm, "ReturnTypeDialog");
    }

    private void showReturnReasonDlg() {
        FragmentManager fm = getSupportFragmentManager();
        ReturnReasonPickerDialog returnReasonDialog = new ReturnReasonPickerDialog();
        returnReasonDialog.setPickerValueListener(new PickerValueListener() {
            @Override
            public void onPickerSelect(int pos, String value) {
                // Same rule as the type picker: an empty value keeps the previous reason and
                // position.
                if(!TextUtils.isEmpty(value)) {
                    refundReasonType = pos;
                    refundReasonView.setText(value);
                }
            }
        });
        returnReasonDialog.show(fm, "ReturnReasonDialog");
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the inherited upload index to a large value once the screen closes; doSubmit resets
        // it to 0 before each upload run.
        uploadIndex = 100000;
    }
}

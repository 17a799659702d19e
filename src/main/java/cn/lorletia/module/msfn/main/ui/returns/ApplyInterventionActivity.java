/*
 * Screen for asking for intervention on a refund. initView reads the refund id and an optional
 * RefundDetail from the intent and shows the product's name, image and specifications. It also
 * attaches the base class's image adapter to the grid and counts down the characters left. On
 * submit, empty text is rejected. With images, the base class uploads them one at a time and then
 * calls finishUploadToApply, which sends the text with the joined voucher. Without images, the
 * request goes out at once with an empty voucher. The waiting dialog is closed in the request
 * callbacks.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.AddInterventionConsultCallback;

import com.bumptech.glide.Glide;

public class ApplyInterventionActivity extends RefundAddImageBaseActivity {

    private static final String TAG = "ApplyIntervention";

    @Bind(R.id.iv_good)
    public ImageView goodsImageView;

    @Bind(R.id.tv_good_name)
    public TextView goodsNameView;

    @Bind(R.id.tv_good_info)
    public TextView goodsInfoView;

    @Bind(R.id.gv_add_img)
    public GridView addImgGridView;

    @Bind(R.id.et_content)
    public EditText contentEdit;

    @Bind(R.id.tv_content_num)
    public TextView numTextView;
    //退货单id
    private int applyRefundId;

    private RefundDetail refundDetail;

    /**
     * Shows the remaining character count and trims input that goes past the limit.
     */
    protected TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows MAX_CONTENT_LENGTH minus the current length; with the limit of 300 and 12
            // characters typed it shows "288". It can briefly go negative before afterTextChanged
            // trims the text.
            numTextView.setText(String.valueOf(MAX_CONTENT_LENGTH - s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            int editStart = contentEdit.getSelectionStart();
            // Deletes the characters over the limit, taken from just before the selection start,
            // which are the just-typed ones when nothing is selected. The setText call runs this
            // watcher again and refreshes the count.
            if (s.length() > MAX_CONTENT_LENGTH) {
                Toast.makeText(getApplicationContext(), R.string.input_over, Toast.LENGTH_LONG).show();
                // Example: a 305-character text with the cursor at 305 gives excess 5 and
                // deleteStart 300, so characters 300 to 305 go. Math.max keeps deleteStart at 0 or
                // above when the cursor sits near the start.
                int excess = s.length() - MAX_CONTENT_LENGTH;
                int deleteStart = Math.max(0, editStart - excess);
                s.delete(deleteStart, deleteStart + excess);
                contentEdit.setText(s);
                // Rewriting the text resets the caret, so it is put back at the end.
                contentEdit.setSelection(s.length());
            }
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_apply_intervention;
    }

    @Override
    public void initView() {
        // The base initView creates addImgAdapter, so it must run before setAdapter below or the
        // grid would get a null adapter.
        super.initView();
        initEditView();
        addImgGridView.setAdapter(addImgAdapter);
        applyRefundId = getIntent().getIntExtra("applyRefundId", 0);
        refundDetail = (RefundDetail)
                getIntent().getSerializableExtra("applyRefundDetail");
        // The detail extra is optional; without it the product header keeps the layout's defaults.
        if (refundDetail != null) {
            goodsNameView.setText(refundDetail.getProductName());
            Glide.with(getApplicationContext()).load(refundDetail.getProductImage()).into(goodsImageView);
            goodsInfoView.setText(refundDetail.getSpecifications());
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.apply_intervention))
                .showTitleBar(true);
        return titleHandler;
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        Log.d(TAG, " submit ");
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_refund_desc), Toast.LENGTH_SHORT).show();
        } else {
            int size = addImgAdapter.getRealSize();
            if (size > 0) {
                // startUpload reads the image at uploadIndex, so the index must be reset to 0
                // before each new upload chain.
                uploadIndex = 0;
                startUpload();
                // The dialog is shown after the request starts; either request callback or the
                // upload failure path dismisses it.
                showWaitingDialog();
            } else {
                // An empty voucher is sent when no images are attached.
                interventionConsultReq(content, "");
                showWaitingDialog();
            }
        }
    }

    private void interventionConsultReq(String content, String voucher) {
        // On success the screen shows a toast and closes the dialog but stays open; on failure the
        // server message is shown.
        AppModule.INSTANCE.refundModule().addInterventionConsultPost(applyRefundId, content, voucher, new AddInterventionConsultCallback() {
            @Override
            public void onAddConsultSuc() {
                Toast.makeText(getApplicationContext(), getString(R.string.intervention_suc), Toast.LENGTH_SHORT)
                        .show();
                dismissWaitingDialog();

            }

            @Override
            public void onAddConsultFail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                        .show();
                dismissWaitingDialog();
            }
        });
    }


    @Override
    protected void finishUploadToApply() {
        String content = contentEdit.getText().toString();
        // The voucher holds one uploaded path per image, each followed by a comma, for example
        // "u1,u2,".
        String voucher = getVoucher().toString();
        interventionConsultReq(content, voucher);
    }

    @Override
    public void initData() {

    }

    private void initEditView() {
        // The counter starts at the full limit because the field starts empty.
        numTextView.setText(String.valueOf(MAX_CONTENT_LENGTH));
        contentEdit.addTextChangedListener(textWatcher);
    }

}

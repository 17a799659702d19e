/*
 * Shows one message notification. The message id comes from the launching intent, a single request
 * fetches the detail, and the success callback fills the title, content and image views bound by
 * ButterKnife. The overridden hooks are driven by BaseActivity; initData reads msgId, which
 * initView sets, so it relies on initView having run first.
 */
package cn.lorletia.module.msfn.main.ui.home.message;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.MessageDetailInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

public class MessageDetailActivity extends BaseActivity {

    private int msgId;

    @Bind(R.id.tv_msg_title)
    public TextView tvMsgTitle;

    @Bind(R.id.iv_msg_image)
    public ImageView ivMsgImage;
    @Bind(R.id.tv_msg_content)
    public TextView tvMsgContent;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        // If the MSG_ID extra is missing, msgId is 0 and that value is still sent as the id in
        // initData.
        msgId = getIntent().getIntExtra("MSG_ID", 0);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("消息通知").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initData() {
        HttpApiService.getInstance().getHomeMsgDetail(msgId).subscribe(new RxSubscriber<YYResponseData<MessageDetailInfo>>(){
            @Override
            public void onSuccess(YYResponseData<MessageDetailInfo> responseData) {
                super.onSuccess(responseData);
                // A null response or null data leaves the views with whatever the layout gave
                // them.
                if (responseData != null && responseData.getData() != null) {
                    MessageDetailInfo messageDetailInfo = responseData.getData();
                    tvMsgTitle.setText(messageDetailInfo.getTitle());
                    tvMsgContent.setText(messageDetailInfo.getContent());
                    if (!TextUtils.isEmpty(messageDetailInfo.getImgUrl())) {
                        // The image keeps a 355:210 shape over the screen width minus 20dp; for a
                        // usable width of 1060 px the height is 1060*210/355 = 627 px, since
                        // integer division drops the fraction.
                        int width = CommonUtils.getScreenWidth(MessageDetailActivity.this) - CommonUtils.dip2px(MessageDetailActivity.this, 20);
                        // The cast requires the image view's parent to be a LinearLayout; any
                        // other parent type makes it throw ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMsgImage.getLayoutParams();
                        layoutParams.height = (width * 210)/355;
                        ivMsgImage.setLayoutParams(layoutParams);
                    }
                    // The load runs whether or not the URL is empty; only the height adjustment
                    // above is skipped for an empty URL.
                    Glide.with(MessageDetailActivity.this)
                            .load(messageDetailInfo.getImgUrl())
                            .into(ivMsgImage);
                }
            }

            @Override
            public void onFail(YYResponseData<MessageDetailInfo> responseData) {
                super.onFail(responseData);
                // The server's message text is shown to the user as a toast.
                ToastUtils.showToast(MessageDetailActivity.this, responseData.getMessage());
            }
        });

    }
}

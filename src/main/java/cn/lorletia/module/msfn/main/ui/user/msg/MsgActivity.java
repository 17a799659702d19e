/*
 * Shows a message screen whose content lives entirely in a list header with two entries, trade
 * (ORDER) messages and system notifications. requestData fetches the latest message index and
 * fills each entry with content, icon, an unread badge and the message id stored as the view's
 * tag. Tapping an entry first asks the server to mark that tagged id read, then opens the trade
 * list or the notification list. The list-row callbacks return placeholders, so the list itself
 * contributes no rows here.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.List;

/**
 * 消息 Activity
 */
public class MsgActivity extends BaseListActivity  {
    /**
     * Views of the trade entry; the group from rlytSystemMessages on belongs to the system entry.
     */
    private RelativeLayout rlyTradeNews;
    private TextView tvTransacName;
    private TextView tvTransacContent;
    private ImageView imgCount;
    private LinearLayout timeLl;
    private TextView tvTime;
    private ImageView ivLogo;
    private RelativeLayout rlytSystemMessages;
    private TextView tvNotificaName;
    private TextView tvNotificaContent;
    private ImageView imSysCount;
    private ImageView ivSysLogo;

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("消息")
                .showTitleBar(true);
        return titleHandler;
    }
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {

        // The header is inflated without a parent and handed to the base list through setHeadView,
        // so the views below are looked up in it, not in the activity layout.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_msg_head, null);
        setHeadView(mHeaderView);
        rlyTradeNews = (RelativeLayout) mHeaderView.findViewById(R.id.rlyt_trade_news);
        tvTransacName = (TextView) mHeaderView.findViewById(R.id.tv_transac_name);
        tvTransacContent = (TextView) mHeaderView.findViewById(R.id.tv_transac_content);
        imgCount = (ImageView) mHeaderView.findViewById(R.id.img_count);
        timeLl = (LinearLayout) mHeaderView.findViewById(R.id.time_ll);
        tvTime = (TextView) mHeaderView.findViewById(R.id.tv_time);
        ivLogo = (ImageView) mHeaderView.findViewById(R.id.iv_logo);
        rlytSystemMessages = (RelativeLayout)mHeaderView.findViewById(R.id.rlyt_system_messages);
        tvNotificaName = (TextView)mHeaderView.findViewById(R.id.tv_notifica_name);
        tvNotificaContent = (TextView)mHeaderView.findViewById(R.id.tv_notifica_content);
        imSysCount = (ImageView)mHeaderView.findViewById(R.id.im_sys_count);
        ivSysLogo = (ImageView)mHeaderView.findViewById(R.id.iv_sys_logo);

        rlyTradeNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag exists only after requestData saw a message of this kind; without it the
                // screen still opens but nothing is marked read.
                if (v.getTag() != null) {
                    int id = (Integer) v.getTag();
                    initReadData(id);
                }
                UIHelper.openActivity(MsgActivity.this,TradeLogisticsActivity.class);
            }
        });

        rlytSystemMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int id = (Integer) v.getTag();
                    initReadData(id);
                }
                UIHelper.openActivity(MsgActivity.this,NotificationMsgActivity.class);
            }
        });


    }

    @Override
    public int getItemLayoutId(){
        // No row layout or row views are supplied; the header built in initView carries all the
        // content.
        return 0;
    }

    @Override
    public View createHeadView() {
        return null;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        HttpApiService.getInstance().getMessageIndex().subscribe(new RxSubscriber<YYResponseData<List<MessageBean>>>() {
            @Override
            public void onSuccess(YYResponseData<List<MessageBean>> responseData) {
                super.onSuccess(responseData);
                // Both entries are reset to the empty text first, so an entry with no matching
                // message in the response keeps this text.
                tvTransacContent.setText("暂无消息");
                tvNotificaContent.setText("暂无消息");
                List<MessageBean> messageIndexInfo = responseData.getData();
                for (MessageBean messageInfos : messageIndexInfo) {
                    // Written for every bean, so the shared time label ends up showing the last
                    // bean's time regardless of its type.
                    tvTime.setText(messageInfos.getCreateTime());
                    // Only ORDER goes to the trade entry; every other type, whatever it is, goes
                    // to the system entry.
                    if (messageInfos.getType().equals("ORDER")){
                        tvTransacContent.setText(messageInfos.getContent());
                        ivLogo.setImageResource(R.mipmap.ic_transaction_msg);
                        if (messageInfos.getStatus().equals("UNREAD")){
                            imgCount.setVisibility(View.VISIBLE);
                        }
                        // If several beans share a kind, the last one's content and id win, and
                        // that id is what a tap marks as read.
                        rlyTradeNews.setTag(messageInfos.getId());
                    }else {
                        tvNotificaContent.setText(messageInfos.getContent());
                        ivSysLogo.setImageResource(R.mipmap.ic_msg_notification);
                        if (messageInfos.getStatus().equals("UNREAD")){
                            imSysCount.setVisibility(View.VISIBLE);
                        }
                        rlytSystemMessages.setTag(messageInfos.getId());
                    }
                }
            }

            @Override
            public void onFail(YYResponseData<List<MessageBean>> responseData) {
                super.onFail(responseData);
            }
        });

    }

    @Override
    public void onItemClick(int positon, Object item) {

    }
    /**
     * Marks one message read on the server; the response is passed to the base subscriber only and
     * does not change any view.
     */
    private void initReadData(int id) {
        HttpApiService.getInstance().getMessageRead(id).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
            }
        });
    }
}

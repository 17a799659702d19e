/*
 * Shows a refund's progress as a row of step indicators plus a vertical timeline of status
 * messages. isJustRefund stays false in this class. Based on it, initView picks either a five-step
 * flow that includes shipping the goods back (status_0) or a three-step refund-only flow
 * (status_1). It then marks progress with setStep and inflates three fixed timeline rows. setStep
 * needs refundStatusViews to be filled first and needs isJustRefund to match the labels used.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.returns.ui.RefundStatusNewView;
import cn.lorletia.module.msfn.main.ui.returns.ui.RefundVerticalStatusView;

public class RefundExamineStepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexes 0 to 4 map to view_step1 through view_step5; in refund-only mode only indexes 0 to 2
     * are used.
     */
    private RefundStatusNewView[] refundStatusViews;

    private String[] status_0 = new String[]{"提交申请", "商家审核", "货物寄回", "商家收货", "退款完成"};

    private String[] status_1 = new String[]{"提交申请", "商家审核", "退款完成"};

    private boolean isJustRefund = false;

    private TextView serviceIdView;

    private TextView applyTimeView;

    private TextView curExamineStepView;

    private LinearLayout statusStepView;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_refund_examnie_step;
    }

    @Override
    public void initView() {
        refundStatusViews = new RefundStatusNewView[5];
        refundStatusViews[0] = (RefundStatusNewView) findViewById(R.id.view_step1);
        refundStatusViews[1] = (RefundStatusNewView) findViewById(R.id.view_step2);
        refundStatusViews[2] = (RefundStatusNewView) findViewById(R.id.view_step3);
        refundStatusViews[3] = (RefundStatusNewView) findViewById(R.id.view_step4);
        refundStatusViews[4] = (RefundStatusNewView) findViewById(R.id.view_step5);

        // The first indicator never has a connector on its left.
        refundStatusViews[0].hideLeftLine();
        // Refund-only mode ends the line at the third step, puts the three steps in width mode and
        // hides the last two. The full flow ends the line at the fifth step.
        if (isJustRefund) {
            refundStatusViews[2].hideRightLine();
            for (int i = 0; i < 3; i++) {
                refundStatusViews[i].setStatusName(status_1[i]);
                refundStatusViews[i].setWidthMode();
            }

            refundStatusViews[3].setVisibility(View.GONE);
            refundStatusViews[4].setVisibility(View.GONE);
        } else {
            refundStatusViews[4].hideRightLine();
            for (int i = 0; i < 5; i++) {
                refundStatusViews[i].setStatusName(status_0[i]);
            }
        }

        // Marks the first two steps as done.
        setStep(2);

        serviceIdView = (TextView) findViewById(R.id.tv_service_id);
        applyTimeView = (TextView) findViewById(R.id.tv_apply_time);
        curExamineStepView = (TextView) findViewById(R.id.tv_cur_step);

        findViewById(R.id.rl_examine).setOnClickListener(this);
        findViewById(R.id.tv_order_trace).setOnClickListener(this);
        findViewById(R.id.tv_logistics_detail).setOnClickListener(this);

        statusStepView = (LinearLayout) findViewById(R.id.ll_status_step);

        addStatusStep();
    }

    private void addStatusStep() {
        // Rows are added newest first. The top row hides its upper connector, the bottom row hides
        // its lower one, and only the bottom row is unchecked.
        View statusItemView0 = getStatusItemView(true, false, true, "您的服务单财务已退款，请注意查收", "2018-03-21 12:00:00");
        View statusItemView1 = getStatusItemView(false, false, true, "您的服务单退款申请业务主管已审核，等待财务确认", "2018-03-21 12:00:00");
        View statusItemView2 = getStatusItemView(false, true, false, "您的服务单198014266的商品已经收到", "2018-03-21 12:00:00");

        statusStepView.addView(statusItemView0);
        statusStepView.addView(statusItemView1);
        statusStepView.addView(statusItemView2);
    }

    /**
     * Inflates one timeline row. isTop and isBottom hide the connector above or below it, and
     * isCheck, desc and time are passed to the row's status view.
     */
    private View getStatusItemView(boolean isTop, boolean isBottom, boolean isCheck, String desc, String time) {
        View statusItemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_refund_vertical_status, null);
        RefundVerticalStatusView itemView = (RefundVerticalStatusView) statusItemView.findViewById(R.id.view_status);

        itemView.setTopGone(isTop);
        itemView.setBottomGone(isBottom);
        itemView.setStatus(isCheck, desc, time);

        return statusItemView;
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.
                refund_examnie)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * Sets the first step indicators to done and the rest to pending, over 5 views, or 3 in
     * refund-only mode. For step 2 with 5 views, indexes 0 and 1 become true and 2 to 4 become
     * false. A step above the count marks every view done, and 0 or less marks none.
     */
    public void setStep(int step) {
        int stepSum = 5;
        if (isJustRefund) {
            stepSum = 3;
        }
        for (int i = 0; i < stepSum; i++) {
            if (i < step) {
                refundStatusViews[i].setStatus(true);
            } else {
                refundStatusViews[i].setStatus(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

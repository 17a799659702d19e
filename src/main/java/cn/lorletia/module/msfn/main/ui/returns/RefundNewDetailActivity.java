/*
 * Shows the detail screen for one refund request: a row of refund step views, product and refund
 * text fields, and contact, call and review-step actions. initView fills the five-slot
 * refundStatusViews array, labels it with the five-step or three-step set depending on
 * isJustRefund, marks progress through setStep, and clears the text fields. initData then reads
 * order ids from the Intent and requests the refund detail, holding a waiting dialog open until
 * either callback fires. setStep reads refundStatusViews, so it works only after initView has
 * filled that array.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundDetailCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.returns.ui.RefundStatusNewView;

/**
 * 退款详情
 */

public class RefundNewDetailActivity extends BaseActivity implements View.OnClickListener {

  //是否是仅退款
  private boolean isJustRefund = false;

  /**
   * Labels for the return-and-refund flow, one per step view; its length of 5 matches the
   * refundStatusViews array and the stepSum that setStep uses when isJustRefund is false.
   */
  private String[] status_0 = {"提交申请", "商家审核", "货物寄回", "商家收货", "退款完成"};
  /**
   * Labels for the refund-only flow; only indexes 0 to 2 are read, and they go onto the first
   * three step views.
   */
  private String[] status_1 = {"提交申请", "商家审核", "退款完成"};

  private int merchantId;
  private TextView applyTimeBottomView;
  private TextView applyNoTextView;
  private TextView applyCountTextView;
  private TextView refundMoneyTextView;
  private TextView reasonTextView;
  private TextView quantityView;
  private TextView priceView;
  private TextView specificationView;
  private TextView pNameView;
  //商品
  private ImageView pLogoView;
  private TextView curExamineStepView;
  private TextView applyTimeView;
  private TextView serviceIdView;
  /**
   * Holds the step views in on-screen order, so index i is step i+1; initView fills it and setStep
   * reads it.
   */
  private RefundStatusNewView[] refundStatusViews;

  private OrderItemInfo orderItemInfo;
  private RefundDetail refundDetail;
  private TextView contactCustomerView;
  private TextView callTextView;

  @Override public int getLayoutViewResID() {
    return R.layout.activity_retuen_new_detail;
  }

  @Override public void initView() {
    // Sized for the longer five-step flow so that both label sets fit; the refund-only flow hides
    // the last two slots instead of using a smaller array.
    refundStatusViews = new RefundStatusNewView[5];
    refundStatusViews[0] = (RefundStatusNewView) findViewById(R.id.view_step1);
    refundStatusViews[1] = (RefundStatusNewView) findViewById(R.id.view_step2);
    refundStatusViews[2] = (RefundStatusNewView) findViewById(R.id.view_step3);
    refundStatusViews[3] = (RefundStatusNewView) findViewById(R.id.view_step4);
    refundStatusViews[4] = (RefundStatusNewView) findViewById(R.id.view_step5);

    // The first step has nothing before it, so its left connector is hidden in both modes.
    refundStatusViews[0].hideLeftLine();
    if (isJustRefund) {//仅退款
      // In refund-only mode the third view is the last visible step, so its right connector is
      // hidden and views 3 and 4 are removed with GONE.
      refundStatusViews[2].hideRightLine();
      for (int i = 0; i < 3; i++) {
        refundStatusViews[i].setStatusName(status_1[i]);
        refundStatusViews[i].setWidthMode();
      }
      refundStatusViews[3].setVisibility(View.GONE);
      refundStatusViews[4].setVisibility(View.GONE);
    } else {//退货退款
      refundStatusViews[4].hideRightLine();
      for (int i = 0; i < 5; i++) {
        refundStatusViews[i].setStatusName(status_0[i]);
      }
    }

    // Marks the first two steps as reached. With step 2 the loop sets indexes 0 and 1 to true and
    // indexes 2 to 4 to false, or only index 2 in refund-only mode.
    setStep(2);

    serviceIdView = (TextView) findViewById(R.id.tv_service_id);
    applyTimeView = (TextView) findViewById(R.id.tv_apply_time);
    curExamineStepView = (TextView) findViewById(R.id.tv_cur_step);
    // Tapping this row goes through onClick to the review-step screen.
    findViewById(R.id.rl_examine).setOnClickListener(this);

    //商品信息
    pLogoView = (ImageView) findViewById(R.id.iv_goods);
    pNameView = (TextView) findViewById(R.id.tv_goods_name);
    specificationView = (TextView) findViewById(R.id.tv_specification);
    priceView = (TextView) findViewById(R.id.tv_price);
    quantityView = (TextView) findViewById(R.id.tv_quantity);
    reasonTextView = (TextView) findViewById(R.id.tv_reason_value);
    refundMoneyTextView = (TextView) findViewById(R.id.tv_refund_money);
    applyCountTextView = (TextView) findViewById(R.id.tv_apply_count);
    applyNoTextView = (TextView) findViewById(R.id.tv_refund_no);
    applyTimeBottomView = (TextView) findViewById(R.id.tv_bottom_apply_time);

    contactCustomerView = (TextView) findViewById(R.id.tv_contact_customer);
    callTextView = (TextView) findViewById(R.id.tv_call);
    contactCustomerView.setOnClickListener(this);
    callTextView.setOnClickListener(this);

    //初始化数据
    pNameView.setText("");
    specificationView.setText("");
    priceView.setText("");
    quantityView.setText("");
    reasonTextView.setText("");
    refundMoneyTextView.setText("");
    applyCountTextView.setText("");
    applyNoTextView.setText("");
    applyTimeBottomView.setText("");
  }

  @Override public void initData() {

    Intent intent = getIntent();
    // A missing extra gives 0 for this id and for the order ids read below.
    merchantId = intent.getIntExtra("merchantId", 0);
    // Null when the Intent carries no "OrderItemInfo" extra.
    orderItemInfo = (OrderItemInfo) intent.getSerializableExtra("OrderItemInfo");
    int orderId = intent.getIntExtra("orderId", 0);
    int orderDetailId = intent.getIntExtra("orderDetailID", 0);

    // The dialog is dismissed in both callbacks, so each request outcome closes it.
    showWaitingDialog();
    AppModule.INSTANCE.refundModule()
        .refundDetailReq(orderId, orderDetailId, new RefundDetailCallback() {
          @Override public void onRefundDetailSuc(RefundDetail detail) {
            // Keeps the fetched detail in refundDetail; no view in this class is updated from it
            // here.
            refundDetail = detail;
            dismissWaitingDialog();
          }

          @Override public void onRefundDetailFail() {
            Toast.makeText(getApplicationContext(), getString(R.string.refund_detail_fail), Toast.LENGTH_SHORT)
                    .show();
            dismissWaitingDialog();
          }
        });

  }

  @Override public AbsTitleHandler initTitleHandler() {
    titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.refund_detail))
        .showTitleBar(true);
    return titleHandler;
  }

  @Override public String[] requestPermissonList() {
    return new String[0];
  }

  /**
   * Treats step as the number of reached steps counted from the left. The loop runs over only the
   * visible views (3 or 5). A step at or above that count marks every view, and a step of 0 or
   * less marks none.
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

  /**
   * Dispatches on view id. The contact and call entries show a toast, and the review row opens the
   * review-step activity.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_contact_customer) {
      Toast.makeText(this.getApplicationContext(), " contact customer ", Toast.LENGTH_SHORT).show();
    } else if (id == R.id.tv_call) {
      Toast.makeText(this.getApplicationContext(), " call ", Toast.LENGTH_SHORT).show();
    } else if (id == R.id.rl_examine) {
      Log.e("hhl", "  examine  ");
      NavigationUtil.toRefundExamineStepActivity(this);
    }
  }
}

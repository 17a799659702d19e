/*
 * Lets the user choose at most one coupon per store for an order being settled, then returns the
 * chosen ids. requestData() loads the per-store coupon lists with duplicateToken. It marks as
 * selected every coupon whose id arrived in "COUPON_IDS", then passes the response to the list
 * base class. onCreateItemView() binds one store per row and builds that store's coupon rows
 * through setCoupon(). Tapping a coupon changes the isSelect flags on the shared CouponInfo
 * objects and refreshes the adapter. The bottom button's setResult() reads those same flags
 * through orderCouponInfoList.
 */
package cn.lorletia.module.msfn.main.ui.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.CouponInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderCouponInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.List;

public class SettleOrderCouponActivity extends BaseListActivity {

    /**
     * Holds this activity; it is used to show and dismiss the waiting dialog from the request
     * callbacks.
     */
    private BaseActivity context;
    /**
     * Read from the "DUPLICATETOKEN" extra and sent unchanged with the coupon request.
     */
    private String duplicateToken;
    /**
     * The coupon ids that were preselected on entry. This stays null when the extra is absent or
     * empty, which skips the preselection step in requestData().
     */
    private String[] ids;
    /**
     * Set only in requestData()'s onSuccess. setResult() reads it to collect the selected ids, so
     * before a successful load it is null and the button does nothing.
     */
    List<OrderCouponInfo> orderCouponInfoList;

    @Override
    public void initView() {
        context = this;
        duplicateToken = getIntent().getStringExtra("DUPLICATETOKEN");
        String couponIds = getIntent().getStringExtra("COUPON_IDS");
        if (!TextUtils.isEmpty(couponIds)) {
            // For example, "12,30" gives {"12", "30"}. Each part is later compared as text with a
            // coupon id.
            ids = couponIds.split(",");
        }

        TextView bottomView = new TextView(this);
        setBottomView(bottomView);
        // The confirm bar spans the width and is 40dp tall, converted to pixels for this screen's
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(SettleOrderCouponActivity.this, 40));
        bottomView.setLayoutParams(params);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.setText("确定");
        bottomView.setTextColor(0xffffffff);
        bottomView.setBackgroundColor(Color.parseColor("#FC568C"));
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the private no-argument setResult() below, not Activity.setResult().
                setResult();
            }
        });

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("优惠券")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initData() {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_shop_coupon;
    }

    @Override
    public View onCreateItemView(int postion, Object item, YYBaseAdapter.ViewHolder holder) {
        // The row's data is taken from the adapter by position; the item argument is not used.
        OrderCouponInfo orderCouponInfo = (OrderCouponInfo) adapter.getItem(postion);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_coupon);
        final ImageView mallIconView = (ImageView) holder.getView(R.id.iv_mall_icon);
        final TextView shopNameView = (TextView) holder.getView(R.id.tv_store_name);
        shopNameView.setText(orderCouponInfo.getStoreName());
        setCoupon(orderCouponInfo.getCouponUserVo(), linearLayout);
        return holder.converView;
    }

    /**
     * Rebuilds one row per coupon of a single store each time the store item is bound. A null or
     * empty list leaves the container empty.
     */
    private void setCoupon(final List<CouponInfo> couponInfoList, LinearLayout linearLayout) {
        // Holder views are reused, so the old rows are removed first, also for a store with no
        // coupons. Without this, rows would pile up on every rebind.
        linearLayout.removeAllViews();
        if (couponInfoList != null && couponInfoList.size() > 0) {

            for (CouponInfo couponInfo : couponInfoList) {
                // Each coupon gets a freshly inflated row. It is inflated without a parent, so it
                // is placed only by the addView() call that follows.
                View contentView = LayoutInflater.from(this).inflate(R.layout.item_order_coupon, null);
                linearLayout.addView(contentView);

                TextView tvCouponValue = (TextView) contentView.findViewById(R.id.tv_coupon_value);
                TextView tvCouponConditionValue = (TextView) contentView.findViewById(R.id.tv_coupon_condition_value);
                TextView tvCouponName = (TextView) contentView.findViewById(R.id.tv_coupon_name);
                TextView tvCouponCondition = (TextView) contentView.findViewById(R.id.tv_coupon_condition);
                TextView tvCouponTime = (TextView) contentView.findViewById(R.id.tv_coupon_time);
                ImageView ivCouponRight = (ImageView) contentView.findViewById(R.id.iv_coupon_right);

                tvCouponValue.setText("¥" + couponInfo.getFaceValue());
                tvCouponConditionValue.setText(couponInfo.getThresholdValue());
                tvCouponName.setText(couponInfo.getCouponName());
                tvCouponCondition.setText("适用平台：" + couponInfo.getApplyScopeTypeDesc());
                tvCouponTime.setText("有效期至：" + couponInfo.getEffectiveEnd());

                // The icon reflects the isSelect flag as it stands when the store row is bound.
                // That flag is set either by requestData() or by an earlier tap.
                if (couponInfo.isSelect()) {
                    ivCouponRight.setImageResource(R.mipmap.ic_order_coupon_select);
                } else {
                    ivCouponRight.setImageResource(R.mipmap.ic_order_coupon_unselect);
                }

                // The tag lets the shared listener know which coupon was tapped, because the loop
                // variable inside onClick refers to the list again.
                contentView.setTag(couponInfo);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the flag on every coupon of this store only, then marks the
                        // tapped one. Each store therefore keeps at most one selection, and other
                        // stores are untouched.
                        for (CouponInfo couponInfo : couponInfoList) {
                            couponInfo.setSelect(false);
                        }
                        ((CouponInfo) view.getTag()).setSelect(true);
                        // Rebinding the rows runs setCoupon() again, which rebuilds this store's
                        // rows with the updated icons.
                        adapter.notifyDataSetChanged();
                    }
                });

            }

        }
    }

    private void setResult() {
        // Collects one slot per store, in list order, each followed by a comma.
        StringBuilder ids = new StringBuilder();
        if (orderCouponInfoList != null) {
            for (OrderCouponInfo orderCouponInfo : orderCouponInfoList) {
                for (CouponInfo couponInfo : orderCouponInfo.getCouponUserVo()) {
                    if (couponInfo.isSelect()) {
                        ids.append(couponInfo.getId());
                        // Only the first selected coupon of a store is taken.
                        break;
                    }
                }
                // The comma is added even when a store has nothing selected, so slots stay in
                // store order. For example, stores A (id 12 selected) and B (none selected) give
                // "12,,", which is sent as "12,".
                ids.append(",");
            }
        }
        // Returns and closes only when at least one store was visited. With a null or empty list
        // the screen stays open.
        if (!TextUtils.isEmpty(ids.toString())) {
            Intent intent = new Intent();
            // Drops the final trailing comma.
            intent.putExtra("COUPON_IDS", ids.substring(0, ids.length() - 1));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void requestData() {
        // The dialog is dismissed in both callbacks, on success and on failure.
        context.showWaitingDialog();
        HttpApiService.getInstance().getOrderCoupon(duplicateToken)
                .subscribe(new RxSubscriber<YYResponseData<List<OrderCouponInfo>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<OrderCouponInfo>> yyResponseData) {
                        super.onSuccess(yyResponseData);
                        context.dismissWaitingDialog();
                        if (yyResponseData != null) {
                            orderCouponInfoList = yyResponseData.getData();
                            if (orderCouponInfoList != null && ids != null) {
                                for (OrderCouponInfo orderCouponInfo : orderCouponInfoList) {
                                    for (CouponInfo couponInfo : orderCouponInfo.getCouponUserVo()) {
                                        for (String id : ids) {
                                            // Ids are compared as strings, so the numeric id is
                                            // turned into text with + "".
                                            if (id.equals(couponInfo.getId() + ""))
                                                couponInfo.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }
                        // Called even when the response is null, so the list base class receives
                        // every success result.
                        onRequestSuccess(yyResponseData);
                    }

                    @Override
                    public void onFail(YYResponseData<List<OrderCouponInfo>> yyResponseData) {
                        super.onFail(yyResponseData);
                        context.dismissWaitingDialog();
                        // Tells the list base class the request failed, then shows the message
                        // from the response.
                        onRequestFailt();
                        ToastUtils.showToast(SettleOrderCouponActivity.this, yyResponseData.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(int postion, Object item) {

    }

    @Override
    public View getEmptyDataView() {
        // Inflated without a parent, so the root layout's layout_ attributes take effect only once
        // a parent is applied.
        return LayoutInflater.from(this).inflate(R.layout.view_coupons_empty, null);
    }
}

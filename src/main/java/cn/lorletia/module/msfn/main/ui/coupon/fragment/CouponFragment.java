/*
 * Shows one tab's coupon list, using the fragment's "position" argument as the query value for the
 * coupon request. The list base class drives the flow: requestData fetches coupons, hands the
 * response to onRequestSuccess or onRequestFailt, and then calls onCreateItemView for each row. A
 * row's look depends on the coupon's status: 0 is valid, 1 is used, and any other value is
 * expired. Tapping a row opens the detail screen with the coupon attached. initView must run
 * before requestData, because it sets the context that the waiting dialog uses.
 */
package cn.lorletia.module.msfn.main.ui.coupon.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.CouponInfo;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.coupon.CouponDetailActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.io.Serializable;
import java.util.List;

public class CouponFragment extends BaseListFragment {
    /**
     * The host activity, cast to BaseActivity in initView; the cast fails if the fragment is
     * attached to any other kind of activity.
     */
    private BaseActivity context;
    private int position;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        context = (BaseActivity) getActivity();
        // The creator must put an int under "position" in the arguments, or getArguments() is null
        // and this line throws.
        position = getArguments().getInt("position");
        listView.setDividerHeight(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // The row data is read from the adapter by index, not from the item parameter.
        CouponInfo info = (CouponInfo) adapter.getItem(position);
        ImageView ivNew = vh.getView(R.id.iv_new);
        TextView tvValidText = vh.getView(R.id.tv_valid_text);
        TextView tvUsed = vh.getView(R.id.tv_used_text);
        TextView tvCouponValue = vh.getView(R.id.tv_coupon_value);
        TextView tvCouponConditionValue = vh.getView(R.id.tv_coupon_condition_value);
        TextView tvCouponName = vh.getView(R.id.tv_coupon_name);
        TextView tvCouponCondition = vh.getView(R.id.tv_coupon_condition);
        TextView tvCouponTime = vh.getView(R.id.tv_coupon_time);
        ImageView ivCouponRight = vh.getView(R.id.iv_coupon_right);

        // The "new" badge shows only for a coupon that is both unread (isReaded 0) and still valid
        // (status 0); a used or expired coupon never shows it, even if unread.
        if (info.getIsReaded() == 0 && info.getStatus() == 0) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }

        tvCouponValue.setText("¥" + info.getFaceValue());
        tvCouponConditionValue.setText(info.getThresholdValue());
        tvCouponName.setText(info.getCouponName());
        tvCouponCondition.setText("适用平台：" + info.getApplyScopeTypeDesc());
        tvCouponTime.setText("有效期至：" + info.getEffectiveEnd());

        // Each branch sets both status texts' visibility, the right-hand icon and the value
        // colour, so a reused row view keeps nothing from the coupon it showed before.
        if (info.getStatus() == 0) {//有效
            tvUsed.setVisibility(View.GONE);
            tvValidText.setVisibility(View.VISIBLE);
            tvValidText.setText(info.getTipsDesc());
            ivCouponRight.setImageResource(R.mipmap.address_more);
            tvCouponValue.setTextColor(Color.parseColor("#FC568C"));
        } else if (info.getStatus() == 1) {//已使用
            tvValidText.setVisibility(View.GONE);
            tvUsed.setVisibility(View.VISIBLE);
            tvUsed.setText("已使用");
            ivCouponRight.setImageResource(R.mipmap.address_more);
            tvCouponValue.setTextColor(Color.parseColor("#B6B3B3"));
        } else {//过期
            tvValidText.setVisibility(View.GONE);
            tvUsed.setVisibility(View.VISIBLE);
            tvUsed.setText("已过期");
            ivCouponRight.setImageResource(R.mipmap.ic_coupon_expired);
            tvCouponValue.setTextColor(Color.parseColor("#B6B3B3"));
        }

        return vh.converView;
    }

    @Override
    public void requestData() {
        // The waiting dialog is dismissed in both callbacks below, before the result is passed to
        // the base class.
        context.showWaitingDialog();
        HttpApiService.getInstance().getCoupon(position)
                .subscribe(new RxSubscriber<YYResponseData<List<CouponInfo>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<CouponInfo>> responseData) {
                        super.onSuccess(responseData);
                        context.dismissWaitingDialog();
                        onRequestSuccess(responseData);
                    }

                    @Override
                    public void onFail(YYResponseData<List<CouponInfo>> responseData) {
                        super.onFail(responseData);
                        context.dismissWaitingDialog();
                        onRequestFailt();
                    }
                });
    }

    @Override
    public void onItemClick(int positon, Object item) {
        if (item != null) {
            // The item is cast to Serializable for the intent extra, so list items must implement
            // it; a null item opens nothing.
            startActivity(new Intent(context, CouponDetailActivity.class).putExtra("COUPON_INFO",(Serializable) item));
        }
    }

    @Override
    public View getEmptyDataView() {
        // Inflated with no parent, so the layout's root size attributes are not applied from a
        // container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_coupons_empty, null);
    }
}

/*
 * Shows one coupon that arrives as a Serializable CouponInfo in the launching Intent under
 * "COUPON_INFO". initView() fills the seven @Bind text views from that object. It also makes the
 * use view open the coupon's store through UIHelper. The title bar text and the empty permission
 * list come from the two small overrides at the end.
 */
package cn.lorletia.module.msfn.main.ui.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.CouponInfo;

public class CouponDetailActivity extends BaseActivity {
    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;
    @Bind(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @Bind(R.id.tv_coupon_condition_value)
    TextView tvCouponConditionValue;
    @Bind(R.id.tv_coupon_condition)
    TextView tvCouponCondition;
    @Bind(R.id.tv_coupon_time)
    TextView tvCouponTime;
    @Bind(R.id.tv_coupon_desc)
    TextView tvCouponDesc;
    @Bind(R.id.tv_coupon_use)
    TextView tvCouponUse;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void initView() {
        // If the extra is missing or not set, the cast yields null. Then every view keeps its
        // layout text and the use view gets no click listener.
        final CouponInfo couponInfo = (CouponInfo) getIntent().getSerializableExtra("COUPON_INFO");
        if (couponInfo != null) {
            tvCouponName.setText(couponInfo.getCouponName());
            // The face value is shown after a currency sign, for example a value of 20 reads
            // "¥20".
            tvCouponValue.setText("¥" + couponInfo.getFaceValue());
            tvCouponConditionValue.setText(couponInfo.getThresholdValue());
            tvCouponCondition.setText("· 适用平台：" + couponInfo.getApplyScopeTypeDesc());
            tvCouponTime.setText("· 有效期至：" + couponInfo.getEffectiveEnd());
            tvCouponDesc.setText("· 详细说明：" + couponInfo.getRuleExplain());
            // The listener captures the final couponInfo, so the store id is read from that same
            // object when the view is tapped.
            tvCouponUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.openStoreActivity(CouponDetailActivity.this, couponInfo.getStoreId() );
                }
            });
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The handler is stored in the inherited titleHandler field as well as returned.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("我的优惠券")
                .showTitleBar(true);
        return titleHandler;
    }


    @Override
    public String[] requestPermissonList() {
        // An empty array, so this screen lists no permissions.
        return new String[0];
    }
}

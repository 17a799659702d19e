/*
 * Shows tracking for one order: the order code comes from the launching intent, is sent to the
 * HTTP service, and a usable reply fills a header (carrier, tracking number, phone, first product
 * image), highlights one of four fixed progress steps chosen by the state string, and adds one row
 * per tracking entry. orderCode and the two cached colours are set in initView and read later by
 * the request and by the view update. The content container stays invisible until data is drawn,
 * so an empty or failed reply leaves only a toast.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.LogisticsInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单跟踪
 */
public class OrderLogisticsActivity extends BaseActivity {

    @Bind(R.id.product_icon)
    ImageView productIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nu)
    TextView tvNu;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_title_step1)
    TextView tvTitleStep1;
    @Bind(R.id.tv_content_step1)
    TextView tvContentStep1;
    @Bind(R.id.tv_title_step2)
    TextView tvTitleStep2;
    @Bind(R.id.tv_content_step2)
    TextView tvContentStep2;
    @Bind(R.id.tv_title_step3)
    TextView tvTitleStep3;
    @Bind(R.id.tv_content_step3)
    TextView tvContentStep3;
    @Bind(R.id.tv_title_step4)
    TextView tvTitleStep4;
    @Bind(R.id.tv_content_step4)
    TextView tvContentStep4;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_point_step1)
    View tvPointStep1;
    @Bind(R.id.tv_point_step2)
    View tvPointStep2;
    @Bind(R.id.tv_point_step3)
    View tvPointStep3;
    @Bind(R.id.tv_point_step4)
    View tvPointStep4;
    @Bind(R.id.iv_msg_step1)
    ImageView ivMsgStep1;
    @Bind(R.id.iv_msg_step2)
    ImageView ivMsgStep2;
    @Bind(R.id.iv_msg_step3)
    ImageView ivMsgStep3;
    @Bind(R.id.iv_msg_step4)
    ImageView ivMsgStep4;
    @Bind(R.id.container)
    LinearLayout container;
    /**
     * Resolved once in initView: grey for steps that are not current, white for the current step's
     * title.
     */
    private int color_B3B3B3;
    private int color_white;
    /**
     * Read from the intent extra "orderCode"; if the extra is missing it is null and is sent as
     * the "code" value unchanged.
     */
    private String orderCode;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_logistics;
    }

    @Override
    public void initView() {
        // INVISIBLE rather than GONE keeps the space laid out while hiding empty views until a
        // reply is drawn.
        container.setVisibility(View.INVISIBLE);
        orderCode = getIntent().getStringExtra("orderCode");
        getLogisticsData();
        color_B3B3B3 = getResources().getColor(R.color.color_B3B3B3);
        color_white = getResources().getColor(R.color.white);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("订单跟踪")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    private void getLogisticsData() {
        // The dialog is opened before the request and both callbacks dismiss it first, whatever
        // the outcome.
        showWaitingDialog();
        // The request body holds the single key "code" mapped to this screen's order code.
        Map<String, String> json = new HashMap<>();
        json.put("code", orderCode);
        HttpApiService.getInstance().orderLogistics(json)
                .subscribe(new RxSubscriber<YYResponseData<LogisticsInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<LogisticsInfo> responseData) {
                        dismissWaitingDialog();
                        LogisticsInfo info = responseData.getData();
                        // Outcomes: non-null info with state "-1" toasts "fetch failed" even if
                        // entries exist; null info, or a list that is null or empty, toasts "no
                        // logistics info yet"; anything else is drawn. Example: state "1" with
                        // zero entries gives the second toast and the container stays hidden.
                        if (info == null || !"-1".equals(info.getState())) {
                            if (info == null || info.getData() == null || info.getData().size() == 0) {
                                ToastUtils.showToast(getBaseContext(), "暂无物流信息");
                            } else {
                                upDateViewData(responseData.getData());
                            }
                        } else {
                            ToastUtils.showToast(getBaseContext(), "获取失败");
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<LogisticsInfo> responseData) {
                        dismissWaitingDialog();
                        ToastUtils.showToast(getBaseContext(), "获取失败");
                    }
                });
    }

    //刷新
    private void upDateViewData(LogisticsInfo info) {
        // Made visible here, so reaching this method is the only way the content shows.
        container.setVisibility(View.VISIBLE);
        tvName.setText("配送企业：" + info.getName());
        tvNu.setText("快递单号：" + info.getNu());
        tvTelephone.setText("联系电话：" + info.getTelphone());
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            // imageUrl may hold several URLs joined by ';' and only the first is loaded; for
            // "a.jpg;b.jpg" only "a.jpg" is shown. A null or empty value leaves the icon
            // untouched.
            Glide.with(this).load(info.getImageUrl().split(";")[0]).into(productIcon);
        }

        // All four steps are reset to the inactive look first, so a second call cannot leave an
        // earlier step highlighted next to the new one.
        tvPointStep1.setBackgroundResource(R.drawable.bg_round_e6e6e6);
        tvPointStep2.setBackgroundResource(R.drawable.bg_round_e6e6e6);
        tvPointStep3.setBackgroundResource(R.drawable.bg_round_e6e6e6);
        tvPointStep4.setBackgroundResource(R.drawable.bg_round_e6e6e6);

        ivMsgStep1.setVisibility(View.INVISIBLE);
        ivMsgStep2.setVisibility(View.INVISIBLE);
        ivMsgStep3.setVisibility(View.INVISIBLE);
        ivMsgStep4.setVisibility(View.INVISIBLE);

        tvTitleStep1.setTextColor(color_B3B3B3);
        tvTitleStep2.setTextColor(color_B3B3B3);
        tvTitleStep3.setTextColor(color_B3B3B3);
        tvTitleStep4.setTextColor(color_B3B3B3);

        // State to step: "1" is step 1, "0" step 2, "5" step 3, "3" step 4; any other value such
        // as "2" leaves all four grey. A null state throws NullPointerException, since a String
        // switch calls hashCode.
        switch (info.getState()) {
            case "1":
                tvPointStep1.setBackgroundResource(R.drawable.bg_round_b8a406);
                ivMsgStep1.setVisibility(View.VISIBLE);
                tvTitleStep1.setTextColor(color_white);
                break;
            case "0":
                tvPointStep2.setBackgroundResource(R.drawable.bg_round_b8a406);
                ivMsgStep2.setVisibility(View.VISIBLE);
                tvTitleStep2.setTextColor(color_white);
                break;
            case "5":
                tvPointStep3.setBackgroundResource(R.drawable.bg_round_b8a406);
                ivMsgStep3.setVisibility(View.VISIBLE);
                tvTitleStep3.setTextColor(color_white);
                break;
            case "3":
                tvPointStep4.setBackgroundResource(R.drawable.bg_round_b8a406);
                ivMsgStep4.setVisibility(View.VISIBLE);
                tvTitleStep4.setTextColor(color_white);
                break;
            default:
                break;
        }

        // Cleared before adding rows so a repeated update does not append duplicates.
        llContent.removeAllViews();
        if (info.getData() != null && info.getData().size() > 0) {
            int size = info.getData().size();
            for (int i = 0; i < size; i++) {
                LogisticsInfo.Data data = info.getData().get(i);
                // Inflated with a null parent, so layout_ attributes on the item's root are not
                // applied when the row is added.
                View contentView = LayoutInflater.from(OrderLogisticsActivity.this).inflate(R.layout.item_order_logistics, null);
                ImageView iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
                View line = contentView.findViewById(R.id.line);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);

                // Only index 0 gets the current-step marker; every later entry is shown as passed.
                if (i == 0) {
                    iv_icon.setImageResource(R.mipmap.step_current);
                } else {
                    iv_icon.setImageResource(R.mipmap.step_pass);
                }
                // Text is set only when present and is trimmed; an empty entry keeps the layout's
                // default text.
                if (!TextUtils.isEmpty(data.getContext())) {
                    tv_title.setText(data.getContext().trim());
                }
                if (!TextUtils.isEmpty(data.getFtime())) {
                    tv_content.setText(data.getFtime().trim());
                }
                // The connector line is hidden on the last row only; with 3 entries rows 0 and 1
                // keep it and row 2 drops it.
                if (i + 1 == size) {
                    line.setVisibility(View.GONE);
                }
                llContent.addView(contentView);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the view binder; it must run after super.onCreate so the
        // layout can be searched.
        ButterKnife.bind(this);
    }

    @Override
    public void setStatusBarColorResource(int res) {
        // The requested resource is ignored and white is always passed to the base class.
        super.setStatusBarColorResource(R.color.white);

    }
}

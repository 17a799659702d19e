/*
 * Shows the return-shipment tracking for one express record. initView reads an express id and
 * number from the launching intent and posts them to HttpApiService, and a reply with at least one
 * tracking entry goes to upDateViewData. That method fills the carrier header, greys four progress
 * steps and highlights the one matching the reply's state, then rebuilds the tracking list with
 * one inflated row per entry. The container stays invisible until then, so a failed or empty reply
 * leaves only a toast.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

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

public class LogisticsActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * LogisticsActivity$$ViewBinder; they are null until then and must not be read earlier.
     */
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
     * Resolved color values, not resource ids, for step titles: the grey one for inactive steps
     * and white for the highlighted step.
     */
    private int color_B3B3B3,color_white;
    /**
     * Zero when the intent lacks the extra, which makes getLogisticsData send no request.
     */
    private int expressId;
    /**
     * Passed unchanged into the request; null if the intent carries no number.
     */
    private String expressNo;




    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_logistics;
    }

    @Override
    public void initView() {
        // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
        // when upDateViewData shows it.
        container.setVisibility(View.INVISIBLE);
        expressId = getIntent().getIntExtra("expressId", 0);
        expressNo = getIntent().getStringExtra("expressNo");
        getLogisticsData();
        color_B3B3B3 = getResources().getColor(R.color.color_B3B3B3);
        color_white = getResources().getColor(R.color.white);
    }

    private void getLogisticsData() {
        // Only positive ids are queried; for 0 or a negative id there is no dialog, no toast, and
        // the container stays invisible.
        if (expressId > 0) {
            showWaitingDialog();
            Map<String, Object> json = new HashMap<>();
            json.put("expressId", expressId);
            json.put("expressNo", expressNo);
            HttpApiService.getInstance().getByExpressIdAndExpressNo(json).subscribe(new RxSubscriber<YYResponseData<LogisticsInfo>>() {
                @Override
                public void onSuccess(YYResponseData<LogisticsInfo> responseData) {
                    // The dialog is dismissed first in both callbacks so it closes whatever the
                    // outcome. Trace: null data enters the outer branch, fails the inner check and
                    // shows the no-data toast; state "-1" shows the failure toast; any other state
                    // with a non-empty entry list updates the views.
                    dismissWaitingDialog();
                    //异常返回值：state=“-1”
                    if (responseData.getData() == null || !"-1".equals(responseData.getData().getState())) {
                        LogisticsInfo info = responseData.getData();
                        if (info != null && info.getData() != null && info.getData().size() != 0) {
                            upDateViewData(responseData.getData());
                        } else {
                            ToastUtils.showToast(getBaseContext(),"暂无物流信息");
                        }
                    } else {
                        ToastUtils.showToast(getBaseContext(),"获取失败");
                    }
                }

                @Override
                public void onFail(YYResponseData<LogisticsInfo> ret) {
                    dismissWaitingDialog();
                    ToastUtils.showToast(getBaseContext(),"获取失败");
                }
            });
        }
    }

    private void upDateViewData(LogisticsInfo data) {
        container.setVisibility(View.VISIBLE);
        // Each header line is a fixed label plus the raw value, so a null field is shown as the
        // text "null".
        tvName.setText("配送企业："+data.getName());
        tvNu.setText("快递单号："+data.getNu());
        tvTelephone.setText("联系电话："+data.getTelphone());
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            // Only the first entry of a semicolon-separated list is loaded, e.g. "a.jpg;b.jpg"
            // loads "a.jpg"; an empty or null URL leaves productIcon as it was.
            Glide.with(LogisticsActivity.this).load(data.getImageUrl().split(";")[0]).into(productIcon);
        }

        // All four steps are reset to the grey dot, hidden icon and grey title before one is
        // highlighted, so a state matching no case leaves every step inactive.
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

        // highlight the step matching the current state
        switch (data.getState()) {
            // States map to steps out of numeric order: "1" is step 1, "0" step 2, "5" step 3 and
            // "3" step 4.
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
        }

        // Clearing first keeps rows from piling up if the method runs again.
        llContent.removeAllViews();
        if (data.getData() != null && data.getData().size() > 0) {
            int size = data.getData().size();
            for (int i = 0;i< size ;i++) {
                LogisticsInfo.Data info = data.getData().get(i);
                View contentView = LayoutInflater.from(LogisticsActivity.this).inflate(R.layout.item_order_logistics, null);
                ImageView iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
                View line = contentView.findViewById(R.id.line);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);

                // Only the first entry gets the current marker and later ones the passed marker,
                // so rows follow the reply's order with its first entry as current.
                if (i == 0) {
                    iv_icon.setImageResource(R.mipmap.step_current);
                } else {
                    iv_icon.setImageResource(R.mipmap.step_pass);
                }
                if (!TextUtils.isEmpty(info.getContext())) {
                    tv_title.setText(info.getContext().trim());
                }
                if (!TextUtils.isEmpty(info.getFtime())) {
                    tv_content.setText(info.getFtime().trim());
                }
                // The connecting line is hidden on the last row only; with size 3, row index 2
                // loses its line, and a single entry is both current and without a line.
                if ((i + 1) == size ) {
                    line.setVisibility(View.GONE);
                }
                llContent.addView(contentView);
            }
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("退款物流")
                .showTitleBar(true);
        return titleHandler;
    }



    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the @Bind fields are filled only here, so code reading them
        // must run after this call.
        ButterKnife.bind(this);
    }

    @Override
    public void setStatusBarColorResource(int colorId) {
        // The requested colorId is ignored: the status bar is always set to white.
        super.setStatusBarColorResource(R.color.white);
    }

}

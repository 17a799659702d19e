/*
 * Shows the review progress of a refund request. initView reads an ApplyReturnDetail from the
 * intent extra "applyReturnDetail", then upDateViewData fills the code and date labels. It also
 * adds one inflated timeline row to llContent for each consult record. The bound view fields are
 * only usable after ButterKnife.bind in onCreate has run.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.os.Bundle;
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
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnDetail;

import java.util.List;

public class ApplyReturnLogActivity extends BaseActivity {
    /**
     * Null when the intent has no such extra. upDateViewData then hides the whole container.
     */
    private ApplyReturnDetail applyReturnDetail;


    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.container)
    LinearLayout container;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_apply_return_log;
    }

    @Override
    public void initView() {

        applyReturnDetail = (ApplyReturnDetail) getIntent().getSerializableExtra("applyReturnDetail");

        upDateViewData();
    }

    /**
     * Builds the screen from applyReturnDetail. Without a detail, container is hidden rather than
     * showing empty labels.
     */
    private void upDateViewData() {
        if (applyReturnDetail == null) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            tvNo.setText("退款编号：" + applyReturnDetail.getRefundCode());
            tvDate.setText("申请时间：" + applyReturnDetail.getApplyTime());
            // Clearing first means a second call replaces the timeline instead of adding the same
            // rows again.
            llContent.removeAllViews();

            List<ApplyReturnDetail.ApplyRefundConsultRecord> applyRefundConsultRecord = applyReturnDetail.getApplyRefundConsultRecord();
            // A null or empty record list leaves llContent empty while the header still shows.
            if (applyRefundConsultRecord != null && applyRefundConsultRecord.size() > 0) {
                int size = applyRefundConsultRecord.size();
                for (int i = 0; i < size; i++) {
                    ApplyReturnDetail.ApplyRefundConsultRecord data = applyRefundConsultRecord.get(i);

                    // Each row gets its own inflated view, so the findViewById calls below only
                    // reach that row's children.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_apply_return_log, null);


                    ImageView iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
                    View line = contentView.findViewById(R.id.line);
                    TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                    TextView tv_date = (TextView) contentView.findViewById(R.id.tv_date);


                    // The first record gets the current-step icon and every later one the
                    // passed-step icon. With 3 records, row 0 is current and rows 1 and 2 are
                    // passed.
                    if (i == 0) {
                        iv_icon.setImageResource(R.mipmap.step_current);
                    } else {
                        iv_icon.setImageResource(R.mipmap.step_pass);
                    }
                    tv_title.setText(data.getRemark());
                    // Joining with an empty string turns the role value into text, so it is shown
                    // as is.
                    tv_content.setText("" + data.getRole());
                    tv_date.setText(data.getCreateTime());

                    // Only the last row hides its connector line. With size 3, that is row i = 2.
                    if (i + 1 == size) {
                        line.setVisibility(View.GONE);
                    }
                    llContent.addView(contentView);
                }
            }
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("审核进度")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // The screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setStatusBarColorResource(int res) {
        // The argument is ignored, so the status bar is always white here.
        super.setStatusBarColorResource(R.color.white);
    }
}

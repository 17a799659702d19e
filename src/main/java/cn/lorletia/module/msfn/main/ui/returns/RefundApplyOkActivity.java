/*
 * Shows the confirmation screen after a refund request succeeds. The title bar's right text uses
 * the manage string in color_0076FF. Both links have this activity as their click listener, but
 * onClick only acts for the record link, which opens the refund detail screen through
 * NavigationUtil. An empty array is returned from the permission list.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

public class RefundApplyOkActivity extends BaseActivity implements View.OnClickListener {

    private TextView recordTextView;

    private TextView backToMainView;

    @Override
    public int getLayoutViewResID() {
        return R.layout.view_refund_apply_suc;
    }

    @Override
    public void initView() {
        recordTextView = (TextView)findViewById(R.id.tv_record);
        backToMainView = (TextView)findViewById(R.id.tv_back_to_main);
        recordTextView.setOnClickListener(this);
        backToMainView.setOnClickListener(this);

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string
                .refund_apply_suc_)).setRText(getString(R.string.manage)).setRTextColorId(getResources().getColor(R.color.color_0076FF)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_record) {
            NavigationUtil.toRefundDetailActivity(this);
        }
    }

}

/*
 * Shows a refund's consultation history in a pull-to-refresh list. initView wires the back button
 * and title, creates the adapter and gives it two fixed entries. Pulling down calls requestData,
 * which reads the refund id from the intent and asks the refund module for the history. Both
 * callbacks close the waiting dialog and end the refresh indicator.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.returns.ConsultHistory;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.ConsultHistoryCallback;
import cn.lorletia.module.msfn.main.ui.returns.adapter.ConsultHistoryAdapter;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 客服沟通历史
 */
public class ConsultHistoryActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ConsultHistoryAdapter consultHistoryAdapter;
    private int applyRefundId;

    /**
     * Reacts only to the back button id; clicks from other views are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.btn_go_back == id) {
                finish();
            }
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_sonsult_history;
    }

    @Override
    public void initView() {
        // The layout carries its own back button and title, which is why initTitleHandler returns
        // null.
        View goBack = findViewById(R.id.btn_go_back);
        goBack.setOnClickListener(onClickListener);
        TextView title = (TextView) this.findViewById(R.id.txt_title);
        title.setText(getString(R.string.consult_history));

        pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh);
        // OnRefreshListener2 splits pull-down from pull-up; only pull-down triggers a request, and
        // pull-up does nothing.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                requestData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        consultHistoryAdapter=new ConsultHistoryAdapter(getApplicationContext());
        // The adapter goes on the inner ListView that the pull-to-refresh widget wraps.
        listView = pullToRefreshListView.getRefreshableView();
        listView.setAdapter(consultHistoryAdapter);

        List<ConsultHistory> consultHistoryList = new ArrayList<>();
        consultHistoryList.add(new ConsultHistory("", "hahhahaha1", "66666666666666666666666666", null));
        consultHistoryList.add(new ConsultHistory("3", "hahhahaha1444444444", "66666666677777777766666666666666666", null));
        consultHistoryAdapter.setConsultHistoryList(consultHistoryList);


    }

    public void requestData() {
        // The id is read again on each refresh and defaults to 0 when the extra is missing.
        applyRefundId = getIntent().getIntExtra("applyRefundId", 0);
        AppModule.INSTANCE.refundModule().consultHistoryReq(applyRefundId, new ConsultHistoryCallback() {
            @Override
            public void onConsultHistorySuc(YYResponseData<List<ConsultHistory>> data) {
                // Success dismisses the waiting dialog and ends the refresh.
                dismissWaitingDialog();
                // onRefreshComplete must run on both paths, or the pull indicator would stay
                // visible.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onConsultHistoryFail() {
                dismissWaitingDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }




    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        // This screen asks for no runtime permissions.
        return new String[0];
    }

}

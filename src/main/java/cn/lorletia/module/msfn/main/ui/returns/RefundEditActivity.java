/*
 * Lists order items in a checkable adapter so the user can choose which goods to refund. initView
 * wires the back and submit buttons, sets the title text itself and fills the adapter with two
 * empty OrderItemInfo objects. On submit, the checked list is read and its size logged, and
 * RESULT_OK is returned with an empty Intent, so the caller learns only that submit was pressed
 * and not which items were checked.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.ui.returns.adapter.RefundEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefundEditActivity extends BaseActivity {

    private TextView titleView;

    private ListView listView;

    private RefundEditAdapter refundEditAdapter;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if(id == R.id.btn_go_back) {
                RefundEditActivity.this.finish();
            } else if(id == R.id.btn_submit) {
                List<OrderItemInfo> list = refundEditAdapter.getCheckList();

                // The size is logged only when a checked list exists.
                if(list != null) {
                    Log.e("hhl", " size = " + list.size());
                }

                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_refund_edit;
    }

    @Override
    public void initView() {
        View backView = findViewById(R.id.btn_go_back);
        backView.setOnClickListener(onClickListener);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(getString(R.string.refund_edit_goods));

        listView = (ListView) findViewById(R.id.lv_refund_edit);
        Button submitBtn = (Button) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(onClickListener);

        refundEditAdapter = new RefundEditAdapter(getApplicationContext());
        listView.setAdapter(refundEditAdapter);

        // test data
        List<OrderItemInfo> testList = new ArrayList<>();
        testList.add(new OrderItemInfo());
        testList.add(new OrderItemInfo());

        // The list is set before notifyDataSetChanged so the ListView redraws with the two
        // entries.
        refundEditAdapter.setOrderItemInfoList(testList);
        refundEditAdapter.notifyDataSetChanged();
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // No title handler is built; initView sets up the layout's own txt_title and btn_go_back
        // views instead.
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

}

/*
 * Shows the outcome of a payment and offers next steps. initView reads the intent extras: the
 * order ids, a status flag that decides whether the success or the failure panel is visible, the
 * amount and payment method shown on success, and a source marker kept for a retry. click routes
 * the four buttons to the first order's detail, back to the main screen, or to the payment choice
 * screen with the same orders, marker and amount. A grid of recommended products is also set up
 * with an adapter and an auto-load scroll listener.
 */
package cn.lorletia.module.msfn.main.ui.pay;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.CategorySelecAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.order.OrderDetailActivity;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:支付结果页
 */
public class PayResultActivity extends BaseActivity {

    @Bind(R.id.pay_success)
    View paySuccess;

    @Bind(R.id.pay_fail)
    View payFail;

    @Bind(R.id.pay_text)
    TextView payText;

    @Bind(R.id.tv_pay_type)
    TextView payType;




    @Bind(R.id.grid_gridview)
    GridView mGridGridview;


    @Bind(R.id.llyt_gridview_footer)
    View footerView;

    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;

    private boolean isSuccess;

    private ArrayList<String> orderIds;

    private CategorySelecAdapter adapter;

    private ArrayList<DetailslListBean> list = new ArrayList<>();
    private int fromShopcartOrProductDetail = 0;// 来源标记，原样传给支付选择页

    private String column = "new_product";
    private String direction = "ASC";
    private boolean isMore = false;// 判断是否可以加载更多
    private int pageNo = 1;// 页码
    private int pageSize = 10;// 单页条目数

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {

        orderIds = getIntent().getStringArrayListExtra("FLAG_ORDER_ID");
        // A missing FLAG_PAY_STATUS extra defaults to false, so the failure panel is shown.
        isSuccess = getIntent().getBooleanExtra("FLAG_PAY_STATUS", false);

        if (isSuccess) {

            paySuccess.setVisibility(View.VISIBLE);
            payFail.setVisibility(View.GONE);

            // Only the amount sits inside the font tag, so "¥12.50" for an amount of "12.50" is
            // drawn in dark grey while the label keeps the TextView's colour.
            payText.setText(Html.fromHtml("支付金额：<font color=\"#3A3A3A\">¥" + getIntent().getStringExtra("FLAG_TOTAL_AMOUNT") + "</font>"));
            payType.setText("支付方式：" + getIntent().getStringExtra("FLAG_PAY_TYPE"));

        } else {

            paySuccess.setVisibility(View.GONE);
            payFail.setVisibility(View.VISIBLE);
        }

        // Read regardless of the payment result, because it is only used when the pay-now button
        // forwards it.
        fromShopcartOrProductDetail = getIntent().getIntExtra("FLAG_FROM_SHOPCART_DETAIL", 0);


        /**初始化推荐产品*/
        initRecommendProduct();

    }

    @OnClick({R.id.pay_success_order, R.id.pay_now, R.id.pay_success_continue, R.id.pay_fail_order})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.pay_success_order:
            case R.id.pay_fail_order: {

                Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
                // The order-detail buttons need orderIds to hold at least one id; only the first
                // id is passed, even when several orders were paid together.
                orderDetailIntent.putExtra("FLAG_ORDER_ID", orderIds.get(0));
                startActivity(orderDetailIntent);
                // Finishing here keeps this result page out of the back stack behind the order
                // detail.
                finish();

                break;
            }

            case R.id.pay_success_continue: {

                Intent mainIntent = new Intent(this, CQMainActivity.class);
                // With CLEAR_TOP, if CQMainActivity is already in the task, every activity above
                // it, this one included, is finished, which is why no finish() call is made here.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);

                break;
            }

            case R.id.pay_now: {

                // Re-sends the order ids, source marker and amount this screen received, so the
                // payment choice screen retries the same orders; this page is then finished.
                startActivity(new Intent(this, PaySelectActivity.class)
                        .putStringArrayListExtra("FLAG_ORDER_ID", orderIds)
                        .putExtra("FLAG_FROM_SHOPCART_DETAIL", fromShopcartOrProductDetail)
                        .putExtra("FLAG_TOTAL_AMOUNT", getIntent().getStringExtra("FLAG_TOTAL_AMOUNT")));
                finish();

                break;
            }
            default:
                break;
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Stores the handler in the inherited titleHandler field as well as returning it.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("支付结果")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }


    private void initRecommendProduct() {
        /**分页监听*/
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        // The adapter is created without data; products reach it later through setList.
        adapter = new CategorySelecAdapter(this);
        mGridGridview.setAdapter(adapter);
        adapter.setProductClick(new CategorySelecAdapter.ProductClick() {
            @Override
            public void onProductClick(DetailslListBean good) {
                // Tapping a product opens its detail page using the product's id.
                UIHelper.openProductInfoActivity(PayResultActivity.this, good.getId());
            }
        });

        adapter.notifyDataSetChanged();
    }

    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            // The loading footer is shown only while isMore is true, and it is set visible only
            // once rather than on every callback.
            if (isMore && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            getRecommendList();
        }
    };

    private void getRecommendList() {
    }

    private void initDetailslList(List<DetailslListBean> detailslList) {
        if (detailslList != null && detailslList.size() > 0) {

            pageNo = pageNo + 1;
            list.addAll(detailslList);
            adapter.setList(pageNo == 1, list);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            if (detailslList.size() < pageSize) {

                isMore = false;
            } else {
                isMore = true;
            }
        } else {
            isMore = false;
        }
    }

    private void isNull() {
        // 隐藏底部加载视图
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }
}

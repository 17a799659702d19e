/*
 * Shows one limited-time purchase. initView sizes the logo banner from the screen width, reads the
 * id from the intent bundle and requests the first page. A GridViewAutoLoadListener then requests
 * later pages as the grid scrolls. Each successful response refreshes the header image, title and
 * title bar, appends its product page to list and sets isMore. isNull then hides the footer and
 * shows the empty message only while list is empty. pageNo, list and isMore are shared by the
 * first load and every scroll-triggered load.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.LimitRushedAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.PurchaseDetail;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LimitDetailsActivity extends BaseActivity {

    @Bind(R.id.imgv_logo)
    ImageView mImgvLogo;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;
    @Bind(R.id.ll_logo)
    LinearLayout mLlLogo;
    @Bind(R.id.llyt_gridview_footer)
    View footerView;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;
    private int limitedId;
    private PurchaseDetail.PurchaseDTOBean purchaseInfo;
    private LimitRushedAdapter adapter;
    private boolean isMore;
    List<PurchaseDetail.ProductListBean> list = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_limit_rushed;
    }

    int width;
    int height;
    private LinearLayout.LayoutParams params;

    @Override
    public void initView() {
        width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a fixed width-to-height ratio, e.g. 1080 px wide gives 1080 / 3.4726 ≈ 311.0,
        // which is 311 px after the int cast.
        height = (int) (width / 3.4726);
        params = new LinearLayout.LayoutParams(width, height);
        mLlLogo.setLayoutParams(params);
        Bundle bundle = getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            // Stays 0 when the intent has no bundle, and 0 is then sent as the purchase id.
            limitedId = bundle.getInt("Limited_Id");
        }
        // false shows the waiting dialog for the first load; scroll loads pass true and skip it.
        initData(false);
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new LimitRushedAdapter(this);
        mGridGridview.setAdapter(adapter);
    }

    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            // Shows the footer only when another page may exist, while initData runs regardless of
            // isMore.
            if (isMore && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            initData(true);
        }
    };

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * isShow true marks a scroll load with no waiting dialog; dismissWaitingDialog still runs in
     * both callbacks either way.
     */
    public void initData(Boolean isShow) {
        if (!isShow) {
            showWaitingDialog();
        }
        // pageNo is read when the request starts and is advanced only by a non-empty result in
        // initPurchaseDate.
        HttpApiService.getInstance().getPurchaseDetail(limitedId, pageNo, pageSize).subscribe(new RxSubscriber<YYResponseData<PurchaseDetail>>() {
            @Override
            public void onFail(YYResponseData<PurchaseDetail> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                // isNull hides the footer and, when nothing has loaded yet, shows the empty
                // message.
                isNull();
            }

            @Override
            public void onSuccess(YYResponseData<PurchaseDetail> responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                // The header image, title and title bar are reset from every page's response, not
                // only the first.
                purchaseInfo = responseData.getData().getPurchaseDTO();
                Glide.with(LimitDetailsActivity.this).load(purchaseInfo.getImage()).into(mImgvLogo);
                mTvTitle.setText(purchaseInfo.getName());
                titleHandler.setTitle(purchaseInfo.getName());
                List<PurchaseDetail.ProductListBean> productListInfo = responseData.getData().getProductList();
                initPurchaseDate(productListInfo);
                isNull();
            }
        });
    }

    private void initPurchaseDate(List<PurchaseDetail.ProductListBean> productListInfo) {
        // Only a non-empty page advances pageNo. With pageSize 10, a page of 10 products sets
        // isMore true and a page of 7 sets it false. A null or empty page keeps pageNo and sets
        // isMore false.
        if (productListInfo != null && productListInfo.size() > 0) {
            pageNo++;
            // list collects every page so far, and the adapter always receives the whole
            // accumulated list.
            list.addAll(productListInfo);
            adapter.setList(pageNo == 1, list);
            // The adapter refresh is posted through runOnUiThread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            if (productListInfo.size() < pageSize) {
                isMore = false;
            } else {
                isMore = true;
            }
        } else {
            isMore = false;
        }
    }

    private void isNull() {
        // Called after both success and failure, so the footer is hidden whenever a load finishes.
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Shows a banner theme page: a header image, title and text for one advert, plus a paged grid of
 * that advert's products. initView sizes the header, reads the banner id and binding type from the
 * intent bundle and starts the first load. After that, the grid's scroll listener calls initData
 * for each further page. Each initData call sends two independent requests, one for the header and
 * one for the current pageNo of products. Products build up in list, and pageNo and isMore track
 * paging. isNull updates the footer and the no-result text after each product response.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.BannerThemeAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.AdvertDetailBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.AdvertProductBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerThemeActivity extends BaseActivity {


    @Bind(R.id.imgv_logo)
    ImageView mImgvLogo;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;

    @Bind({R.id.llyt_gridview_footer})
    View footerView;

    @Bind(R.id.ll_logo)
    LinearLayout mLlLogo;
    /**
     * Filled by a successful header request; initAdvertDetail reads it straight after.
     */
    private AdvertDetailBean advertDetail;
    /**
     * Full-width banner size, shared by mLlLogo and mImgvLogo.
     */
    private LinearLayout.LayoutParams params;


    /**
     * Set by initAdvertProduct. It only decides whether the loading footer is shown; the next page
     * is still requested either way.
     */
    private boolean isMore;  //有更多数据
    /**
     * Page to ask for next; it only moves forward after a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Not sent to the server; a page shorter than this means the last page has been reached.
     */
    private int pageSize = 10;  //单次列表获取数据
    private int bannerId;

    BannerThemeAdapter adapter;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;

    /**
     * All products loaded so far, across every page.
     */
    ArrayList<AdvertProductBean> list = new ArrayList<>();

    private int bindingType;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_theme_banner;
    }

    @Override
    public void initView() {
        int width = this.getResources().getDisplayMetrics().widthPixels;
        // Fixed aspect ratio: for example, a screen 1080 px wide gives a banner 426 px high (1080
        // / 2.534 rounded down).
        int high = (int) (width / 2.534);  //轮播图高度
        params = new LinearLayout.LayoutParams(width, high);
        mLlLogo.setLayoutParams(params);

        // Without this bundle, bannerId and bindingType stay at 0 and the requests are sent with
        // those values.
        Bundle bundle = getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            bannerId = bundle.getInt("BANNER_ID");
            bindingType = bundle.getInt("BINDING_TYPE");
        }
        initData(false);

        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new BannerThemeAdapter(this);
        mGridGridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * gridview滑到底部接口,回调加载更多数据
     */
    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            // The footer appears only while more data is expected; isNull hides it again after the
            // response.
            if (isMore) {
                if (footerView.getVisibility() != View.VISIBLE) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            // Passing true skips the waiting dialog; the header details are also requested again
            // on each call.
            initData(true);
        }
    };

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).showTitleBar(true);
        return titleHandler;
    }

    /**
     * 加载数据
     *
     * @param isShow 是否滑到底部
     */
    public void initData(Boolean isShow) {
        // Only the first load shows the waiting dialog; both response callbacks dismiss it
        // whatever the value of isShow.
        if (!isShow) {
            showWaitingDialog();
        }
        //加载头部数据
        HttpApiService.getInstance()
                .getAdvertDetail(bannerId).subscribe(new RxSubscriber<YYResponseData<AdvertDetailBean>>() {


            @Override
            public void onSuccess(YYResponseData<AdvertDetailBean> lyResponseData) {
                super.onSuccess(lyResponseData);
                // Both requests dismiss the dialog, so it closes as soon as the first of them
                // succeeds or fails.
                dismissWaitingDialog();
                advertDetail = lyResponseData.getData();
                initAdvertDetail();
            }

            @Override
            public void onFail(YYResponseData<AdvertDetailBean> lyResponseData) {
                super.onFail(lyResponseData);
                dismissWaitingDialog();
            }
        });
        //加载Grid数据
        HttpApiService.getInstance().getAdvertProduct(bannerId, pageNo, bindingType)
                .subscribe(new RxSubscriber<YYResponseData<List<AdvertProductBean>>>() {
                    @Override
                    public void onFail(YYResponseData<List<AdvertProductBean>> lyResponseData) {
                        super.onFail(lyResponseData);
                        dismissWaitingDialog();
                        // A failed request still runs isNull, so the footer is hidden and the
                        // no-result text reflects what is already loaded.
                        isNull();
                    }

                    @Override
                    public void onSuccess(YYResponseData<List<AdvertProductBean>> lyResponseData) {
                        super.onSuccess(lyResponseData);
                        dismissWaitingDialog();
                        List<AdvertProductBean> advertProduct = lyResponseData.getData();
                        initAdvertProduct(advertProduct);
                        isNull();

                    }
                });


    }

    //初始化头部信息
    private void initAdvertDetail() {
        Glide.with(this).load(advertDetail.getImageUrl()).into(mImgvLogo);  //主题图片
        // The image gets the same width-by-ratio size as its container.
        mImgvLogo.setLayoutParams(params);

        mTvTitle.setText(advertDetail.getName());
        mTvContent.setText(advertDetail.getContent());
        // titleHandler is the one created in initTitleHandler; it now shows the advert name as the
        // page title.
        titleHandler.setTitle(advertDetail.getName());
    }

    //初始化列表信息
    private void initAdvertProduct(List<AdvertProductBean> advertProduct) {
        if (advertProduct != null && advertProduct.size() > 0) {
            // pageNo moves on before setList, so the next request asks for the following page;
            // setList receives the whole accumulated list each time.
            pageNo++;
            list.addAll(advertProduct);
            adapter.setList(pageNo == 1, list);
            // Posting to the UI thread keeps the grid refresh on the main thread whichever thread
            // delivered the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            // With pageSize 10, a page of 7 items ends paging, while a full page of 10 keeps it
            // going.
            if (advertProduct.size() < pageSize) {
                isMore = false;
            } else {
                isMore = true;
            }

        } else {
            // A null or empty page ends paging and leaves pageNo and list untouched.
            isMore = false;
        }

    }


    @Override
    public String[] requestPermissonList() {
        // This screen asks for no runtime permissions.
        return new String[0];
    }

    @OnClick(R.id.tv_content)
    public void onViewClicked() {
    }

    /**
     * 判断是否有数据
     */
    private void isNull() {
        // The footer is hidden after every product response; the no-result text shows only when
        // nothing has been loaded across all pages.
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }
}

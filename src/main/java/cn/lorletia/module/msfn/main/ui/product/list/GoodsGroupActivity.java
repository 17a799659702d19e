/*
 * Shows one goods group as a banner header with its name above the shared product list from
 * ProductListActivity. initView lets the base class build the list and then inserts the header,
 * and initData calls reqData. reqData reads the group id from the launching intent and fetches the
 * group in a single request. On success it sets the title, banner and caption, then passes the
 * products to setData, which fills the inherited adapter and paging state. Because isNoMore is set
 * afterwards, a later pull-up only closes the spinner, while a pull-down refetches the whole
 * group.
 */
package cn.lorletia.module.msfn.main.ui.product.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.GoodsGroupInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

public class GoodsGroupActivity extends ProductListActivity {
    @Override
    public void initView() {
        // Must run first: the base initView creates pullToRefreshListView, and without it the null
        // check below would skip all header setup.
        super.initView();
        if (pullToRefreshListView != null){
            ListView listView = pullToRefreshListView.getRefreshableView();
            View contentView = LayoutInflater.from(this).inflate(R.layout.include_goods_group, null);
            // The header goes into the inner ListView, so it scrolls with the products and stays
            // in place whether the list is empty or full.
            listView.addHeaderView(contentView);
            imageView = (ImageView) contentView.findViewById(R.id.iv_goods_group);
            textView = (TextView) contentView.findViewById(R.id.iv_content);
            // The banner spans the screen minus 20dp of margin and keeps a 355:180 shape. For
            // example, on a 1080px-wide screen where dip2px gives 60, width is 1020 and height is
            // 1020*180/355 = 517 after integer division.
            int width = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this,20);
            int height  = width * 180 / 355;
            // The cast needs the image's parent in include_goods_group to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = height;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Both views are assigned only in initView when the list exists. They stay null otherwise,
     * which onSuccess checks through imageView.
     */
    private ImageView imageView;
    private TextView textView;
    @Override
    protected void reqData() {
        if (pullToRefreshListView != null){
            pullToRefreshListView.setRefreshing(true);
            // A missing extra gives 0, which is still sent as the group id.
            int id = getIntent().getIntExtra("GOODS_GROUP_ID",0);
            HttpApiService.getInstance().getGoodsGroup(id)
                    .subscribe(new RxSubscriber<YYResponseData<GoodsGroupInfo>>() {
                        @Override
                        public void onSuccess(YYResponseData<GoodsGroupInfo> response) {
                            super.onSuccess(response);
                            // The spinner is stopped before the null check, so a reply without
                            // data still ends the refresh and leaves the list as it was.
                            pullToRefreshListView.onRefreshComplete();
                            GoodsGroupInfo goodsGroupData = response.getData();
                            if (goodsGroupData != null){
                                if (titleHandler != null) {
                                    titleHandler.setTitle(goodsGroupData.getName());
                                }

                                if (imageView != null) {
                                    ImageLoaderUtil.INS.loadCircleTransformImage(GoodsGroupActivity.this,imageView,goodsGroupData.getImgUrl());
                                    // textView is set under the imageView check because initView
                                    // assigns both together.
                                    textView.setText(goodsGroupData.getName());
                                }

                                List<DetailslListBean> detailslList = goodsGroupData.getProductList();
                                // setData applies the usual page-size rule first; the line below
                                // then overrides isNoMore.
                                setData(detailslList);
                                // The group comes whole in one reply, so there is no next page.
                                isNoMore = true;
                            }
                        }

                        @Override
                        public void onFail(YYResponseData<GoodsGroupInfo> response) {
                            super.onFail(response);
                            // Closes the wait dialog that resetAndReq opens and shows the server's
                            // message. curPage stays unchanged.
                            dismissWaitingDialog();
                            pullToRefreshListView.onRefreshComplete();
                            ToastUtils.showToast(GoodsGroupActivity.this,response.getMessage());
                        }
                    });
        }
    }

    @Override
    public void initData() {
        super.initData();
        reqData();
    }

    /**
     * Expects a non-null list. With curPage 1 it replaces the adapter contents; otherwise it
     * appends. It then moves curPage on and updates the error view from the adapter count.
     */
    private void setData(List<DetailslListBean> list) {
        dismissWaitingDialog();
        if (curPage <= 1) {
            isNoMore = false;
            moreProductAdapter.setProductItemList(list);
        } else {
            moreProductAdapter.addProductItemList(list);
        }
        moreProductAdapter.notifyDataSetChanged();
        // A reply with fewer than PAGE_SIZE (10) items marks the last page.
        if (list.size() < PAGE_SIZE) {
            isNoMore = true;
        }
        curPage++;
        pullToRefreshListView.onRefreshComplete();
        // Shows the network-error or empty view only when the adapter holds no rows; otherwise it
        // hides that view.
        myDataError();
    }
}

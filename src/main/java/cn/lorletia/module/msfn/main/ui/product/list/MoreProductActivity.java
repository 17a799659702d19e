/*
 * Loads a paged product list across all classes, sorted by the tab chosen in the inherited
 * sub-title bar. initData sets a fixed title and makes the first request. Each successful reply
 * goes to setData, which replaces the list on page 1 or appends later pages, then advances curPage
 * so the next pull-up fetches the following page. Failures leave curPage alone, so a retry asks
 * for the same page again.
 */
package cn.lorletia.module.msfn.main.ui.product.list;

import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.List;

/**
 * 商品列表
 */
public class MoreProductActivity extends ProductListActivity {
    /**
     * 请求数据，获取商品列表
     **/
    @Override
    protected void reqData() {
        // All classes (0). The sort tab chosen sets the column and direction; 综合 sends none,
        // ascending. The server takes no price or discount filter here.
        int classifyId = 0;
        String productType = Constant.SORT_KEY_NO;
        if (sortType == Constant.PRICE_ASC || sortType == Constant.PRICE_DESC) {
            productType = Constant.SORT_KEY_PRICE;
        } else if (sortType == Constant.SALE_ASC || sortType == Constant.SALE_DESC) {
            productType = Constant.SORT_KEY_SALE;
        }
        // For example, PRICE_DESC sends the price key with "DESC", SALE_ASC sends the sale key
        // with "ASC", and COMPREHENSIVE sends SORT_KEY_NO with "ASC".
        String sortCondition = sortType == Constant.PRICE_DESC || sortType == Constant.SALE_DESC ? "DESC" : "ASC"; //排序规则:DESC 降序 ASC升序
        // curPage is the page still to be fetched. Only a successful setData increments it.
        HttpApiService.getInstance().getNewProductList(classifyId,curPage,productType,sortCondition)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> response) {
                        super.onSuccess(response);
                        List<DetailslListBean> data = response.getData();
                        setData(data);
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> response) {
                        super.onFail(response);
                        // Earlier pages stay visible after a failed pull-up, because myDataError
                        // shows the error view only when the adapter is empty.
                        dismissWaitingDialog();
                        pullToRefreshListView.onRefreshComplete();
                        myDataError();
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        if (titleHandler != null) {
            titleHandler.setTitle("商品列表");
        }
        reqData();
    }

    /**
     * Worked case: page 1 returns 10 items, which replace the list; isNoMore stays false and
     * curPage becomes 2. Page 2 returns 4 items, which are appended; isNoMore becomes true and
     * curPage becomes 3. Later pull-ups then only close the spinner.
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
        if (list.size() < PAGE_SIZE) {
            isNoMore = true;
        }
        // This increments even on a short final page. Only resetAndReq brings curPage back to 1.
        curPage++;
        pullToRefreshListView.onRefreshComplete();
        myDataError();
    }
}

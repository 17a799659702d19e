package cn.lorletia.module.msfn.main.ui.product.list;

import cn.lorletia.module.msfn.main.service.HttpApiService;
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
        // The query is fixed: sort type 0, no product type, ascending order. Only curPage changes
        // between calls.
        int sortType = 0;
        String productType = "";
        String sortCondition = "ASC"; //排序规则:DESC 降序 ASC升序
        HttpApiService.getInstance().getNewProductList(sortType,curPage,productType,sortCondition)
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
     * Page 1 replaces the list and later pages append. Fewer than PAGE_SIZE items sets isNoMore,
     * so pull-up stops requesting.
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
        // This is advanced only after a successful load, so the next reqData asks for the
        // following page.
        curPage++;
        pullToRefreshListView.onRefreshComplete();
        myDataError();
    }
}

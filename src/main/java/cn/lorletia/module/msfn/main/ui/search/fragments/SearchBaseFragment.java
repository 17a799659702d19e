/*
 * Runs a paged product search and shows the results two per list row. doSearch and requestData
 * both call search, which sends the current word, category, sort settings and page fields to the
 * search module. On success, the product list goes to the inherited onRequestSuccess, the page
 * counters are copied from the reply, and the SearchResultListener hears about the success or an
 * empty result. onCreateItemView maps each row to a pair of products, and tapping either card
 * opens that product's detail screen.
 */
package cn.lorletia.module.msfn.main.ui.search.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchContent;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.search.SearchGoodsCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchAdapter;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.widget.MoneyView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SearchBaseFragment extends BaseListFragment {

    /**
     * 搜索词
     */
    public String searchWord = "";
    /**
     * 商品排序字段
     */
    public String sortKey = "";
    /**
     * 排序方式
     */
    public int sortType = 0;
    /**
     * 所选二级类别
     */
    public int secondCategoryId = 0;

    /**
     * All success handling in search runs only while this is set, and failures are also unreported
     * while it is null.
     */
    private SearchResultListener searchResultListener;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setDividingLineGone();
    }

    public void setSearchResultListener(SearchResultListener searchResultListener) {
        this.searchResultListener = searchResultListener;
    }

    /**
     * Left empty because nothing loads until doSearch or requestData supplies a word.
     */
    @Override
    public void initData() {

    }

    /**
     * Stores the word and searches with whatever page index is current at the time.
     */
    public void doSearch(String searchWord) {
        this.searchWord = searchWord;
        search();
    }

    private void search() {
        // An empty or null word sends no request, so requestData does nothing before the first
        // doSearch.
        if (!TextUtils.isEmpty(searchWord)) {
            AppModule.INSTANCE.searchModule()
                    .searchReq(searchWord, secondCategoryId, sortKey, sortType, mCurrPageIndex, mMaxPageSize,
                            new SearchGoodsCallback() {
                                @Override
                                public void onSearchGoodsSuc(SearchContent searchContent) {
                                    // Without a listener the reply is dropped entirely, so the
                                    // list is not updated either.
                                    if (searchResultListener != null) {
                                        YYResponseData<List<ProductEs>> response = new YYResponseData<>();
                                        // Wraps the products in a YYResponseData so the base
                                        // class's onRequestSuccess can take them like any other
                                        // list response.
                                        response.setData(searchContent.getProductEsList());
                                        onRequestSuccess(response);
                                        // The page index and page total come from the server reply
                                        // and are set after onRequestSuccess has run.
                                        mCurrPageIndex = searchContent.getCurrPage();
                                        mPageTotals = searchContent.getTotalsPage();
                                        searchResultListener.onSearchResultSuc(searchWord);
                                        // The count is read after onRequestSuccess, so it reflects
                                        // whatever the base class did with this page.
                                        if (adapter.getCount() < 1) {
                                            searchResultListener.onSearchResultEmpty();
                                        }
                                    }
                                }

                                @Override
                                public void onSearchGoodsFail(String msg) {
                                    // A failure is reported only when the list shows nothing; with
                                    // earlier pages on screen it passes silently.
                                    if (adapter.getCount() < 1 && searchResultListener != null) {
                                        searchResultListener.onSearchResultEmptyFail();
                                    }
                                }
                            });
        }
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // This fragment supplies no title bar handler.
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_view;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        RelativeLayout leftView = (RelativeLayout) vh.getView(R.id.rl_left);
        ImageView leftGoodsImageView = (ImageView) vh.getView(R.id.iv_left_goods_image);
        TextView leftGoodsNameView = (TextView) vh.getView(R.id.tv_left_goods_name);
        MoneyView leftMoneyView = (MoneyView) vh.getView(R.id.mv_left);
        RelativeLayout rightView = (RelativeLayout) vh.getView(R.id.rl_right);
        ImageView rightGoodsImageView = (ImageView) vh.getView(R.id.iv_right_goods_image);
        TextView rightGoodsNameView = (TextView) vh.getView(R.id.tv_right_goods_name);
        MoneyView rightMoneyView = (MoneyView) vh.getView(R.id.mv_right);
        // Each row holds two products, so row position 3 shows items 6 and 7.
        int newPos = position * 2;
        Object itemObj = getItem(newPos);
        // A row whose first item is not a ProductEs is returned without any binding.
        if (itemObj instanceof ProductEs) {
            ProductEs leftItem = (ProductEs) getItem(newPos);
            if (leftItem != null) {
                Glide.with(getContext()).load(leftItem.getImage()).into(leftGoodsImageView);
                leftGoodsNameView.setText(leftItem.getProductName());
                leftMoneyView.updateMoneyView(leftItem.getMinPrice());
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured item means a tap opens the product that was bound when this
                        // row was drawn.
                        NavigationUtil.toProductInfoActivity(getActivity(), leftItem.getId());
                    }
                });
            }

            // When the second slot has no item, the right half is set INVISIBLE, which hides it
            // but keeps its space in the layout.
            ProductEs rightItem = (ProductEs) getItem(newPos + 1);
            if (rightItem != null) {
                rightView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(rightItem.getImage()).into(rightGoodsImageView);
                rightGoodsNameView.setText(rightItem.getProductName());
                rightMoneyView.updateMoneyView(rightItem.getMinPrice());
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toProductInfoActivity(getActivity(), rightItem.getId());
                    }
                });
            } else {
                rightView.setVisibility(View.INVISIBLE);
            }

        }
        return vh.converView;
    }

    /**
     * Binds the same pair of items as onCreateItemView, but sets no click listeners and does not
     * type-check the first item.
     */
    private void showProductEs(ImageView leftGoodsImageView, TextView leftGoodsNameView, MoneyView leftMoneyView, RelativeLayout rightView, ImageView rightGoodsImageView, TextView rightGoodsNameView, MoneyView rightMoneyView, int newPos) {
        ProductEs leftItem = (ProductEs) getItem(newPos);
        if (leftItem != null) {
            Glide.with(getContext()).load(leftItem.getImage()).into(leftGoodsImageView);
            leftGoodsNameView.setText(leftItem.getProductName());
            leftMoneyView.updateMoneyView(leftItem.getMinPrice());
        }
        ProductEs rightItem = (ProductEs) getItem(newPos + 1);
        if (rightItem != null) {
            rightView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(rightItem.getImage()).into(rightGoodsImageView);
            rightGoodsNameView.setText(rightItem.getProductName());
            rightMoneyView.updateMoneyView(rightItem.getMinPrice());
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void requestData() {
        search();
    }

    /**
     * Jumps to a given page, for example 2, then runs the search again with the stored word,
     * category and sort settings.
     */
    public void requestData(int page) {
        mCurrPageIndex = page;
        requestData();
    }

    @Override
    protected void createMyAdapter() {
        adapter = new SearchAdapter<>(getContext(), itemViewCreator);
    }

}

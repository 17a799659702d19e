/*
 * Shows a grid of new products for the category whose id arrives in the "Pid" argument, loading
 * one page at a time. `initData` requests page `pageNo`, sorted by `column` and `direction`. A
 * non-empty result advances the page, is appended to `list` and refreshes the adapter, and
 * `isNull` then hides the footer and toggles the empty-result text. Scrolling the grid triggers
 * `callBack`, which calls `initData` again; `isLoading` drops calls made while a request is still
 * running. Views are bound in `onCreateView` and nulled in `onDestroyView`, which is why the
 * callbacks check `footerView` before touching the UI.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.CategorySelecAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品推荐Fragment
 */
public class NewProductFragment extends BaseFragment {
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;
    private int pid;
    /**
     * Holds every item from all pages loaded so far; the whole list is handed to the adapter on
     * each refresh.
     */
    private ArrayList<DetailslListBean> list = new ArrayList<>();
    private BaseActivity context;
    @Bind(R.id.llyt_gridview_footer)
    View footerView;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;
    private CategorySelecAdapter adapter;
    /**
     * Sort field and order sent with every page request.
     */
    private String column = "new_product";
    private String direction = "ASC";
    /**
     * Set from the size of the last non-empty page and used only to decide whether the loading
     * footer is shown.
     */
    private boolean isMore = false;
    private boolean isLoading = false;
    /**
     * Next page to request, starting at 1; `pageSize` is not sent to the server and is used only
     * to judge whether a page was full.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_product;
    }

    @Override
    public void initView(View rootView) {
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        context = (BaseActivity) getActivity();
        // Requires arguments carrying "Pid", which `NewProductsActivity` supplies; a missing key
        // reads as 0.
        pid = getArguments().getInt("Pid");

        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));

        adapter = new CategorySelecAdapter(getActivity());

        mGridGridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Prevents a second request for the same page while one is still in flight, for example
        // when several scroll events arrive quickly.
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpApiService.getInstance().getNewProductList(pid,pageNo,column,direction)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onSuccess(responseData);
                        // The flag is reset before the early return below, so later loads are not
                        // blocked after the view is torn down.
                        isLoading = false;
                        // A null `footerView` means `ButterKnife.unbind` has run; a null activity
                        // means the fragment is detached, and the `runOnUiThread` call further
                        // down needs the activity.
                        if (footerView == null || getActivity() == null) {
                            return;
                        }
                        List<DetailslListBean> detailslList = responseData.getData();
                        initDetailslList(detailslList);
                        isNull();
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onFail(responseData);
                        isLoading = false;
                        if (footerView == null) {
                            return;
                        }
                        isNull();
                    }
                });

    }

    private void isNull() {
        footerView.setVisibility(View.GONE);
        // The empty-result message appears only when no page has returned any items.
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }

    private void initDetailslList(List<DetailslListBean> detailslList) {
        if (detailslList != null && detailslList.size() > 0) {
            // The page advances only on a non-empty result, so an empty page leaves the next
            // request on the same page number.
            pageNo++;
            list.addAll(detailslList);
            adapter.setList(pageNo == 1, list);
            // `runOnUiThread` runs the refresh immediately when already on the UI thread and posts
            // it otherwise.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            // A short page means the end was reached; for example, 7 items against a `pageSize` of
            // 10 sets `isMore` to false, while exactly 10 keeps it true.
            if (detailslList.size() < pageSize) {
                isMore = false;
            } else {
                isMore = true;
            }

        } else {
            isMore = false;
        }


    }

    @Override
    public AbsTitleHandler initTitleBar() {
        titleHandler = new AbsTitleHandler(getActivity())
                .showTitleBar(false);
        return titleHandler;
    }

    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            // The footer is shown only when more pages are expected; `initData` still runs either
            // way and relies on its `isLoading` guard.
            if (isMore && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            initData();
        }
    };
}

/*
 * Shows one category page in the activity's pager. initView reads the id, subject and content from
 * the arguments, and a GridViewAutoLoadListener calls initData again as the grid scrolls. Each
 * non-empty page of results is appended to list, advances pageNo and sets isMore from whether the
 * page was full. isNull then hides the footer and shows the empty message only while list has
 * nothing. isLoading keeps a second request from starting while one is in flight.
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

public class CategorySelecFragment extends BaseFragment {

    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;
    private int classifyId;
    private BaseActivity context;
    private String subject;
    private String content;
    private ArrayList<DetailslListBean> list = new ArrayList<>();
    private boolean isMore = false;
    private boolean isLoading = false;
    @Bind(R.id.llyt_gridview_footer)
    View footerView;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;
    private int pageNo = 1;
    private int pageSize = 10;
    private CategorySelecAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds fields against the root returned by the base class; onDestroyView undoes this with
        // ButterKnife.unbind.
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
        return R.layout.activity_category_selec;
    }

    @Override
    public void initView(View rootView) {
        context = (BaseActivity) getActivity();
        Bundle mBundle = getArguments();
        // "classfyId" matches the key written by the activity's pager adapter; the name and count
        // it also writes are not read here.
        classifyId = mBundle.getInt("classfyId");
        subject = mBundle.getString("Subject");
        mTvSubject.setText(subject);
        content = mBundle.getString("Content");
        mTvContent.setText(content);
        // Scrolling the grid triggers callBack, which drives paging through initData.
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new CategorySelecAdapter(getActivity());
        mGridGridview.setAdapter(adapter);
    }

    /**
     * Shows the footer only when isMore says another page may exist, but calls initData either
     * way.
     */
    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            if (isMore && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            initData();
        }
    };

    @Override
    public void initData() {
        // Ignores calls while a request is pending, so repeated scroll callbacks don't fetch the
        // same pageNo twice.
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpApiService.getInstance().getDetailslList(classifyId, pageNo).subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
            @Override
            public void onSuccess(YYResponseData<List<DetailslListBean>> responseData) {
                super.onSuccess(responseData);
                isLoading = false;
                // After onDestroyView, footerView is null; returning here skips every view update,
                // and that page's items are not added to list.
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
                // Clears isLoading before this check, so a later scroll can retry even when the
                // views are gone.
                if (footerView == null) {
                    return;
                }
                isNull();
            }
        });
    }

    private void initDetailslList(List<DetailslListBean> detailslList) {
        // Only a non-empty page advances pageNo. With pageSize 10, a page of 10 items sets isMore
        // true and a page of 4 sets it false. A null or empty page leaves pageNo unchanged and
        // sets isMore false.
        if (detailslList != null && detailslList.size() > 0) {
            pageNo++;
            // list holds every page loaded so far and is handed whole to the adapter.
            list.addAll(detailslList);
            adapter.setList(pageNo == 1, list);
            // The refresh is posted to the UI thread through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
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

    @Override
    public AbsTitleHandler initTitleBar() {
        // The fragment shows no bar of its own; the hosting activity's title bar carries the
        // title.
        titleHandler = new AbsTitleHandler(getActivity()).showTitleBar(false);
        return titleHandler;
    }

    private void isNull() {
        // Runs after every response, success or failure, so the footer never stays visible once a
        // load ends.
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }


}

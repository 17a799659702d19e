/*
 * Shows a paged list of news items under a white toolbar titled 资讯, each row showing a title and
 * the first image URL. requestData fetches pages of 20 from HttpApiService.getNews using the base
 * class page index and hands the inner data list to onRequestSuccess. A click fetches that item's
 * detail and opens its title and content in a web view activity. A waiting dialog shown in
 * onActivityCreated is dismissed by the response callbacks, and ButterKnife binding follows
 * onCreateView and onDestroyView.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.News;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.StatusBarTransparentUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 资讯界面展示
 */
public class NewsFragment extends BaseListFragment {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private BaseActivity context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast fails if the host is not a BaseActivity, and the waiting dialog and Glide calls
        // below all go through this field.
        context = (BaseActivity) getActivity();
        // dddd and the toolbar are recoloured here, so this must run after the views are bound.
        dddd.setBackgroundResource(R.color.app_background);
        setDividingLineGone();
        toolbar.setBackgroundResource(R.color.white);
        toolbarTitle.setText("资讯");
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_news;
    }

    @Override
    public View onCreateItemView(int position, Object data, YYBaseAdapter.ViewHolder vh) {
        // The row is read from the adapter by position; the data argument is not used.
        News info = (News) adapter.getItem(position);
        ImageView icon = (ImageView) vh.getView(R.id.product_icon);
        TextView tvName = (TextView) vh.getView(R.id.product_name);
        tvName.setText(info.getTitle());
        if (!TextUtils.isEmpty(info.getImg())) {
            // img may hold several URLs joined by semicolons and only the first is loaded, e.g.
            // "a.jpg;b.jpg" loads a.jpg; when img is null or empty Glide is not called.
            String imgUrl = info.getImg().split(";")[0];
            //直接使用Glide加载图片
            Glide.with(context).load(imgUrl).into(icon);
        }
        return vh.converView;

    }

    @Override
    public void requestData() {
        // Hides the empty-data view before the request is sent.
        showEmptyDataView(false);
        // The response is nested: the outer YYResponseData wraps another YYResponseData, and that
        // inner object is what onRequestSuccess receives.
        HttpApiService.getInstance().getNews(mCurrPageIndex, 20).subscribe(new RxSubscriber<YYResponseData<YYResponseData<List<News>>>>() {
            @Override
            public void onSuccess(YYResponseData<YYResponseData<List<News>>> result) {
                context.dismissWaitingDialog();
                //拿到二级data
                onRequestSuccess(result.getData());
            }

            @Override
            public void onFail(YYResponseData<YYResponseData<List<News>>> errorResp) {
                context.dismissWaitingDialog();
                onRequestFailt();
            }
        });
    }

    /**
     * 获取资讯详情
     *
     * @param id
     */
    public void getNewsDetail(int id) {
        // Both callbacks below dismiss this dialog, so it closes whether the detail request
        // succeeds or fails.
        context.showWaitingDialog();
        HttpApiService.getInstance().getNewsDetail(id).subscribe(new RxSubscriber<YYResponseData<News>>() {
            @Override
            public void onSuccess(YYResponseData<News> result) {
                context.dismissWaitingDialog();
                super.onSuccess(result);
                // A success with null data closes the dialog and opens nothing.
                if (result.getData() != null) {
                    UIHelper.openWebviewActivity(getActivity(), result.getData().getTitle(), result.getData().getContent());
                }
            }

            @Override
            public void onFail(YYResponseData<News> errorResp) {
                super.onFail(errorResp);
                context.dismissWaitingDialog();
                // A failed detail fetch goes through the same onRequestFailt path as a failed page
                // load.
                onRequestFailt();
            }
        });
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Null data does nothing; otherwise the item's id drives getNewsDetail.
        if (data != null) {
            News info = (News) data;
            getNewsDetail(info.getId());
        }
    }

    @Override
    public View getEmptyDataView() {
        // Reuses the favourites empty layout, inflated without a parent, and relabels its title
        // 暂无资讯.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_fav_empty, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("暂无资讯");
        return view;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view returned by the base class.
        ButterKnife.bind(this, view);
        StatusBarTransparentUtil.setStatusBarDarkTheme(context, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the base teardown and nulls toolbar and toolbarTitle through the
        // view binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown as soon as the activity exists; in this class only the requestData and
        // getNewsDetail callbacks dismiss it, so it stays up until one of them runs.
        context.showWaitingDialog();
    }
}

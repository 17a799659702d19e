/*
 * Shows the recommended specialties as a list of wide images with names, loaded by a single
 * request that takes no page arguments. `initView` computes one shared `LayoutParams` from the
 * screen width minus padding, and `onCreateItemView` applies it to each row's image before Glide
 * loads the large picture. `requestData` closes the waiting dialog and hands the result to the
 * base list's `onRequestSuccess` or `onRequestFailt`.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.RecommendBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐特产
 */

public class RecommendActivity extends BaseListActivity {
    private RelativeLayout.LayoutParams params = null;
    private int height;
    int width;

    @Override
    public void initView() {
        // The base class's load-more footer flag is turned off here, since the request below has
        // no paging.
        showLoadMoreFootbar = false;
      int  padding= getResources().getDimensionPixelSize(R.dimen.dp10);
        // For example, a 1080 px screen with `dp10` resolving to 30 px gives a width of 1050.
        width = getResources().getDisplayMetrics().widthPixels-padding;
        // The padding is subtracted a second time before dividing; with the numbers above, (1050 −
        // 30) / 3.0005 ≈ 339.94, which truncates to 339 px.
        height = (int) ((width-padding) / 3.0005);
        // One instance is reused by every row, so it must be built before any row is created.
        params = new RelativeLayout.LayoutParams(width, height);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("推荐特产")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_recommend;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // The cast requires the adapter to hold only `RecommendBean` items.
        RecommendBean recommendInfo = (RecommendBean) adapter.getItem(position);

        ImageView imgvLogo = vh.getView(R.id.imgv_logo);
        imgvLogo.setLayoutParams(params);
        TextView specialtyName = vh.getView(R.id.specialty_name);

        Glide.with(this)
                .load(recommendInfo.getImageLarge())
                .into(imgvLogo);

        specialtyName.setText(recommendInfo.getName());


        return vh.converView;
    }

    @Override
    public void onItemClick(int positon, Object item) {
        RecommendBean recommendBean = (RecommendBean) adapter.getItem(positon);

    }

    @Override
    public void requestData() {
        showWaitingDialog();
        // With no page or size arguments, every call fetches the same full list.
        HttpApiService.getInstance().getRecommend()
                .subscribe(new RxSubscriber<YYResponseData<List<RecommendBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<RecommendBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        onRequestSuccess(responseData);
                    }

                    @Override
                    public void onFail(YYResponseData<List<RecommendBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                      onRequestFailt();
                    }
                });
    }
}

/*
 * Shows a paged list of recommended entries under a fixed title by filling the hooks that
 * BaseListActivity calls. initView sizes one image layout from the screen width, and
 * onCreateItemView binds each row's image, name and first content from the adapter's item.
 * requestData fetches the page numbered mCurrPageIndex through HttpApiService and hands the
 * response to the base class through onRequestSuccess or onRequestFailt.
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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SmallRecommendBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import com.bumptech.glide.Glide;

import java.util.List;

public class SmallRecommendActivity extends BaseListActivity {
    /**
     * Image height in pixels, derived from width in initView.
     */
    int height;
    int width;
    private RelativeLayout.LayoutParams params;

    @Override
    public void initView() {
        showLoadMoreFootbar = false;
        width = getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
        // The cast truncates: a 1080 px wide screen gives 1080 / 2.1749 ≈ 496.57, so 496 px.
        height = (int) (width / 2.1749);
        // One LayoutParams object is built here and reused for every row's image, so initView must
        // run before any row is bound.
        params = new RelativeLayout.LayoutParams(width, height);
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("小编推荐")
                .showTitleBar(true);
        return titleHandler;
    }


    @Override
    public String[] requestPermissonList() {
        // An empty array means the screen asks for no runtime permissions.
        return new String[0];
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_small_recommend;
    }


    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // Reads the bean from the adapter by position instead of using the item argument; the cast
        // assumes every adapter entry is a SmallRecommendBean.
        SmallRecommendBean smallRecommendInfo = (SmallRecommendBean) adapter.getItem(position);
        ImageView imgvLogo = vh.getView(R.id.imgv_logo);
        // Every logo gets the same full-width, fixed-height size, whatever the shape of the loaded
        // image.
        imgvLogo.setLayoutParams(params);
        TextView tvName = vh.getView(R.id.tv_name);
        TextView tvContent = vh.getView(R.id.tv_content);
        // Glide loads the image asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(smallRecommendInfo.getImage()).into(imgvLogo);
        tvName.setText(smallRecommendInfo.getName());
        tvContent.setText(smallRecommendInfo.getFirstContent());
        return vh.converView;
    }


    @Override
    public void onItemClick(int positon, Object item) {

    }


    @Override
    public void requestData() {
        // Both callbacks below dismiss this dialog before passing control back to the base class.
        showWaitingDialog();
        // The page requested comes from the inherited mCurrPageIndex, so the base class decides
        // which page is fetched.
        HttpApiService.getInstance().getSmallRecommend(mCurrPageIndex).subscribe(new RxSubscriber<YYResponseData<List<SmallRecommendBean>>>() {

            @Override
            public void onFail(YYResponseData<List<SmallRecommendBean>> responseData) {
                super.onFail(responseData);
                SmallRecommendActivity.this.dismissWaitingDialog();
                // super.onFail runs first, so the subscriber's own failure handling finishes
                // before the base class is told.
                SmallRecommendActivity.this.onRequestFailt();
            }

            @Override
            public void onSuccess(YYResponseData<List<SmallRecommendBean>> responseData) {
                super.onSuccess(responseData);
                SmallRecommendActivity.this.dismissWaitingDialog();
                SmallRecommendActivity.this.onRequestSuccess(responseData);
            }
        });
    }


}

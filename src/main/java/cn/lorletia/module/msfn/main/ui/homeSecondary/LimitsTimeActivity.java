/*
 * Shows a paged list of limited-time purchase items, each row a full-width banner image with its
 * name. `requestData` asks the server for the page given by the base list's `mCurrPageIndex` and
 * `mMaxPageSize`, closes the waiting dialog, and passes the result to `onRequestSuccess` or
 * `onRequestFailt`. `initView` builds one `LayoutParams`, sized from the screen width, that every
 * row's image reuses; it must exist before any row is created. Tapping a row does nothing.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.LimitPurchase;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 限时抢购
 */

public class LimitsTimeActivity extends BaseListActivity {
    int width;
    int height;
    private LinearLayout.LayoutParams params;

    @Override
    public void initView() {
        width = getResources().getDisplayMetrics().widthPixels;
        // The banner keeps a 3.6:1 ratio; for example, a 1080 px wide screen gives a height of 300
        // px, with the cast truncating any fraction.
        height = (int) (width / 3.6);
        // This single instance is shared by every row's image, so changing it changes all rows at
        // once.
        params = new LinearLayout.LayoutParams(width, height);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("限时疯抢")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_timeimits;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // The row's data is read from the adapter by position, not from the `item` argument, and
        // the cast requires the adapter to hold only `LimitPurchase` objects.
        LimitPurchase limitInfo = (LimitPurchase) adapter.getItem(position);

        ImageView imgvLogo = vh.getView(R.id.imgv_logo);
        imgvLogo.setLayoutParams(params);
        TextView tvTitle = vh.getView(R.id.tv_title);

        Glide.with(this)
                .load(limitInfo.getImage())
                .into(imgvLogo);
        tvTitle.setText(limitInfo.getName());

        // The holder's recycled view is returned so the adapter can reuse it for later positions.
        return vh.converView;
    }

    @Override
    public void onItemClick(int positon, Object item) {
    }

    @Override
    public void requestData() {
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        showWaitingDialog();

        HttpApiService.getInstance().getLimitPurchase(mCurrPageIndex, mMaxPageSize)
                .subscribe(new RxSubscriber<YYResponseData<List<LimitPurchase>>>() {
                    @Override
                    public void onFail(YYResponseData<List<LimitPurchase>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        onRequestFailt();
                    }

                    @Override
                    public void onSuccess(YYResponseData<List<LimitPurchase>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        onRequestSuccess(responseData);
                    }
                });
    }

}

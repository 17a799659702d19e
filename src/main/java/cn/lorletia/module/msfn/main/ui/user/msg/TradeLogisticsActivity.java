/*
 * Shows a paged list of order and logistics messages, each with carrier, order status and tracking
 * number, in rows that slide open to a delete button and are grouped under day headers.
 * requestData loads a page, stores it in TradeLogisticsBeanInfo, relabels createTime with a day
 * label via setTime, and hands the base class a rebuilt list response. onCreateItemView shows a
 * header only on the first collected item with a given label. mMenu holds the single row whose
 * delete button is open; it is closed when another row is touched and after a delete.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.TradeLogisticsBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.TradeLogisticsBeanInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.widget.SlidingButtonView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易消息物流
 */
public class TradeLogisticsActivity extends BaseListActivity implements SlidingButtonView.IonSlidingButtonListener  {

    /**
     * Items received since the last page-1 load, in order. getPositionForSection indexes into it,
     * so its positions must match the adapter's.
     */
    private List<TradeLogisticsBeanInfo> TradeLogisticsBeanInfo = new ArrayList<>();
    /**
     * Row whose delete menu is open, or null; set by onMenuIsOpen and cleared by closeMenu.
     */
    private SlidingButtonView mMenu = null;

    @Override
    public void initView() {
        // Closes a delete menu still recorded as open when the view is set up; with none recorded
        // this does nothing.
        if (menuIsOpen()) {
            closeMenu();//关闭菜单
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("交易物流消息").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_trade_logistics;
    }

    @Override
    public View onCreateItemView(int position, final Object item, YYBaseAdapter.ViewHolder vh) {
        final TradeLogisticsBeanInfo info = (TradeLogisticsBeanInfo) adapter.getItem(position);
        LinearLayout timeLl = (LinearLayout) vh.getView(R.id.time_ll);
        TextView tvTime = (TextView) vh.getView(R.id.tv_time);
        TextView tvFedex = (TextView) vh.getView(R.id.tv_fedex);
        TextView tvSignFor = (TextView) vh.getView(R.id.tv_sign_for);
        ImageView ivLogo = (ImageView) vh.getView(R.id.iv_logo);
        TextView tvName = (TextView) vh.getView(R.id.tv_name);
        TextView tvOddNumbers = (TextView) vh.getView(R.id.tv_odd_numbers);
        TextView view = (TextView) vh.getView(R.id.product_status);
        TextView itemCartlistDelete = (TextView) vh.getView(R.id.item_cartlist_delete);
        RelativeLayout fedex = (RelativeLayout) vh.getView(R.id.fedex);

        //内容区宽度设为屏幕宽度，删除按钮在其右侧滑出
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The fedex layout is the row's content area here; its width is stretched to the screen.
        ViewGroup.LayoutParams params = fedex.getLayoutParams();
        params.width = screenWidth;
        itemCartlistDelete.setTag(info);
        //为item中子项设置触摸事件监听者
        SlidingButtonView slidingButtonView = (SlidingButtonView) vh.getView(R.id.sdv_content);
        // Registering the activity lets it learn which row opened and close rows on touch.
        slidingButtonView.setSlidingButtonListener(this);
        //删除
        itemCartlistDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDeleteDate(info);
                // closeMenu needs a non-null mMenu, so it runs only after this check.
                if (menuIsOpen()) {
                    closeMenu();
                }
            }
        });

        // The header shows only on the first collected item with this label. With a first page all
        // labeled 今天, index 0 matches every row, so only row 0 shows it; a later page with another
        // label gets its header at its first index. A label found nowhere gives -1, and the header
        // stays hidden.
        if (position == getPositionForSection(info.getCreateTime())) {
            timeLl.setVisibility(View.VISIBLE);
            tvTime.setText(info.getCreateTime());
        } else {
            timeLl.setVisibility(View.GONE);
        }
        tvName.setText(info.getContent());
        tvFedex.setText(info.getLogisticsCompany());
        tvSignFor.setText(info.getOrderStatus());
        tvOddNumbers.setText(info.getLogisticsNo());
        if (!TextUtils.isEmpty(info.getImage())) {
            // The image field may hold several addresses joined by ";" and only the first is
            // loaded. With an empty image the view is cleared.
            Glide.with(this).load(info.getImage().split(";")[0]).into(ivLogo);
        } else {
            Glide.with(this).load((String) null).into(ivLogo);
        }
        return vh.converView;
    }

    /**
     * Linear search returning the index of the first collected item whose createTime equals
     * section, or -1; section must not be null.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < TradeLogisticsBeanInfo.size(); i++) {
            String sortStr = TradeLogisticsBeanInfo.get(i).getCreateTime();
            if (section.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void requestData() {
        if (refreshLayout != null) {
            // Posting defers the spinner change to the view's message queue instead of setting it
            // within this call; with no refresh layout the spinner step is skipped and the request
            // still goes out.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {refreshLayout.setRefreshing(true);}
            });
        }
        HttpApiService.getInstance().getTradeLogMsgList(mCurrPageIndex, mMaxPageSize, "ORDER")
                .subscribe(new RxSubscriber<YYResponseData<TradeLogisticsBean>>() {
                    @Override
                    public void onSuccess(YYResponseData<TradeLogisticsBean> responseData) {
                        super.onSuccess(responseData);
                        // A null list counts as a failed request; an empty list still succeeds
                        // with no rows.
                        if (responseData.getData().getData() != null) {
                            List<TradeLogisticsBeanInfo> infos = new ArrayList<>();
                            if (mCurrPageIndex == 1) {TradeLogisticsBeanInfo.clear();}
                            for (TradeLogisticsBeanInfo info : responseData.getData().getData()) {
                                TradeLogisticsBeanInfo.add(info);
                                // setTime runs once per item but relabels the whole page each
                                // time. When the first item's time parses, that call turns every
                                // createTime into a label such as 今天 or yyyy/MM/dd; later calls
                                // try to parse that label with the dash pattern, throw inside
                                // setTime and change nothing. The page thus keeps its first item's
                                // label.
                                setTime(info.getCreateTime(), responseData.getData().getData());
                                infos.add(info);
                            }
                            // The server's data is a TradeLogisticsBean wrapping the list, so the
                            // page is rewrapped as a list-typed response with code 200, the shape
                            // onRequestSuccess takes here.
                            YYResponseData<List<TradeLogisticsBeanInfo>> orderResponse =
                                    new YYResponseData<List<TradeLogisticsBeanInfo>>();
                            orderResponse.setCode(200);
                            orderResponse.setData(infos);
                            onRequestSuccess(orderResponse);
                        } else {onRequestFailt();}
                    }

                    @Override
                    public void onFail(YYResponseData<TradeLogisticsBean> responseData) {
                        super.onFail(responseData);
                        onRequestFailt();
                        ToastUtils.showToast(TradeLogisticsActivity.this,responseData.getMessage());
                    }
                });
    }

    /**
     * Deletes one message by id. On success the spinner is shown and the list reloads through
     * onRefresh; on failure the server's message is toasted and nothing is reloaded.
     */
    private void initDeleteDate(TradeLogisticsBeanInfo info) {
        HttpApiService.getInstance().getMessageDelete(info.getId())
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        refreshLayout.setRefreshing(true);
                        onRefresh();
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        ToastUtils.showToast(responseData.getMessage());
                    }
                });
    }

    /**
     * Gives every item in the list one day label from baseTime. Only the leading yyyy-MM-dd part
     * is parsed, so a trailing time of day is accepted. The label is 今天 for today; otherwise it is
     * the text before the first space with dashes replaced by slashes, so yyyy-MM-dd HH:mm:ss
     * becomes yyyy/MM/dd.
     */
    private void setTime(String baseTime, List<TradeLogisticsBeanInfo> dataBeanInfo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A null or unparseable baseTime throws here, before the loop, so the items keep their
            // current createTime.
            Date date1 = simpleDateFormat.parse(baseTime);
            String curDateString = simpleDateFormat.format(new Date());
            // The round trip through the format strips the time of day, leaving today's midnight
            // to compare with date1.
            Date curDate = simpleDateFormat.parse(curDateString);
            String date = baseTime.split(" ")[0].replaceAll("-", "/");
            if (date1.getTime() == curDate.getTime()) {date = "今天";}
            for (TradeLogisticsBeanInfo info : dataBeanInfo) {info.setCreateTime(date);}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(final int positon, Object item) {
    }

    @Override
    public View getEmptyDataView() {
        // Inflated with no parent view, so the layout attributes on the root of view_msg_empty are
        // not applied.
        return LayoutInflater.from(this).inflate(R.layout.view_msg_empty, null);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // A row reports that its menu has opened; it becomes the one tracked row.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // An open menu in a row other than the touched one is closed, keeping at most one row
        // open; touching the open row itself leaves it alone.
        if(menuIsOpen()) {
            if(mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 是否有菜单打开
     */
    private boolean menuIsOpen(){
        if(mMenu != null){
            return true;
        }
        return false;
    }

    /**
     * Precondition: mMenu is not null, so each caller checks menuIsOpen first.
     */
    private void closeMenu(){
        mMenu.closeMenu();
        mMenu = null;
    }
}

/*
 * Shows the user's refund and return applications as a paged list on top of BaseListFragment.
 * requestData sends the current page index and PAGE_SIZE to applyRefundList and passes the inner
 * data of the nested response to onRequestSuccess. onCreateItemView binds each row. The row's
 * "查看详情" button carries its ReturnListItem as the view tag, and onClick reads the tag back to open
 * the detail screen by refund code. A waiting dialog is shown in onActivityCreated and is
 * dismissed by both the success and the failure callback.
 */
package cn.lorletia.module.msfn.main.ui.aftersale.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.aftersale.ReturnListItem;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：退换货申请列表fragment.
 */

public class ReturnListFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Sent as "size" with every page request. It is static and not final, so a change applies to
     * every instance.
     */
    public static int PAGE_SIZE = 10;
    /**
     * Host activity, cast in initView. Hosting this fragment in an activity that is not a
     * BaseActivity throws ClassCastException. It drives the waiting dialog, Glide and navigation.
     */
    private BaseActivity context;
    MessageDialog messageDialog;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        context = (BaseActivity) getActivity();
        setBackgroundColor(Color.parseColor("#ebebf5"));
        // Height 0 removes the dividers between rows, so spacing comes only from the item layout
        // and the #ebebf5 background.
        listView.setDividerHeight(0);
        messageDialog = new MessageDialog(context);
    }


    /**
     * 子类复写此方法，放回自定义item布局id
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_return;
    }

    @Override
    public View getEmptyDataView() {
        // Inflated with a null parent, so layout params from the root of view_shopcart_empty are
        // not applied against a container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_shopcart_empty, null);
        TextView textView = (TextView) view
                .findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.empty_image);
        textView.setText("还没有相关退款记录哦~");
        textView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
        imageView.setImageResource(R.mipmap.order_empty);
        return view;
    }

    /**
     * 子类复写此方法，放回自定义itemView
     */
    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // The row data is taken from the adapter by position, not from the item argument.
        final ReturnListItem info = (ReturnListItem) adapter.getItem(position);
        TextView tv_order_no= vh.getView(R.id.tv_order_no);
        TextView tv_order_date= vh.getView(R.id.tv_order_date);
        ImageView ivProductLogo = vh.getView(R.id.product_icon);
        TextView tvProductName = vh.getView(R.id.product_name);
        TextView tvProductModel = vh.getView(R.id.product_model);
        TextView tvProductPrice = vh.getView(R.id.product_price);
        TextView tvProductNum = vh.getView(R.id.product_num);
        TextView to_refund = vh.getView(R.id.to_refund);
        View lineView=vh.getView(R.id.line);
        // The separator inside the item layout is hidden on every row.
        lineView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(info.getProductImg())) {
            // productImg can hold several URLs joined by ';', and only the first one is shown. For
            // example, "a.jpg;b.jpg" loads "a.jpg".
            Glide.with(context).load(info.getProductImg().split(";")[0]).into(ivProductLogo);
        } else {
            // Loading a null model makes Glide clear the target, so a recycled row does not keep
            // the previous item's picture.
            Glide.with(context).load((String) null).into(ivProductLogo);
        }
            // The line is labelled as an order number but shows the refund code.
            tv_order_no.setText("订单编号：" + info.getRefundCode());
            tvProductName.setText(info.getProductName());
            tv_order_date.setText(info.getCreateTime());
            tvProductModel.setText(SKUUtils.getSkuSpecification(info.getSpecification()));
            // The price is turned into a Double and shown with two decimals. For example, 12.5
            // becomes "¥ 12.50". A value that cannot be parsed throws here.
            tvProductPrice.setText("¥ " + String.format("%.2f", Double.valueOf(info.getProductCurrentPrice())));
            tvProductNum.setText("x" + info.getRefundQuantity());
            to_refund.setText("查看详情");
        // The tag lets onClick recover this row's item without knowing its position.
        to_refund.setTag(info);
        to_refund.setOnClickListener(this);
        return vh.converView;
    }

    /**
     * Tapping a row does nothing; only the detail button navigates.
     */
    @Override
    public void onItemClick(int positon, Object item) {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown once when the host is ready. It is dismissed in both requestData callbacks, so
        // every request path must end in one of them.
        context.showWaitingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void initData() {

    }

    /**
     * 子类复写请求网络数据的方法
     */
    @Override
    public void requestData() {
        // Hides any earlier empty view before the new page arrives.
        showEmptyDataView(false);
        Map<String, Object> json = new HashMap<>();
        // mCurrPageIndex comes from the base class, which owns paging.
        json.put("page", mCurrPageIndex);
        json.put("size", PAGE_SIZE);
        HttpApiService.getInstance().applyRefundList(json)
                .subscribe(new RxSubscriber<YYResponseData<YYResponseData<List<ReturnListItem>>>>() {
                    @Override
                    public void onSuccess(YYResponseData<YYResponseData<List<ReturnListItem>>> responseData) {
                        super.onSuccess(responseData);
                        context.dismissWaitingDialog();
                        // The payload is nested, and only the inner YYResponseData is handed to
                        // the base class to fill the list.
                        onRequestSuccess(responseData.getData());
                    }

                    @Override
                    public void onFail(YYResponseData<YYResponseData<List<ReturnListItem>>> responseData) {
                        super.onFail(responseData);
                        context.dismissWaitingDialog();
                        // The dialog is dismissed before the base failure handling, so a failed
                        // request does not leave the spinner up.
                        onRequestFailt();
                    }
                });
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // The fragment hides its own title bar.
        titleHandler = new AbsTitleHandler(getActivity()).showTitleBar(false);
        return titleHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_refund:

                // This reads the item stored by onCreateItemView. Its refund code selects the
                // detail page.
                ReturnListItem info = (ReturnListItem) v.getTag();
                NavigationUtil.toApplyReturnDetailActivity(context, info.getRefundCode());
                break;

            default:
                break;
        }
    }

}

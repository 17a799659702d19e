/*
 * Builds two anchored popup menus for the shop screen. showCategoryPopupWindow fills an inflated
 * container with one padded TextView per shop category, measures the result and shows it centred
 * above the anchor view. Tapping a category opens ShopProductActivity with the shop and that
 * category's id, then dismisses the popup. showMorePopupWindow inflates a fixed menu and drops it
 * just below the anchor, with one click listener shared across its three entries. Both windows are
 * focusable, wrap their content and use a transparent background so that a touch outside closes
 * them.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.shop.ShopCategoryInfo;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.List;

public class ShopPopupWindow {


    /**
     * 店铺分类弹窗
     */
    public static void showCategoryPopupWindow(final Context context, final ShopInfo shopInfo, final View llCategory) {
        // Without shop info there are no categories to list, so no popup is built at all.
        if (shopInfo == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.include_shop_category_item, null, false);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll);
        // The final true makes the window focusable, so it takes focus and closes on back press;
        // both dimensions follow the content measured below.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, is what lets setOutsideTouchable dismiss
        // the window on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Any children in the inflated container are cleared, so only the generated category rows
        // remain.
        linearLayout.removeAllViews();
        int padding_vertical = CommonUtils.dip2px(context, 10);
        int padding_horizon = CommonUtils.dip2px(context, 10);

        List<ShopCategoryInfo> shopCategoryInfoList = shopInfo.getCategoryList();
        // A null or empty list leaves the container empty, but the popup is still measured and
        // shown.
        if (shopCategoryInfoList != null && shopCategoryInfoList.size() > 0) {
            for (final ShopCategoryInfo shopCategoryInfo : shopCategoryInfoList) {
                TextView textView = new TextView(context);
                textView.setText(shopCategoryInfo.getCategoryName());
                textView.setTextColor(Color.parseColor("#4A4A4A"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(padding_horizon, padding_vertical, padding_horizon, padding_vertical);
                linearLayout.addView(textView);
                // Each listener captures its own row's category, so every row sends its own
                // category id.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // shopInfo was already checked on entry, so in practice only the store
                        // part decides between opening the product list and showing a toast.
                        if (shopInfo != null && shopInfo.getStore() != null) {
                            Intent intent = new Intent(context, ShopProductActivity.class);
                            intent.putExtra("STORE_INFO", shopInfo);
                            intent.putExtra("CATEGORY_ID", shopCategoryInfo.getId());
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showToast(context, "无店铺信息");
                        }

                        // The popup is dismissed after either branch, so one tap always closes it.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }

        // The anchor's position is taken in screen coordinates because showAtLocation places the
        // window relative to the whole screen.
        int[] location = new int[2];
        llCategory.getLocationOnScreen(location);
        // (必须调用) 要用的View调用此方法后, 即可计算出View以及子控件的宽高
        popupWindow.getContentView().measure(0, 0);

        // 获取测量后的宽高
        int w = popupWindow.getContentView().getMeasuredWidth();
        int h = popupWindow.getContentView().getMeasuredHeight();

        // The x value centres the popup over the anchor, and the y value puts the popup's bottom
        // edge at the anchor's top. For example, an anchor at x 100 with width 200 and a popup 120
        // wide gives x = 100 + 100 - 60 = 140.
        popupWindow.showAtLocation(llCategory, Gravity.NO_GRAVITY,
                location[0] + llCategory.getWidth() / 2 - w / 2,
                location[1] - h);
    }

    /**
     * 店铺更多弹窗
     */
    public static void showMorePopupWindow(final Context context, final View llCategory) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.include_shop_more_pop, null, false);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // One listener serves all three entries. Only the home entry starts an activity; the other
        // two fall to default. Every tap then dismisses the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                switch (v.getId()) {
                    case R.id.tv_shop_home:
                        {
                            Intent intent = new Intent(context, CQMainActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        };
        contentView.findViewById(R.id.tv_shop_home).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_shop_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_shop_msg).setOnClickListener(onClickListener);

        // The negative offset lifts the popup 15dp so that it overlaps the lower edge of the
        // anchor.
        popupWindow.showAsDropDown(llCategory, 0, -CommonUtils.dip2px(context, 15));
    }
}

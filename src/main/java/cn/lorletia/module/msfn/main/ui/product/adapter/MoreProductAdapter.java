/*
 * Shows a flat product list as rows of two. getCount returns the number of rows, and getView maps
 * row p to list items 2p and 2p+1, fetched through getItem. getItem takes a flat item index and
 * returns null past the end, so the empty right half of an odd-length list's last row is hidden.
 * setProductItemList replaces the list and addProductItemList appends to it; neither calls
 * notifyDataSetChanged, but clear does. Taps on either half go to the ProductClick listener, if
 * one is set.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：每行两个商品的适配器
 **/
public class MoreProductAdapter extends BaseAdapter {

    private Context context;
    /**
     * Flat list of products. It is null until set or appended to, and clear sets it back to null.
     */
    private List<DetailslListBean> productItemList;
    private ProductClick productClick;

    public MoreProductAdapter(Context context){
        this.context = context;
    }

    public void setProductItemList(List<DetailslListBean> productItemList) {
        this.productItemList = productItemList;
    }

    public void clear(){
        // Nulling the list makes getCount return 0, so the list shows no rows after the refresh.
        setProductItemList(null);
        notifyDataSetChanged();
    }

    public void addProductItemList(List<DetailslListBean> productItemList){
        // Appending to a list that was never set, or was cleared, starts a new one first.
        if(this.productItemList == null){
            this.productItemList = new ArrayList<>();
        }
        // A null argument appends nothing, but it still leaves an empty list in place of null.
        if(productItemList != null) {
            this.productItemList.addAll(productItemList);
        }
    }

    public void setProductClick(ProductClick productClick) {
        this.productClick = productClick;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(productItemList != null){
            int listSize = productItemList.size();
            // Rows round up: 4 items give 2 rows and 5 items give 3, with the last row holding one
            // product.
            count = listSize % 2 == 0 ? (listSize / 2) : (listSize / 2 + 1);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        int listSize = 0;
        // Out-of-range or empty lookups return null instead of throwing, which getView relies on
        // to detect a missing half.
        if(productItemList != null && (listSize = productItemList.size()) > 0){
            if(position < listSize) {
                object = productItemList.get(position);
            }
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder productHolder = null;
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_more_product,null);
            productHolder = new ProductHolder();
            productHolder.leftView = convertView.findViewById(R.id.rl_left);
            productHolder.leftImageView = (ImageView) convertView.findViewById(R.id.iv_good_quality_left);
            productHolder.leftNameView = (TextView) convertView.findViewById(R.id.tv_name_left);
            productHolder.leftPriceView = (TextView) convertView.findViewById(R.id.tv_price_left);
            productHolder.rightView = convertView.findViewById(R.id.rl_right);
            productHolder.rightImageView = (ImageView) convertView.findViewById(R.id.iv_good_quality_right);
            productHolder.rightNameView = (TextView) convertView.findViewById(R.id.tv_name_right);
            productHolder.rightPriceView = (TextView) convertView.findViewById(R.id.tv_price_right);

            // 动态改变ImageView的高度为宽度的192/178
            int dis = CommonUtils.dip2px(context, 25.0F);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Each image gets half of what remains after the dis margin. For example, if the
            // screen is 1080 px and dis is 76 px, the width is 502 and the height is 502 * 192 /
            // 178 = 541. Multiplying before dividing keeps integer precision.
            int imageViewWidth = (int) ((screenWidth - dis) / 2.0);
            int imageViewHeight = imageViewWidth * 192 / 178;
            // Both images share one LayoutParams object, so they always get identical sizes.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
            productHolder.leftImageView.setLayoutParams(layoutParams);
            productHolder.rightImageView.setLayoutParams(layoutParams);
        }else{
            productHolder = (ProductHolder) convertView.getTag();
        }

        // 数据填充
        // 左边数据
        int leftIndex = position * 2;
        // Row 2 shows items 4 and 5.
        int rightIndex = position * 2 + 1;
        final DetailslListBean leftItem = (DetailslListBean) getItem(leftIndex);
        final DetailslListBean rightItem = (DetailslListBean) getItem(rightIndex);
        if(leftItem != null){
            // Visibility is set explicitly on every bind, because the else branch below may have
            // hidden this half.
            productHolder.leftView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(context, leftItem.getImage(),
                    R.drawable.nopic, productHolder.leftImageView);
            productHolder.leftNameView.setText(leftItem.getProductName());
            // The minimum price is shown after a yuan sign, formatted by NumberUtil.doubleTrans.
            productHolder.leftPriceView.setText("¥" + NumberUtil.doubleTrans(leftItem.getMinPrice()));
            // The listener captures this bind's item and replaces any earlier listener on the
            // view.
            productHolder.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until setProductClick has supplied a listener.
                    if( productClick != null) {
                        productClick.onProductClick(leftItem);
                    }
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the hidden half's space in the row layout.
            productHolder.leftView.setVisibility(View.INVISIBLE);
        }

        // 右边数据
        if(rightItem != null){
            productHolder.rightView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(context, rightItem.getImage(),
                    R.drawable.nopic, productHolder.rightImageView);
            productHolder.rightNameView.setText(rightItem.getProductName());
            productHolder.rightPriceView.setText("¥" + NumberUtil.doubleTrans(rightItem.getMinPrice()));
            productHolder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( productClick != null) {
                        productClick.onProductClick(rightItem);
                    }
                }
            });
        }else {
            productHolder.rightView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 商品项类
     */
    public static class ProductHolder{
        View leftView;
        ImageView leftImageView;
        TextView leftNameView;
        TextView leftPriceView;
        View rightView;
        ImageView rightImageView;
        TextView rightNameView;
        TextView rightPriceView;
    }

    /**
     *  商品点击事件定义
     */
    public interface ProductClick{
        /**
         * Receives the bean of the half that was tapped.
         */
        void onProductClick(DetailslListBean product);
    }
}

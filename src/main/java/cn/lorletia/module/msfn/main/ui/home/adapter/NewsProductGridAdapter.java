/*
 * Lays out NewProductBean items as a two-column grid built from list rows: row n shows product 2n
 * on the left and product 2n+1 on the right. Products arrive through setProductEsList or
 * addProductEsList. Neither of them notifies the view, so the caller has to call
 * notifyDataSetChanged afterwards. getView fills each half from getItem, which here takes a
 * product index rather than a row index, and hides the right half when no product is left for it.
 * A tap on either half reads the bean stored in that half's tag and passes its link type and link
 * value to UIHelper.HomePageJump.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.home.NewProductBean;
import cn.lorletia.module.msfn.main.ui.search.SearchProductListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsProductGridAdapter extends BaseAdapter implements View.OnClickListener {


    private Context context;
    /**
     * Flat list of products; rows are derived from it in pairs.
     */
    private List<NewProductBean> productEsList;
    private SearchProductListener searchProductListener;

    public NewsProductGridAdapter(Context context) {
        this.context = context;
    }

    public void setProductEsList(List<NewProductBean> productEsList) {
        // Replaces the products by reference without redrawing; call notifyDataSetChanged to show
        // them.
        this.productEsList = productEsList;
    }

    public void setSearchProductListener(SearchProductListener searchProductListener) {
        this.searchProductListener = searchProductListener;
    }

    public void addProductEsList(List<NewProductBean> productEsList) {
        // Creates the backing list on first append so that paging can start from nothing; the
        // argument itself must not be null, because addAll would throw.
        if (this.productEsList == null) {
            this.productEsList = new ArrayList<NewProductBean>();
        }
        this.productEsList.addAll(productEsList);
    }

    // Each row shows two products side by side
    @Override
    public int getCount() {
        // Rounds the product count up to whole rows: 4 products give 2 rows, and 5 give 2 + 1 = 3
        // rows, the last with only a left item.
        int ret = 0;
        if (productEsList != null) {
            if (productEsList.size() % 2 == 0) {
                ret = productEsList.size() / 2;
            } else {
                ret = (productEsList.size() / 2) + 1;
            }
        }

        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Indexed by product, not by row; getView calls it with 2n and 2n+1, and it returns null
        // past the end, which ends a row early.
        return (productEsList != null && productEsList.size() > position) ? productEsList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        GridHolder holder;

        // Recycled rows are reused only when they carry a GridHolder; otherwise a new row is
        // inflated and both halves' widgets are looked up once.
        if ((view != null) && (view.getTag() != null)) {
            holder = (GridHolder) view.getTag();
        } else {
            holder = new GridHolder();

            view = LayoutInflater.from(context).inflate(
                    R.layout.view_item_search_result_grid1, null);
            holder.leftView = view.findViewById(R.id.rl_left);
            holder.leftGoodsImageView = (ImageView) view.findViewById(R.id.iv_left_goods_image);
            holder.leftGoodsNameView = (TextView) view.findViewById(R.id.tv_left_goods_name);
            holder.leftSubTextView = (TextView) view.findViewById(R.id.tv_sub_title_left);
            holder.leftMoneyView = (TextView) view.findViewById(R.id.tv_price_left);

            holder.rightView = view.findViewById(R.id.rl_right);
            holder.rightGoodsImageView = (ImageView) view.findViewById(R.id.iv_right_goods_image);
            holder.rightGoodsNameView = (TextView) view.findViewById(R.id.tv_right_goods_name);
            holder.rightSubTextView = (TextView) view.findViewById(R.id.tv_sub_title_right);
            holder.rightMoneyView = (TextView) view.findViewById(R.id.tv_price_right);
            view.setTag(holder);
        }

        // Converts a row number to the index of its left product: row 2 starts at product 4.
        int left = position * 2;
        NewProductBean leftItem = (NewProductBean) getItem(left);
        if (leftItem != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, leftItem.getImg(), holder.leftGoodsImageView);
            holder.leftGoodsNameView.setText(leftItem.getName());
            // Positive prices print as "￥ " plus the formatted number, for example 25.5 as "￥
            // 25.5"; zero or below shows the placeholder.
            if (leftItem.getPrice() > 0) {
                holder.leftMoneyView.setText("￥ " + double2Str(Double
                        .valueOf(leftItem.getPrice())));
            } else {
                holder.leftMoneyView.setText("待报价");
            }
            // The tag carries the bean for onClick, so it is reset on every bind to match the
            // product the half now shows.
            holder.leftView.setOnClickListener(this);
            holder.leftView.setTag(leftItem);
        }

        NewProductBean rightItem = (NewProductBean) getItem(left + 1);
        // With 5 products, row 2 asks for index 5, gets null, and takes the else branch.
        if (rightItem != null) {
            // Set back to VISIBLE because a recycled row may have had its right half hidden
            // before.
            holder.rightView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImageCenterCrop(context, rightItem.getImage_url(), holder.rightGoodsImageView);
            holder.rightGoodsNameView.setText(rightItem.getName());
            if (rightItem.getPrice() > 0) {
                holder.rightMoneyView.setText("￥ " + double2Str(Double
                        .valueOf(rightItem.getPrice())));
            } else {
                holder.rightMoneyView.setText("待报价");
            }
            holder.rightView.setOnClickListener(this);
            holder.rightView.setTag(rightItem);
        } else {
            // INVISIBLE rather than GONE, so the left half keeps its column width in the last, odd
            // row.
            holder.rightView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The clicked half's tag is the bean stored in getView, whichever side was tapped.
        NewProductBean leftItem = (NewProductBean) v.getTag();
        UIHelper.HomePageJump(context, leftItem.getLink_type(), leftItem.getLink_value());
    }

    /**
     * Default-locale formatting without grouping and with up to three fraction digits: 19999.0
     * gives "19999" and 0.0005 gives "0"; null returns "".
     */
    public static String double2Str(Double d) {
        if (null == d) {
            return "";
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);

            return nf.format(d);
        }
    }


    public static class GridHolder {
        TextView leftGoodsNameView;
        TextView leftMoneyView;
        TextView leftSubTextView;
        ImageView leftGoodsImageView;
        View leftView;
        TextView rightGoodsNameView;
        TextView rightMoneyView;
        TextView rightSubTextView;
        ImageView rightGoodsImageView;
        View rightView;
    }
}

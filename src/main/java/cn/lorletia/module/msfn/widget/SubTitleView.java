/*
 * Sort bar with comprehensive, price and sales tabs plus a filter button, wired up in
 * onFinishInflate once the child views exist. Each tap on a sort tab updates which tab is
 * selected, moves sortType through the sort constants and swaps the arrow icon beside the tapped
 * tab. It then forwards the tap to the optional SubTitleListener, and the owner reads the
 * resulting order through getSortType. The filter button only forwards its tap; its selected state
 * is set from outside through setFilterSelect.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.common.Constant;

public class SubTitleView extends LinearLayout implements View.OnClickListener {
    private TextView comprehensiveView;
    private TextView priceView;
    private TextView saleView;
    private TextView selectView;

    /**
     * Replaced by COMPREHENSIVE in onFinishInflate, so PRICE_DESC is only returned if getSortType
     * is called before inflation finishes.
     */
    private int sortType = Constant.PRICE_DESC;

    private SubTitleListener subTitleListener;

    public SubTitleView(Context context) {
        super(context);
    }

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSubTitleListener(SubTitleListener subTitleListener) {
        this.subTitleListener = subTitleListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children come from the inflated layout, so this view must be inflated from XML that
        // contains these ids before any click or sort method is used.
        comprehensiveView = (TextView) findViewById(R.id.tv_comprehensive);
        priceView = (TextView) findViewById(R.id.tv_price);
        saleView = (TextView) findViewById(R.id.tv_sales);
        selectView=(TextView)findViewById(R.id.tv_select);
        comprehensiveView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        saleView.setOnClickListener(this);
        selectView.setOnClickListener(this);

        defaultSelect();
    }

    private void defaultSelect() {
        sortType = Constant.COMPREHENSIVE;
        comprehensiveView.setSelected(true);
        priceView.setSelected(false);
        saleView.setSelected(false);
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comprehensive) {
            defaultSelect();

            if (subTitleListener != null) {
                subTitleListener.onSubTitleComprehensiveClick();
            }
        } else if (id == R.id.tv_price) {
            comprehensiveView.setSelected(false);
            priceView.setSelected(true);
            saleView.setSelected(false);

            setPriceSortView();

            if (subTitleListener != null) {
                subTitleListener.onSubTitlePriceClick();
            }
        } else if (id == R.id.tv_sales) {
            comprehensiveView.setSelected(false);
            priceView.setSelected(false);
            saleView.setSelected(true);

            setSaleSortView();

            if (subTitleListener != null) {
                subTitleListener.onSubTitleSaleClick();
            }
        } else if (id == R.id.tv_select) {
            if (subTitleListener!=null){
                subTitleListener.onSubTitleSelectClick();
            }
        }
    }

    private void setPriceSortView() {
        // Any state other than PRICE_ASC, including COMPREHENSIVE or a sales order, becomes
        // PRICE_ASC. So the first price tap sorts ascending, and each following price tap flips
        // it: ASC, DESC, ASC.
        if (sortType == Constant.PRICE_ASC) {
            priceView.setCompoundDrawables(null, null, getDrawable(R.mipmap.ic_sort_desc_v3), null);
            sortType = Constant.PRICE_DESC;
        } else {
            priceView.setCompoundDrawables(null, null, getDrawable(R.mipmap.ic_sort_asc_v3), null);
            sortType = Constant.PRICE_ASC;
        }
    }

    private void setSaleSortView() {
        // Mirror of the price toggle with the opposite start. Anything other than SALE_DESC, such
        // as PRICE_ASC after a price tap, becomes SALE_DESC, and a second sales tap in a row gives
        // SALE_ASC.
        if (sortType != Constant.SALE_DESC) {
            saleView.setCompoundDrawables(null, null, getDrawable(R.mipmap.ic_sort_desc_v3), null);
            sortType = Constant.SALE_DESC;
        } else {
            saleView.setCompoundDrawables(null, null, getDrawable(R.mipmap.ic_sort_asc_v3), null);
            sortType = Constant.SALE_ASC;
        }
    }

    /**
     * setCompoundDrawables draws each drawable using the bounds it already has, so the bounds are
     * set to the intrinsic size here. Without them the arrow icon would not show.
     */
    private Drawable getDrawable(int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        int height = drawable.getIntrinsicHeight();//固有高度
        int width = drawable.getIntrinsicWidth();//固有宽度
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public void setFilterSelect(boolean isSel){
        // Guarded because selectView is only assigned in onFinishInflate; before that, the call
        // does nothing.
        if (selectView!=null){
            selectView.setSelected(isSel);
        }
    }

    public interface SubTitleListener {

        void onSubTitleComprehensiveClick();

        void onSubTitlePriceClick();

        void onSubTitleSaleClick();

        void onSubTitleSelectClick();
    }
}

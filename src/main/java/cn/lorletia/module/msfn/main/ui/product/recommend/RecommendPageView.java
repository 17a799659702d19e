/*
 * One page of recommendations. It inflates its grid layout into itself, attaches a
 * ProductRecommendItemAdapter and turns grid taps into RecommendItemClickListener calls.
 * setDateAndListener supplies both the items, which the adapter caps at six, and the listener.
 */
package cn.lorletia.module.msfn.main.ui.product.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;
import cn.lorletia.module.msfn.widget.NoScrollGridView;

import java.util.List;

/**
 * 每页显示6个
 */
public class RecommendPageView extends RelativeLayout {

    private NoScrollGridView gridView = null;
    private ProductRecommendItemAdapter adapter;
    private RecommendItemClickListener recommendItemClickListener;

    public RecommendPageView(Context context) {
        super(context);
        initView();
    }

    public RecommendPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Every constructor calls this, so the grid and adapter exist before setDateAndListener can
     * run.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_page, this);
        gridView = (NoScrollGridView) view.findViewById(R.id.gv_recommend);
        adapter = new ProductRecommendItemAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored. A position with no item yields null
                // from the adapter and is skipped.
                if (recommendItemClickListener != null) {
                    ProductRecommend productRecommend = (ProductRecommend) adapter.getItem(position);
                    if (productRecommend != null) {
                        recommendItemClickListener.onProductClick(productRecommend);
                    }

                }
            }
        });
    }

    /**
     * Stores the listener first, then hands the list to the adapter, whose refresh redraws the
     * grid with the new items.
     */
    public void setDateAndListener(List<ProductRecommend> productRecommendList, RecommendItemClickListener listener) {
        this.recommendItemClickListener = listener;
        adapter.setProductRecommendList(productRecommendList);
    }
}

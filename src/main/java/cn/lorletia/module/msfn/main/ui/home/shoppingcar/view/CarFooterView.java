/*
 * Builds the view that sits under the cart. It contains an empty-cart view and a "recommended for
 * you" header above a grid of recommended products. The grid is fed by a CarRecommendAdapter.
 * Tapping a grid cell passes the product's id and name to the registered listener. Callers add
 * getView() to their layout and then drive it with setRecommendList and setEmptyView.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.models.product.ProductRecommend;
import cn.lorletia.module.msfn.widget.NoScrollGridView;

import java.util.List;

public class CarFooterView {

    private Context context;
    private View view, headView, emptyView;
    private NoScrollGridView carGridView;
    private CarRecommendAdapter carRecommendAdapter;

    private RecommendClickListener recommendClickListener;

    public CarFooterView(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so it can be attached wherever getView() is later
        // added.
        view = LayoutInflater.from(context).inflate(R.layout.view_car_footer, null);

        emptyView = view.findViewById(R.id.view_car_empty_);
        carGridView = (NoScrollGridView) view.findViewById(R.id.gv_car_recommend);
        headView = view.findViewById(R.id.rl_recommend_for_you);
        // The header stays hidden until setRecommendList delivers at least one item.
        headView.setVisibility(View.GONE);

        carRecommendAdapter = new CarRecommendAdapter(context);

        carGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (recommendClickListener == null) {
                    return;
                }
                // getItem returns null for a position outside the current list, and that case is
                // skipped here.
                ProductRecommend recommend = (ProductRecommend) carRecommendAdapter.getItem(position);
                if (recommend != null) {
                    recommendClickListener.onRecommendClick(recommend.getId(), recommend.getName());
                }

            }
        });

        carGridView.setAdapter(carRecommendAdapter);
    }

    public void setRecommendList(List<ProductRecommend> list) {
        if (carRecommendAdapter != null) {
            carRecommendAdapter.setRecommendList(list);
            // The header is only ever switched on here; a later empty list leaves it in whatever
            // state it already has.
            if (carRecommendAdapter.getCount() > 0) {
                headView.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Any count of zero or below shows the empty-cart view; a positive count hides it.
     */
    public void setEmptyView(int count) {
        if (count > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setRecommendClickListener(RecommendClickListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }

    public interface RecommendClickListener {
        void onRecommendClick(int proId, String proName);
    }
}

/*
 * Single-method callback that receives the ProductRecommend it is handed.
 */
package cn.lorletia.module.msfn.main.ui.product.callback;

import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;

public interface RecommendClickListener {
    void onRecommendClick(ProductRecommend recommend);
}

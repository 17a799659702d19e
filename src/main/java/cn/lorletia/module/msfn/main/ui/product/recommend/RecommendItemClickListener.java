/*
 * Callback through which a recommend page reports the tapped product to its owner.
 */
package cn.lorletia.module.msfn.main.ui.product.recommend;

import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;

/**
 * 推荐商品项的点击事件
 */
public interface RecommendItemClickListener {

    public void onProductClick(ProductRecommend productRecommend);
}

/*
 * Callback for taps on the home page. Its seven methods carry a category id and name, a choice or
 * goods-group index, a subject, a flash sale, a new welfare, or nothing for the new-arrivals tap.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import cn.lorletia.module.msfn.main.entity.home.HomeFlashSale;
import cn.lorletia.module.msfn.main.entity.home.HomeSubject;
import cn.lorletia.module.msfn.main.entity.home.NewWelfare;

public interface HomeItemClickListener {
    void onChoiceEntryClick(int categoryId,String categoryName);
    void onChoiceClick(int index);
    void onUpNewClick();
    void onGoodsGroupItemClick(int index);
    void onSubjectClick(HomeSubject subject);
    void onFlashSale(HomeFlashSale homeFlashSale);
    void onNewWelfareClick(NewWelfare newWelfare);
}

/*
 * Wraps the news block's list of items and overrides HomeBase's isEmpty, so a block without items
 * can be told apart from one with content.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The b_news block.
 */
public class HomeNewsEntity extends HomeBase implements Serializable {
    private List<HomeNewsBean> homeNewsBeanList;

    public List<HomeNewsBean> getHomeNewsBeanList() {
        return homeNewsBeanList;
    }

    public void setHomeNewsBeanList(List<HomeNewsBean> homeNewsBeanList) {
        this.homeNewsBeanList = homeNewsBeanList;
    }

    /**
     * Empty when homeNewsBeanList is null or has no items.
     */
    @Override
    public boolean isEmpty() {
        // The null check must come first; calling size() on a missing list would throw.
        return homeNewsBeanList == null || homeNewsBeanList.size() <= 0;
    }
}

/*
 * Wraps the menu block's list of entries and overrides HomeBase's isEmpty, so a block without
 * entries can be told apart from one with content.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The "menu" block.
 */
public class HomeMenuEntity extends HomeBase implements Serializable {
    private List<HomeMenuBean> homeMenuBeanList;

    public List<HomeMenuBean> getHomeMenuBeanList() {
        return homeMenuBeanList;
    }

    public void setHomeMenuBeanList(List<HomeMenuBean> homeMenuBeanList) {
        this.homeMenuBeanList = homeMenuBeanList;
    }

    /**
     * Empty when homeMenuBeanList is null or has no items.
     */
    @Override
    public boolean isEmpty() {
        // The null check must come first; calling size() on a missing list would throw.
        return homeMenuBeanList == null || homeMenuBeanList.size() <= 0;
    }
}

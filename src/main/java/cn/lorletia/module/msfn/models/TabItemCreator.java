/*
 * Builds an ordered list of tabs through chained addTabItem calls, then hands them out as an array
 * through getTabs or as their fragments through getFragments, both in insertion order. Tab ids
 * come from a static counter shared by every creator.
 */
package cn.lorletia.module.msfn.models;

import android.support.v4.app.Fragment;

import cn.lorletia.module.msfn.main.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabItemCreator {
    /**
     * Static, so ids keep rising across all creators in the process: the first tab ever added gets
     * 1, the next gets 2, and the counter is never reset.
     */
    static  int _tabCounts = 0;
    public class TabItemInfo {
        //当前选项卡的名称
        String tabName;

        //当前选项卡对应的图标id，如果为0，则表示未指定
        int tabIconResId;

        //当前选项卡的ID
        int tabId;

        //当前选项卡对应的内容组件
        BaseFragment contentFragment;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getTabIconResId() {
            return tabIconResId;
        }

        public void setTabIconResId(int tabIconResId) {
            this.tabIconResId = tabIconResId;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public Fragment getContentFragment() {
            return contentFragment;
        }

        public void setContentFragment(BaseFragment contentFragment) {
            this.contentFragment = contentFragment;
        }
    }

    ArrayList<TabItemInfo> tabItemInfos = new ArrayList<>();

    public TabItemCreator addTabItem(String tabName,int iconResId,BaseFragment fragment)
    {
        _tabCounts++;
        TabItemInfo item = new TabItemInfo();
        item.contentFragment = fragment;
        // Also sets the fragment's title to the tab name, so fragment must not be null or this
        // throws NullPointerException.
        item.contentFragment.setFragmentTitle(tabName);
        item.tabIconResId = iconResId;
        item.tabId = _tabCounts;
        item.tabName = tabName;
        tabItemInfos.add(item);
        return this;
    }
    /**
     * Delegates with icon id 0, the value meaning no icon.
     */
    public TabItemCreator addTabItem(String tabName,BaseFragment fragment)
    {
        return addTabItem(tabName,0,fragment);
    }

    public TabItemInfo[] getTabs()
    {
        // Sizing the array to the list lets toArray fill it in place; each call builds a new
        // array.
        TabItemInfo[] items = new TabItemInfo[tabItemInfos.size()];
        items = tabItemInfos.toArray(items);
        return items;
    }
    public List<Fragment> getFragments()
    {
        List<Fragment> fragments = new ArrayList<>();
        TabItemInfo[] items = getTabs();
        for (TabItemInfo itemInfo:items)
        {
            fragments.add(itemInfo.getContentFragment());
        }
        return fragments;
    }
}

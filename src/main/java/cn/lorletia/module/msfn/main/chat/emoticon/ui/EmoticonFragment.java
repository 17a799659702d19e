/*
 * Shows every registered emoticon as pages of grids in a ViewPager, with a circle indicator
 * tracking the page. With the defaults of 10 columns and 40 per page, the 80 codes fill 2 pages.
 * The adapter is created in the constructor, so a selection listener can be set before the view
 * exists.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.small.Emoticon;
import cn.lorletia.module.msfn.main.chat.view.CirclePageIndicator;

public class EmoticonFragment extends Fragment {

    private static final int DEFAULT_NUM_COLUMNS = 10;
    private static final int DEFAULT_COUNT_PER_PAGE = 40;
    private EmoticonPageAdapter pagerAdapter;

    public EmoticonFragment() {
        emoticonFragmentInit(DEFAULT_NUM_COLUMNS,DEFAULT_COUNT_PER_PAGE);
    }

    /**
     * This replaces the adapter and so drops any listener set earlier. It has to be called before
     * setOnEmoticonSelectListener and before onCreateView to take effect.
     */
    public void emoticonFragmentInit(int numColumns, int countPerPage){
        pagerAdapter = new EmoticonPageAdapter(numColumns,countPerPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoticon, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_emoticon);
        // The list is taken again each time the view is created.
        pagerAdapter.setItems(Emoticon.INSTANCE.getItemList());
        pager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);
        indicator.setViewPager(pager);
        return view;
    }

    /**
     * The listener reaches only pages built after this call.
     */
    public void setOnEmoticonSelectListener(EmoticonGridAdapter.OnEmoticonSelectListener listener) {
        pagerAdapter.setOnEmotionSelectListener(listener);
    }
}

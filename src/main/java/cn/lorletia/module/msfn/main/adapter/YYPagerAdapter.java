/*
 * Pager adapter over a list of fragments: setViews replaces the list and notifies, and getCount
 * reports its size.
 */
package cn.lorletia.module.msfn.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class YYPagerAdapter<T extends Fragment> extends PagerAdapter {
    Context mContext;
    ArrayList<T> mViews;

    public YYPagerAdapter(Context context) {
        mContext = context;
        mViews = new ArrayList<T>();
    }

    @Override 
    public boolean isViewFromObject(View view, Object object) { 
        // Accepts either the page view itself or a Fragment whose root view is that page, so pages
        // keyed by fragment objects still match.
        return view == object || (object instanceof Fragment && ((Fragment) object).getView() == view); 
    }
    public void setViews(List<T> views) {
        mViews.clear();
        if(views != null && !views.isEmpty())
            mViews.addAll(views);
        notifyDataSetChanged();
    }
    @Override 
    public int getCount() { 
        return mViews.size(); 
    } 

}

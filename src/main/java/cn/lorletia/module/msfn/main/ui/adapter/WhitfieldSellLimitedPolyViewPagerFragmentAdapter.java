/*
 * Serves a ViewPager from a growing list of page descriptions, each naming a fragment class, a
 * title and its arguments. The constructor attaches the adapter to the pager it is given, addTab
 * appends a description and notifies the pager, and getItem creates a new fragment from that
 * description whenever the pager needs the page.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 这个是fragment adapter,也是viewpager Adapter
 *
 */

public class WhitfieldSellLimitedPolyViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * The index in this list is the page position; entries are only appended, never removed.
	 */
	private ArrayList<WhitfieldSellLimitedPolyViewPagerInfo> mTabs = new ArrayList<WhitfieldSellLimitedPolyViewPagerInfo>();

	private Context context;
	private ViewPager viewPager;

	public WhitfieldSellLimitedPolyViewPagerFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
		super(fm);
		this.viewPager = viewPager;
		this.context = viewPager.getContext();
		// Attaches itself, so the pager is already bound when tabs are added.
		this.viewPager.setAdapter(this);
	}

//适配ViewPager 显示
	@Override
	public float getPageWidth(int position) {
		// Each page takes the full pager width.
		return 1f;
	}

	public void addTab(String title, String tag, Class<?> clss, Bundle args){
		WhitfieldSellLimitedPolyViewPagerInfo info = new WhitfieldSellLimitedPolyViewPagerInfo(title, tag, clss, args);
		addFragment(info);
	}


	
	private void addFragment(WhitfieldSellLimitedPolyViewPagerInfo info) {
		if(info != null){
			mTabs.add(info);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// An empty list or an out-of-range position falls back to the base class title.
		if(mTabs.size() == 0 || position >= mTabs.size()) {
			return super.getPageTitle(position);
		}
		return mTabs.get(position).title;
	}
	
	@Override
	public Fragment getItem(int position) {
		WhitfieldSellLimitedPolyViewPagerInfo info = mTabs.get(position);
		// Builds a new instance by class name, with the stored bundle as its arguments, each time
		// the state adapter needs the page.
		return  Fragment.instantiate(context, info.clss.getName(), info.args);
		
	}
	
	@Override
	public int getCount() {
		return mTabs.size();
	}

	


}

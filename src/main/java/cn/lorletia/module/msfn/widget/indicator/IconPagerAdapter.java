package cn.lorletia.module.msfn.widget.indicator;

/**
 * This interface is intended for ViewPager adapters where the number of pages  is well-known,
 * u need to add tab icon for each pager.
 */
public interface IconPagerAdapter {
	/**
	 * @return The iconId  the indicator should display for the given position
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}

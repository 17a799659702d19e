/*
 * Shows one clickable text tab per page of a ViewPager in a horizontally scrolling row, colours
 * the tab of the current page and draws a bar under it. Binding to a pager registers this view as
 * its page-change listener and builds the tabs from the pager's adapter, so the adapter must be
 * set on the pager first. selectedTabIndex is shared by tab clicks, page selection, the colour
 * update, the centring scroll and onDraw. Pager callbacks are passed on to an optional listener
 * after the tabs have reacted.
 */
package cn.lorletia.module.msfn.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

/**
 * 标签页指示器：每页一个标签（页标题），当前页的标签高亮并带下划线，点击标签切换页面。
 * 标签比屏幕宽时可横向滚动，当前标签滚到中间。
 * 适配器实现IconPagerAdapter时标签左侧带图标，实现CountPagerAdapter时标题后显示数量
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Holds the tabs in page order, so a tab's child index is its page position.
     */
    private final LinearLayout tabLayout;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar height of 2 dp in pixels, e.g. 6 px at density 3.
     */
    private final int underlineHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page whose tab is coloured and underlined; set from the pager or by setCurrentItem.
     */
    private int selectedTabIndex;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Turning the page makes the pager call onPageSelected, which moves the highlight; the
            // click itself changes no tab.
            int index = tabLayout.indexOfChild(view);
            if (viewPager != null && index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        underlineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        underlinePaint.setColor(ContextCompat.getColor(context, R.color.bottom_bar_color_select));
        // Keeps onDraw running for this container so the underline is painted.
        setWillNotDraw(false);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, not even a rebuild; call notifyDataSetChanged
        // after the adapter's pages change.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the old pager so its page changes no longer move these tabs.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after the rebuild, so the chosen page overrides the pager's current item that was
        // read there.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);
        updateTabs();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter (set on the pager before binding): one per page
     * with its title.
     */
    @Override
    public void notifyDataSetChanged() {
        // Old tabs are dropped and all are built again, so titles, counts and icons follow the
        // adapter's current data.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setSingleLine();
            tab.setText(tabTitle(adapter, i));
            if (adapter instanceof IconPagerAdapter) {
                int iconResId = ((IconPagerAdapter) adapter).getIconResId(i);
                if (iconResId != 0) {
                    // An icon id of 0 means no icon; otherwise the icon is drawn left of the title
                    // at its own size.
                    tab.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                }
            }
            tab.setOnClickListener(tabClickListener);
            // Tabs share the width when they fit; wider ones make the row scroll.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Takes the pager's page as selected, so the highlight matches it after each rebuild.
        selectedTabIndex = viewPager.getCurrentItem();
        updateTabs();
        requestLayout();
    }

    /**
     * The page title, followed by the count in brackets when the adapter gives one above 0,
     * e.g. "待付款(2)".
     */
    private CharSequence tabTitle(PagerAdapter adapter, int position) {
        CharSequence title = adapter.getPageTitle(position);
        // A missing title becomes empty, so a tab may show only the count, e.g. "(3)".
        if (title == null) {
            title = "";
        }
        if (adapter instanceof CountPagerAdapter) {
            int count = ((CountPagerAdapter) adapter).getRightCount(position);
            if (count > 0) {
                return title + "(" + count + ")";
            }
        }
        return title;
    }

    private void updateTabs() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.bottom_bar_color_select);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == selectedTabIndex;
            // setSelected lets state-based drawables on the tab follow the highlight, as the text
            // colour does.
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
        }
        scrollToSelectedTab();
        // Redraws so onDraw moves the underline; it moves on page selection, not while a page is
        // being dragged.
        invalidate();
    }

    private void scrollToSelectedTab() {
        final View tab = tabLayout.getChildAt(selectedTabIndex);
        if (tab == null) {
            return;
        }
        // Posted so it runs after the pending layout, when a rebuilt tab has its position. The
        // target centres the tab: a view 360 px wide and a tab at left 400 with width 80 give 400
        // - 140 = 260; the scroll view keeps the target within its range.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabLayout.getChildAt(selectedTabIndex);
        if (tab != null) {
            // Drawn in the scroll view's content coordinates along the bottom edge, spanning the
            // tab's left and right; the tab row starts at x 0.
            canvas.drawRect(tab.getLeft(), getHeight() - underlineHeight, tab.getRight(), getHeight(), underlinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            // Scroll progress is only passed on; the tabs react to onPageSelected alone.
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedTabIndex = position;
        updateTabs();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}

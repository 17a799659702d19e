/*
 * A small replacement of daimajia AndroidSwipeLayout's BaseSwipeAdapter, written from the app's
 * callers (ShoppingCarAdapter): a list adapter whose rows hold a SwipeLayout. getView makes a row
 * with generateView, binds it with fillValues, and keeps its SwipeLayout (found by
 * getSwipeLayoutResourceId) so that closeAllItems can close every row. A row reused for another
 * position is closed first.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The swipe layouts of the rows made so far, with the position each one shows. */
    private final Map<SwipeLayout, Integer> swipeLayouts = new WeakHashMap<SwipeLayout, Integer>();

    /** The id of the SwipeLayout in the row view for position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Makes a new row view for position. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Shows position's data in a row view made by generateView. */
    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        View found = view.findViewById(getSwipeLayoutResourceId(position));
        if (found instanceof SwipeLayout) {
            SwipeLayout swipeLayout = (SwipeLayout) found;
            Integer shown = swipeLayouts.put(swipeLayout, position);
            if (shown != null && shown != position) {
                swipeLayout.close();
            }
        }
        fillValues(position, view);
        return view;
    }

    /** Closes the swipe layout of every row. */
    public void closeAllItems() {
        for (SwipeLayout swipeLayout : swipeLayouts.keySet()) {
            swipeLayout.close();
        }
    }
}

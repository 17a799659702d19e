/*
 * Lays out clickable label chips from a LabelMark list as a vertical stack of horizontal rows.
 * Each call to setLabelMarkList or addToHead rebuilds every child through updateView. updateView
 * inflates one chip per mark and estimates its width from the text with a Paint. It stores that
 * width on the mark and puts the mark in the chip's tag. The width is then read back from the tag
 * to fill rows greedily against the screen width minus padding, stopping after maxLine rows. A
 * chip click passes the tagged mark to the listener.
 */
package cn.lorletia.module.msfn.widget.label;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.search.LabelMark;

import java.util.ArrayList;
import java.util.List;

public class LabelGroupView extends LinearLayout {

    private List<LabelMark> topicMarkList;

    private LabelViewClickListener labelViewClickListener;

    /**
     * Static, so all instances share it, and every constructor rewrites it from its own display
     * density: 5dp, for example 10 px at density 2.0.
     */
    private static int marginValue;

    /**
     * Also static and shared; 4dp, for example 8 px at density 2.0, used as the top and bottom
     * margin of each chip.
     */
    private static int floorMarginValue;

    /**
     * Holds a drawable resource id; -1 keeps the item layout's own background.
     */
    private int bgResId = -1;

    public void setLabelBackground(int bg) {
        bgResId = bg;
    }

    /**
     * Rows stop once j exceeds this value, so at most maxLine rows are shown; for example, 3
     * gives 3 rows.
     */
    private int maxLine = 100;

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public LabelGroupView(Context context) {
        super(context);
        initView();
    }

    public LabelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LabelGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL); // 默认垂直显示
        marginValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        floorMarginValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setLabelViewClickListener(LabelViewClickListener labelViewClickListener) {
        this.labelViewClickListener = labelViewClickListener;
    }

    public void setLabelMarkList(List<LabelMark> topicMarkList) {
        // The caller's list is kept by reference, so a later addToHead inserts into and removes
        // from that same list.
        this.topicMarkList = topicMarkList;
        updateView(topicMarkList);
    }

    /**
     * TextUtils.equals treats two null names as equal, so every existing mark with the same name,
     * null included, is removed before the new one goes in at index 0. The whole view is then
     * rebuilt.
     */
    public void addToHead(LabelMark labelMark) {
        if (topicMarkList == null) {
            topicMarkList = new ArrayList<>();
        }
        // remove same when exist
        List<LabelMark> removeList = new ArrayList<>();
        for (LabelMark labelMark1 : topicMarkList) {
            if (TextUtils.equals(labelMark1.getName(), labelMark.getName())) {
                removeList.add(labelMark1);
            }
        }
        topicMarkList.removeAll(removeList);
        // add to head
        topicMarkList.add(0, labelMark);
        updateView(topicMarkList);
    }

    public boolean isEmpty() {
        // True for a null list as well as an empty one.
        return topicMarkList == null || topicMarkList.size() < 1;
    }

    private void updateView(List<LabelMark> topicMarkList) {
        this.removeAllViews();
        if (topicMarkList != null && topicMarkList.size() > 0) {
            // Uses the full display width rather than this view's measured width, so rows are
            // sized the same whatever the parent is.
            int screenWidth = getWinWidth();
            screenWidth = screenWidth - getPaddingLeft() - getPaddingRight();
            List<View> markViewList = new ArrayList<View>();
            for (LabelMark topicMark : topicMarkList) {
                // Inflated with a null root, so the item layout's root params are dropped; the row
                // loop supplies its own params.
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_label_mark_item, null, false);
                // The tag carries the LabelMark; the width lookup and the click handler both read
                // it back from here.
                view.setTag(topicMark);
                TextView markTextView = (TextView) view.findViewById(R.id.tv_mark);
                ImageView addMarkView = (ImageView) view.findViewById(R.id.add_mark_icon);
                // Non-product labels get selector_label_new afterwards, so for them bgResId is
                // overridden.
                if (bgResId != -1) {
                    view.setBackgroundResource(bgResId);
                }
                // 区别系统创建的标签
                if (!topicMark.isProduct()) {
                    view.setBackgroundResource(R.drawable.selector_label_new);
                    markTextView.setTextColor(getResources().getColor(R.color.hot_red));
                }
                String markName = topicMark.getName();
                addMarkView.setVisibility(GONE);
                // updateView always passes false, so no icon width is added. For example, at
                // density 2.0 a 100 px text gives 100 + 2 * 60 + 10 = 230.
                int width = getViewWidth(markName, false);
                // Stores the estimate on the model object itself, mutating each LabelMark that is
                // passed in.
                topicMark.setViewWidth(width);
                markTextView.setText(markName);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (labelViewClickListener != null) {
                            Object obj = view.getTag();
                            if (obj != null && obj instanceof LabelMark) {
                                labelViewClickListener.onLabelMarkClick((LabelMark) obj);
                            }
                        }
                    }
                });
                markViewList.add(view);
            }

            // j counts rows built so far and i indexes chips. The inner while advances i past each
            // chip it places, so the trailing i-- makes the for's i++ land on the first chip that
            // did not fit.
            int j = 0;
            int i = 0;
            for (; i < markViewList.size(); i++) {
                j++;
                if (j > maxLine) {
                    break;
                }
                View view = markViewList.get(i);
                int viewWidth = getViewWidth(view);

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A chip wider than the whole row gets a row of its own and is added without
                // margins.
                if (viewWidth > screenWidth) { // Exclude extreme cases
                    linearLayout.addView(view);
                } else {
                    int leaveWidth = screenWidth;
                    // Greedy fill, for example with a width of 720 and chips of 230 each: after
                    // three chips 30 px remain, and 30 < 230 ends the row. The fourth chip then
                    // opens the next row, giving three chips per row.
                    while (i < markViewList.size() && leaveWidth >= viewWidth) {
                        view = markViewList.get(i);
                        viewWidth = getViewWidth(view);
                        leaveWidth = leaveWidth - viewWidth;
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins(marginValue, floorMarginValue, marginValue, floorMarginValue);
                        linearLayout.addView(view, params);

                        i++;
                        // Once i reaches the list size viewWidth is left unchanged, and the size
                        // check alone ends the loop.
                        if (i < markViewList.size()) {
                            view = markViewList.get(i);
                            viewWidth = getViewWidth(view);
                        }
                    }
                    i--;
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                this.addView(linearLayout, params);
            }
        }
    }

    public int getWinWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures at 14dp text size and adds twice 30dp plus marginValue; isNeedAddIcon adds another
     * 14dp.
     */
    private int getViewWidth(String markStr, boolean isNeedAddIcon) {
        Paint p = new Paint();
        int textSize = 14;
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources().getDisplayMetrics()));
        float textWidth = p.measureText(markStr);

        // 加号和两个叉叉的间距
        float addIconWidth = 0f;
        if (isNeedAddIcon) {
            int iconWidth = 14;
            addIconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconWidth, getResources().getDisplayMetrics());
        }

        int iconMarginValue = 30;
        float addIconMarginWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconMarginValue, getResources().getDisplayMetrics());
        return (int) (textWidth + addIconWidth + addIconMarginWidth * 2 + marginValue);
    }

    /**
     * Returns 0 when the view is null or its tag is not a LabelMark.
     */
    private int getViewWidth(View view) {
        int viewWidth = 0;
        if (view != null && view.getTag() != null && view.getTag() instanceof LabelMark) {
            LabelMark topicMark = (LabelMark) view.getTag();
            viewWidth = topicMark.getViewWidth();
        }
        return viewWidth;
    }

    public interface LabelViewClickListener {
        void onLabelMarkClick(LabelMark labelMark);
    }
}

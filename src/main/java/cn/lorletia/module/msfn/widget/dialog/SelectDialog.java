/*
 * Shows a bottom sheet with a title and a scrollable list of text options; it reports the index of
 * the option tapped and then closes. setList and setListOjb store strings and call
 * updateSelectedItems, which waits until onCreate has found container and scrollView. onCreate
 * also measures containerMaxHeight, so the list area grows with the item count up to half the
 * display. Each option's text view is tagged with its Integer position for onClick, and the cancel
 * and OK buttons only dismiss.
 */
package cn.lorletia.module.msfn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选项列表，顶部含标题
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Found in onCreate and null before it; updateSelectedItems returns early while container is
     * null.
     */
    LinearLayout container;
    ScrollView scrollView;
    // 数据
    private List<String> list = new ArrayList<String>();
    // 回调
    private OnSelectListener onSelectListener;
    // 标签
    Object tag;
    // 容器最大高度
    int containerMaxHeight = 0;

    TextView tvTitle;

    private String mTitle;

    public SelectDialog(@NonNull Context context) {
        super(context, R.style.app_custom_dialog);
        // Runs before onCreate, so this only stores the empty list.
        setList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1f;
        window.setAttributes(lp);
        // Must be set before updateSelectedItems below, which caps the scroll height with it; left
        // at 0, the list area would get zero height.
        this.containerMaxHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
        setTitle(mTitle);
        this.updateSelectedItems();
    }

    /**
     * Sizes the scroll view to hold every row up to containerMaxHeight, then rebuilds one row per
     * string, each text view tagged with its index. It returns at once before onCreate or when
     * list is null.
     */
    public void updateSelectedItems() {
        if (container == null || null == list) {
            return;
        }
        container.removeAllViews();

        // Rows are sized as dip2px of 36. If that gives 108 and containerMaxHeight is 960, 5 rows
        // get a 540-pixel scroll view, while 12 rows need 1296 and are capped at 960, so the list
        // scrolls.
        int itemHeight = CommonUtils.dip2px(getContext(), 36);
        int containerHeight = Math.min(list.size() * itemHeight, containerMaxHeight);

        // The cast holds only while scrollView's parent in dialog_select is a LinearLayout.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        para.height = containerHeight;
        scrollView.setLayoutParams(para);

        for (int i = 0; i < list.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.dialog_select_item, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_date);
            tv.setOnClickListener(this);
            tv.setText(list.get(i));
            // onClick casts this Integer back and passes it to the listener.
            tv.setTag(i);
            container.addView(item);
        }
    }

    public SelectDialog setTitle(String title) {
        this.mTitle = title;
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * get data list
     *
     * @return
     */
    public List<String> getList() {
        return list;
    }

    /**
     * set data list
     *
     * @param list
     * @return
     */
    public SelectDialog setList(List<String> list) {
        // Keeps the caller's list object itself, so later changes to it appear only after another
        // updateSelectedItems call.
        this.list = list;
        this.updateSelectedItems();
        return this;
    }

    /**
     * set data list
     *
     * @param list    object列表
     * @param jsonKey json中的Key，用来抽取里面的字符串当做数据
     * @return
     */
    public SelectDialog setListOjb(List list, String jsonKey) {
        // Each object becomes a JSON string map and only non-empty values under jsonKey are kept,
        // so reported indices count only kept entries.
        Gson g = new Gson();
        String objString = g.toJson(list);
        List<Map<String, String>> newList = g.fromJson(objString, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        this.list = new ArrayList<String>();
        if (newList != null) {
            Iterator<Map<String, String>> it = newList.iterator();
            while (it.hasNext()) {
                String temp = it.next().get(jsonKey);
                if (!TextUtils.isEmpty(temp)) {
                    this.list.add(temp);
                }
            }
        }
        this.updateSelectedItems();
        return this;
    }


    public Object getTag() {
        return tag;
    }

    public SelectDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void onClick(View v) {
        // OK reports nothing and only closes; the choice is sent only when an option row is
        // tapped.
        switch (v.getId()) {
            case R.id.tv_date:
                if (v instanceof TextView && onSelectListener != null) {
                    int selectItem = (Integer) v.getTag();
                    onSelectListener.onSelected(selectItem);
                }
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                dismiss();
                break;
        }
    }

    public SelectDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * 选择结果回调接口
     */
    public interface OnSelectListener {
        void onSelected(int selectItem);
    }
}

/*
 * Shows a bottom-anchored, full-width list of text options with a cancel button, and reports the
 * index of the option tapped. The list can be given before or after the dialog is created. setList
 * and setListOjb store the strings and call updateSelectedItems, which does nothing until onCreate
 * has found the container; onCreate then builds the rows itself. Each row's text view carries its
 * position as an Integer tag, which onClick reads back for the listener before dismissing. The
 * cancel text is held in cancelText and applied once the button exists.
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
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 从底部弹出的选项列表
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {
    /**
     * Both views are found in onCreate and stay null before it, which is why the setters and
     * updateSelectedItems check them.
     */
    TextView btn_cancel;
    LinearLayout container;
    // 数据
    private List<String> list = new ArrayList<String>();
    // 回调
    private OnSelectListener onSelectListener;
    // 标签
    Object tag;
    // 容器最大高度
    int containerMaxHeight = 0;

    /**
     * Last text passed to setCancelText, kept so onCreate can apply it once btn_cancel exists.
     */
    private String cancelText;

    public ActionSheetDialog(@NonNull Context context) {
        super(context, R.style.app_custom_dialog);
        // Runs before onCreate, so container is still null and this call only stores the list.
        setList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_sheet);
        setCanceledOnTouchOutside(true);
        container = (LinearLayout) findViewById(R.id.container);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1f;
        window.setAttributes(lp);
        // Half the display height in pixels, for example 960 on a display 1920 pixels tall.
        this.containerMaxHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
        // Reapplies text set before creation; null or empty text leaves the layout's own cancel
        // text.
        setCancelText(cancelText);
        // Builds the rows for any list set before the dialog was shown.
        this.updateSelectedItems();
    }

    /**
     * Rebuilds all option rows from list: it removes the old views, inflates one row per string
     * and tags each text view with its index. It returns at once when called before onCreate or
     * when list is null.
     */
    public void updateSelectedItems() {
        if (container == null || null == list) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.dialog_action_sheet_item, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_date);
            tv.setOnClickListener(this);
            tv.setText(list.get(i));
            // onClick casts this Integer back and hands it to the listener.
            tv.setTag(i);
            // Only the last row hides its separator line, so with three options rows 0 and 1 show
            // one.
            if (i == list.size() - 1) {
                item.findViewById(R.id.line).setVisibility(View.GONE);
            }
            container.addView(item);
        }
    }

    /**
     * 设置取消按钮文本
     *
     * @param text
     * @return
     */
    public ActionSheetDialog setCancelText(String text) {
        this.cancelText = text;
        if (btn_cancel != null && !TextUtils.isEmpty(text)) {
            btn_cancel.setText(text);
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
    public ActionSheetDialog setList(List<String> list) {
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
    public ActionSheetDialog setListOjb(List list, String jsonKey) {
        // Round-trips the objects through JSON so each becomes a string map, then keeps the value
        // under jsonKey. Entries whose value is missing or empty are dropped, so indices sent to
        // the listener count only kept entries: items with the values A, empty and C give [A, C],
        // and tapping C reports 1.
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

    public ActionSheetDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void onClick(View v) {
        // An item tap dismisses even when no listener is set; the cancel button only dismisses.
        switch (v.getId()) {
            case R.id.tv_date:
                if (v instanceof TextView) {
                    if(onSelectListener!=null){
                        int selectItem = (Integer)v.getTag();
                        onSelectListener.onSelected(selectItem);
                    }
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public ActionSheetDialog setOnSelectListener(OnSelectListener onSelectListener) {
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

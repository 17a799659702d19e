/*
 * Lets the user pick one reason to cancel an order from a bottom sheet and confirm it with an OK
 * button. The constructor fills in five default reasons, which setList or setListOjb can replace;
 * updateSelectedItems turns list into rows once onCreate has found the container. Tapping a row
 * makes it the single checked row, tracked through currentView and select, with the row's text
 * kept as its tag. OK passes select to the listener and dismisses, or shows a toast and stays open
 * when nothing is chosen. Because the selection is matched by text, rebuilding the rows keeps a
 * chosen reason checked.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择取消订单原因Dialog
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * Found in onCreate and null before it, so list changes made earlier are only stored.
     */
    LinearLayout container;
    private List<String> list = new ArrayList<String>();
    // 回调
    private OnSelectListener onSelectListener;
    // 标签
    Object tag;
    // 容器最大高度
    int containerMaxHeight = 0;
    // 选中的数据
    private String select = "";
    /**
     * Row currently drawn as checked, or null; select holds its text, and the empty string means
     * no reason has been chosen.
     */
    View currentView;
    TextView tvTitle;
    /**
     * Title kept so onCreate can apply it after tvTitle is found.
     */
    private String mTitle;

    public CancelOrderDialog(@NonNull Context context) {
        super(context, R.style.app_custom_dialog);
        this.list.add("配送信息有误");
        this.list.add("发票信息有误");
        this.list.add("忘记使用优惠券");
        this.list.add("商品买错了");
        this.list.add("重复下单/误下单");
        // Runs before onCreate, so this only stores the default reasons.
        setList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1f;
        window.setAttributes(lp);
        this.containerMaxHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
        // Applies a title set before creation; null or empty leaves the layout's title.
        setTitle(mTitle);
        this.updateSelectedItems();
    }

    /**
     * Rebuilds one row per reason, each row view tagged with its text and listening for clicks
     * itself. A row whose text equals select is drawn checked and becomes currentView, so after
     * setList the check follows the reason text, not its position. With duplicate texts every
     * match is drawn checked and the last one becomes currentView.
     */
    public void updateSelectedItems() {
        if (container == null || null == list) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.dialog_cancel_order_item, null);
            item.setOnClickListener(this);
            // The String tag is what onClick copies into select.
            item.setTag(list.get(i));

            TextView tv = (TextView) item.findViewById(R.id.tv_title);
            tv.setText(list.get(i));

            ImageView iv = (ImageView) item.findViewById(R.id.iv_icon);
            if (list.get(i).equals(select)) {
                this.currentView = item;
                iv.setImageResource(R.mipmap.ic_checked_t);
                tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                iv.setImageResource(R.mipmap.ic_checked_f);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_4D4D4D));
            }
            container.addView(item);
        }
    }

    /**
     * Restores the unchecked look of the current row and resets select and currentView, so
     * confirming asks for a reason again.
     */
    public CancelOrderDialog clearSelect(){
        if (currentView != null) {
            ImageView iv = (ImageView) currentView.findViewById(R.id.iv_icon);
            iv.setImageResource(R.mipmap.ic_checked_f);
            TextView tv = (TextView) currentView.findViewById(R.id.tv_title);
            tv.setTextColor(getContext().getResources().getColor(R.color.color_4D4D4D));
        }
        select = "";
        currentView = null;
        return this;
    }
    /**
     * 设置展示标题
     * @param title
     * @return
     */
    public CancelOrderDialog setTitle(String title) {
        this.mTitle = title;
        // Null or empty titles are stored but leave the current text unchanged.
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
    public CancelOrderDialog setList(List<String> list) {
        // Keeps select, so a reason that is still present in the new list shows as checked.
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
    public CancelOrderDialog setListOjb(List list, String jsonKey) {
        // Builds list the same way as in ActionSheetDialog: each object becomes a JSON string map,
        // and only non-empty values under jsonKey are kept. select is left as it was.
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

    public CancelOrderDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A row click unchecks the previous row before checking the tapped one and leaves the
        // dialog open; the dialog closes only on cancel, or on OK once a reason is chosen.
        switch (v.getId()) {
            case R.id.dialog_item:
                if (null!=currentView) {
                    ImageView oldIv = (ImageView) currentView.findViewById(R.id.iv_icon);
                    oldIv.setImageResource(R.mipmap.ic_checked_f);
                    TextView tv = (TextView) currentView.findViewById(R.id.tv_title);
                    tv.setTextColor(getContext().getResources().getColor(R.color.color_4D4D4D));
                }
                // The tapped row becomes currentView, and its tag gives the reason text.
                currentView=v;
                select=(String)currentView.getTag();
                ImageView curIv = (ImageView) currentView.findViewById(R.id.iv_icon);
                curIv.setImageResource(R.mipmap.ic_checked_t);
                TextView tv = (TextView) currentView.findViewById(R.id.tv_title);
                tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                // An empty select means no row was tapped since creation or the last clearSelect,
                // so the dialog stays open.
                if (TextUtils.isEmpty(select)) {
                    ToastUtils.showToast("请选择取消理由");
                } else {
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(this.select);
                    }
                    dismiss();
                }
                break;
        }
    }

    public CancelOrderDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * 选择结果回调接口
     */
    public interface OnSelectListener {
        void onSelected(String select);
    }
}

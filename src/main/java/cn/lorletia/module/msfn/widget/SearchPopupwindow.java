/*
 * Shows a drop-down list for choosing the search category (goods or store) under a separator view
 * and reports the choice to the owning screen. The constructor stores the activity, a Handler and
 * the button whose text shows the current category. initPopuptWindow then builds a fresh popup on
 * each call. Tapping a list item updates the button text, posts the category number to the Handler
 * and closes the popup.
 */
package cn.lorletia.module.msfn.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchGroupAdapter;

import java.util.ArrayList;

public class SearchPopupwindow {
    private Activity context;
    private PopupWindow popupWindow;
    private View                             view;
    private ListView                         search_group_list;
    private ArrayList<String>                groups;
    /**
     * Category number last chosen. It starts at ZcodeApplication.GOODS and is overwritten with the
     * tapped list position plus one.
     */
    private int currentType = ZcodeApplication.GOODS;
    private Handler handler;
    private TextView                         searchBtn;
    public SearchPopupwindow(Activity context,Handler handler,TextView searchBtn) {

        this.context = context;
        this.handler = handler;
        this.searchBtn=searchBtn;
    }

    @SuppressWarnings("deprecation")
    public void initPopuptWindow(View separator) {
        // A popup still showing from an earlier call is dismissed before a new one replaces the
        // field, so two are not left on screen from this object.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        // 通过父布局关联子view初始化popupwindow

        WindowManager windowManager = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        view = layoutInflater.inflate(R.layout.search_group_list, null);
        search_group_list=(ListView)view.findViewById(R.id.search_group_list);
        groups=new ArrayList<>();
        groups.add(context.getString(R.string.goods));
        groups.add(context.getString(R.string.store));
        // Popup width is a quarter of the display width: a 1080 px wide display gives 270 px. The
        // height wraps the two-entry list.
        int windowWidth = windowManager.getDefaultDisplay().getWidth() / 4;
        popupWindow = new PopupWindow(view, windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The adapter gets the same two labels the click handler indexes into, plus the button's
        // current text.
        SearchGroupAdapter groupAdapter = new SearchGroupAdapter(context,groups,searchBtn.getText().toString());
        search_group_list.setAdapter(groupAdapter);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(separator, searchBtn.getScrollX(),
                0);

        search_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                                    long id) {

                searchBtn.setText(groups.get(position));
                // Position 0 (goods) becomes 1 and position 1 (store) becomes 2. The Handler
                // receives that number as a String in msg.obj, with what set to
                // R.id.search_title_select.
                currentType=position+1;
                Message msg = new Message();
                msg.what = R.id.search_title_select;
                msg.obj = currentType + "";
                handler.sendMessage(msg);
                if(popupWindow!=null) {
                    if (popupWindow.isShowing()) {
                        // The window alpha is reset to fully opaque before dismissing. popupWindow
                        // is set to null so the next initPopuptWindow call does not try to dismiss
                        // it again.
                        WindowManager.LayoutParams lp = context.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        context.getWindow().setAttributes(lp);
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            }
        });


    }
}

/*
 * Shows a full-width popup holding a grid of ClassifyListBean categories, with one position marked
 * as selected. Picking a cell sends a message to the caller's Handler: what is
 * R.id.handler_type_sort, obj is the category id, arg1 is type and arg2 is the position. The popup
 * then closes itself. The close button also dismisses it, and so does a touch released on the root
 * view above the grid's bottom edge.
 */
package cn.lorletia.module.msfn.main.ui.user.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.PlatformBean;

import java.util.List;

public class PlatformPopupwindow extends PopupWindow {

    private View view;
    private PlatFormPWindowAdapter adapter;
    protected GridView gridView;
    private Button btnColse;
    private Handler sortHandler;
    /**
     * The default value is always overwritten by the constructor argument.
     */
    private int type = 2;

    public PlatformPopupwindow(Activity context, Handler sortHandler, List<PlatformBean.ClassifyListBean> list, int type, int selectPosition) {
        super(context);
        this.sortHandler = sortHandler;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popupwindow_popularize, null);
        gridView = (GridView) view.findViewById(R.id.gvw_category);
        btnColse = (Button) view.findViewById(R.id.btn_colse);
        btnColse.setOnClickListener(onColseListener);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // The ARGB value 0xb0000000 is a partly transparent black, and it fills the popup behind
        // its content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 设置点击窗口外边窗口消失
        this.setOutsideTouchable(true);
        // y is measured relative to the root view. For example, with the grid's bottom at 600, a
        // release at y = 400 dismisses the popup and a release at y = 700 does not. The listener
        // returns true for every event, so the root consumes each touch that reaches it.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = gridView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                    if (y < height)
                        PlatformPopupwindow.this.dismiss();
                return true;
            }
        });
        // The adapter gets the category list and the selected position before it is attached to
        // the grid.
        adapter = new PlatFormPWindowAdapter(context);
        adapter.setList(list);
        adapter.setSelect(selectPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * field and onColseListener are already set when the constructor registers them.
     */
    private android.widget.AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            PlatformBean.ClassifyListBean item = (PlatformBean.ClassifyListBean) adapter.getItem(position);
            // item.getId() goes into the message's obj slot, and the message is taken from the
            // handler's pool.
            Message msg = sortHandler.obtainMessage(R.id.handler_type_sort, item.getId());
            msg.arg1 = type;
            msg.arg2 = position;
            // sendToTarget only queues the message, so the handler processes it on its own looper
            // after this popup has been dismissed.
            msg.sendToTarget();
            PlatformPopupwindow.this.dismiss();
        }
    };

    private android.view.View.OnClickListener onColseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlatformPopupwindow.this.dismiss();
        }
    };
}

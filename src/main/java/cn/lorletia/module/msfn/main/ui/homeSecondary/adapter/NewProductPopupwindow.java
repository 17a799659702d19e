/*
 * Pops up a full-width grid of TwoClassifyBean categories over a tinted backdrop and reports the
 * chosen one to a Handler. The constructor builds the view, wires the close button, and adds a
 * touch rule that dismisses the popup on release above the grid's bottom edge. It then fills a
 * NewProductAdapter with the list and the preselected position. A grid tap posts a message
 * carrying the item's pid, the caller's type and the position, then closes the window.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.TwoClassifyBean;

import java.util.List;

public class NewProductPopupwindow extends PopupWindow {
    private View view;
    private Button btnColse;
    private GridView gridView;
    private NewProductAdapter adapter;
    private Handler sortHandler;
    /**
     * Always overwritten by the constructor argument, so the initial 2 never reaches a message.
     */
    private int type = 2;

    public NewProductPopupwindow(final Activity context, Handler sortHandler, List<TwoClassifyBean> list, int type, int selectPosition) {
        super(context);

        this.sortHandler = sortHandler;
        this.type = type;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then set as the popup's content view.
        view = inflate.inflate(R.layout.popupwindow_popularize, null);

        gridView = (GridView) view.findViewById(R.id.gvw_category);
        btnColse = (Button) view.findViewById(R.id.btn_colse);
        btnColse.setOnClickListener(onColseListener);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable popup takes key events, so the back key closes it.
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xB0000000);

        setBackgroundDrawable(dw);

        // Together with the background drawable set above, this lets a touch outside the window
        // dismiss it.
        setOutsideTouchable(true);
        // 点击内容区域上方时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = gridView.getBottom();
                int y = (int) event.getY();

                // Only an ACTION_UP whose y is less than the grid's bottom position dismisses the
                // popup; returning true consumes every touch that reaches this root view, down and
                // move events included.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // The adapter gets its list and selected position before it is attached to the grid.
        adapter = new NewProductAdapter(context);
        adapter.setList(list);
        adapter.setSelect(selectPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TwoClassifyBean item = (TwoClassifyBean) adapter.getItem(position);
            // what is R.id.handler_type_sort and obj is the item's pid; arg1 carries the type
            // given to the constructor and arg2 the tapped position.
            Message msg = sortHandler.obtainMessage(R.id.handler_type_sort, item.getPid());
            msg.arg1 = type;
            msg.arg2 = position;
            // sendToTarget queues the message, so sortHandler handles it later on its own looper,
            // after this callback has returned.
            msg.sendToTarget();

            // The popup closes right after posting, whatever the handler later does with the
            // message.
            NewProductPopupwindow.this.dismiss();
        }
    };

    private View.OnClickListener onColseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewProductPopupwindow.this.dismiss();
        }
    };
}

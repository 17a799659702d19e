/*
 * Opens a full-width popup listing ShopDetail.StoreCategoryListBean categories in a grid, with the
 * given position marked as selected. A tap on a category posts R.id.handler_type_sort to the
 * caller's Handler, with the category id as obj, type as arg1 and the tapped position as arg2, and
 * then dismisses the popup. The close button dismisses it directly. A touch released on the root
 * view above the grid's bottom edge also dismisses it.
 */
package cn.lorletia.module.msfn.main.ui.user.shop.adapter;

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
import cn.lorletia.module.msfn.main.ui.user.shop.eneity.ShopDetail;

import java.util.List;

public class ShopPopupwindow extends PopupWindow {

    private View view;
    private android.widget.GridView gridView;
    private ShopPWindowAdapter adapter;
    private android.widget.Button btnColse;
    private Handler sortHandler;
    /**
     * The constructor always replaces this default with its type argument.
     */
    private int type = 2;

    public ShopPopupwindow(Activity context, Handler sortHandler, List<ShopDetail.StoreCategoryListBean> list, int type, int selectPosition) {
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
        // The colour 0xb0000000 is ARGB black with partial alpha, drawn behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        // The comparison uses y relative to the root view. If the grid ends at 500, releasing at y
        // = 300 closes the popup and releasing at y = 650 keeps it open. Returning true consumes
        // every touch the root receives.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = gridView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                    if (y < height)
                        ShopPopupwindow.this.dismiss();
                return true;
            }
        });
        // The list and selection are handed to the adapter before the grid is given it.
        adapter = new ShopPWindowAdapter(context);
        adapter.setList(list);
        adapter.setSelect(selectPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Field initializers run right after super(), so this listener and onColseListener exist
     * before the constructor body registers them.
     */
    private android.widget.AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ShopDetail.StoreCategoryListBean item = (ShopDetail.StoreCategoryListBean) adapter.getItem(position);
            // obtainMessage reuses a pooled Message and places the category id in obj.
            Message msg = sortHandler.obtainMessage(R.id.handler_type_sort, item.getId());
            msg.arg1 = type;
            msg.arg2 = position;
            // The message is only queued here, so the handler reacts on its own looper after the
            // dismiss that follows.
            msg.sendToTarget();
            ShopPopupwindow.this.dismiss();
        }
    };

    private android.view.View.OnClickListener onColseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShopPopupwindow.this.dismiss();
        }

    };

}

/*
 * Pops up a grid of third-level categories to pick from and reports the choice to a Handler. The
 * constructor inflates the layout, sets up the window, and fills a SpeicPopuWindowAdapter with the
 * given list and the selected position. Tapping an item sends a message carrying the item id, the
 * type and the position to the Handler and then closes the window. The close button and touches on
 * the background close it as well.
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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyDetailBean;

import java.util.List;

/**
 * 本地特产的选择框
 */
public class SpeciaPopupwindow extends PopupWindow{
    private View view;
    private GridView gridView;
    private SpeicPopuWindowAdapter adapter;
    private Handler sortHandler;
    /**
     * The value the constructor receives replaces this default, and it goes back to the Handler as
     * arg1.
     */
    private int type = 2;
    private Button btnColse;

    public SpeciaPopupwindow(Activity context, Handler sortHandler, List<SpecialtyDetailBean.ClassifyThreeListBean> list, int type
            , int select) {
        super(context);
        this.sortHandler = sortHandler;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                R.layout.popupwindow_popularize, null);
        gridView = (GridView) view.findViewById(R.id.gvw_category);
        btnColse = (Button) view.findViewById(R.id.btn_colse);
        // Field initializers run before the constructor body, so onColseListener is already set
        // here.
        btnColse.setOnClickListener(onColseListener);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置popup外部可触摸
        this.setOutsideTouchable(true);
        // 点击列表上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // y comes from the root view's coordinates, so any release above the grid's bottom
                // edge that reaches the root view closes the window.
                int height = gridView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, not just ACTION_UP.
                return true;
            }
        });

        adapter = new SpeicPopuWindowAdapter(context);
        adapter.setList(list);
        adapter.setSelect(select);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            SpecialtyDetailBean.ClassifyThreeListBean mItemEntity = (SpecialtyDetailBean.ClassifyThreeListBean) adapter.getItem(position);
            // The message's what is the handler_type_sort id and its obj is the chosen item's id.
            // arg1 holds the type and arg2 the position, so the receiver can tell which picker
            // sent it and which cell was chosen.
            Message msg = sortHandler.obtainMessage(
                    R.id.handler_type_sort, mItemEntity.getId());
            msg.arg1 = type;
            msg.arg2 = position;
            msg.sendToTarget();
            dismiss();
        }
    };

    private View.OnClickListener onColseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}

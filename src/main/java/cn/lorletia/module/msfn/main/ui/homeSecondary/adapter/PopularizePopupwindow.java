/*
 * Shows a full-width grid of ClassifyHotListBean categories in a popup over a tinted backdrop and
 * sends the user's choice to a Handler as a message. The constructor inflates the content, hooks
 * the close button, and adds a touch rule that dismisses the popup on release above the grid's
 * bottom. It then fills a PopularizeCategoryAdapter with the list and the preselected position.
 * Choosing a cell posts the item's second-level classify id with the type and position, then
 * closes the popup.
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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.CategorySelectionBean;

import java.util.List;

public class PopularizePopupwindow extends PopupWindow {
    private View view;
    private Button btnColse;
    private GridView gridView;
    private PopularizeCategoryAdapter adapter;
    private Handler sortHandler;
    /**
     * Always replaced by the constructor argument, so the initial 2 never appears in a message.
     */
    private int type = 2;

    public PopularizePopupwindow(final Activity context, Handler sortHandler, List<CategorySelectionBean.ClassifyHotListBean> list, int type, int selectPosition) {
        super(context);

        this.sortHandler = sortHandler;
        this.type = type;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; it becomes the popup's content view below.
        view = inflate.inflate(R.layout.popupwindow_popularize, null);

        gridView = (GridView) view.findViewById(R.id.gvw_category);
        btnColse = (Button) view.findViewById(R.id.btn_colse);
        btnColse.setOnClickListener(onColseListener);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Making the popup focusable lets it receive key events, so the back key dismisses it.
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xB0000000);

        setBackgroundDrawable(dw);

        // With the background drawable set above, a touch outside the window dismisses the popup.
        setOutsideTouchable(true);
        // 点击内容区域上方时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = gridView.getBottom();
                int y = (int) event.getY();

                // Only an ACTION_UP with y below the grid's bottom value dismisses the popup; the
                // listener returns true for every event, so this root view consumes all touches
                // that reach it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // The list and the selected position are set before the adapter is attached, so the grid
        // first draws with the selection in place.
        adapter = new PopularizeCategoryAdapter(context);
        adapter.setList(list);
        adapter.setSelect(selectPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CategorySelectionBean.ClassifyHotListBean item = (CategorySelectionBean.ClassifyHotListBean) adapter.getItem(position);
            // The message's what is R.id.handler_type_sort and its obj the item's
            // getClassifyIdTwo(); arg1 holds the constructor's type and arg2 the tapped position.
            Message msg = sortHandler.obtainMessage(R.id.handler_type_sort, item.getClassifyIdTwo());
            msg.arg1 = type;
            msg.arg2 = position;
            // The message is queued to sortHandler and handled on that handler's looper after this
            // callback returns.
            msg.sendToTarget();

            // Dismissal follows the post immediately, so the popup is gone before the handler
            // runs.
            PopularizePopupwindow.this.dismiss();
        }
    };

    private View.OnClickListener onColseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopularizePopupwindow.this.dismiss();
        }
    };
}

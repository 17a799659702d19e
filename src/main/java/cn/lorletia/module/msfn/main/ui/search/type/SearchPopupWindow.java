/*
 * Shows a full-width popup with a grid of search categories from the given list, and passes the
 * select index to the adapter. Picking a grid item hands its position and CategoryBean to the
 * optional SearchItemClickListener and then closes the popup. The close button and a release above
 * the grid's bottom edge also close it. The listener is read only when an item is clicked, so it
 * can be set at any time after construction.
 */
package cn.lorletia.module.msfn.main.ui.search.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.search.CategoryBean;

import java.util.List;

/**
 * @Discription: 搜索分类页面
 */
public class SearchPopupWindow extends PopupWindow {
    private SearchCategoryAdapter adapter;
    private SearchItemClickListener searchItemClickListener;
    protected GridView gridView;

    /**
     * 创建PopupWindow
     *
     * @param context
     */
    @SuppressLint("ClickableViewAccessibility")
    public SearchPopupWindow(Context context, List<CategoryBean> mList, int select) {
        super(context);
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_search, null);
        gridView = (GridView) view.findViewById(R.id.gvw_category);
        Button btnClose = (Button) view.findViewById(R.id.btn_colse);
        // The listener fields are initialized right after super(context) returns, before the rest
        // of this constructor runs, so onCloseListener and searchClickListener are already
        // non-null when they are attached here and below.
        btnClose.setOnClickListener(onCloseListener);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 设置背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on ACTION_UP when the touch's y in the root view's coordinates is less
                // than the grid's bottom edge. For example, with the grid ending at 600, a release
                // at 400 closes the popup and a release at 700 leaves it open. Returning true
                // consumes every touch event the root view receives.
                int height = gridView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        SearchPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        adapter = new SearchCategoryAdapter(context);
        adapter.setList(mList);
        adapter.setSelect(select);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(searchClickListener);
    }

    //PopupWindow item点击监听器
    private AdapterView.OnItemClickListener searchClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The popup closes even when no listener is set; the bean is looked up from the
            // adapter only when a listener will receive it.
            if (null != searchItemClickListener) {
                CategoryBean bean = (CategoryBean) adapter.getItem(position);
                searchItemClickListener.onSearchItemClick(position, bean);
            }
            SearchPopupWindow.this.dismiss();
        }
    };
    private View.OnClickListener onCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchPopupWindow.this.dismiss();
        }
    };

    public void setSearchItemClickListener(SearchItemClickListener searchItemClickListener) {
        this.searchItemClickListener = searchItemClickListener;
    }
}

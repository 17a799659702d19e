/*
 * Shows the user's product browsing history as a list grouped under sticky date headers, with an
 * edit mode for selecting and deleting entries. Each onResume reloads the entries from
 * HistoryManager, rewrites their image, price, date label and group id for display, and hands the
 * same list object to BrowseTraceAdapter. The title bar's right button switches the adapter
 * between mode 0 and mode 1 and shows or hides the bottom bar. In that bar, the select icon checks
 * or unchecks every entry, and the delete text removes checked entries from both the adapter and
 * storage.
 */
package cn.lorletia.module.msfn.main.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.history.ProductHistory;
import cn.lorletia.module.msfn.main.ui.history.HistoryManager;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrowseTraceActivity extends BaseActivity {

    @Bind(R.id.lv_browse_history)
    StickyListHeadersListView headersListView;
    @Bind(R.id.iv_bottom_select)
    ImageView ivBottomSelect;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.bottom_view)
    View bottomView;

    private BrowseTraceAdapter browseTraceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_browse_history;
    }

    @Override
    public void initView() {
        headersListView.setBackgroundResource(R.color.app_background);
        browseTraceAdapter = new BrowseTraceAdapter(this);
        headersListView.setAdapter(browseTraceAdapter);
        headersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts header views in its positions, so they are subtracted to get the
                // adapter index; the tapped row then opens the product page for its id.
                position = position - headersListView.getHeaderViewsCount();
                ProductHistory productHistory = (ProductHistory) browseTraceAdapter.getItem(position);
                NavigationUtil.toProductInfoActivity(BrowseTraceActivity.this,productHistory.getId());
            }
        });

        // The select icon and delete text are looked up inside bottomView; bottomSelect is the
        // view that setAllSelected later updates.
        bottomSelect=(ImageView)bottomView.findViewById(R.id.iv_bottom_select);
        TextView tvDelete=(TextView)bottomView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        bottomSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the select-all state and writes it to every entry, then redraws the rows
                // and the icon; list stays null until getHistory first runs.
                allTrue = !allTrue;
                if (list != null) {
                    for (ProductHistory productHistory : list) {
                        productHistory.setCheck(allTrue);
                    }
                }
                if (browseTraceAdapter != null) {
                    browseTraceAdapter.notifyDataSetChanged();
                }
                setAllSelected(allTrue);
            }
        });
    }

    private void delete() {
       // Removes the checked rows from the adapter's list, which is the same object as list, and
       // returns their ids; those ids are then deleted from storage.
       List<Integer> delList = browseTraceAdapter.getCheckAndDeleteList();

        HistoryManager historyManager = new HistoryManager(getApplicationContext());
        historyManager.deleteHistory(delList);

        // When no rows are left, shows the empty view, clears the title's right text, and leaves
        // edit mode with the bottom bar hidden.
        if(browseTraceAdapter.getCount() ==0){
            emptyView.setVisibility(View.VISIBLE);
            titleHandler.setRText("");
            browseTraceAdapter.setMode(0);
            bottomView.setVisibility(View.GONE);
        }
    }

    ImageView bottomSelect;

    public void setAllSelected(boolean allTrue){
        bottomSelect.setImageResource(allTrue?R.mipmap.ic_checked_t:R.mipmap.ic_checked_f);
    }

    /**
     * list holds the entries last loaded by getHistory and is shared with the adapter; allTrue is
     * the state the select-all icon last toggled to.
     */
    List<ProductHistory> list;
    boolean allTrue;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHistory();
    }

    private void getHistory() {
        HistoryManager historyManager = new HistoryManager(getApplicationContext());
        // Today's date in yyyy-MM-dd form, compared with each entry's date to choose the 今日 label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date data=new Date();
        String todayString = format.format(data);
        list = historyManager.getHistoryList();
        if(list != null && list.size() != 0){
            for (ProductHistory productHistory : list) {
                String createTime =productHistory.getTime();
                String images = productHistory.getImageUrl();
                if (!TextUtils.isEmpty(images)) {
                    // Only the first of the semicolon-separated image URLs is kept, so a;b becomes
                    // a.
                    String[] imageTmps = images.split(";");
                    productHistory.setImageUrl(imageTmps[0]);
                }
                productHistory.setPrice(getSectionPrice(productHistory.getPrice()));
                if (!TextUtils.isEmpty(createTime)) {
                    try {
                        // The time is read as epoch milliseconds; if parsing fails, the exception
                        // is swallowed and the entry keeps whatever date label and group id it
                        // had.
                        long cTime = Long.parseLong(createTime);
                        Date cDate = new Date(cTime);
                        String timeString = format.format(cDate);
                        if(todayString.equals(timeString)){
                            productHistory.setDateTime("今日");
                        }else{
                            productHistory.setDateTime(timeString);
                        }

                        // Entries on the same calendar day get the same group id, the hash of
                        // their date string, so the adapter places them under one header.
                        productHistory.setGroupId(timeString.hashCode());
                    } catch (Exception e) {

                    }
                }

            }
            emptyView.setVisibility(View.GONE);
            titleHandler.setRText("编辑");
        }else{
            // With no entries, the edit button text is cleared and the empty view is shown.
            titleHandler.setRText("");
            emptyView.setVisibility(View.VISIBLE);
        }
        browseTraceAdapter.setHistoryList(list);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return titleHandler = new AbsTitleHandler(this).showTitleBar(true).setTitle("我的足迹")
                .setRText("编辑")
                .setRTextColorId(Color.parseColor("#F8A406"))
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 is edit mode: pressing the button there returns to mode 0 and
                        // hides the bottom bar; otherwise it enters mode 1 and labels the button
                        // 完成.
                        int mode = browseTraceAdapter.getMode();
                        if(mode==1){
                            titleHandler.setRText("编辑");
                            browseTraceAdapter.setMode(0);
                            bottomView.setVisibility(View.GONE);
                        }else{
                            titleHandler.setRText("完成");
                            browseTraceAdapter.setMode(1);
                            bottomView.setVisibility(View.VISIBLE);
                        }


                    }
                });
    }

    @Override
    public String[] requestPermissonList() {
        // This screen requests no runtime permissions.
        return new String[0];
    }

    /**
     * Turns a comma-separated price into display form using only its first two values: 10,30 and
     * 10,30,50 both become 10~30, and 10,10 becomes 10. A value with no comma, or that is empty or
     * null, or that splits into one part such as 10, is returned unchanged.
     */
    private String getSectionPrice(String priceValue) {
        if (!TextUtils.isEmpty(priceValue) && priceValue.contains(",")) {
            String[] pValues = priceValue.split(",");
            if (pValues.length >= 2) {        // 价格格式为10,30 或10
                if (pValues[0].equals(pValues[1])) {
                    return pValues[0];
                } else {
                    return pValues[0] + "~" + pValues[1];
                }
            }
        }
        return priceValue;
    }

}

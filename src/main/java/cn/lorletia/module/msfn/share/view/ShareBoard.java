/*
 * Shows a popup grid of share platforms anchored to the bottom of the screen. addPlatform fills a
 * list that the inner adapter reads directly, so each addition refreshes the grid. Tapping a cell
 * dismisses the popup first and then passes the platform and its keyword to the registered
 * listener, while the cancel button only dismisses. Callers create the board, add platforms and
 * set the listener, then call show, which anchors the board to the activity's decor view.
 */
package cn.lorletia.module.msfn.share.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享板：底部弹出的平台列表，点击平台后关闭并回调 ShareBoardlistener
 */
public class ShareBoard extends PopupWindow {

    private Activity activity;
    /**
     * The click handler and the adapter share this list, so a grid position indexes straight into
     * it.
     */
    private List<SnsPlatform> platforms = new ArrayList<>();
    private ShareBoardlistener shareBoardlistener;
    private PlatformAdapter adapter;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_board, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        adapter = new PlatformAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SnsPlatform snsPlatform = platforms.get(position);
                // Dismissed before the callback, so the board is already closed when the listener
                // runs.
                dismiss();
                // Without a listener, a tap only closes the board.
                if (shareBoardlistener != null) {
                    shareBoardlistener.onclick(snsPlatform, snsPlatform.mKeyword);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Only builds the entry; it appears once it is passed to addPlatform. The icon and show word
     * are resource names that are resolved when the cell is drawn.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mShowWord = showWord;
        snsPlatform.mKeyword = keyword;
        snsPlatform.mIcon = icon;
        snsPlatform.mGrayIcon = grayIcon;
        snsPlatform.mIndex = index;
        return snsPlatform;
    }

    public void addPlatform(SnsPlatform snsPlatform) {
        platforms.add(snsPlatform);
        adapter.notifyDataSetChanged();
    }

    public void setShareboardclickCallback(ShareBoardlistener shareBoardlistener) {
        this.shareBoardlistener = shareBoardlistener;
    }

    public void show() {
        // Anchored to the bottom of the whole window, with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    class PlatformAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            return platforms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_share_board_item, parent, false);
            }
            SnsPlatform snsPlatform = platforms.get(position);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // The icon and the text are resource names; a name without a resource shows as is.
            String packageName = activity.getPackageName();
            // getIdentifier returns 0 when the app package has no drawable of that name; the icon
            // view is then left as it was.
            int iconId = activity.getResources().getIdentifier(snsPlatform.mIcon, "drawable", packageName);
            if (iconId != 0) {
                iconView.setImageResource(iconId);
            }
            int textId = activity.getResources().getIdentifier(snsPlatform.mShowWord, "string", packageName);
            // Example: a show word "share_friends" that has a string resource shows that
            // resource's localized text, while "Friends" with no such resource is shown literally.
            nameView.setText(textId != 0 ? activity.getString(textId) : snsPlatform.mShowWord);
            return convertView;
        }
    }
}

/*
 * Lists HomeNewsBean items as rows with a title and an image loaded through ImageLoaderUtil.
 * setData hands in the list and triggers notifyDataSetChanged, and the AdapterView then calls
 * getCount and getView for each visible row. Each row view caches its widgets in a holder kept as
 * the view's tag. A tap on a row opens UIHelper's web view screen with that item's title and
 * content.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.home.HomeNewsBean;

import java.text.NumberFormat;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Package-visible and held by reference; null means no rows.
     */
    List<HomeNewsBean> homeNewsBeanList;
    private Handler handler1;
    private int itemPostition;


    public NewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler1 = new Handler();
    }

    public void setData(List<HomeNewsBean> homeNewsBeanList) {
        this.homeNewsBeanList = homeNewsBeanList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Zero rows until a non-null list is set.
        return homeNewsBeanList != null ? homeNewsBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for a missing list or an out-of-range position instead of an exception.
        return (homeNewsBeanList != null && homeNewsBeanList.size() > position) ? homeNewsBeanList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 初始化ViewHolder对象
        hotMallHolder holder;

        // The holder tag is what makes a view reusable; a view without a tag causes a fresh
        // inflate of view_home_new_news.
        if ((convertView != null) && (convertView.getTag() != null)) {
            // 如果convertView已经被实例化过，直接获取convertView的tag值
            holder = (hotMallHolder) convertView.getTag();
        } else {
            // 如果convertView没有被实例化过，则进行实例化操作并保存控件引用，方便调用
            convertView = inflater.inflate(R.layout.view_home_new_news, null);
            holder = new hotMallHolder();
            holder.rlItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_home_news_title);
            holder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_home_news);
            convertView.setTag(holder);
        }

        if ((homeNewsBeanList != null) && (homeNewsBeanList.size() > 0)) {
            // The title and image are rewritten on every bind so that a recycled row never keeps
            // the previous item's content.
            holder.tvName.setText(homeNewsBeanList.get(position).getTitle());
            ImageLoaderUtil.INS.loadImage(context, homeNewsBeanList.get(position).getImg(),
                    holder.ivProduct);

        }


        // A new listener is attached on each bind. It reads the title and content from the list by
        // the captured position at tap time, so it follows the list that is current then.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openWebviewActivity(context, homeNewsBeanList.get(position).getTitle(), homeNewsBeanList.get(position).getContent());
            }
        });
        return convertView;
    }

    /**
     * Formats in the default locale without grouping separators and with up to three decimals;
     * 2500.0 gives "2500", and null gives an empty string.
     */
    public static String double2Str(Double d) {
        if (null == d) {
            return "";
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);

            return nf.format(d);
        }
    }


    public class hotMallHolder {
        ImageView ivProduct;
        LinearLayout rlItem;
        TextView tvName;
    }
}

package cn.lorletia.module.msfn.main.ui.user.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageCenterItem;

import java.util.List;

/**
 * List adapter for the message center entries. setList does not refresh the view, so callers call
 * notifyDataSetChanged afterwards.
 */
public class MessageCenterAdapter extends BaseAdapter {
    private Context context;
    private List<MessageCenterItem> list;

    public MessageCenterAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MessageCenterItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set or the position is past the end, so getView leaves such
        // a row unbound.
        return list != null && position < getCount() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row is reused only if it carries a Holder tag. Otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_message_center, null);
            holder.logoImageView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subTextView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            holder.msgRedView = (ImageView) convertView.findViewById(R.id.iv_red_point);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_msg_time);
            convertView.setTag(holder);
        }
        MessageCenterItem messageCenterItem = (MessageCenterItem) getItem(position);
        if (messageCenterItem != null) {
            int localId = messageCenterItem.getLocalId();
            // Only ACTIVITY_ID and NOTICE_ID set a logo. Any other localId keeps whatever image
            // the recycled row last showed.
            if (localId == MessageCenterItem.ACTIVITY_ID) {
                holder.logoImageView.setImageResource(R.drawable.ic_gov_message);
            } else if (localId == MessageCenterItem.NOTICE_ID) {
                holder.logoImageView.setImageResource(R.drawable.ic_notify);
            }
            holder.nameTextView.setText(messageCenterItem.getTitle());
            holder.subTextView.setText(messageCenterItem.getContent());
            // Both branches set visibility because rows are recycled. Setting it only for unread
            // items would leave a stale dot on read ones.
            if (messageCenterItem.isUnRead()) {
                holder.msgRedView.setVisibility(View.VISIBLE);
            } else {
                holder.msgRedView.setVisibility(View.GONE);
            }
            holder.timeView.setText(messageCenterItem.getCreateTime());
        }
        return convertView;
    }

    private static class Holder {
        public ImageView logoImageView;
        public TextView nameTextView;
        public TextView subTextView;
        public TextView timeView;
        public ImageView msgRedView;
    }

    /**
     * Re-initialises every entry whose localId equals id from messageBean, so duplicates all get
     * the same data, then redraws. Does nothing when no list is set.
     */
    public void updateItem(int id, MessageBean messageBean) {
        if (list != null) {
            for (MessageCenterItem messageCenterItem : list) {
                if (messageCenterItem.getLocalId() == id) {
                    messageCenterItem.init(messageBean);
                }
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Renders the recent conversation list. Each row shows a name (falling back to the chat jid), an
 * avatar, message text through a small emoticon filter, a shortened date, and an unread badge
 * taken from the chat module. setList only swaps the list reference. removeChatMessage changes the
 * list and refreshes the view.
 */
package cn.lorletia.module.msfn.main.chat.page.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.chat.TimeRender;
import cn.lorletia.module.msfn.main.chat.emoticon.RichTextFilterFactory;
import cn.lorletia.module.msfn.main.chat.emoticon.RichTextWrapper;
import cn.lorletia.module.msfn.main.chat.emoticon.small.EmoticonFilter;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.List;

/**
 * 所有消息适配器
 */
public class MessagesAdapter extends BaseAdapter {

    private Context cxt = null;

    /**
     * Held by reference. removeChatMessage removes from this same list, so whoever passed it in
     * sees the removal too.
     */
    private List<ChatMessage> list = null;

    public MessagesAdapter(Context cxt) {
        this.cxt = cxt;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    public void setList(List<ChatMessage> list) {
        // Nothing is redrawn here; the caller must call notifyDataSetChanged after replacing the
        // list.
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view without a holder tag is treated like a new view and is inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(cxt).inflate(R.layout.chat_list_item_message, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.messageView = (TextView) convertView.findViewById(R.id.txt_message);
            // 未读消息数量统计
            holder.countView = (TextView) convertView.findViewById(R.id.txt_unReadMsg_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through getItem, so the list must be set and the
        // position must be in range.
        ChatMessage item = list.get(position);
        if (item != null) {
            String nick = item.getName();
            // An empty or null name falls back to the chat jid, so every row still shows an
            // identifier.
            if (TextUtils.isEmpty(nick)) {
                nick = item.getChatJid();
            }
            holder.nameView.setText(nick);
        }
        String imageUrl = item.getImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtil.INS.loadCircleImage(cxt, imageUrl, holder.logoView);
        } else {
            holder.logoView.setImageResource(R.mipmap.ic_head_portrait);
        }
        // 消息渲染
        RichTextWrapper contentWrapper = new RichTextWrapper(holder.messageView);
        // A new wrapper with a small-size emoticon filter is attached to the message view on every
        // bind, before its text is set.
        contentWrapper.setRichTextFilterFactory(new RichTextFilterFactory(new EmoticonFilter(EmoticonFilter.IconSize.SMALL)));
        holder.messageView.setText(item.getMsgContent().trim());

        // 消息时间
        String date = item.getDate();
        String showDate = date;
        // For a value of the form "<day> <time>", messages from today show the part after the
        // first space, and older messages show the part before it. A value with no space is shown
        // unchanged.
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split(" ");
            if (dates.length >= 2) {
                if (TimeRender.isInToday(date)) {
                    showDate = dates[1];
                } else {
                    showDate = dates[0];
                }
            }
        }
        holder.timeView.setText(showDate);
        // The unread count is looked up by the item's to-id on every bind.
        int unReadCount = AppModule.INSTANCE.easeModule().getUnreadCount(item.getToId());
        if (unReadCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 are shown as the number itself. 100 or more shows "99+". Zero or
            // less hides the badge.
            if (unReadCount < 100) {
                holder.countView.setText(String.valueOf(unReadCount));
            } else {
                holder.countView.setText("99+");
            }
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void removeChatMessage(int position) {
        // Positions at or beyond the list size are ignored, and nothing is redrawn in that case.
        if (list != null && list.size() > position) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /****
     * 视图holder
     */
    protected static class ViewHolder {
        /**
         * countView holds the unread badge, which is found only in the message-list row layout.
         */
        private TextView nameView, timeView, messageView, countView;
        private ImageView logoView;
    }
}

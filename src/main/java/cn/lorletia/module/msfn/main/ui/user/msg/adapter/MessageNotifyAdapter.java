package cn.lorletia.module.msfn.main.ui.user.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Message list whose row layout follows type. "ORDER" gives notify rows. "ACTIVITY" picks an
 * image-plus-text row or a big-image row per item.
 */
public class MessageNotifyAdapter extends BaseAdapter {
    private Context context;
    private List<MessageBean> messageBeanList;
    private String type;

    private static final int TYPE_NOTIFY = 0;
    private static final int TYPE_ACTIVITY_IM = 1;
    private static final int TYPE_ACTIVITY_CONTENT = 2;
    private static final int TYPE_COUNT = 3;

    public MessageNotifyAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Changing type changes getItemViewType for every row, so the whole list is redrawn at once.
     */
    public void updateType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * No refresh here, so callers notify after setting the list. The list is kept as given, so
     * deleteItem and deleteAll change the caller's list too.
     */
    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }


    @Override
    public int getCount() {
        return messageBeanList != null ? messageBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a missing list yields null here. The position is not range-checked.
        return messageBeanList != null ? messageBeanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView of the same view type. This holds only while
        // getViewTypeCount and getItemViewType agree, and the holder casts in the helpers rely on
        // it.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NOTIFY) {
            convertView = getNotifyView(position, convertView);
        } else if (viewType == TYPE_ACTIVITY_IM) {
            convertView = getActionImView(position, convertView);
        } else if (viewType == TYPE_ACTIVITY_CONTENT) {
            convertView = getActionContentView(position, convertView);
        }
        return convertView;
    }

    private View getActionImView(int position, View convertView) {
        ActionImHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ActionImHolder) convertView.getTag();
        } else {
            holder = new ActionImHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_action_im, null);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.msgView = (TextView) convertView.findViewById(R.id.ll_msg_content);
            convertView.setTag(holder);
        }
        MessageBean messageBean = (MessageBean) getItem(position);
        if (messageBean != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, messageBean.getImage(), holder.logoView);
            holder.timeTextView.setText(messageBean.getCreateTime());

            // Append a red "tap here" tail to the message text
            String content = messageBean.getContent();
            // Worked example: content "abc" (length 3) plus " 戳这里" (length 4) gives a 7-character
            // text. The red span covers [3, 7), so only the suffix is red.
            int contentLength = content.length();
            String posterMsgContent = " 戳这里";
            int posterLength = posterMsgContent.length();
            String totalContent = content + posterMsgContent;
            int start = contentLength;
            int end = contentLength + posterLength;
            SpannableString spannableString = new SpannableString(totalContent);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the suffix from
            // turning red.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.msgView.setText(spannableString);
        }
        return convertView;
    }

    public static class ActionImHolder {
        ImageView logoView;
        TextView timeTextView;
        TextView msgView;
    }

    private View getActionContentView(int position, View convertView) {
        ActionContentHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ActionContentHolder) convertView.getTag();
        } else {
            holder = new ActionContentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_action_content, null);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.bigImageView = (ImageView) convertView.findViewById(R.id.iv_big_image);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.tv_content_desc);
            convertView.setTag(holder);
        }
        MessageBean messageBean = (MessageBean) getItem(position);
        if (messageBean != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, messageBean.getImage(), holder.bigImageView);
            holder.timeTextView.setText(messageBean.getCreateTime());
            holder.contentTextView.setText(messageBean.getContent());
        }
        return convertView;
    }

    public static class ActionContentHolder {
        TextView timeTextView;
        ImageView bigImageView;
        TextView contentTextView;
    }


    @NonNull
    private View getNotifyView(int position, View convertView) {
        NotifyHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (NotifyHolder) convertView.getTag();
        } else {
            holder = new NotifyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_notify_msg, null);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.moreDetailView = convertView.findViewById(R.id.rl_more_detail);
            convertView.setTag(holder);
        }
        MessageBean messageBean = (MessageBean) getItem(position);

        if (messageBean != null) {
            holder.timeTextView.setText(messageBean.getCreateTime());
            holder.titleView.setText(messageBean.getTitle());
            holder.contentTextView.setText(messageBean.getContent());
            holder.moreDetailView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }

    public static class NotifyHolder {
        TextView timeTextView;
        TextView titleView;
        TextView contentTextView;
        View moreDetailView;
    }

    /**
     * Must stay equal to the number of values getItemViewType can return (0 to 2), since ListView
     * sizes its recycle pools from it.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other type, including null, falls back to the notify layout.
        if (TextUtils.equals(type, "ORDER")) {
            return TYPE_NOTIFY;
        } else if (TextUtils.equals(type, "ACTIVITY")) {
            MessageBean messageBean = (MessageBean) getItem(position);
            long resourceId = messageBean.getResourceId();
            // A positive resourceId picks the big-image layout. Zero or a negative value picks the
            // image-plus-message layout.
            if (resourceId > 0) {
                return TYPE_ACTIVITY_CONTENT;
            } else {
                return TYPE_ACTIVITY_IM;
            }
        }
        return TYPE_NOTIFY;
    }

    /**
     * Removes every bean with this id through the iterator, which allows removal during the loop,
     * then redraws.
     */
    public void deleteItem(int id) {
        if (messageBeanList != null) {
            Iterator<MessageBean> iterator = messageBeanList.iterator();
            while (iterator.hasNext()) {
                MessageBean messageBean = iterator.next();
                if (messageBean.getId() == id) {
                    iterator.remove();
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place rather than replacing it.
     */
    public void deleteAll() {
        if (messageBeanList != null) {
            messageBeanList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list in display order. It is empty when no list is set and is never null.
     */
    public List<Integer> getAllIds() {
        List<Integer> idList = new ArrayList<>();
        if (messageBeanList != null) {
            for (MessageBean messageBean : messageBeanList) {
                idList.add(messageBean.getId());
            }
        }
        return idList;
    }
}

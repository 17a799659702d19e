/*
 * Shows search results for ChatSearchActivity. Each row has an avatar, a name and message text,
 * and the first occurrence of the current search word is colored red in both texts. The caller
 * sets the word first and then the list, because setList triggers the redraw that reads the word.
 */
package cn.lorletia.module.msfn.main.chat.page.home;

import android.content.Context;
import android.graphics.Color;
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
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询候选结果列表适配器
 */
public class ChatSearchAdapter extends BaseAdapter {
    private Context cxt = null;
    /**
     * 候选结果列表
     **/
    private List<ChatMessage> list = null;
    /**
     * 查询词
     */
    private String word = "";

    public ChatSearchAdapter(Context context) {
        this.cxt = context;
    }

    /**
     * 设置查询词
     */
    public void setWord(String searchWord) {
        // The word is read only while rows are bound, so a new word takes effect on the next
        // redraw.
        this.word = searchWord;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    /**
     * The argument must be an ArrayList or null, or the cast throws ClassCastException. The list
     * is kept by reference, and the view is refreshed at once.
     */
    public void setList(Object list) {
        this.list = (ArrayList) list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each new row view is built from chat_search_item, and its holder is stored in the
            // tag for reuse.
            convertView = LayoutInflater.from(cxt).inflate(R.layout.chat_search_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.messageView = (TextView) convertView.findViewById(R.id.txt_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatMessage item = (ChatMessage) getItem(position);
        if (item != null) {
            String imageUrl = item.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Rows with an image URL load a circular avatar with the default head portrait as
                // placeholder. Rows without one show that default directly.
                ImageLoaderUtil.INS.loadCircleImage(cxt, imageUrl, R.mipmap.ic_head_portrait, holder.logoView);
            } else {
                holder.logoView.setImageResource(R.mipmap.ic_head_portrait);
            }
            String name = item.getName();
            updateMatchText(holder.nameView, name);
            // Message content must be non-null here, because trim is called on it. Leading and
            // trailing spaces are removed before matching.
            String msgContent = item.getMsgContent().trim();
            updateMatchText(holder.messageView, msgContent);
            // The time view is always cleared, so a recycled row never keeps an old time.
            holder.timeView.setText("");
        }
        return convertView;
    }

    /**
     * 更新有匹配词的文字
     */
    private void updateMatchText(TextView textView, String name) {
        // An empty word means no highlighting, and the text is set as is.
        if (TextUtils.isEmpty(word)) {
            textView.setText(name);
        } else {
            boolean isMatch = (name != null && name.contains(word)) ? true : false;
            if (isMatch) {
                // Only the first occurrence is colored. For word "ab" and name "xabab", the span
                // covers indices 1 to 3, with the end index excluded.
                int startIndex = name.indexOf(word);
                int endIndex = startIndex + word.length();
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setText(name);
            }
        }
    }

    /****
     * 视图holder
     */
    protected static class ViewHolder {
        /**
         * The holder keeps the found views so recycled rows skip findViewById.
         */
        private TextView nameView, timeView, messageView;
        private ImageView logoView;
    }
}

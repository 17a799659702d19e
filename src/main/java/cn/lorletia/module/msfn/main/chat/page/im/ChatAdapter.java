/*
 * Backs a chat ListView with five row kinds chosen by each message's type: outgoing (0), incoming
 * (1), time separator (2), service greeting (3) and product card (4). Messages sit in msgList,
 * which setList replaces by reference and which the add, remove and clear methods change in place.
 * Outgoing and incoming rows share showMsgContent for text or image, avatar, name and header
 * lines; outgoing rows also show send state. The product card reads productInfoBean and
 * isProductSendOk rather than the message. Resend requests and product-link taps are passed out
 * through the optional SendMsgCallback.
 */
package cn.lorletia.module.msfn.main.chat.page.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.chat.callback.SendMsgCallback;
import cn.lorletia.module.msfn.main.chat.emoticon.RichTextFilterFactory;
import cn.lorletia.module.msfn.main.chat.emoticon.RichTextWrapper;
import cn.lorletia.module.msfn.main.chat.emoticon.small.EmoticonFilter;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private static final String TAG = "chatAdapter";
    /**
     * Must cover every value getItemViewType can return, because ListView expects view types in
     * the range 0 to count minus 1 when it recycles rows.
     */
    private static final int TYPE_COUNT = 5;
    private Context cxt;
    private LayoutInflater inflater;
    /**
     * Starts empty, but setList may swap in the caller's list or null, which is why getCount and
     * the mutators check for null.
     */
    private List<ChatMessage> msgList = new ArrayList<>();
    private String toUserName;
    private String toUserImage;
    private String myUserName;
    private String myUserImage;
    private SendMsgCallback sendMsgCallback;
    /**
     * One product shared by every type 4 row; nothing in the message itself feeds the card.
     */
    private ProductInfoBean productInfoBean;
    /**
     * Set once by setProductSendOk and never reset here; it greys out the link and stops the
     * product click callback.
     */
    private boolean isProductSendOk = false;


    public ChatAdapter(Context context) {
        // The same context starts the image viewer and loads images, so the intents add
        // FLAG_ACTIVITY_NEW_TASK in case it is not an Activity.
        this.cxt = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置消息发送、接收人
     *
     * @param toUserName
     * @param toUserImage
     * @param myUserName
     * @param myUserImage
     */
    public void setUser(String toUserName, String toUserImage, String myUserName, String myUserImage) {
        // The partner name fills incoming rows and both greeting texts; the own name fills rows of
        // every other type. Until this is called they show null values.
        this.toUserName = toUserName;
        this.toUserImage = toUserImage;
        this.myUserName = myUserName;
        this.myUserImage = myUserImage;
    }

    public void setProductInfoBean(ProductInfoBean productInfoBean) {
        this.productInfoBean = productInfoBean;
    }

    public void setSendMsgCallback(SendMsgCallback reSendMsgCallback) {
        // Optional; every use checks for null before calling it.
        this.sendMsgCallback = reSendMsgCallback;
    }

    @Override
    public int getCount() {
        return msgList != null ? msgList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return msgList != null ? msgList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the message's type; a null message is treated as type
        // 0, an outgoing row.
        ChatMessage chatMessage = (ChatMessage) getItem(position);
        int type = 0;
        if (chatMessage != null) {
            type = chatMessage.getType();
        }
        return type;

    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        final ChatMessage message = (ChatMessage) getItem(position);
        // Any type outside 0 to 4 falls through and returns convertView unchanged.
        if (type == 0) {
            v = getOutView(convertView, message);
        } else if (type == 1) {
            v = getInView(convertView, message);
        } else if (type == 4) {
            v = getChatProductView(convertView, message);
        } else if (type == 2) {
            v = getTimeView(convertView, message);
        } else if (type == 3) {
            v = getForServiceView(convertView, message);
        }
        return v;
    }

    /**
     * 显示客服接待提示
     *
     * @param convertView
     * @param message
     * @return
     */
    private View getForServiceView(View convertView, ChatMessage message) {
        ServiceHolder serviceHolder;
        // A recycled view without a holder tag is inflated again; ListView only passes back views
        // of the same type, so a tagged view holds a ServiceHolder.
        if (convertView == null || convertView.getTag() == null) {
            serviceHolder = new ServiceHolder();
            convertView = inflater.inflate(R.layout.chat_message_for_service, null);
            serviceHolder.serviceTextView = convertView.findViewById(R.id.tv_chat_service);
            convertView.setTag(serviceHolder);
        } else {
            serviceHolder = (ServiceHolder) convertView.getTag();
        }

        // The greeting uses the partner name from setUser, not any message text.
        if (message != null) {
            serviceHolder.serviceTextView.setText("客服 " + toUserName + " 为你服务.");
        }
        return convertView;
    }

    /**
     * 显示时间
     *
     * @param convertView
     * @param message
     * @return
     */
    private View getTimeView(View convertView, ChatMessage message) {
        TimeHolder timeHolder;
        if (convertView == null || convertView.getTag() == null) {
            timeHolder = new TimeHolder();
            convertView = inflater.inflate(R.layout.chat_message_time, null);
            timeHolder.timeTextView = convertView.findViewById(R.id.tv_chat_time);
            convertView.setTag(timeHolder);
        } else {
            timeHolder = (TimeHolder) convertView.getTag();
        }
        // A null message shows an empty time rather than failing in getTime.
        String date = "";
        if (message != null) {
            date = getTime(message.getDate());
        }
        timeHolder.timeTextView.setText(date);
        return convertView;
    }

    /**
     * 显示商品信息
     *
     * @param convertView
     * @param message
     * @return
     */
    private View getChatProductView(View convertView, ChatMessage message) {
        ProductHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.chat_message_product, null);
            holder.pLogoView = convertView.findViewById(R.id.iv_goods);
            holder.pNameView = convertView.findViewById(R.id.tv_goods_name);
            holder.specificationView = convertView.findViewById(R.id.tv_specification);
            holder.priceView = convertView.findViewById(R.id.tv_price);
            holder.quantityView = convertView.findViewById(R.id.tv_quantity);
            holder.linkView = convertView.findViewById(R.id.ll_p_link);
            holder.linkTextView = convertView.findViewById(R.id.tv_send_ling);
            holder.linkIconView = convertView.findViewById(R.id.iv_send_link_icon);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        if (productInfoBean != null) {
            String image = productInfoBean.getImage();
            String firstImage = "";
            if (!TextUtils.isEmpty(image)) {
                // The image field holds ';'-separated addresses and only the first is shown, so
                // "a.jpg;b.jpg" loads "a.jpg"; an empty field loads "".
                firstImage = image.split(";")[0];
            }
            ImageLoaderUtil.INS.loadImageCenterCrop(cxt, firstImage, holder.pLogoView);
            holder.specificationView.setText("");
            holder.pNameView.setText(productInfoBean.getProductName());
            String disCountValue = String.valueOf(productInfoBean.getDiscountPrice());
            String priceValue = productInfoBean.getPrice();
            //获取折扣价
            String discountPValue = getSectionPrice(disCountValue);
            String pValue = getSectionPrice(priceValue);
            // The discount range wins whenever it is non-empty; otherwise the regular price range
            // is shown, both prefixed with the yuan sign.
            if (TextUtils.isEmpty(discountPValue)) {
                holder.priceView.setText("¥ " + pValue);
            } else {
                holder.priceView.setText("¥ " + discountPValue);
            }
            // Blue link and active icon while the product can still be sent; grey and inactive
            // icon once setProductSendOk has run.
            if (!isProductSendOk) {
                holder.linkTextView.setTextColor(cxt.getResources().getColor(R.color.color_0076FF));
                holder.linkIconView.setImageResource(R.drawable.ic_link);
            } else {
                holder.linkTextView.setTextColor(cxt.getResources().getColor(R.color.color_666666));
                holder.linkIconView.setImageResource(R.drawable.ic_link_un);
            }
            // Re-bound on every getView so it reads the current isProductSendOk; after sending,
            // taps do nothing.
            holder.linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendMsgCallback != null) {
                        if (!isProductSendOk) {
                            sendMsgCallback.onProductClick();
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 转换价格
     *
     * @param priceValue
     * @return
     */
    private String getSectionPrice(String priceValue) {
        // A "low,high" pair becomes a range: "10,20" gives "10~20", "10,10" gives "10", and
        // "1,2,3" gives "1~2". A value with no comma is returned as is. "10," also comes back
        // unchanged, because split drops the trailing empty part and leaves one element.
        if (!TextUtils.isEmpty(priceValue)) {
            if (priceValue.contains(",")) {
                String[] pValues = priceValue.split(",");
                if (pValues.length >= 2) {
                    String discountPValue;
                    if (pValues[0].equals(pValues[1])) {
                        discountPValue = pValues[0];
                    } else {
                        discountPValue = pValues[0] + "~" + pValues[1];
                    }
                    priceValue = discountPValue;
                }
            }
        }
        return priceValue;
    }

    /**
     * 接收消息
     *
     * @param convertView
     * @param message
     * @return
     */
    private View getInView(View convertView, final ChatMessage message) {
        InHolder inHolder;
        // Same reuse rule as the other row builders, with the test written the other way round.
        if (convertView != null && convertView.getTag() != null) {
            inHolder = (InHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.chat_message_in, null);
            inHolder = new InHolder();
            inHolder.showView = convertView.findViewById(R.id.ll_time_store_show);
            inHolder.timeShowTextView = convertView.findViewById(R.id.tv_chat_time);
            inHolder.storeShowTextView = convertView.findViewById(R.id.tv_chat_service);
            inHolder.headImageView = convertView.findViewById(R.id.imgv_name_image);
            inHolder.dateView = convertView.findViewById(R.id.txt_chat_date);
            inHolder.nameTextView = convertView.findViewById(R.id.txt_name);
            inHolder.msgTextView = convertView
                    .findViewById(R.id.txt_row_msg);
            inHolder.msgImageView = convertView.findViewById(R.id.imgv_row_image);
            convertView.setTag(inHolder);
        }

        showMsgContent(message, inHolder);
        inHolder.msgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = message.getFilePath();
                // An existing local file is opened through a FileProvider7 content URI. Otherwise
                // the path is parsed as a URI, for example a remote image address, and handed to
                // any image viewer.
                File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = FileProvider7.getUriForFile(cxt, file);
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cxt.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(filePath), "image/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cxt.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * 发送消息
     *
     * @param convertView
     * @param message
     * @return
     */
    @NonNull
    private View getOutView(View convertView, final ChatMessage message) {
        OutHolder outHolder;
        if (convertView != null && convertView.getTag() != null) {
            outHolder = (OutHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.chat_message_out, null);
            outHolder = new OutHolder();
            outHolder.showView = convertView.findViewById(R.id.ll_time_store_show);
            outHolder.timeShowTextView = convertView.findViewById(R.id.tv_chat_time);
            outHolder.storeShowTextView = convertView.findViewById(R.id.tv_chat_service);
            outHolder.headImageView = convertView.findViewById(R.id.imgv_name_image);
            outHolder.dateView = convertView.findViewById(R.id.txt_chat_date);
            outHolder.nameTextView = convertView.findViewById(R.id.txt_name);
            outHolder.msgTextView = convertView
                    .findViewById(R.id.txt_row_msg);
            outHolder.msgImageView = convertView.findViewById(R.id.imgv_row_image);
            outHolder.failStateView = convertView.findViewById(R.id.iv_send_fail);
            outHolder.sendingView = convertView.findViewById(R.id.pb_sending);

            convertView.setTag(outHolder);
        }
        // OutHolder extends InHolder, so the shared content binding works unchanged before the
        // send-state views are set.
        showMsgContent(message, outHolder);
        msgStateShow(message, outHolder.failStateView, outHolder.sendingView);
        outHolder.msgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = message.getFilePath();
                // With no file path the row is a text message and tapping the image view does
                // nothing.
                if (!TextUtils.isEmpty(filePath)) {
                    final File file = new File(filePath);
                    if (file.exists()) {
                        // 发送失败，点击重新发送消息
                        if (message.getMsgState() == 2) {
                            if (sendMsgCallback != null) {
                                sendMsgCallback.onReSendMsg(message);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = FileProvider7.getUriForFile(cxt, file);
                            intent.setDataAndType(uri, "image/*");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            cxt.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(filePath), "image/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cxt.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 显示消息内容
     *
     * @param message
     * @param inHolder
     */

    private void showMsgContent(final ChatMessage message, InHolder inHolder) {
        // A fresh wrapper with the small emoticon filter is attached to the message text view on
        // every bind.
        RichTextWrapper contentWrapper = new RichTextWrapper(inHolder.msgTextView);
        contentWrapper.setRichTextFilterFactory(new RichTextFilterFactory(new EmoticonFilter(EmoticonFilter.IconSize.SMALL)));
        // Formatted once and used for both the bubble's date and the optional header time.
        String time = getTime(message.getDate());
        inHolder.dateView.setText(time);
        String filePath = message.getFilePath();
        // A file path means an image message: an existing local file is loaded from disk,
        // otherwise the path is loaded as an address, and both fall back to receive_file_fail.
        // Both views are switched explicitly because a recycled row may have shown the other kind.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                ImageLoaderUtil.INS.loadFileImage(cxt, file, R.drawable.receive_file_fail, inHolder.msgImageView);
            } else {
                ImageLoaderUtil.INS.loadImage(cxt, filePath, R.drawable.receive_file_fail, inHolder.msgImageView);
            }
            inHolder.msgImageView.setVisibility(View.VISIBLE);
            inHolder.msgTextView.setVisibility(View.GONE);
        } else {
            inHolder.msgTextView.setText(message.getMsgContent());
            inHolder.msgImageView.setVisibility(View.GONE);
            inHolder.msgTextView.setVisibility(View.VISIBLE);
        }
        String name;
        String headImage;
        // Type 1 rows show the partner's name and avatar. Type 0 rows, the only other type routed
        // here, show the user's own.
        if (message.getType() == 1) {//接受
            name = toUserName;
            headImage = toUserImage;
        } else {
            name = myUserName;
            headImage = myUserImage;
        }
        inHolder.nameTextView.setText(name);
        ImageLoaderUtil.INS.loadCircleImage(cxt, headImage, inHolder.headImageView);

        // Each header line is switched on or off on every bind so a recycled row never keeps a
        // header from an earlier message. The enclosing showView is visible when either flag is
        // set.
        if (message.isEnterFirstChat()) {
            inHolder.timeShowTextView.setVisibility(View.VISIBLE);
            inHolder.timeShowTextView.setText(time);
        } else {
            inHolder.timeShowTextView.setVisibility(View.GONE);
        }

        if (message.isEnterDayFirstChat()) {
            inHolder.storeShowTextView.setVisibility(View.VISIBLE);
            inHolder.storeShowTextView.setText("客服 " + toUserName + " 为你服务");
        } else {
            inHolder.storeShowTextView.setVisibility(View.GONE);
        }

        if (message.isEnterFirstChat() || message.isEnterDayFirstChat()) {
            inHolder.showView.setVisibility(View.VISIBLE);
        } else {
            inHolder.showView.setVisibility(View.GONE);
        }
        inHolder.headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 消息状态显示
     *
     * @param message
     * @param failStateView
     * @param sendingView
     */
    private void msgStateShow(final ChatMessage message, ImageView failStateView, ProgressBar sendingView) {
        int msgState = message.getMsgState();
        // State 2 shows the resend icon and state 3 the sending spinner. Any other state shows
        // neither.
        if (msgState == 2) {
            failStateView.setVisibility(View.VISIBLE);
            sendingView.setVisibility(View.GONE);
        } else if (msgState == 3) {
            failStateView.setVisibility(View.GONE);
            sendingView.setVisibility(View.VISIBLE);
        } else {
            failStateView.setVisibility(View.GONE);
            sendingView.setVisibility(View.GONE);
        }
        // The tap always requests a resend, but the icon is only visible in state 2.
        failStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMsgCallback != null) {
                    sendMsgCallback.onReSendMsg(message);
                }
            }
        });
    }


    /**
     * Keeps the caller's list object rather than a copy and does not refresh; the caller must call
     * notifyDataSetChanged, and later changes to that list show up here.
     */
    public void setList(List<ChatMessage> listMsg) {
        this.msgList = listMsg;
    }

    /**
     * Appends at the end and redraws; ignored when the list is null.
     */
    public void addMsgToLast(ChatMessage newMessage) {
        if (this.msgList != null) {
            this.msgList.add(newMessage);
            notifyDataSetChanged();
        }
    }


    /**
     * Empties the list without notifying, so the rows on screen change only at the next
     * notifyDataSetChanged.
     */
    public void clear() {
        if (this.msgList != null) {
            this.msgList.clear();
        }
    }

    /**
     * Inserts the whole batch at the front in its own order: a list [c, d] plus addAll([a, b])
     * becomes [a, b, c, d].
     */
    public void addAll(List<ChatMessage> tmpList) {
        this.msgList.addAll(0, tmpList);
        notifyDataSetChanged();
    }

    /**
     * Scans from the end, so if two messages share an id the later one is returned;
     * TextUtils.equals treats two nulls as equal, so a null id matches a message without an id.
     */
    public ChatMessage findChatMessage(String msgId) {
        if (msgList != null) {
            int size = msgList.size();
            for (int i = size - 1; i >= 0; i--) {
                ChatMessage message = msgList.get(i);
                if (TextUtils.equals(message.getMsgId(), msgId)) {
                    return message;

                }
            }
        }
        return null;
    }

    /**
     * Uses the same backward scan and removes one message, the last one with a matching id; when
     * nothing matches, the list and views are left alone.
     */
    public void removeMessage(String msgId) {
        ChatMessage delCm = null;
        if (this.msgList != null) {
            int size = msgList.size();
            for (int i = size - 1; i >= 0; i--) {
                ChatMessage cm = msgList.get(i);
                if (TextUtils.equals(cm.getMsgId(), msgId)) {
                    delCm = cm;
                    break;
                }
            }
        }
        if (delCm != null) {
            msgList.remove(delCm);
            notifyDataSetChanged();
        }


    }

    /**
     * Accepts either text already in "yyyy-MM-dd HH:mm:ss" form, which is returned unchanged, or a
     * numeric millisecond string, which is formatted into that pattern in the device time zone.
     * Text that is neither fails in Long.parseLong with a NumberFormatException after the parse
     * error is printed.
     */
    public String getTime(String time) {
        Date date = null;
        // A new formatter per call, since SimpleDateFormat keeps mutable state and is not safe to
        // share between threads.
        SimpleDateFormat formatBuilder = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        try {
            date = formatBuilder
                    .parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            long longTime = Long.parseLong(time);
            time = formatBuilder.format(longTime);
        }
        return time;
    }

    public static class ServiceHolder {
        TextView serviceTextView;

    }

    public static class TimeHolder {
        TextView timeTextView;

    }

    /**
     * View cache for chat bubbles, stored as the row's tag; OutHolder adds only the send-state
     * views on top of it.
     */
    public static class InHolder {
        TextView dateView, nameTextView;
        TextView storeShowTextView, timeShowTextView;
        ImageView headImageView;
        TextView msgTextView;
        ImageView msgImageView;
        View showView;
    }

    public static class OutHolder extends InHolder {
        ImageView failStateView;
        ProgressBar sendingView;


    }

    public static class ProductHolder {
        ImageView pLogoView;
        TextView pNameView, specificationView;
        TextView priceView, quantityView, linkTextView;
        LinearLayout linkView;
        ImageView linkIconView;

    }

    /**
     * 设置发送成功
     */
    public void setProductSendOk() {
        isProductSendOk = true;
        notifyDataSetChanged();
    }
}

/*
 * Shows consultation history entries, each with the poster's avatar, nickname, time, text and up
 * to three attached images. setConsultHistoryList only stores the list and does not notify, so the
 * caller must call notifyDataSetChanged afterwards; getCount reports 0 until a list is set.
 * getView reuses rows through a ConsultHolder kept as the view tag and binds each entry's fields
 * in place.
 */
package cn.lorletia.module.msfn.main.ui.returns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.returns.ConsultHistory;

import java.util.List;

public class ConsultHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<ConsultHistory> consultHistoryList;


    public ConsultHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setConsultHistoryList(List<ConsultHistory> consultHistoryList) {
        this.consultHistoryList = consultHistoryList;
    }


    @Override
    public int getCount() {
        return consultHistoryList != null ? consultHistoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only emptiness is checked here, not the position; getView asks only for positions below
        // getCount, and that keeps the index in range.
        if (consultHistoryList != null && consultHistoryList.size() > 0) {
            return consultHistoryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultHolder consultHolder;
        if (convertView != null && convertView.getTag() != null) {
            consultHolder = (ConsultHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_consult_history2, null);
            consultHolder = new ConsultHolder();
            consultHolder.userIconView = (ImageView) convertView.findViewById(R.id.iv_logo);
            consultHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            consultHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            consultHolder.consultView = (TextView) convertView.findViewById(R.id.tv_consult);
            consultHolder.imageViewGroup = (LinearLayout) convertView.findViewById(R.id.ll_image);
            consultHolder.img1View = (ImageView) convertView.findViewById(R.id.iv_img1);
            consultHolder.img2View = (ImageView) convertView.findViewById(R.id.iv_img2);
            consultHolder.img3View = (ImageView) convertView.findViewById(R.id.iv_img3);

            convertView.setTag(consultHolder);
        }

        ConsultHistory consultHistory = (ConsultHistory) getItem(position);
        if (consultHistory != null) {
            ImageLoaderUtil.INS.loadImage(context, consultHistory.getUserHeadPic(), consultHolder.userIconView);
            consultHolder.nameView.setText(consultHistory.getUserNickName());
            String time = consultHistory.getOperationTime();
            consultHolder.timeView.setText(time);
            consultHolder.consultView.setText(consultHistory.getConsult());

            // Only the first three paths are drawn, and any further entries in the array are
            // ignored.
            String[] images = consultHistory.getConsultImage();
            if(images != null && images.length > 0) {
                // Visibility is set on every bind because a recycled row may still carry the state
                // of an entry with a different image count.
                consultHolder.imageViewGroup.setVisibility(View.VISIBLE);
                int length = images.length;
                // 依次加载前三张图片
                consultHolder.img3View.setVisibility(length >= 3 ? View.VISIBLE : View.INVISIBLE);
                consultHolder.img2View.setVisibility(length >= 2 ? View.VISIBLE : View.INVISIBLE);
                if(length >= 3) {
                    ImageLoaderUtil.INS.loadImage(context, images[2], consultHolder.img3View);
                }
                if(length >= 2) {
                    ImageLoaderUtil.INS.loadImage(context, images[1], consultHolder.img2View);
                }
                // The first image needs no length check, since this branch already ensures there
                // is at least one path.
                ImageLoaderUtil.INS.loadImage(context, images[0], consultHolder.img1View);
            } else {
                // With no images the whole image row is GONE and takes no space.
                consultHolder.imageViewGroup.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    /**
     * Holds one row's child views so that rebinding skips findViewById.
     */
    public static class ConsultHolder {
        public ImageView userIconView;
        public TextView nameView;
        public TextView timeView;
        public TextView consultView;
        public LinearLayout imageViewGroup;
        public ImageView img1View;
        public ImageView img2View;
        public ImageView img3View;

        public ConsultHolder() {

        }
    }

}

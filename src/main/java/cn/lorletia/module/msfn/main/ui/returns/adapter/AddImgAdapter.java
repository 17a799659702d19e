/*
 * Backs a fixed grid of maxImageNum slots for picked image paths: images fill slots from 0, the
 * slot right after the last image shows an add button, and later slots stay blank. Taps are not
 * acted on here but passed to the ItemListener given at construction. Callers change the list
 * through setImgList, addImg and removeImg, and each of these calls notifyDataSetChanged so the
 * grid redraws. getView reuses rows through an AddImgHolder kept as the view tag, and updateView
 * picks which child view each slot shows.
 */
package cn.lorletia.module.msfn.main.ui.returns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑退货信息上传多张图片适配器
 */

public class AddImgAdapter extends BaseAdapter {

    private static final String TAG = "AddImgAdapter";

    /**
     * Returned by getCount, so the grid always has this many slots however many paths are stored;
     * the add button takes one of them while fewer paths than this are listed.
     */
    protected int maxImageNum = 3; //最大上传图片数量,包含图标
    protected Context context;
    private List<String> imgList;
    private ItemListener itemListener;

    public AddImgAdapter(Context context, ItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Creates the list on first use. No cap is checked here: with more than maxImageNum paths
     * getAddIconIndex returns -1, and only the first maxImageNum images are drawn.
     */
    public void addImg(String path) {
        if(imgList == null) imgList = new ArrayList<>();

        imgList.add(path);
        notifyDataSetChanged();
    }

    public int getRealSize() {
        return imgList != null ? imgList.size() : 0;
    }

    /**
     * Indexes at or beyond the current size are ignored, with no redraw.
     */
    public void removeImg(int pos) {
        if (imgList != null && pos < imgList.size()) {
            imgList.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return maxImageNum;
    }

    @Override
    public Object getItem(int position) {
        if (imgList != null && position < imgList.size()) {
            return imgList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddImgHolder addImgHolder;
        // A tagged convertView is a recycled slot whose holder can be reused; otherwise the slot
        // is inflated and its children are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            addImgHolder = (AddImgHolder) convertView.getTag();
        } else {
            addImgHolder = new AddImgHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_add_img_item,null);
            addImgHolder.addImgView = convertView.findViewById(R.id.iv_add);
            addImgHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_sel_img);
            addImgHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(addImgHolder);
        }

        updateView(position, addImgHolder);
        return convertView;
    }

    /**
     * Example with two paths: getAddIconIndex returns 2, so slots 0 and 1 show images and slot 2
     * shows the add button. With no paths, slot 0 shows the add button and slots 1 and 2 are
     * hidden.
     */
    protected void updateView(final int position, AddImgHolder addImgHolder) {
        final String imgPath = (String) getItem(position);
        int addIconIndex = getAddIconIndex();
        if (addIconIndex == position) {
            showAddImg(addImgHolder);
        } else if (!TextUtils.isEmpty(imgPath)) {
            showImage(position, addImgHolder, imgPath);
        } else {
            //不显示图片，显示背景图
            addImgHolder.addImgView.setVisibility(View.GONE);
            addImgHolder.imageView.setVisibility(View.GONE);
            addImgHolder.deleteView.setVisibility(View.GONE);
        }
    }

    private void showAddImg(AddImgHolder addImgHolder) {
        addImgHolder.addImgView.setVisibility(View.VISIBLE);
        addImgHolder.imageView.setVisibility(View.GONE);
        addImgHolder.deleteView.setVisibility(View.GONE);
        // Listeners are set on every bind because holders are recycled, and a slot can switch
        // between add mode and image mode.
        addImgHolder.addImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, " addImg");
                if (itemListener != null) {
                    itemListener.onAddImg();
                }
            }
        });
    }

    private void showImage(final int pos, AddImgHolder addImgHolder, final String imgPath) {
        addImgHolder.addImgView.setVisibility(View.GONE);
        addImgHolder.imageView.setVisibility(View.VISIBLE);
        addImgHolder.deleteView.setVisibility(View.VISIBLE);
        addImgHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onImageClick(imgPath);
                }
            }
        });
        // Reports the slot position, which equals the path's index in imgList because images fill
        // slots from 0.
        addImgHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onDeleteClick(pos);
                }
            }
        });
        // 注意这里的资源加载，让ImageView显示图片
        Glide.with(context).load(imgPath).into(addImgHolder.imageView);
    }

    /**
     * Returns 0 for a null or empty list, the list size for up to maxImageNum paths, and -1 above
     * that. With 3 of 3 paths it returns 3, a position past the last slot, so no add button
     * appears; -1 likewise never matches a slot.
     */
    public int getAddIconIndex() {
        int index = 0;
        if (imgList != null && imgList.size() > 0) {
            index = imgList.size();
            if (imgList.size() > maxImageNum) {
                index = -1;
            }
        }
        return index;
    }


    public static class AddImgHolder {
        public View addImgView;
        public ImageView imageView;
        public ImageView deleteView;
    }
}

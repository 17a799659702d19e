/*
 * Image grid adapter for the feedback form. It reuses AddImgAdapter's holder and updateView logic
 * with its own item layout and sets maxImageNum to 4. getView recycles a row only when its tag
 * holds a holder. Otherwise it inflates the layout, finds the add area, preview image and delete
 * icon, and stores the new holder as the tag before updateView fills it for the position.
 */
package cn.lorletia.module.msfn.main.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.returns.adapter.AddImgAdapter;
import cn.lorletia.module.msfn.main.ui.returns.adapter.ItemListener;

/**
 * @Discription: 意见反馈图片
 */
public class SuggestionImgAdapter extends AddImgAdapter {
    public SuggestionImgAdapter(Context context, ItemListener listener) {
        super(context, listener);
        maxImageNum=4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddImgHolder holder;
        if (convertView == null || null == convertView.getTag()) {
            holder = new AddImgHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_suggestion_add_img_item, null);
            holder.addImgView = convertView.findViewById(R.id.rl_add);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_sel_img);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (AddImgHolder) convertView.getTag();
        }
        updateView(position, holder);
        return convertView;
    }
}

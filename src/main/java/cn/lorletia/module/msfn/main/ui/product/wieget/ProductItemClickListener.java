/*
 * Opens an image viewer when an item in an adapter view is tapped. The product's image field is
 * split on semicolons into URLs, which are passed to ImagesActivity with the tapped position as
 * the starting index.
 */
package cn.lorletia.module.msfn.main.ui.product.wieget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorletia.module.msfn.main.ui.product.ImagesActivity;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductItemClickListener implements AdapterView.OnItemClickListener {
    private final Context mContext;
    private final ProductInfoBean mItem;
    ArrayList<String> picList = new ArrayList<String>();

    public ProductItemClickListener(Context context, ProductInfoBean item) {
        mContext = context;
        mItem = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a null image string the tap does nothing.
        if (mItem.getImage() != null) {
            String[] imageurl = mItem.getImage().split(";");
            Arrays.asList(imageurl);
            Intent intent = new Intent();
            intent.setClass(mContext, ImagesActivity.class);
            intent.putExtra("imageurl", imageurl);
            intent.putExtra("index", position);
            // NEW_TASK allows the activity to be started from a context that is not itself an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}

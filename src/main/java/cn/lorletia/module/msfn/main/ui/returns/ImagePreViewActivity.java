/*
 * Full-screen preview of one image. The path comes from the "ImagePath" intent extra, Glide loads
 * it into the bound ImageView, and the screen has a title bar with the image description title.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.widget.ImageView;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

import com.bumptech.glide.Glide;

public class ImagePreViewActivity extends BaseActivity {

    @Bind(R.id.iv_preview)
    public ImageView imagePreView;

    private String path;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initView() {
        // The path is read once in initView, so the image does not change while this screen is
        // open.
        path = getIntent().getStringExtra("ImagePath");
        Glide.with(getApplicationContext()).load(path)
                .into(imagePreView);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The created handler is stored in titleHandler as well as returned.
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.image_desc))
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

}

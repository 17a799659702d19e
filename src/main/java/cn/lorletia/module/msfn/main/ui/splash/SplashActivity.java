/*
 * Shows a full-screen splash screen, paints a stored start-page image over the layout when the
 * home module says it is within start-page time, and after five seconds opens the main home
 * activity and finishes itself. onCreate sets the window flags before setContentView. initView
 * then binds the image view and schedules the delayed navigation on a Handler that onDestroy later
 * clears. Each launch also asks the home module to refresh the start-page ad.
 */
package cn.lorletia.module.msfn.main.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.HomeModule;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;

import java.io.File;

public class SplashActivity extends Activity {

    private ImageView bgImageView;
    private Handler handler;
    private static final long DELAY = 5000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this must stay ahead of that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_spalsh);

        initView();
        HomeModule homeModule = AppModule.INSTANCE.homeModule();
        if (homeModule.isInStartPageTime()) {
            String pageImage = homeModule.getStartPageImg();
            // With no path, or outside start-page time, the layout's own background stays visible.
            if (!TextUtils.isEmpty(pageImage)) {
                ImageLoaderUtil.INS.loadFileImage(this, new File(pageImage), bgImageView);
            }
        }
        // 这里刷新一次起屏广告
        homeModule.getStartPageAdReq();
    }


    public void initView() {
        bgImageView = (ImageView) findViewById(R.id.imgv_start);
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainHome();
                finish();
            }
        }, DELAY);

    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending callback, so leaving before the five seconds end
        // does not start the home activity from a destroyed splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void toMainHome() {
        Intent intent = new Intent(this, CQMainActivity.class);
        startActivity(intent);
    }
}

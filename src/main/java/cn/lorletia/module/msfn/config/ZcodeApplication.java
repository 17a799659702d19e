/*
 * Application subclass that keeps the screens' shared state in static fields, exposes the
 * application context statically once onCreate has run, starts AppModule, and offers one-shot
 * location lookups. location() builds a single LocationClient on first use and starts it on every
 * call; its listener saves the fix through LocationUtils and stops the client after the first
 * callback.
 */
package cn.lorletia.module.msfn.config;

import android.app.Application;
import android.content.Context;

import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.utils.LocationUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * The application: sets up the modules and holds the state the screens share (scan result,
 * retail store, cart mode, search type).
 */
public class ZcodeApplication extends Application {

    /**
     * 搜索类型：商品、店铺
     */
    public static final int GOODS = 1;
    public static final int STORE = 2;

    /**
     * Set in onCreate, so getContext() returns null if it is called before the application has
     * been created.
     */
    private static Context context;

    /**
     * 当前的线下门店
     */
    public static int storeId;
    /**
     * 最近一次扫码的结果
     */
    public static ScannerInfo scannerInfo;
    /**
     * 0代表 线下平台 1代表 线上平台
     */
    public static int isUnderLine = 1;
    /**
     * 0 下单购买 1 扫码下单
     */
    public static int isAgainScan;
    /**
     * 0 隐藏溯源页的下单入口
     */
    public static int isHintButton;
    /**
     * 是否从门店进入扫码
     */
    public static boolean isgostore;
    public static int shopCartId;
    /**
     * 联系客服的店铺
     */
    public static int toShopStoreId;
    /**
     * 溯源页的商品
     */
    public static int ProductId;

    private LocationClient locationClient;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppModule.INSTANCE.init(this);
    }

    /**
     * 定位一次，结果存入 LocationUtils
     */
    public void location() {
        // The client and its listener are made once, so repeated calls reuse them instead of
        // stacking up listeners.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location != null) {
                        LocationUtils.saveLocation(getApplicationContext(), location);
                    }
                    // Stopping after the first callback, even when location is null and nothing is
                    // saved, makes each start() deliver one result.
                    locationClient.stop();
                }
            });
        }
        locationClient.start();
    }
}

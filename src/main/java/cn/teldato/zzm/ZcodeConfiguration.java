/*
 * Holds the settings Zcode needs to sign requests and call the decode API, built through the
 * nested Builder. Builder(Context) reads language, country and network type from the device once,
 * other fields start from constants, and the fluent setters override credentials, region, device
 * id, channel and debug before builder() copies everything into final fields. Zcode.init reads
 * debug to choose test or production credentials, and requestDecode sends the other values as
 * request fields.
 */
package cn.teldato.zzm;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.teldato.zzm.util.DeviceUtils;

/**
 * 解码接口配置
 *
 */
public class ZcodeConfiguration {

    /**
     * requestDecode passes it to the network check, so a configuration keeps a reference to
     * whatever Context the Builder was given.
     */
    public final Context context;
    /**
     * 调试模式(使用测试环境) 默认关
     */
    public final boolean debug;
    /**
     * 测试环境AppId
     */
    public final String testAppId;
    /**
     * 测试环境AppKey
     */
    public final String testAppKey;
    /**
     * 正式环境AppId
     */
    public final String appId;
    /**
     * 正式环境AppKey
     */
    public final String appKey;
    /**
     * 版本号
     */
    public final String version;
    /**
     * 地域
     */
    public final String locationNum;
    /**
     * 设备ID
     */
    public final String imei;
    /**
     * 设备类型
     */
    public final String phoneType;
    /**
     * 系统平台
     */
    public final String appPlatform;
    /**
     * 网络
     */
    public final String netType;
    /**
     * 渠道
     */
    public final String channel;
    /**
     * APP语言
     */
    public final String lang;
    /**
     * APP所在国家
     */
    public final String country;

    /**
     * Package-private, so outside code goes through Builder.builder(); each value is copied once
     * into a final field, so later Builder changes do not reach a configuration already built.
     */
    ZcodeConfiguration(Builder builder) {
        this.debug = builder.debug;
        this.testAppId = builder.testAppId;
        this.testAppKey = builder.testAppKey;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.version = builder.version;
        this.locationNum = builder.locationNum;
        this.imei = builder.imei;
        this.phoneType = builder.phoneType;
        this.appPlatform = builder.appPlatform;
        this.netType = builder.netType;
        this.channel = builder.channel;
        this.lang = builder.lang;
        this.country = builder.country;
        this.context = builder.context;
    }

    public static class Builder {
        private static final String DEFAULT_TEST_APP_ID = "";
        private static final String DEFAULT_TEST_APP_KEY = "";
        private static final String DEFAULT_APP_ID = "";
        private static final String DEFAULT_APP_KEY = "";
        /**
         * No setter changes it, so every configuration built from Builder(Context) carries 1.0.3
         * and passes requestDecode's errcode 5 check.
         */
        private static final String DEFAULT_VERSION = "1.0.3";
        private static final String DEFAULT_LOCATION_NUM = "";
        private static final String DEFAULT_IMEI = "";
        /**
         * Read once when the Builder class loads, from the running device's model.
         */
        private static final String DEFAULT_PHONE_TYPE = Build.MODEL;
        private static final String DEFAULT_APP_PLATFORM = "ANDROID";
        private static final String DEFAULT_NET_TYPE = "";
        private static final String DEFAULT_CHANNEL = "";
        private static final String DEFAULT_LANG = "";
        private static final String DEFAULT_COUNTRY = "";
        private static final boolean DEFAULT_DEBUG = false;
        private String testAppId = DEFAULT_TEST_APP_ID;
        private String testAppKey = DEFAULT_TEST_APP_KEY;
        private String appId = DEFAULT_APP_ID;
        private String appKey = DEFAULT_APP_KEY;
        private String version = DEFAULT_VERSION;
        private String locationNum = DEFAULT_LOCATION_NUM;
        private String imei = DEFAULT_IMEI;
        private String phoneType = DEFAULT_PHONE_TYPE;
        private String appPlatform = DEFAULT_APP_PLATFORM;
        private String channel = DEFAULT_CHANNEL;
        private String lang = DEFAULT_LANG;
        private String country = DEFAULT_COUNTRY;
        private String netType = DEFAULT_NET_TYPE;
        private boolean debug = DEFAULT_DEBUG;
        private Context context;

        /**
         * A zh_CN locale gives lang "zh" and country "CN". netType is taken now and stays fixed in
         * every configuration built from this builder, even after the network changes; context
         * must be non-null, as it is dereferenced here.
         */
        public Builder(Context context) {
            this.context = context;
            lang = context.getResources().getConfiguration().locale.getLanguage();
            netType = DeviceUtils.getNetType(context);
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        /**
         * Copies an existing configuration back into a builder, so a changed one can be made
         * without rebuilding from a Context.
         */
        Builder(ZcodeConfiguration configuration) {
            this.debug = configuration.debug;
            this.testAppId = configuration.testAppId;
            this.testAppKey = configuration.testAppKey;
            this.appId = configuration.appId;
            this.appKey = configuration.appKey;
            this.version = configuration.version;
            this.locationNum = configuration.locationNum;
            this.imei = configuration.imei;
            this.phoneType = configuration.phoneType;
            this.appPlatform = configuration.appPlatform;
            this.netType = configuration.netType;
            this.channel = configuration.channel;
            this.lang = configuration.lang;
            this.country = configuration.country;
            this.context = configuration.context;
        }

        /**
         * 设置是否调试(使用测试环境) 默认false
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            // Logs at error level on every call, whichever value is passed.
            Log.e("decodemsg1", "isDebug :" + debug);
            return this;
        }

        /**
         * 设置测试环境appId
         */
        public Builder testAppId(String testAppId) {
            this.testAppId = testAppId;
            return this;
        }

        /**
         * 设置测试环境appKey
         */
        public Builder testAppKey(String testAppKey) {
            this.testAppKey = testAppKey;
            return this;
        }

        /**
         * 设置appId
         */
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置appKey
         */
        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置默认地域
         */
        public Builder locationNum(String locationNum) {
            this.locationNum = locationNum;
            return this;
        }

        /**
         * 设置设备id
         */
        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        /**
         * 设置渠道
         */
        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Each call returns a new snapshot, so the same builder can be changed and built again.
         */
        public ZcodeConfiguration builder() {
            return new ZcodeConfiguration(this);
        }
    }

}

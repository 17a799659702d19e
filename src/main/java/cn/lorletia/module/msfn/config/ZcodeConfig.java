package cn.lorletia.module.msfn.config;

/**
 * App constants: the WeChat app id (a hidden value, left as a placeholder) and this build's
 * version code and name, which the update check compares with the server's versionSq.
 */
public class ZcodeConfig {

    public static String Wxapp_ID = "YOUR_WX_APP_ID";

    public static String vcode = "1";

    public static String vname = "1.0.0";
}

package cn.lorletia.module.msfn.utils;

import java.text.NumberFormat;

/**
 * 数字处理相关工具类
 */
public class NumberUtil {

    /**
     * 字符串转换为数字
     *
     * @param srcStr 字符串
     * @return 数字（排除异常，默认值 0）
     */
    public static int toInt(String srcStr) {
        // Unparsable input, including null, gives 0.
        return toInt(srcStr, 0);
    }

    /**
     * 字符串转换为数字
     *
     * @param srcStr    字符串
     * @param defaultValue 排除异常缺省值
     * @return 数字（排除异常缺省值）
     */
    public static int toInt(String srcStr, int defaultValue) {
        try {
            // The default is overwritten only on a successful parse, e.g. toInt("12a", -1) returns
            // -1.
            defaultValue = Integer.parseInt(srcStr);
        } catch (Exception e) {
            /* 排除异常，使用缺省值 */
        }
        return defaultValue;
    }

    /**
     * 字符串转换浮点
     *
     * @param srcStr       字符串
     * @param defaultValue 默认值
     * @return double
     */
    public static double toDouble(String srcStr, double defaultValue) {
        try {
            // Null or malformed text keeps the default. Surrounding whitespace is accepted.
            defaultValue = Double.valueOf(srcStr);
        } catch (Exception e) {
            /* 排除异常，使用缺省值 */
        }
        return defaultValue;
    }

    /**
     * 整数值去掉小数部分，否则原样输出
     * @param d the double number to be transformed.
     * @return the transformed double number as string
     */
    public static String doubleTrans(double d){
        // Whole values drop the ".0": 3.0 gives "3", while 3.5 stays "3.5".
        if( Math.round(d)-d ==0){return String.valueOf((long)d);}
        return String.valueOf(d);
    }


    /**
     * 功能描述：Double转字符
     *
     * @param value
     * @return
     */
    public static String double2Str(Double value) {
        if (value == null) return "";
        // The default locale sets the decimal separator, and at most three fraction digits are
        // kept: 1234567.8912 gives "1234567.891".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);// 去除原值中逗号
        return nf.format(value);
    }

}

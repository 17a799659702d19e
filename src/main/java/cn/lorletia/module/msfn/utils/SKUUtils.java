/*
 * Turns a JSON array of {name, value} objects into one display line of "name:value" pairs. For
 * example, [{"name":"颜色","value":"白色"}] gives "颜色:白色  ", with two trailing spaces. If the input
 * cannot be parsed, an empty buffer is returned.
 */
package cn.lorletia.module.msfn.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理 SKU 商品规格工具类
 * <br>
 * 根据 json 转换组装格式为 "颜色:白色  容量:500ml"
 */
public class SKUUtils {
    public static StringBuffer getSkuSpecification(String skuSpecInfo) {
        StringBuffer specification = new StringBuffer("");
        //解析 SKU 规格
        try {
            JSONArray specArray = new JSONArray(skuSpecInfo);
            if (null != specArray) {
                int specCount = specArray.length();
                for (int k = 0; k < specCount; k++) {
                    // If an element is not an object, the exception is caught below and parsing
                    // stops, but the pairs appended so far are kept.
                    JSONObject specObj = specArray.optJSONObject(k);
                    String name = specObj.optString("name");
                    String value = specObj.optString("value");
                    // Each pair ends with two spaces, including the last one.
                    specification.append(name).append(":").append(value).append("  ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return specification;
    }
}

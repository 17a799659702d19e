package cn.lorletia.module.msfn.main.ui.product.sku;

import java.util.HashMap;
import java.util.Map;

/**
 * SKU 组合计算。
 * <br>
 * The input maps the full key of every SKU, its spec value ids joined by ";" (e.g. "3;7"), to
 * that SKU's price and stock. The result also holds every partial choice of those ids, in the same
 * order ("3", "7", "3;7"), so the SKU dialog can tell for any partial selection whether some SKU
 * with stock still matches.
 */
public class Sku {

    /**
     * A partial key shared by several SKUs gets the sum of their stock and the lowest of their
     * prices. For example "3;7" (stock 2) and "3;8" (stock 5) give "3" stock 7. A null input gives
     * an empty map.
     */
    public static Map<String, BaseSkuModel> skuCollection(Map<String, BaseSkuModel> initData) {
        Map<String, BaseSkuModel> result = new HashMap<>();
        if (initData == null) {
            return result;
        }
        for (Map.Entry<String, BaseSkuModel> entry : initData.entrySet()) {
            BaseSkuModel skuModel = entry.getValue();
            if (entry.getKey() == null || skuModel == null) {
                continue;
            }
            String[] ids = entry.getKey().split(";");
            int count = ids.length;
            // Every non-empty subset of the ids, as a bit mask over their positions.
            for (int mask = 1; mask < (1 << count); mask++) {
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    if ((mask & (1 << i)) != 0) {
                        if (key.length() > 0) {
                            key.append(";");
                        }
                        key.append(ids[i]);
                    }
                }
                add(result, key.toString(), skuModel);
            }
        }
        return result;
    }

    private static void add(Map<String, BaseSkuModel> result, String key, BaseSkuModel skuModel) {
        BaseSkuModel old = result.get(key);
        if (old == null) {
            result.put(key, new BaseSkuModel(skuModel.getPrice(), skuModel.getStock()));
        } else {
            double price = Math.min(old.getPrice(), skuModel.getPrice());
            result.put(key, new BaseSkuModel(price, old.getStock() + skuModel.getStock()));
        }
    }
}

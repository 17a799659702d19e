/*
 * Checks product-screen rules at two levels: the SKU and spec-text helpers are called directly,
 * and the product screen is driven under Robolectric for product ids 103 and 999. The screen tests
 * build the activity with ProductJobsTest's intent helper and wait for the product to load. They
 * then act on views or on the latest dialog and read the latest toast, so each check depends on
 * the step before it having finished.
 */
package cn.lorletia.module.msfn.main.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;
import cn.lorletia.module.msfn.main.ui.product.sku.Sku;
import cn.lorletia.module.msfn.utils.SKUUtils;

/** The rules the product screens rest on: SKU combinations, the spec text, the SKU dialog's checks, a missing product. */
public class ProductRulesTest extends AppTestBase {

    @Test
    public void skuCollectionSumsStockAndKeepsTheLowestPriceOfEveryPartialChoice() {
        // BaseSkuModel takes price then stock, as the assertions show: "3;7" costs 10 and has 2 in
        // stock.
        Map<String, BaseSkuModel> skus = new HashMap<>();
        skus.put("3;7", new BaseSkuModel(10, 2));
        skus.put("3;8", new BaseSkuModel(8, 5));
        skus.put("4;8", new BaseSkuModel(12, 0));
        // skuCollection adds an entry for each partial choice. "3" gathers "3;7" and "3;8", so
        // stock 2+5=7 and price min(10,8)=8. "8" gathers "3;8" and "4;8", so stock 5+0=5.
        Map<String, BaseSkuModel> all = Sku.skuCollection(skus);

        assertEquals(7, all.get("3").getStock());
        assertEquals(8, all.get("3").getPrice(), 0);
        assertEquals(5, all.get("8").getStock());
        assertEquals(0, all.get("4").getStock());
        assertEquals(2, all.get("3;7").getStock());
        // Pairs that no SKU contains, such as 7 with 8 or 4 with 7, get no entry at all rather
        // than a zero-stock one.
        assertNull(all.get("7;8"));
        assertNull(all.get("4;7"));
        // A null map gives an empty map, not an exception.
        assertTrue(Sku.skuCollection(null).isEmpty());
    }

    @Test
    public void skuSpecificationJoinsNamesAndValuesAndIgnoresBadJson() {
        // Each pair becomes name, colon, value and two spaces, the last pair included, so the text
        // ends in two spaces.
        assertEquals("颜色:白色  容量:500ml  ",
                SKUUtils.getSkuSpecification("[{\"name\":\"颜色\",\"value\":\"白色\"},{\"name\":\"容量\",\"value\":\"500ml\"}]").toString());
        // Input that fails to parse as JSON gives empty text rather than throwing.
        assertEquals("", SKUUtils.getSkuSpecification("not json").toString());
    }

    /** The SKU dialog: no spec chosen, a sold-out spec, fewer than one, more than the product holds. */
    @Test
    public void skuDialogRefusesWhatCannotBeBought() throws InterruptedException {
        ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class, ProductJobsTest.productIntent(103)).setup().get();
        // Waits for the loaded name before opening the dialog, so its specs come from this
        // product.
        waitFor("the product", () -> ProductJobsTest.text(product, R.id.tv_product_name).contains("水溶肥"));
        product.findViewById(R.id.btn_product_addshopcar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming before any spec is picked is refused with a toast.
        dialog.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        ProductJobsTest.pickSku(dialog, 0, 1); // 10kg/桶, none in stock
        // Picking the sold-out value leaves the stock label at its prompt instead of showing the
        // spec.
        assertEquals("请选择商品规格", ProductJobsTest.text(dialog, R.id.tv_sku_stock));
        ProductJobsTest.pickSku(dialog, 0, 0);
        // With an in-stock value picked, the label shows the spec in quotes with a trailing space.
        assertEquals("\"5kg/桶 \"", ProductJobsTest.text(dialog, R.id.tv_sku_stock));

        Thread.sleep(600); // the +/- buttons drop a tap within 500 ms of the last one (FileUtil.isFastDoubleClick)
        dialog.findViewById(R.id.image_subtract).performClick();
        assertEquals("受不了了,宝贝不能再少了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ProductJobsTest.text(dialog, R.id.tv_numble));

        ((EditText) dialog.findViewById(R.id.tv_numble)).setText("81");
        // 81 is more than the product holds, so confirming is refused and the dialog stays open.
        dialog.findViewById(R.id.btn_ensure).performClick();
        assertEquals("sku库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aMissingProductShowsTheShopsMessage() {
        ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class, ProductJobsTest.productIntent(999)).setup().get();
        waitFor("the failure", () -> "商品不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // With no product, the name field stays empty and the guarantee row is hidden.
        assertEquals("", ProductJobsTest.text(product, R.id.tv_product_name));
        assertFalse(product.findViewById(R.id.rl_z_code_guarantee).isShown());
    }
}

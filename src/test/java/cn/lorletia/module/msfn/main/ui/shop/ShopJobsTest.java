/*
 * Drives the shop screens end to end under Robolectric: a product page is built with a bundled
 * PRODUCT_ID, its store row is clicked to reach ShopActivity, and from there the tests open the
 * shop details, the category product lists, favourites and the service phone dialog. The helpers
 * screen, rows, products and latestPopup turn view trees, list adapters and the application's
 * latest popup window into lists of text. The assertions search those lists with contains and
 * indexOf. shopOfProduct101, screen, rows and pickCategory are public static, while logIn, next,
 * texts and waitFor come from AppTestBase.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreJobsTest;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/** Online shops: visit a shop, its products by category, its customer service. */
public class ShopJobsTest extends AppTestBase {

    /** The product page of a seeded product, opened as UIHelper.openProductInfoActivity opens it. */
    static ProductInfoActivity productPage(int productId) {
        // The product id travels inside a nested Bundle under kBundleParamsKey rather than as a
        // direct extra, matching the intent shape that ProductInfoActivity reads.
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUCT_ID", productId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                .putExtra("kBundleParamsKey", bundle);
        // setup() takes the activity through create, start, resume and visible, so its views
        // exist; the product data arrives later, hence the wait that follows.
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        // The texts are joined by toString, so the check matches "沃土" anywhere inside any longer
        // text.
        waitFor("the product", () -> texts(page.getWindow().getDecorView()).toString().contains("沃土"));
        return page;
    }

    /** Shop 1 (沃土农资旗舰店), entered from its product 101's page. */
    public static ShopActivity shopOfProduct101() {
        ProductInfoActivity page = productPage(101);
        page.findViewById(R.id.ll_store).performClick();
        ShopActivity shop = next(page);
        // screen returns a List, so contains here needs one view whose whole text equals the shop
        // name, unlike the toString().contains checks used elsewhere.
        waitFor("the shop", () -> screen(shop).contains("沃土农资旗舰店"));
        return shop;
    }

    public static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built fresh by the adapter's getView with no recycled view, so rows that are
        // off screen are read too; a row's texts are joined by spaces, e.g. "A" and "B" give "A
        // B".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    static PopupWindow latestPopup() {
        // Only the popup shown last in the application is returned, so this must be read right
        // after the click that opens the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void visitAShopFromAProduct() {
        ShopActivity shop = shopOfProduct101();
        ListView list = (ListView) shop.findViewById(R.id.listfragment_listview);
        waitFor("the hot products", () -> rows(list).toString().contains("硫酸钾复合肥"));
        // the description with the coupons, and the recommended products, come with answers of their own
        waitFor("the shop's head", () -> screen(shop).toString().contains("测土配方免费咨询")
                && screen(shop).toString().contains("全场通用") && screen(shop).toString().contains("大量元素水溶肥"));

        // Tapping the shop logo opens ShopDetailActivity, whose texts include the shop's
        // description.
        shop.findViewById(R.id.iv_shop_logo).performClick();
        ShopDetailActivity detail = next(shop);
        assertTrue(screen(detail).toString().contains("主营复合肥、有机肥、水溶肥"));

        detail.findViewById(R.id.iv_shop_more).performClick();
        // The popup's tv_shop_home entry must start CQMainActivity; the check compares the class
        // name of the next started intent.
        latestPopup().getContentView().findViewById(R.id.tv_shop_home).performClick();
        assertEquals(CQMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a row of the shop's category popup (the latest popup window) by its text. */
    public static void pickCategory(String name) {
        // The popup's ll container is expected to hold one TextView per category; any other child
        // type makes the cast fail.
        ViewGroup rows = (ViewGroup) latestPopup().getContentView().findViewById(R.id.ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only an exact match on the full text counts, and the first matching row is the one
            // clicked.
            if (name.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the category popup");
    }

    static List<String> products(ShopProductActivity page) {
        // PullToRefreshListView wraps the real ListView; getRefreshableView gives the inner list
        // whose adapter rows reads.
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.pull_refresh_scrollview);
        return rows(list.getRefreshableView());
    }

    @Test
    public void shopProductsByCategorySortedByPrice() {
        ShopActivity shop = shopOfProduct101();
        shop.findViewById(R.id.ll_shop_category).performClick();
        pickCategory("土壤调理");
        ShopProductActivity page = next(shop);
        waitFor("the category's products", () -> products(page).toString().contains("土壤调理剂"));
        String shown = products(page).toString();
        // In the default order 生物有机肥 comes before 土壤调理剂, and no row mentions 复合肥, so only the
        // picked category is listed.
        assertTrue(shown, shown.indexOf("生物有机肥") < shown.indexOf("土壤调理剂") && !shown.contains("复合肥"));

        page.findViewById(R.id.tv_price).performClick();
        // Tapping the price header re-sorts the list; the wait holds until 土壤调理剂 moves ahead of
        // 生物有机肥.
        waitFor("the price order", () -> products(page).toString().indexOf("土壤调理剂") < products(page).toString().indexOf("生物有机肥"));

        // 收藏 with no account opens the login, and the page stays there to come back to
        shadowOf(page).clearNextStartedActivities();
        // No account is logged in here, so 收藏 starts LoginActivity; clearing the started
        // activities just before ensures the checked intent comes from this tap.
        page.findViewById(R.id.tv_shop_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Pausing mimics the login screen covering the page; isFinishing staying false shows the
        // page was not closed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        assertFalse(page.isFinishing());
    }

    /** A recommended product tapped as a favourite, then tapped again, is no longer a favourite. */
    @Test
    public void aRecommendedProductFavouredTwiceIsNotFavoured() throws Exception {
        // An account is needed, because without one the favourite tap opens the login screen
        // instead.
        logIn();
        ShopActivity shop = shopOfProduct101();
        ViewGroup recommended = (ViewGroup) shop.findViewById(R.id.ll_shop_product);
        waitFor("the recommended products", () -> recommended.getChildCount() > 0);
        View first = recommended.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_product_name)).getText().toString();
        ImageView fav = (ImageView) first.findViewById(R.id.iv_fav);
        fav.performClick();
        // The icon switching to ic_collected marks the first tap as accepted; the second tap then
        // undoes it.
        waitFor("the favoured icon", () -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected);
        fav.performClick();
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's favourites list is queried directly with type 0, page 1 and size 20, and
        // the removed product's name must be absent from it.
        String favourites = RetailStoreJobsTest.call("/api/v1/usercollections/list", "{\"type\":0,\"page\":1,\"size\":20}");
        assertTrue(favourites, favourites.contains("\"code\":200") && !favourites.contains(name));
    }

    @Test
    public void callTheShopsCustomerService() {
        ShopActivity shop = shopOfProduct101();
        shop.findViewById(R.id.ll_shop_service).performClick();
        // The null check is needed because no dialog may exist before the tap.
        waitFor("the phone dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("020-81230001"));
        // The positive button starts an ACTION_DIAL intent whose data is the tel: URI of the shown
        // number.
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-81230001", dial.getDataString());

        // then shop 2, entered as favourites, coupons and orders enter it (by its id alone)
        shop.finish();
        // Shop 2 is opened with only a SHOP_ID extra, with no product page in between.
        ShopActivity other = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("SHOP_ID", 2)).setup().get();
        waitFor("the shop", () -> screen(other).contains("禾丰种业专营店"));
        other.findViewById(R.id.ll_shop_service).performClick();
        // The latest dialog is now the one opened for shop 2, so its number differs from shop 1's.
        waitFor("its number", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0536-5230002"));
        other.findViewById(R.id.ll_shop_category).performClick();
        pickCategory("蔬菜种子");
        ShopProductActivity page = next(other);
        waitFor("its products", () -> products(page).toString().contains("禾丰 番茄种子 大果抗病"));
    }
}

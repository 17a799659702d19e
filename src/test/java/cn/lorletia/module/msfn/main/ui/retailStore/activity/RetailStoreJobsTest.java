/*
 * Drives the walk-in store flow under Robolectric. A faked scan leads to a product; its store
 * button opens a location-based store list; a row opens that store's ordering page, then its
 * basket, order creation and purchase records. The static helpers build on each other in that
 * order, and each returns the next screen once polling shows it loaded. The location comes from
 * the msfn.location system property, which storeList sets and every test clears afterwards. call
 * sends requests straight to the server named by msfn.server through the app's own HTTP client, so
 * tests can seed or read orders without the screens.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import static cn.lorletia.module.msfn.main.ui.shop.ShopJobsTest.rows;
import static cn.lorletia.module.msfn.main.ui.shop.ShopJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.order.InvoiceActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderWaitBargainingActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;
import cn.teldato.zzm.Zcode;

import com.google.gson.JsonParser;


import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Walk-in retail stores: find one, its ordering page, its offline cart, a store order, records. */
public class RetailStoreJobsTest extends AppTestBase {

    /** Near 天河路, Guangzhou: 天河农资服务站 (store 3) is the nearest walk-in store. */
    static final String NEAR_TIANHE = "23.1365,113.3280,广东省,广州市,天河区";

    @After
    public void noLocation() {
        // storeList sets this property; clearing it keeps a later test from inheriting the
        // location.
        System.clearProperty("msfn.location");
    }

    /**
     * Scans a product's Z-code from the bottom bar's scanner: the decoder's answer goes to the
     * scanner's result callback. (The scan line's endless animation is stopped, as the host would
     * spin on it; the beep needs a media entry on the host; the person has granted the camera,
     * storage and location. The permission request the scanner starts is passed over.)
     */
    static RetailStoreCommodityDetailsActivity scan(String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CQMainActivity main = mainScreen();
        MainFragment bar = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // Tapping the bar's scanner entry only records the start of ScannerActivity; the scanner
        // is built by hand from that intent below.
        bar.llyt_scanner.performClick();
        // Registers the scanner's beep resource with a 200 ms duration and no preparation delay,
        // before the scanner is started and can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + R.raw.scanner),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        // Only create() runs here, so the scan line's animation can be cleared before start and
        // resume.
        ActivityController<ScannerActivity> open = Robolectric.buildActivity(ScannerActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        ScannerActivity scanner = open.get();
        scanner.findViewById(R.id.iv_scanner_line1).clearAnimation();
        open.start().postCreate(null).resume().visible();
        // Reads the private analyzeCallback field by reflection and calls it as the decoder would
        // on a successful read.
        Zcode.AnalyzeCallback decoder = ReflectionHelpers.getField(scanner, "analyzeCallback");
        // The decoder's reply is JSON with codeType ZZM, the given code and errcode "0".
        decoder.onAnalyzeSuccess("{\"codeType\":\"ZZM\",\"code\":\"" + code + "\",\"errcode\":\"0\"}");
        // A one-element array lets the polling lambda keep the intent it finds.
        Intent[] product = new Intent[1];
        waitFor("the scanned product", () -> {
            // Polls the activities the scanner starts and skips any that are not the details
            // screen, such as the permission request.
            Intent started = shadowOf(scanner).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && RetailStoreCommodityDetailsActivity.class.getName().equals(started.getComponent().getClassName())) {
                product[0] = started;
            }
            return product[0] != null;
        });
        // The scanner is torn down before the details screen is built from the captured intent.
        open.pause().stop().destroy();
        return Robolectric.buildActivity(RetailStoreCommodityDetailsActivity.class, product[0]).setup().get();
    }

    /** The nearby-stores list, from a scanned product's 门店 button. */
    static RetailStoreListActivity storeList() {
        // Set before the scan, so the store list opened from the product sees this location.
        System.setProperty("msfn.location", NEAR_TIANHE);
        RetailStoreCommodityDetailsActivity product = scan("8600030301");
        product.findViewById(R.id.ll_retail_store1).performClick();
        return next(product);
    }

    static ListView stores(RetailStoreListActivity list) {
        // Unwraps the pull-to-refresh wrapper to reach the ListView that holds the rows.
        return ((PullToRefreshListView) list.findViewById(R.id.ptrlv_retailstore)).getRefreshableView();
    }

    /** A store's ordering page, picked from the nearby-stores list. */
    static RetailStoreOrderDownActivity orderPage(String storeName) {
        RetailStoreListActivity list = storeList();
        ListView rows = stores(list);
        // Waits until the adapter holds a row naming the store; the loop below needs loaded rows.
        waitFor("the stores", () -> rows(rows).toString().contains(storeName));
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, and the click goes to the item view
            // inside the first row whose texts contain the name.
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(storeName)) {
                row.findViewById(R.id.ll_retail_store_item).performClick();
                break;
            }
        }
        RetailStoreOrderDownActivity page = next(list);
        waitFor("the store", () -> screen(page).contains(storeName));
        return page;
    }

    @Test
    public void nearbyStoresNearestFirstAndByName() {
        RetailStoreListActivity list = storeList();
        ListView rows = stores(list);
        // Waits for at least three stores before reordering.
        waitFor("the stores", () -> rows(rows).size() >= 3);
        // Tapping search with an empty field reloads the list ordered by distance.
        list.findViewById(R.id.iv_retail_store_tosearch).performClick();
        // The nearest store comes first, and its distance is shown in metres.
        waitFor("the stores by distance", () -> rows(rows).size() >= 3 && rows(rows).get(0).contains("天河农资服务站")
                && rows(rows).get(0).contains("m"));
        assertTrue(rows(rows).get(1).contains("白云惠农超市"));

        ((EditText) list.findViewById(R.id.et_retail_store_search)).setText("寿光");
        // Searching a keyword narrows the list to the single matching store.
        list.findViewById(R.id.iv_retail_store_tosearch).performClick();
        waitFor("the search", () -> rows(rows).size() == 1);
        assertTrue(rows(rows).get(0).contains("寿光农资连锁门店"));
    }

    @Test
    public void aStoresOrderingPage() {
        logIn();
        RetailStoreOrderDownActivity page = orderPage("天河农资服务站");
        List<String> shown = screen(page);
        // The contact line is compared as an exact string, spacing included.
        assertTrue(shown.toString(), shown.contains("联系人：陈站长   020-81230003"));
        assertTrue(shown.contains("主    营：化肥 农药 种子 农机具 测土配方"));
        // The count starts at zero because this test adds nothing to the store's cart.
        waitFor("the cart count", () -> screen(page).contains("您在此门店有0件商品待结算，立即前往结算"));

        page.findViewById(R.id.rl_buy_history).performClick();
        Intent records = shadowOf(page).getNextStartedActivity();
        assertEquals(BugRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen gets the store's id, 3, as an int extra named storeId.
        assertEquals(3, records.getIntExtra("storeId", 0));
        // Runs pending main-thread work before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_go_to_shop_car).performClick();
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertEquals(ShoppingCarActivity.class.getName(), cart.getComponent().getClassName());
        // The cart is opened with isUnderLine as the string "0", not an int.
        assertEquals("0", cart.getStringExtra("isUnderLine"));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.rl_scan_order_down).performClick();
        assertEquals(RetailStoreCommodityDetailsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scanned product on a store's ordering page's 下单购买 (the last scan's product). */
    static RetailStoreCommodityDetailsActivity productAtTheStore() {
        // The ordering page comes from a fresh store list, which itself scans a product; that scan
        // is the product shown here.
        RetailStoreOrderDownActivity page = orderPage("天河农资服务站");
        page.findViewById(R.id.rl_scan_order_down).performClick();
        RetailStoreCommodityDetailsActivity product = next(page);
        TextView basket = (TextView) product.findViewById(R.id.tv_underline_car_num);
        EditText number = (EditText) product.findViewById(R.id.et_number);
        // Both the basket count and the quantity field must read 0 before returning, giving tap a
        // known starting point.
        waitFor("the store's basket counts", () -> "0".equals(basket.getText().toString())
                && "0".equals(number.getText().toString()));
        return product;
    }

    /** Taps the product's + or - and waits until the store's basket holds that many. */
    static void tap(RetailStoreCommodityDetailsActivity product, int button, int expected) {
        TextView basket = (TextView) product.findViewById(R.id.tv_underline_car_num);
        EditText number = (EditText) product.findViewById(R.id.et_number);
        // The expected count is compared as text in both views, since the basket update is
        // asynchronous.
        product.findViewById(button).performClick();
        waitFor(expected + " in the basket", () -> ("" + expected).equals(basket.getText().toString())
                && ("" + expected).equals(number.getText().toString()));
    }

    @Test
    public void aScannedProductIntoTheStoresBasket() {
        logIn();
        RetailStoreCommodityDetailsActivity product = productAtTheStore();
        assertTrue(screen(product).contains("天河站 通用复合肥 散装称重"));
        tap(product, R.id.iv_shopping_cart_add, 1);
        tap(product, R.id.iv_shopping_cart_add, 2);
        tap(product, R.id.iv_shopping_cart_reduce, 1);
        // At one item a further reduce is refused with a toast.
        product.findViewById(R.id.iv_shopping_cart_reduce).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
    }

    /** Opened by product id alone, with no scan result, the product screen shows blank fields. */
    @Test
    public void theProductScreenWithNoScanResultOpensBlank() {
        // Only PRODUCT_ID 301 is passed, with no scan result extra.
        RetailStoreCommodityDetailsActivity product = Robolectric.buildActivity(RetailStoreCommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetailStoreCommodityDetailsActivity.class).putExtra("PRODUCT_ID", 301))
                .setup().get();
        assertEquals("", ((TextView) product.findViewById(R.id.tv_commodity_name1)).getText().toString());
    }

    /** The store's basket with the scanned product in it, opened from the product's 购物篮 button. */
    static ShoppingCarActivity basketWithTwo() {
        RetailStoreCommodityDetailsActivity product = productAtTheStore();
        tap(product, R.id.iv_shopping_cart_add, 1);
        tap(product, R.id.iv_shopping_cart_add, 2);
        // Two units are in the basket before it opens, which the order screen later shows as x2.
        product.findViewById(R.id.ll_shopping_basket1).performClick();
        ShoppingCarActivity cart = next(product);
        StickyListHeadersListView list = (StickyListHeadersListView) cart.findViewById(R.id.lv_shopping_car);
        // getWrappedList reaches the ListView inside the sticky-header list so its rows can be
        // read.
        waitFor("the store's cart", () -> rows(list.getWrappedList()).toString().contains("天河站 通用复合肥"));
        return cart;
    }

    @Test
    public void settleTheStoreCartIntoAnOrderWithAnInvoice() throws Exception {
        logIn();
        ShoppingCarActivity cart = basketWithTwo();
        // Settling with nothing checked is refused with a toast.
        cart.findViewById(R.id.btn_balance).performClick();
        assertEquals("请先选择要结算的商品", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cart.findViewById(R.id.cb_all_check)).setChecked(true);
        cart.findViewById(R.id.btn_balance).performClick();
        OrderCreateActivity create = next(cart);
        waitFor("the store order", () -> screen(create).contains("天河农资服务站"));
        assertTrue(screen(create).toString(), screen(create).contains("x2"));
        // A walk-in order has no price yet and shows as awaiting a quote.
        assertTrue(screen(create).contains("待报价"));

        create.findViewById(R.id.id_invoice).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.tv_date).performClick();
        // The invoice screen is started for a result, and its intent is kept to build it by hand.
        ShadowActivity.IntentForResult forInvoice = shadowOf(create).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity; popping it keeps next(create)
        // from returning the invoice screen later.
        shadowOf(create).getNextStartedActivity();
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, forInvoice.intent).setup().get();
        ((EditText) invoice.findViewById(R.id.et_title)).setText("种田老王");
        ((EditText) invoice.findViewById(R.id.et_taker)).setText("王大田");
        ((EditText) invoice.findViewById(R.id.et_takerEmail)).setText("wang@example.com");
        invoice.findViewById(R.id.btn_submit).performClick();
        // Robolectric does not deliver the result itself, so the invoice screen's code and intent
        // are handed back to the order screen.
        shadowOf(create).receiveResult(forInvoice.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("种田老王", ((TextView) create.findViewById(R.id.tv_invoice_info)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_submit).performClick();
        // Peeks rather than pops, so next(create) still finds the started screen.
        waitFor("the submitted order", () -> shadowOf(create).peekNextStartedActivity() != null);
        OrderWaitBargainingActivity waiting = next(create);
        String shown = screen(waiting).toString();
        assertTrue(shown, shown.contains("订单号：") && shown.contains("请等待商家报价"));
        // Takes the text after the four-character label up to the next whitespace: for "订单号：A1
        // 请等待" it gives "A1".
        String code = shown.substring(shown.indexOf("订单号：") + 4).split("\\s")[0];
        // A null body makes call send a GET, reading back what the server stored for the order.
        String order = call("/api/v2/order/detail?code=" + code, null);
        assertTrue(order, order.contains("种田老王") && order.contains("天河站 通用复合肥"));
    }

    /** A request of the logged-in user to the stand-in (JSON body when given), its reply's text. */
    public static String call(String path, String json) throws Exception {
        // The base URL comes from the msfn.server system property, and the path is appended as is.
        Request.Builder r = new Request.Builder().url(System.getProperty("msfn.server") + path);
        if (json != null) {
            // With a body the request becomes a POST with a JSON content type; without one it
            // stays a GET.
            r.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        // Uses the app's shared client and closes the response once the body is read.
        try (Response resp = YYHttpCreator.getClient().newCall(r.build()).execute()) {
            return resp.body().string();
        }
    }

    /** A walk-in order at 天河农资服务站 placed earlier, as settling its basket does. */
    static String placeStoreOrder() throws Exception {
        // Adds one unit of product 301 to store 3's walk-in cart and requires a code 200 reply
        // before settling.
        String added = call("/api/v1/shopcart/addUnderlLine", "{\"storeId\":3,\"productId\":301,\"quantity\":1}");
        assertTrue(added, added.contains("\"code\":200"));
        String settle = call("/api/v1/settle/shop", "{\"storeId\":\"3\",\"productIds\":\"301\"}");
        // Settling returns an orderToken in its data object; submission needs it.
        String token = new JsonParser().parse(settle).getAsJsonObject().getAsJsonObject("data").get("orderToken").getAsString();
        String order = call("/api/v2/order/shopSubmit", "{\"storeId\":\"3\",\"orderToken\":\"" + token + "\"}");
        // The submitted order's code is read from the reply's data object and returned for the
        // test to look up.
        return new JsonParser().parse(order).getAsJsonObject().getAsJsonObject("data").get("orderCode").getAsString();
    }

    @Test
    public void purchaseRecordsAtAStoreAndCancelThenDeleteOne() throws Exception {
        logIn();
        // The order is placed through the server before the page opens, so the records list
        // includes it.
        String code = placeStoreOrder();
        RetailStoreOrderDownActivity page = orderPage("天河农资服务站");
        page.findViewById(R.id.rl_buy_history).performClick();
        BugRecordActivity records = next(page);
        ListView list = (ListView) records.findViewById(R.id.listfragment_listview);
        waitFor("the store's orders", () -> rows(list).toString().contains(code));
        // The newest order is first, awaiting a quote with a remind button.
        assertTrue(rows(list).get(0), rows(list).get(0).contains("待报价") && rows(list).get(0).contains("提醒报价"));

        // The left button of the freshly built first row opens the cancel-reason dialog; the first
        // reason is then chosen and confirmed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_left).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) reasons.findViewById(R.id.container)).getChildAt(0).performClick();
        reasons.findViewById(R.id.dialog_ok).performClick();
        waitFor("the cancelled order", () -> rows(list).get(0).contains("已取消"));

        // On the cancelled order the right button deletes it, and the order code leaves the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_right).performClick();
        waitFor("the deleted order", () -> !rows(list).toString().contains(code));
    }
}

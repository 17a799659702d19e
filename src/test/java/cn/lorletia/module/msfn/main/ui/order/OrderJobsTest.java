/*
 * Drives the app's cart, settle form, address, invoice, coupon, payment and order-list screens
 * under Robolectric, against the shop server reached through the app's own HTTP client. Each test
 * logs in, seeds server state directly through call/ok (cart adds, instant orders), then opens
 * screens from the app's start. It moves from screen to screen with click, which idles the main
 * looper; waitForNext and nextIntent, which skip permission requests; and returnResult, which
 * hands a finished screen's result back. Assertions check both what the views show and what the
 * server reports through detail and cartQuantity. The static ZcodeApplication flags are shared
 * across tests, and the @After method resets them.
 */
package cn.lorletia.module.msfn.main.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.agricultureShop.AgricultureShopFragment;
import cn.lorletia.module.msfn.main.ui.coupon.SettleOrderCouponActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.home.auth.AuthChoiceActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarFragment;
import cn.lorletia.module.msfn.main.ui.order.fragment.AllOrderFragment;
import cn.lorletia.module.msfn.main.ui.pay.PayResultActivity;
import cn.lorletia.module.msfn.main.ui.pay.PaySelectActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.OrderCreateActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.splash.SplashActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.widget.QuantityEditView;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The cart, settling and submitting orders, addresses, invoices, coupons, paying, and the
 * orders themselves, driven through the app's own screens against the stand-in shop server.
 */
public class OrderJobsTest extends AppTestBase {

    // ---------------- the cart ----------------

    @Test
    public void cartOpensOnlineFromTheMallPageAndOfflineForAStore() throws Exception {
        // Logging in comes before any server call, because call() goes out as the logged-in user.
        logIn();
        // Two items in two shops are seeded before any screen opens, so the cart shows them on its
        // first load.
        addToCart(101, 1011, 2);
        addToCart(201, 2011, 1);
        // startApp drops screens started earlier, runs the splash and returns the main screen it
        // opens.
        CQMainActivity main = startApp();
        MainFragment fragment = mainFragment(main);
        // The category button switches the bottom pager, and the wait ends once the page it shows
        // is the mall fragment.
        click(fragment.llyt_category);
        waitFor("the mall page", () -> shownPage(fragment) instanceof AgricultureShopFragment);
        // The cart icon belongs to the mall page's own view, so it is looked up through shownPage
        // rather than the activity.
        click(shownPage(fragment).getView().findViewById(R.id.iv_head_shop_car));
        ShoppingCarActivity car = waitForNext(main);
        StickyListHeadersListView list = cartList(car);
        // One adapter entry per seeded item: 2.
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);
        // Row 0 holds the item added last (product 201), so the cart lists its newest item first.
        // Position 1's header names the other item's shop.
        assertTrue(texts(cartRow(list, 0)).contains("禾丰 番茄种子 大果抗病"));
        assertTrue(texts(cartHeader(list, 1)).contains("沃土农资旗舰店"));
        // Only row 1 (product 101, quantity 2) is ticked, and the total counts ticked rows only: 2
        // × 168 = ¥ 336.00.
        click(cartRow(list, 1).findViewById(R.id.cb_goods_check));
        assertEquals("¥ 336.00", ((TextView) car.findViewById(R.id.tv_total_money)).getText().toString());

        // a retail store's walk-in cart, as the store's product page opens it
        call("v1/shopcart/addUnderlLine", "{\"productId\":301,\"storeId\":3,\"quantity\":2}");
        // The store cart reads the store from the static storeId, and isUnderLine = 0 marks it
        // offline. These statics outlive the test, which is why the @After method sets isUnderLine
        // back to 1.
        ZcodeApplication.storeId = 3;
        ZcodeApplication.isUnderLine = 0;
        // The extra is the string "0", as the store's product page passes it, not an int.
        Intent offline = new Intent(main, ShoppingCarActivity.class).putExtra("isUnderLine", "0");
        // The screen is built directly rather than started by a click, so setup() runs its create,
        // start and resume at once.
        ShoppingCarActivity store = Robolectric.buildActivity(ShoppingCarActivity.class, offline).setup().get();
        StickyListHeadersListView storeList = cartList(store);
        waitFor("the store cart", () -> storeList.getAdapter().getCount() == 1);
        assertTrue(texts(cartRow(storeList, 0)).contains("天河站 通用复合肥 散装称重"));
        click(cartRow(storeList, 0).findViewById(R.id.cb_goods_check));
        // Settling a store cart starts OrderCreateActivity instead of the online SettleActivity.
        click(store.findViewById(R.id.btn_balance));
        Intent create = nextIntent(store);
        assertEquals(OrderCreateActivity.class.getName(), create.getComponent().getClassName());
        // productIds carries the ticked product's id as text, here the one store product 301.
        assertEquals("301", create.getStringExtra("productIds"));
    }

    @Test
    public void cartChangesQuantitiesAndDeletesItems() throws Exception {
        // Two products, one each; 102 is added last and so shows as row 0.
        logIn();
        addToCart(101, 1011, 1);
        addToCart(102, 1021, 1);
        ShoppingCarActivity car = openCartFromMyPage();
        StickyListHeadersListView list = cartList(car);
        // The cart must show both entries before its rows are touched.
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);

        // + on the newest item (102), then the quantity typed into the dialog
        QuantityEditView quantity = (QuantityEditView) cartRow(list, 0).findViewById(R.id.view_quantity);
        // The test takes child 2 of QuantityEditView as the + button: one click moves SKU 1021
        // from 1 to 2 on the server.
        click(quantity.getChildAt(2));
        waitFor("the new quantity", () -> cartQuantity(1021) == 2);
        // A click on child 1, the number itself, opens the quantity dialog instead of changing the
        // count.
        click(quantity.getChildAt(1));
        // shownDialogFragment idles the looper first, because the dialog fragment is added in a
        // later pass.
        Dialog dialog = shownDialogFragment(car, "CarQuantityDialog");
        ((EditText) dialog.findViewById(R.id.et_value)).setText("5");
        click(dialog.findViewById(R.id.tv_ok));
        // The typed value replaces the count rather than adding to it: 2 becomes 5, not 7.
        waitFor("the typed quantity", () -> cartQuantity(1021) == 5);

        // edit mode: tick the other item and delete it
        click(car.findViewById(R.id.toolbar_right_btn));
        // Row 1 is the older item, 101/1011, since row 0 is the newest.
        click(cartRow(list, 1).findViewById(R.id.cb_goods_check));
        click(car.findViewById(R.id.rl_right_delete));
        // Only the ticked row goes; the server afterwards has no 1011 (-1) and keeps 1021 at 5.
        waitFor("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals(-1, cartQuantity(1011));
        assertEquals(5, cartQuantity(1021));
    }

    @Test
    public void swipeDeleteRemovesOnlyThatSkuOfAProduct() throws Exception {
        logIn();
        // Two SKUs of the same product 101. 1011 is added last, so the 1012 entry (25kg) sits at
        // row 1.
        addToCart(101, 1012, 1);
        addToCart(101, 1011, 1);
        ShoppingCarActivity car = openCartFromMyPage();
        StickyListHeadersListView list = cartList(car);
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);
        assertTrue(texts(cartRow(list, 1)).toString().contains("25kg/袋"));
        // The swipe delete is on row 1 alone.
        click(cartRow(list, 1).findViewById(R.id.swipe_delete));
        // The wait ends once the latest dialog has closed, which the test takes as the end of the
        // delete request.
        waitFor("the delete", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getCount());
        // The row left is the other SKU (40kg): the delete removes by SKU, not by product.
        assertTrue(texts(cartRow(list, 0)).toString().contains("40kg/袋"));
        // On the server only 1012 is gone, while 1011 keeps its quantity of 1.
        assertEquals(-1, cartQuantity(1012));
        assertEquals(1, cartQuantity(1011));
    }

    @Test
    public void invalidCartItemsMoveToFavouritesOrAreCleared() throws Exception {
        logIn();
        // Two SKUs of sprayer 603 plus one of product 101.
        addToCart(603, 6032, 1);
        addToCart(603, 6031, 1);
        addToCart(101, 1011, 1);
        // Buying the last 12 of SKU 6032 makes the cart's entry for it unavailable while it stays
        // in the cart.
        order(603, 6032, 12); // the last 12 of this sprayer are sold: the cart's one is no longer available
        ShoppingCarActivity car = openCartFromMyPage();
        StickyListHeadersListView list = cartList(car);
        // Three entries: 1011, 6031 and the invalid 6032. The invalid group's header is at the
        // last position, 2.
        waitFor("the cart", () -> list.getAdapter().getCount() == 3);
        View invalidHeader = cartHeader(list, 2);
        // The header counts one invalid item, since only 6032 sold out.
        assertTrue(texts(invalidHeader).toString(), texts(invalidHeader).contains("失效宝贝1件"));
        // Moving to favourites takes the invalid entry out of the cart.
        click(invalidHeader.findViewById(R.id.tv_move_to_collected));
        // The move both drops the entry from the server cart and puts product 603 in the
        // favourites list (type 0).
        waitFor("the move", () -> list.getAdapter().getCount() == 2);
        assertEquals(-1, cartQuantity(6032));
        assertTrue(call("v1/usercollections/list", "{\"type\":0,\"page\":1,\"size\":20}").toString().contains("\"productId\":603"));

        // the other sprayer sells out too; back in the cart it is cleared
        order(603, 6031, 30);
        // A fresh screen from the same intent loads the cart again after the second sell-out.
        ShoppingCarActivity again = Robolectric.buildActivity(ShoppingCarActivity.class, car.getIntent()).setup().get();
        StickyListHeadersListView againList = cartList(again);
        // Two entries are left: 1011, and 6031 now in the invalid group at position 1.
        waitFor("the cart", () -> againList.getAdapter().getCount() == 2);
        click(cartHeader(againList, 1).findViewById(R.id.tv_clear_invalid));
        // Clearing the invalid group asks first through the CarClearDialog. Only its OK button
        // sends the clear.
        Dialog clear = shownDialogFragment(again, "CarClearDialog");
        click(clear.findViewById(R.id.tv_ok));
        waitFor("the clear", () -> cartQuantity(6031) == -1);
        // After the clear, 1011 is the sole item, so the first SKU of the first shop is 1011.
        assertEquals(1011, firstCartSku());
    }

    @Test
    public void aCartClosedBeforeItsMoveToFavouritesEndsIsLeftAlone() throws Exception {
        logIn();
        addToCart(101, 1011, 1);
        // The server's shopcartId of the only cart item (first shop, first product) is what the
        // favourite callback is given.
        String cartId = ok("v1/shopcart/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("shopCartProductVOs").get(0).getAsJsonObject().get("shopcartId").getAsString();
        // A second cart screen is built from the intent of the one opened from my page. The
        // controller is what lets the test pause, stop and destroy it.
        ActivityController<ShoppingCarActivity> car = Robolectric.buildActivity(ShoppingCarActivity.class,
                openCartFromMyPage().getIntent()).setup();
        ShoppingCarFragment cart = null;
        // The loop keeps the last ShoppingCarFragment found among the activity's fragments.
        for (Fragment f : car.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCarFragment) {
                cart = (ShoppingCarFragment) f;
            }
        }
        // Calling the success callback of a batch favourite directly sends the cart delete, per
        // the note on the line.
        cart.onAddFavBatchSuc(Collections.singletonList(cartId)); // favoured: the delete goes out
        // The screen is destroyed while that delete is still in flight.
        car.pause().stop().destroy();
        waitFor("the delete", () -> cartQuantity(1011) == -1);
        // The sleep gives the server time to answer the delete.
        Thread.sleep(500); // its answer
        // Idling afterwards runs the answer's main-thread handling against the destroyed screen.
        // The test passes only if that throws nothing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cartSettlesTheTickedItems() throws Exception {
        logIn();
        // 101 twice and 102 once. 102 is newest, so 101 is row 1.
        addToCart(101, 1011, 2);
        addToCart(102, 1021, 1);
        ShoppingCarActivity car = openCartFromMyPage();
        StickyListHeadersListView list = cartList(car);
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);
        // Only row 1 is ticked, so only product 101 goes to the settle form.
        click(cartRow(list, 1).findViewById(R.id.cb_goods_check));
        click(car.findViewById(R.id.btn_balance));
        SettleActivity settle = waitForNext(car);
        List<String> shown = settleTexts(settle);
        assertTrue(shown.toString(), shown.contains("沃土 硫酸钾复合肥 15-15-15"));
        // The unticked 102 is absent from the settle rows.
        assertFalse(shown.contains("沃土 生物有机肥 改良土壤"));
        // The receiver line joins the default address's name and phone with three spaces.
        assertTrue(shown.contains("王建国   13800000000"));
        // Two of 101 at 168 make the same ¥ 336.00 as the cart showed.
        assertEquals("¥ 336.00", settle.tvTotalMoney.getText().toString());
    }

    // ---------------- confirm and submit ----------------

    @Test
    public void settleSubmitsTheOrderWithItsRemarkAndOpensPayment() throws Exception {
        logIn();
        // Two of 102, whose unit price is 89. The freight of 10 is charged once per order.
        addToCart(102, 1021, 2);
        SettleActivity settle = settleFromCart();
        // Row 0 of the settle list is the receiver row, and row 1 holds the shop's group with its
        // remark field.
        View row = settle.listView.getAdapter().getView(1, null, settle.listView);
        ((EditText) row.findViewById(R.id.et_message)).setText("请周末送到");
        click(settle.findViewById(R.id.btn_submit));
        OrderPayActivity pay = waitForNext(settle);
        // The pay screen lists three pay modes once its load has finished.
        waitFor("the pay modes", () -> ((ViewGroup) pay.findViewById(R.id.ll_pay_mode)).getChildCount() == 3);
        // 2 × 89 + 10 freight = ¥188.00.
        assertEquals("¥188.00", ((TextView) pay.findViewById(R.id.tv_desc)).getText().toString());
        JsonObject order = detail(pay.orderCode);
        // Submitting leaves the order unpaid on the server and stores the typed remark.
        assertEquals("UNPAY", order.get("orderStatus").getAsString());
        assertEquals("请周末送到", order.get("remark").getAsString());
        // Submission also takes the settled item out of the server cart.
        assertEquals(-1, cartQuantity(1021));
    }

    @Test
    public void selfPickupNeedsAPickupPoint() throws Exception {
        logIn();
        addToCart(102, 1021, 1);
        SettleActivity settle = settleFromCart();
        // One 102 with delivery: 89 + 10 freight = ¥ 99.00.
        assertEquals("¥ 99.00", settle.tvTotalMoney.getText().toString());
        // The distribution-mode row of the shop group opens a dialog of delivery choices, and the
        // pickup choice is clicked by its text.
        click(settle.listView.getAdapter().getView(1, null, settle.listView).findViewById(R.id.rl_distribution_mode));
        clickWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "到店自提");
        // With pickup the freight drops out: 99 − 10 = ¥ 89.00, after the form reloads.
        waitFor("the reload", () -> "¥ 89.00".equals(settle.tvTotalMoney.getText().toString())); // no freight when picked up
        assertTrue(texts(settle.listView.getAdapter().getView(1, null, settle.listView)).contains("到店自提"));
        click(settle.findViewById(R.id.btn_submit));
        // Submitting pickup without a pickup point is refused with a toast that names the shop,
        // and no screen starts.
        assertEquals("沃土农资旗舰店的自提商品需要选择自提地址", ShadowToast.getTextOfLatestToast());

        // The pickup row opens the list of pickup points, started for a result.
        click(settle.listView.getAdapter().getView(1, null, settle.listView).findViewById(R.id.rl_delivery_self));
        DeliverySelfAddressListActivity points = waitForNext(settle);
        ListView pointList = firstOf(points.getWindow().getDecorView(), ListView.class);
        // The wait needs both an adapter and at least one data row, because the points load from
        // the server.
        waitFor("the pickup points", () -> pointList.getAdapter() != null && rows(pointList) > 0);
        shadowOf(pointList).performItemClick(0);
        // Picking the first point finishes the list, and its result goes back to the settle form.
        returnResult(points, settle);
        assertTrue(texts(settle.listView.getAdapter().getView(1, null, settle.listView)).contains("广东省广州市天河区天河路 500 号"));
        click(settle.findViewById(R.id.btn_submit));
        OrderPayActivity pay = waitForNext(settle);
        JsonObject order = detail(pay.orderCode);
        // The server records the order as pickup ("ZT"), with the point as its address and zero
        // freight.
        assertEquals("ZT", order.get("deliverType").getAsString());
        assertTrue(order.get("orderAddress").toString().contains("天河农资服务站"));
        assertEquals(0, order.get("freightAmount").getAsDouble(), 0.001);
    }

    @Test
    public void bargainingOrderWaitsForTheShopsQuote() throws Exception {
        logIn();
        // Ten units of 204, a product the shop prices only after the order.
        addToCart(204, 2041, 10); // wheat seed is priced by the shop after the order
        SettleActivity quote = settleFromCart();
        // With no price yet, the total shows a pending-quote text instead of an amount.
        assertEquals("待报价", quote.tvTotalMoney.getText().toString());
        click(quote.findViewById(R.id.btn_submit));
        // Submitting such an order opens the waiting-for-quote screen instead of payment.
        OrderWaitBargainingActivity wait = waitForNext(quote);
        String code = wait.getIntent().getStringExtra("orderCode");
        // On the server the order waits for its quote (UNQUOTE).
        assertEquals("UNQUOTE", detail(code).get("orderStatus").getAsString());
    }

    // ---------------- addresses ----------------

    @Test
    public void addressIsAddedFromMyPage() throws Exception {
        logIn();
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_address));
        AddressListActivity addresses = waitForNext(my.getActivity());
        ListView list = firstOf(addresses.getWindow().getDecorView(), ListView.class);
        // Two addresses are seeded for the user; the wait also covers the adapter being set late.
        waitFor("the addresses", () -> list.getAdapter() != null && rows(list) == 2);

        // The toolbar's right button opens the empty address form.
        click(addresses.findViewById(R.id.toolbar_right_btn));
        AddAddrActivity add = waitForNext(addresses);
        ((EditText) add.findViewById(R.id.edit_name)).setText("李大姐");
        ((EditText) add.findViewById(R.id.edit_addr)).setText("金水路 100 号");
        ((EditText) add.findViewById(R.id.edit_tel)).setText("138001");
        // The region row starts loading the regions, and the picker dialog only appears once they
        // have arrived.
        click(add.findViewById(R.id.ll_present_address));
        // the picker opens once the regions have loaded
        waitFor("the region picker", () -> add.getSupportFragmentManager().findFragmentByTag("AddressListDialog") != null);
        // The picker is a DialogFragment under the tag AddressListDialog.
        Dialog regions = shownDialogFragment(add, "AddressListDialog");
        ListView regionList = (ListView) regions.findViewById(R.id.ls_logistics_brand);
        // The first level lists three provinces.
        waitFor("the provinces", () -> regionList.getAdapter().getCount() == 3);
        // One list is refilled level by level: province index 2, then city 0, then district 0.
        // Together they give the region text checked next.
        shadowOf(regionList).performItemClick(2);
        shadowOf(regionList).performItemClick(0);
        shadowOf(regionList).performItemClick(0);
        assertEquals("河南省郑州市金水区", ((TextView) add.findViewById(R.id.tv_present_address)).getText().toString());
        click(add.findViewById(R.id.txt_confirm));
        // The six-digit phone typed earlier fails the form's check, and nothing is saved.
        assertEquals("电话号码格式不对!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_tel)).setText("13912345678");
        click(add.findViewById(R.id.txt_confirm));
        // With an 11-digit phone the save succeeds and the form finishes.
        waitFor("the save", add::isFinishing);
        // The result back to the address list makes it reload from the server, from 2 rows to 3.
        returnResult(add, addresses);
        waitFor("the new list", () -> rows(list) == 3);
        assertTrue(call("v1/userAddr/personList", "{}").toString().contains("金水路 100 号"));
    }

    @Test
    public void addressIsOpenedForEditingAndDeleted() throws Exception {
        logIn();
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_address));
        AddressListActivity addresses = waitForNext(my.getActivity());
        ListView list = firstOf(addresses.getWindow().getDecorView(), ListView.class);
        waitFor("the addresses", () -> list.getAdapter() != null && rows(list) == 2);
        // Item 1 is the second seeded address, and clicking it opens the form for editing.
        shadowOf(list).performItemClick(1);
        AddAddrActivity edit = waitForNext(addresses);
        assertEquals("洛城街道 东斟灌村 18 号大棚", ((EditText) edit.findViewById(R.id.edit_addr)).getText().toString());
        // The form is filled from the address: the street text in the edit field and the joined
        // region in the region view.
        assertEquals("山东省潍坊市寿光市", ((TextView) edit.findViewById(R.id.tv_present_address)).getText().toString());
        click(edit.findViewById(R.id.address_delete));
        // Deleting asks first, and only the dialog's OK button sends it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The form finishes once the server has deleted the address.
        waitFor("the delete", edit::isFinishing);
        returnResult(edit, addresses);
        // Back in the list, one address is left, and the server no longer returns the deleted one.
        waitFor("the new list", () -> rows(list) == 1);
        assertFalse(call("v1/userAddr/personList", "{}").toString().contains("东斟灌村"));
    }

    @Test
    public void addressIsPickedForTheOrder() throws Exception {
        logIn();
        addToCart(102, 1021, 1);
        SettleActivity settle = settleFromCart();
        assertEquals("¥ 99.00", settle.tvTotalMoney.getText().toString());
        // Row 0 of the settle list is the receiver row, which opens the address list for a result.
        click(settle.listView.getAdapter().getView(0, null, settle.listView).findViewById(R.id.rl_receiver_item));
        AddressListActivity addresses = waitForNext(settle);
        ListView list = firstOf(addresses.getWindow().getDecorView(), ListView.class);
        waitFor("the addresses", () -> list.getAdapter() != null && rows(list) == 2);
        // The second address is picked, and its result is handed back to the settle form.
        shadowOf(list).performItemClick(1);
        returnResult(addresses, settle);
        // The form reloads and shows the picked address as region and street joined in one text.
        waitFor("the reload", () -> settleTexts(settle).contains("山东省潍坊市寿光市洛城街道 东斟灌村 18 号大棚"));
        click(settle.findViewById(R.id.btn_submit));
        OrderPayActivity pay = waitForNext(settle);
        // The submitted order carries the picked address, not the default one.
        assertTrue(detail(pay.orderCode).get("orderAddress").toString().contains("东斟灌村"));
    }

    // ---------------- invoice ----------------

    @Test
    public void invoiceIsRequestedWithTheOrder() throws Exception {
        logIn();
        addToCart(102, 1021, 1);
        SettleActivity settle = settleFromCart();
        // The invoice row opens a dialog, and its invoice choice opens the invoice form for a
        // result.
        click(settle.findViewById(R.id.id_invoice));
        clickWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开发票");
        InvoiceActivity invoice = waitForNext(settle);
        // Choosing a company title makes the tax number required.
        click(invoice.findViewById(R.id.ll_company));
        ((EditText) invoice.findViewById(R.id.et_title)).setText("寿光市禾丰种植合作社");
        ((EditText) invoice.findViewById(R.id.et_taker)).setText("王建国");
        ((EditText) invoice.findViewById(R.id.et_takerEmail)).setText("wang@example.com");
        click(invoice.findViewById(R.id.btn_submit));
        // Without a tax number the form refuses with a toast and stays open.
        assertEquals("纳税人识别号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.et_taxNo)).setText("91370783MA3C000000");
        // With the tax number the form finishes. returnResult asserts that before passing the
        // result back.
        click(invoice.findViewById(R.id.btn_submit));
        returnResult(invoice, settle);
        // The settle form then shows the invoice title.
        assertTrue(settleTexts(settle).contains("寿光市禾丰种植合作社"));
        click(settle.findViewById(R.id.btn_submit));
        OrderPayActivity pay = waitForNext(settle);
        // The submitted order's invoice holds the same title and tax number.
        JsonObject shown = detail(pay.orderCode).getAsJsonObject("invoice");
        assertEquals("寿光市禾丰种植合作社", shown.get("title").getAsString());
        assertEquals("91370783MA3C000000", shown.get("taxNo").getAsString());
    }

    // ---------------- coupons ----------------

    /** The settle screen's 优惠券 row opens the coupon picker. */
    private static SettleOrderCouponActivity openCoupons(SettleActivity settle) {
        // The coupon row sits in the settle list's last adapter entry, its footer.
        View footer = settle.listView.getAdapter().getView(settle.listView.getAdapter().getCount() - 1, null, settle.listView);
        click(footer.findViewById(R.id.rl_coupon));
        // The coupon picker is started for a result, so returnResult can later find its request.
        return waitForNext(settle);
    }

    @Test
    public void couponIsAppliedToTheOrder() throws Exception {
        logIn();
        // Two of 101: ¥ 336.00 before any coupon.
        addToCart(101, 1011, 2);
        SettleActivity settle = settleFromCart();
        SettleOrderCouponActivity coupons = openCoupons(settle);
        ListView list = firstOf(coupons.getWindow().getDecorView(), ListView.class);
        // One shop in the order gives one row in the coupon list.
        waitFor("the coupons", () -> list.getAdapter() != null && rows(list) == 1);
        View shop = list.getAdapter().getView(0, null, list);
        assertTrue(texts(shop).contains("沃土无门槛5元"));
        // The shop's row also offers the platform coupon of 20 off at 200. 336 meets that
        // threshold, so it can be picked.
        clickWithText(shop, "平台满200减20");
        clickWithText(coupons.getWindow().getDecorView(), "确定");
        returnResult(coupons, settle);
        // 336 − 20 = ¥ 316.00 once the settle form reloads with the coupon.
        waitFor("the new total", () -> "¥ 316.00".equals(settle.tvTotalMoney.getText().toString()));
        // The discount itself shows as ¥ 20.00 among the settle rows.
        assertTrue(settleTexts(settle).contains("¥ 20.00"));
        click(settle.findViewById(R.id.btn_submit));
        OrderPayActivity pay = waitForNext(settle);
        // The server's finalAmount matches, at 316.
        assertEquals(316, detail(pay.orderCode).get("finalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aRecycledCouponRowOfAShopWithNoCouponShowsNone() throws Exception {
        logIn();
        addToCart(101, 1011, 2);
        // The second shop's order is too small for any of the user's coupons, so its row has none.
        addToCart(201, 2011, 1); // ¥25 at another shop: no coupon of the user fits it
        SettleActivity settle = settleFromCart();
        SettleOrderCouponActivity coupons = openCoupons(settle);
        ListView list = firstOf(coupons.getWindow().getDecorView(), ListView.class);
        waitFor("the coupons", () -> list.getAdapter() != null && rows(list) == 2);
        // The two rows' order is not fixed, so the row with coupons is found by its text.
        int withCoupons = texts(list.getAdapter().getView(0, null, list)).contains("沃土无门槛5元") ? 0 : 1;
        View row = list.getAdapter().getView(withCoupons, null, list);
        // The row built for the shop with coupons is passed back as convertView for the other
        // shop. This is the same recycling a scrolling ListView does.
        View recycled = list.getAdapter().getView(1 - withCoupons, row, list);
        assertTrue(texts(recycled).contains("禾丰种业专营店"));
        // The recycled row must name the other shop and hold no coupon views, so none of the first
        // shop's coupons carry over.
        assertEquals(0, ((ViewGroup) recycled.findViewById(R.id.ll_coupon)).getChildCount());
    }

    // ---------------- pay ----------------

    @Test
    public void unpaidOrderIsPaidWithTheCreditLine() throws Exception {
        logIn();
        // Two of 101 are bought at once, leaving an unpaid order of 336.
        String code = order(101, 1011, 2);
        MyCqeFragment my = myPage();
        // The to-pay shortcut opens the order screen on tab 1.
        click(my.getView().findViewById(R.id.btn_for_payment));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView list = orderList(orders, 1);
        View row = list.getAdapter().getView(0, null, list);
        // Each order row shows its code after the prefix that rowCode strips.
        assertTrue(texts(row).contains("订单编号:" + code));
        clickWithText(row, "立即付款");
        OrderPayActivity pay = waitForNext(orders);
        waitFor("the pay modes", () -> ((ViewGroup) pay.findViewById(R.id.ll_pay_mode)).getChildCount() == 3);
        assertEquals("¥336.00", ((TextView) pay.findViewById(R.id.tv_desc)).getText().toString());
        // Paying with the credit line needs no third party, so it ends on the success screen.
        clickWithText(pay.findViewById(R.id.ll_pay_mode), "额度支付");
        OrderLoanPaySuccessActivity done = waitForNext(pay);
        assertTrue(texts(done.getWindow().getDecorView()).toString().contains("336.00"));
        // Once paid, the order waits for shipping (UNDELIVER).
        assertEquals("UNDELIVER", detail(code).get("orderStatus").getAsString());
    }

    @Test
    public void loanApplyAsksAnUnverifiedUserToVerify() throws Exception {
        logIn();
        String code = order(102, 1021, 1);
        // The screens started by logging in and ordering are dropped, so the pay screen's next
        // intent is its own.
        forgetStartedScreens();
        // The pay screen is opened as the submit step would open it: an order code and a title.
        Intent intent = new Intent().putExtra("orderCode", code).putExtra("title", "订单提交成功");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        waitFor("the pay modes", () -> ((ViewGroup) pay.findViewById(R.id.ll_pay_mode)).getChildCount() == 3);
        // Applying for a loan first checks the user's verification, and for this user a dialog
        // asks for it.
        clickWithText(pay.findViewById(R.id.ll_pay_mode), "申请贷款");
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("请先实名认证"));
        // The dialog's positive button starts the verification choice screen.
        click(dialog.findViewById(R.id.btn_positive));
        assertEquals(AuthChoiceActivity.class.getName(),
                nextIntent(pay).getComponent().getClassName());
    }

    @Test
    public void thirdPartyPaymentStaysUnpaidAndTheResultSaysSo() throws Exception {
        logIn();
        String code = order(102, 1021, 1);
        forgetStartedScreens();
        // The pay chooser takes its orders as a list of codes and the total as a ready-made text.
        Intent intent = new Intent().putStringArrayListExtra("FLAG_ORDER_ID", new ArrayList<>(Arrays.asList(code)))
                .putExtra("FLAG_TOTAL_AMOUNT", "99.00");
        PaySelectActivity select = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
        // The total text is shown as given, with the currency sign added in front.
        assertEquals("¥99.00", ((TextView) select.findViewById(R.id.order_price)).getText().toString());
        click(select.findViewById(R.id.pay_wechat));
        click(select.findViewById(R.id.pay_btn));
        // WeChat pay stops at a toast when WeChat is not installed, and no result screen starts.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        click(select.findViewById(R.id.pay_ali));
        click(select.findViewById(R.id.pay_btn));
        // The Alipay attempt ends on the result screen in its failed state.
        PayResultActivity result = waitForNext(select);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.pay_success).getVisibility());

        // Paying again from the result screen reopens the chooser.
        click(result.findViewById(R.id.pay_now));
        PaySelectActivity again = waitForNext(result);
        click(again.findViewById(R.id.pay_union));
        click(again.findViewById(R.id.pay_btn));
        // UnionPay fails the same way, and the order stays unpaid on the server.
        PayResultActivity second = waitForNext(again);
        assertEquals(View.VISIBLE, second.findViewById(R.id.pay_fail).getVisibility());
        assertEquals("UNPAY", detail(code).get("orderStatus").getAsString());
    }

    // ---------------- my orders ----------------

    @Test
    public void ordersAreListedByStatus() throws Exception {
        logIn();
        // One new unpaid order joins the user's two seeded orders.
        String code = order(102, 1021, 1);
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_order));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView all = orderList(orders, 0);
        // Tab 0 lists all three, with the newest first.
        assertEquals(3, rows(all));
        assertTrue(texts(all.getAdapter().getView(0, null, all)).contains("订单编号:" + code));
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            statuses.add(((TextView) all.getAdapter().getView(i, null, all).findViewById(R.id.order_status)).getText().toString());
        }
        // Newest first, the rows read: unpaid, to receive, finished.
        assertEquals(Arrays.asList("待付款", "待收货", "已完成"), statuses);
        // Tab 3 is shown first, and orderList then waits for its fragment's list to fill.
        orders.pager.setCurrentItem(3);
        ListView toReceive = orderList(orders, 3);
        // Only the seeded order waiting for receipt is on tab 3.
        assertEquals(1, rows(toReceive));
        assertEquals("待收货", ((TextView) toReceive.getAdapter().getView(0, null, toReceive).findViewById(R.id.order_status)).getText().toString());
    }

    /** Each status shortcut of 我的 opens its tab with that status's orders only, with no unfiltered list landing last. */
    @Test
    public void statusShortcutsOpenTabsWithOnlyTheirOrders() throws Exception {
        logIn();
        // One order is paid with credit, so it waits for shipping.
        ok("v2/order/loansPay", "{\"orderCode\":\"" + order(101, 1011, 1) + "\"}");
        // A second one stays unpaid, and the seeded to-receive order completes one order per tab.
        order(102, 1021, 1);
        MyCqeFragment my = myPage();
        // Shortcut i − 1 leads to tab i: to pay on 1, to ship on 2, to receive on 3.
        int[] shortcuts = {R.id.btn_for_payment, R.id.btn_send_goods, R.id.btn_for_goodfs};
        List<String> statuses = Arrays.asList("待付款", "待发货", "待收货");
        for (int tab = 1; tab <= 3; tab++) {
            click(my.getView().findViewById(shortcuts[tab - 1]));
            // Each shortcut starts a new order screen, and the list is read from the tab it opens
            // on.
            ListView list = orderList(waitForNext(my.getActivity()), tab);
            // The sleep and idle let any later answer land, so an unfiltered list arriving last
            // would show up in the check.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // Exactly one row with that tab's status.
            assertEquals(1, rows(list));
            assertEquals(statuses.get(tab - 1), statusOfRow(list, 0));
        }
    }

    @Test
    public void ordersAreCancelledWithAReasonConfirmedAndDeleted() throws Exception {
        logIn();
        // The new unpaid order is row 0 of the all tab.
        String code = order(102, 1021, 1);
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_order));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView all = orderList(orders, 0);

        // Cancelling asks for a reason in a dialog. One is picked by its text before OK.
        clickWithText(all.getAdapter().getView(0, null, all), "取消订单");
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickWithText(reasons, "商品买错了");
        click(reasons.findViewById(R.id.dialog_ok));
        // The server closes the order and stores the chosen reason.
        waitFor("the cancel", () -> "CLOSE".equals(detail(code).get("orderStatus").getAsString()));
        assertEquals("商品买错了", detail(code).get("cancelReason").getAsString());

        // The list reloads and shows row 0 as cancelled.
        waitFor("the reload", () -> "已取消".equals(statusOfRow(all, 0)));
        // Row 1 is the seeded order waiting for receipt, and its code is read before it changes.
        String received = rowCode(all, 1);
        clickWithText(all.getAdapter().getView(1, null, all), "确认收货");
        // Confirming receipt asks first; the positive button finishes the order (FINISH).
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_positive));
        waitFor("the receipt", () -> "已完成".equals(statusOfRow(all, 1)));
        assertEquals("FINISH", detail(received).get("orderStatus").getAsString());

        // A cancelled order can be deleted. The list drops to 2 rows, and the server's detail call
        // no longer answers 200.
        clickWithText(all.getAdapter().getView(0, null, all), "删除订单");
        waitFor("the delete", () -> rows(all) == 2);
        assertFalse(call("v2/order/detail", "{\"code\":\"" + code + "\"}").get("code").getAsInt() == 200);
    }

    @Test
    public void cancelDialogAsksForAReasonAgainOnTheNextOrder() throws Exception {
        logIn();
        // The first order is the older one, so it is row 1, and the second order is row 0.
        String first = order(102, 1021, 1);
        order(102, 1021, 1);
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_order));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView all = orderList(orders, 0);
        // Row 0, the second order, is cancelled with a reason.
        clickWithText(all.getAdapter().getView(0, null, all), "取消订单");
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickWithText(reasons, "商品买错了");
        click(reasons.findViewById(R.id.dialog_ok));
        waitFor("the reload", () -> "已取消".equals(statusOfRow(all, 0)));

        // Cancelling row 1 (the first order) and pressing OK with no reason picked is refused with
        // a toast. The reason picked for the previous order does not carry over.
        clickWithText(all.getAdapter().getView(1, null, all), "取消订单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_ok));
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        // The first order stays unpaid on the server.
        assertEquals("UNPAY", detail(first).get("orderStatus").getAsString());
    }

    @Test
    public void orderDetailShowsTheOrderAndOpensShopProductAndDialer() throws Exception {
        logIn();
        MyCqeFragment my = myPage();
        // The to-receive shortcut opens tab 3, whose only row is the seeded order.
        click(my.getView().findViewById(R.id.btn_for_goodfs));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView toReceive = orderList(orders, 3);
        // The order's code is read from the row before it is opened.
        String code = rowCode(toReceive, 0);
        shadowOf(toReceive).performItemClick(0);
        OrderDetailActivity detail = waitForNext(orders);
        // The detail content becomes visible only once the order has loaded.
        waitFor("the order", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(code));
        assertTrue(shown.contains("等待收货"));
        assertTrue(shown.contains("禾丰 番茄种子 大果抗病"));
        // The detail shows code, status, product and delivery address together.
        assertTrue(shown.contains("广东省广州市天河区天河路 385 号 2 栋 501"));

        click(detail.findViewById(R.id.btn_copy));
        // Copying shows a toast, and the clipboard then holds the bare order code.
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(detail.findViewById(R.id.order_contact_phone));
        // The contact phone starts a dial intent with the shop's number rather than placing a
        // call.
        Intent dial = nextIntent(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0536-5230002", dial.getData().toString());

        click(detail.findViewById(R.id.shop_ll));
        Intent shop = nextIntent(detail);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop row opens the shop screen with the shop's id 2 as an int extra.
        assertEquals(2, shop.getIntExtra("SHOP_ID", 0));

        click(((ViewGroup) detail.findViewById(R.id.ll_item_product)).getChildAt(0));
        Intent product = nextIntent(detail);
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        // The first product view opens the product screen. Its id (201) sits in a bundle under
        // kBundleParamsKey.
        assertEquals(201, product.getBundleExtra("kBundleParamsKey").getInt("PRODUCT_ID"));

        // 确认收货 called off, then the refund notice's 好的: the receipt is not confirmed
        clickWithText(detail.getWindow().getDecorView(), "确认收货");
        // The receipt dialog is dismissed with its negative button, so nothing is sent.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_negative));
        clickWithText(detail.findViewById(R.id.ll_item_product), "申请退款");
        // The refund notice's positive button only closes it, and no refund or receipt is
        // recorded.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_positive));
        shadowOf(toReceive).performItemClick(0);
        // Reopening the detail reads the order afresh from the server.
        OrderDetailActivity again = waitForNext(orders);
        waitFor("the order", () -> again.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertTrue(texts(again.getWindow().getDecorView()).contains("等待收货"));
        // The server still has the order unsigned (NO_SIGN).
        assertEquals("NO_SIGN", detail(code).get("orderStatus").getAsString());
    }

    @Test
    public void shippedOrderShowsItsLogistics() throws Exception {
        logIn();
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.btn_for_goodfs));
        OrderActivity orders = waitForNext(my.getActivity());
        ListView toReceive = orderList(orders, 3);
        // The first to-receive row's logistics button opens the tracking screen.
        clickWithText(toReceive.getAdapter().getView(0, null, toReceive), "查看物流");
        OrderLogisticsActivity logistics = waitForNext(orders);
        // The track is shown once its container turns visible.
        waitFor("the track", () -> logistics.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        List<String> shown = texts(logistics.getWindow().getDecorView());
        // The tracking number and the first tracking event both come from the server's track.
        assertTrue(shown.toString(), shown.contains("快递单号：SF1300000001"));
        assertTrue(shown.toString().contains("快件已揽收"));
    }

    // =============== helpers ===============

    private static CQMainActivity startApp() {
        // Earlier intents are dropped, so waitForNext finds the main screen started by this
        // splash.
        forgetStartedScreens();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper clock advances 5 s, so what the splash posts with a delay inside that time
        // runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return waitForNext(splash);
    }

    private static MainFragment mainFragment(CQMainActivity main) {
        // The bottom bar lives in the main screen's fragment main_fragment.
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static Fragment shownPage(MainFragment fragment) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // current page is found by that tag.
        int item = fragment.viewPager.getCurrentItem();
        return fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + fragment.viewPager.getId() + ":" + item);
    }

    /** The app from its start, on the 我的 page. */
    private static MyCqeFragment myPage() {
        // Each call starts the app afresh from the splash.
        CQMainActivity main = startApp();
        MainFragment fragment = mainFragment(main);
        // The my-zone button switches the pager to my page, and the wait ends once that page is
        // shown.
        click(fragment.rlyt_myZone);
        waitFor("my page", () -> shownPage(fragment) instanceof MyCqeFragment);
        return (MyCqeFragment) shownPage(fragment);
    }

    private static ShoppingCarActivity openCartFromMyPage() {
        // The cart opened from my page is the online cart.
        MyCqeFragment my = myPage();
        click(my.getView().findViewById(R.id.image_shopping_car));
        return waitForNext(my.getActivity());
    }

    /** The online cart, ticked all, settled into the order form. */
    private static SettleActivity settleFromCart() {
        ShoppingCarActivity car = openCartFromMyPage();
        StickyListHeadersListView list = cartList(car);
        // The wait needs at least one row.
        waitFor("the cart", () -> list.getAdapter().getCount() > 0);
        // Each row is clicked once, so all end up ticked only if none is ticked when the cart
        // opens.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            click(cartRow(list, i).findViewById(R.id.cb_goods_check));
        }
        // Settling starts the settle form, which is returned once started.
        click(car.findViewById(R.id.btn_balance));
        return waitForNext(car);
    }

    private static StickyListHeadersListView cartList(Activity car) {
        // The cart screens here all use lv_shopping_car for their list.
        return (StickyListHeadersListView) car.findViewById(R.id.lv_shopping_car);
    }

    private static View cartRow(StickyListHeadersListView list, int position) {
        // The adapter's rows are built for the inner ListView, so the wrapped list is passed as
        // parent.
        return list.getAdapter().getView(position, null, list.getWrappedList());
    }

    private static View cartHeader(StickyListHeadersListView list, int position) {
        // The sticky header for a position is the shop or invalid-group header above that row.
        return list.getAdapter()
                .getHeaderView(position, null, list.getWrappedList());
    }

    private static List<String> settleTexts(SettleActivity settle) {
        // The texts of every adapter entry are collected in order, footer included, since the
        // settle form spreads its content over several rows.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < settle.listView.getAdapter().getCount(); i++) {
            out.addAll(texts(settle.listView.getAdapter().getView(i, null, settle.listView)));
        }
        return out;
    }

    /** The order list on tab "tab" of the order screen, once loaded. */
    private static ListView orderList(OrderActivity orders, int tab) {
        // fragments holds one AllOrderFragment per tab, indexed by tab number.
        AllOrderFragment fragment = orders.fragments.get(tab);
        // The wait needs the fragment's view, its list's adapter and at least one data row. A tab
        // with no orders would never pass.
        waitFor("the order list", () -> fragment.getView() != null
                && firstOf(fragment.getView(), ListView.class).getAdapter() != null
                && rows(firstOf(fragment.getView(), ListView.class)) > 0);
        return firstOf(fragment.getView(), ListView.class);
    }

    /** The data rows of a list, without its header and footer views. */
    private static int rows(ListView list) {
        // For example, 3 adapter entries with 1 header and 1 footer give 1 data row.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String statusOfRow(ListView list, int position) {
        // A fresh view is built for the position rather than read from the screen, so the text
        // matches the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.order_status)).getText().toString();
    }

    private static String rowCode(ListView list, int position) {
        // The order code is shown in the row's shop_name view with a prefix, and stripping the
        // prefix leaves the bare code.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.shop_name)).getText()
                .toString().replace("订单编号:", "");
    }

    /** The dialog of a DialogFragment shown by the activity (or one of its fragments) under tag. */
    private static Dialog shownDialogFragment(android.support.v4.app.FragmentActivity activity, String tag) {
        // The idle lets a pending fragment transaction finish before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment found = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // If the activity's manager lacks the tag, each fragment's child manager is searched, and
        // the last match wins.
        if (found == null) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getChildFragmentManager().findFragmentByTag(tag) != null) {
                    found = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag);
                }
            }
        }
        // A missing dialog fails the test with the tag as its message.
        assertNotNull(tag, found);
        return found.getDialog();
    }

    /** What was started before (the login screen goes on to the main screen) is no part of what a test follows. */
    private static void forgetStartedScreens() {
        // A throwaway activity's shadow is used only to reach the started-activity records, which
        // the two loops empty.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
        // Intents started for a result are kept apart and are drained too.
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Clicks as a person would: the click, then what the main looper does next (ButterKnife's click guard waits for it). */
    private static void click(View v) {
        v.performClick();
        // The click's follow-up work runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test that stops half way must not leave ButterKnife's click guard closed for the next one. */
    @After
    public void idleMainLooper() {
        // The flag goes back to online even when a test has set it offline, so the next test
        // starts with the app's initial value.
        ZcodeApplication.isUnderLine = 1; // the app-wide online/offline flag, as the app starts with it
        try {
            // Idling runs whatever the test left queued.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // the test's own failure is the one reported
        }
    }

    /** Waits until the activity starts another one, and starts that. */
    private static <T extends Activity> T waitForNext(Activity from) {
        // The wait looks past permission requests, so only a real screen start ends it.
        waitFor("the next screen", () -> peekNextIntent(from) != null);
        // next starts the activity behind the waited-for intent.
        return next(from);
    }

    /** The next intent started, leaving out the permission requests of the screens behind (the host's permission screen). */
    private static Intent peekNextIntent(Activity from) {
        Intent started = shadowOf(from).peekNextStartedActivity();
        // Permission requests are consumed one by one until a real screen intent or nothing is
        // left.
        while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
            shadowOf(from).getNextStartedActivity();
            started = shadowOf(from).peekNextStartedActivity();
        }
        return started;
    }

    private static Intent nextIntent(Activity from) {
        // The check runs first so the permission requests are consumed. The intent then taken is
        // the screen one that peekNextIntent found.
        assertNotNull(peekNextIntent(from));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    private static void returnResult(Activity finished, Activity caller) {
        // The result is taken only from a screen that has finished.
        assertTrue(finished.isFinishing());
        // The caller's request is matched to the result, and permission requests started for a
        // result are skipped.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = shadowOf(caller).getNextStartedActivityForResult().intent;
        }
        // The finished screen's code and intent are delivered as onActivityResult would receive
        // them, and the follow-up work then runs.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T firstOf(View root, Class<T> cls) {
        // Depth-first, children in order: the root itself wins, then the first match found inside
        // its first child.
        if (cls.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing of that class is found under the root.
        return null;
    }

    /** Clicks the shown view whose text is text (or its clickable parent). */
    private static void clickWithText(View root, String text) {
        View v = withText(root, text);
        // On a miss the failure message lists every text under the root.
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        // The text view itself often has no listener, so the click goes to the nearest ancestor
        // with one, or to the topmost view if none has.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View withText(View root, String text) {
        // Hidden subtrees are skipped, so only texts a person could see are matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the stand-in server, called as the logged-in user (what other screens would have done) ----

    private JsonObject call(String path, String json) throws Exception {
        // Requests go to /api/<path> on the test server as a JSON POST.
        Request r = new Request.Builder().url(server.baseUrl() + "/api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The app's own client carries the logged-in session. The response is closed when the try
        // block ends.
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            // Every answer is parsed as a JSON object, whatever its code.
            return new JsonParser().parse(resp.body().string()).getAsJsonObject();
        }
    }

    private JsonObject ok(String path, String json) throws Exception {
        JsonObject o = call(path, json);
        // Any code other than 200 fails the test, with the whole answer as its message.
        assertEquals(o.toString(), 200, o.get("code").getAsInt());
        return o;
    }

    private void addToCart(int productId, int skuId, int quantity) throws Exception {
        // The same add call the app makes, with product, SKU and quantity.
        ok("v1/shopcart/add", "{\"productId\":" + productId + ",\"skuId\":" + skuId + ",\"quantity\":" + quantity + "}");
    }

    /** Buys a SKU at once (buy now, submit); answers the order code. */
    private String order(int productId, int skuId, int quantity) throws Exception {
        // Buying at once takes two calls: the settle call returns an orderToken, and submitting
        // that token creates the order.
        String token = ok("v1/settle/goods", "{\"productId\":" + productId + ",\"skuId\":" + skuId + ",\"quantity\":"
                + quantity + "}").getAsJsonObject("data").get("orderToken").getAsString();
        // The new order's code is read from the submit answer's data.
        return ok("v2/order/submit", "{\"orderToken\":\"" + token + "\"}").getAsJsonObject("data")
                .get("orderCode").getAsString();
    }

    private JsonObject detail(String code) throws Exception {
        // The order's fields, as a JsonObject, come from the data of the detail answer.
        return ok("v2/order/detail", "{\"code\":\"" + code + "\"}").getAsJsonObject("data");
    }

    /** The quantity of a SKU in the online cart, -1 when it is not there. */
    private int cartQuantity(int skuId) throws Exception {
        // Every shop group and every product in it is searched, and the first entry with the SKU
        // gives its count.
        for (com.google.gson.JsonElement shop : ok("v1/shopcart/list", "{}").getAsJsonArray("data")) {
            for (com.google.gson.JsonElement item : shop.getAsJsonObject().getAsJsonArray("shopCartProductVOs")) {
                if (item.getAsJsonObject().get("skuId").getAsInt() == skuId) {
                    return item.getAsJsonObject().get("shopCount").getAsInt();
                }
            }
        }
        return -1;
    }

    private int firstCartSku() throws Exception {
        // This reads the SKU of the first product in the first shop group.
        return ok("v1/shopcart/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("shopCartProductVOs").get(0).getAsJsonObject().get("skuId").getAsInt();
    }
}

/*
 * Covers the user's coupon lists, favourites, browsing history, and the shop's follow and
 * coupon-claim buttons, mostly reached from the 我的 page through helpers imported from the
 * after-sale and shop tests. shownList and shownPage find the current pager page by its
 * FragmentPagerAdapter tag. rowOf and cells match list rows and grid cells by their text. Data
 * comes from the test server, with favourites added by addFav. Most tests call logIn first;
 * followAndClaimAskALoggedOutUserToLogIn does not.
 */
package cn.lorletia.module.msfn.main.ui.coupon;

import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.myPage;
import static cn.lorletia.module.msfn.main.ui.shop.ShopJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.fav.FavActivity;
import cn.lorletia.module.msfn.main.ui.history.HistoryManager;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopDetailActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopJobsTest;
import cn.lorletia.module.msfn.main.ui.shop.ShopProductActivity;
import cn.lorletia.module.msfn.main.ui.user.BrowseTraceActivity;
import cn.lorletia.module.msfn.main.ui.user.coupons.fragment.ExpiredFragment;
import cn.lorletia.module.msfn.main.ui.user.coupons.fragment.UnusedFragment;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.platform.PlatformActivity;
import cn.lorletia.module.msfn.main.ui.user.shop.adapter.ShopPopupwindow;
import cn.lorletia.module.msfn.main.ui.user.shop.eneity.ShopDetail;
import cn.lorletia.module.msfn.network.YYHttpCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Coupons, favourites and footprints. */
public class CouponFavJobsTest extends AppTestBase {

    /** The list of the page the pager of a tabbed screen shows. */
    private static ListView shownList(FragmentActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // If the current page has not been added yet, page is null and the next line throws.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return (ListView) page.getView().findViewById(R.id.listfragment_listview);
    }

    /**
     * Returns the index of the first row whose text contains the substring, not one that equals
     * it. If no row matches, the test fails with the rows listed in the message.
     */
    static int rowOf(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    @Test
    public void myCouponsByStatusThenADetailLeadsToItsShop() {
        logIn();
        MyCqeFragment my = myPage();
        my.getView().findViewById(R.id.btn_compon).performClick();
        CouponActivity coupons = next(my.getActivity());
        ListView unused = shownList(coupons);
        waitFor("the unused coupons", () -> rows(unused).toString().contains("平台满200减20"));
        assertTrue(rows(unused).toString().contains("沃土无门槛5元"));
        assertTrue(!rows(unused).toString().contains("绿盾满50减5"));

        ((ViewPager) coupons.findViewById(R.id.pager)).setCurrentItem(2);
        // The looper is idled after the switch so that the work the switch posted runs before the
        // page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView expired = shownList(coupons);
        waitFor("the expired coupons", () -> rows(expired).toString().contains("绿盾满50减5"));
        assertTrue(rows(expired).get(rowOf(expired, "绿盾满50减5")).contains("已过期"));

        ((ViewPager) coupons.findViewById(R.id.pager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The unused list found before the switches is reused here; performItemClick goes through
        // its item-click listener.
        shadowOf(unused).performItemClick(rowOf(unused, "沃土无门槛5元"));
        CouponDetailActivity detail = next(coupons);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("沃土无门槛5元"));
        detail.findViewById(R.id.tv_coupon_use).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop arrives in the SHOP_ID int extra. Since 0 is the default, the check also
        // catches a missing extra.
        assertEquals(1, shop.getIntExtra("SHOP_ID", 0));
    }

    /** Marks a product or shop as a favourite of the logged-in user, as the product and shop pages do. */
    private void addFav(int type, int id) throws Exception {
        // A GET request with type and id as query parameters; the test passes 0 for products and 1
        // for the shop. Success is judged only by "code":200 appearing in the body text.
        Request r = new Request.Builder()
                .url(server.baseUrl() + "/api/v1/usercollections/add?type=" + type + "&id=" + id).build();
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            assertTrue(resp.body().string().contains("\"code\":200"));
        }
    }

    private static Fragment shownPage(FavActivity fav) {
        ViewPager pager = (ViewPager) fav.findViewById(R.id.pager);
        return fav.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    @Test
    public void favouriteProductsAndShopsAndRemoveOne() throws Exception {
        logIn();
        addFav(0, 101);
        addFav(0, 201);
        addFav(1, 2);
        MyCqeFragment my = myPage();
        my.getView().findViewById(R.id.btn_collection).performClick();
        FavActivity fav = next(my.getActivity());
        ListView products = shownList(fav);
        waitFor("the favourite products", () -> rows(products).toString().contains("番茄种子"));
        assertTrue(rows(products).toString().contains("硫酸钾复合肥"));

        // toolbar_right_btn puts the list into edit mode; delete with nothing chosen only shows
        // the 请选择 toast.
        fav.findViewById(R.id.toolbar_right_btn).performClick();
        View page = shownPage(fav).getView();
        page.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // The checkbox is clicked on a freshly inflated row view, not one attached to the list, so
        // the selection is expected to be kept in the adapter's data.
        products.getAdapter().getView(rowOf(products, "硫酸钾复合肥"), null, products).findViewById(R.id.product_selected).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        waitFor("the removal", () -> !rows(products).toString().contains("硫酸钾复合肥"));
        assertTrue(rows(products).toString().contains("番茄种子"));

        ((ViewPager) fav.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView shops = shownList(fav);
        waitFor("the favourite shops", () -> rows(shops).toString().contains("禾丰种业专营店"));
        shadowOf(shops).performItemClick(rowOf(shops, "禾丰种业专营店"));
        Intent shop = shadowOf(fav).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("SHOP_ID", 0));
    }

    /** After a rotation, 编辑 still shows the shown tab's delete bar. */
    @Test
    public void editAfterTheFavouritesAreRecreated() {
        logIn();
        // recreate rebuilds the activity the way a configuration change does, so the fragments in
        // use afterwards are the restored ones.
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().recreate().get();
        fav.findViewById(R.id.toolbar_right_btn).performClick();
        assertTrue(shownPage(fav).getView().findViewById(R.id.tv_delete).isShown());
    }

    @Test
    public void browseHistoryListsViewedProductsAndDeletesChecked() {
        logIn();
        // Opening each product page is expected to record a view in the history. Product 101 is
        // recognised by 复合肥 in its texts and 201 by 番茄.
        for (int id : new int[] {101, 201}) {
            Bundle bundle = new Bundle();
            bundle.putInt("PRODUCT_ID", id);
            // The product id travels in a bundle under kBundleParamsKey, nested inside the
            // intent's extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                    .putExtra("kBundleParamsKey", bundle);
            ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
            waitFor("the product", () -> texts(product.getWindow().getDecorView()).toString().contains(id == 101 ? "复合肥" : "番茄"));
        }
        MyCqeFragment my = myPage();
        my.getView().findViewById(R.id.btn_browse_trace).performClick();
        BrowseTraceActivity trace = next(my.getActivity());
        StickyListHeadersListView list = (StickyListHeadersListView) trace.findViewById(R.id.lv_browse_history);
        // The wrapped ListView inside the sticky-header list is used for reading rows, clicking
        // items and inflating row views.
        ListView rows = list.getWrappedList();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(rows).toString(), rows(rows).toString().contains("硫酸钾复合肥"));
        assertTrue(rows(rows).toString().contains("今日"));
        // Product 201, the last one viewed, is expected in the first row.
        assertTrue(rows(rows).get(0).contains("番茄种子"));

        trace.findViewById(R.id.toolbar_right_btn).performClick();
        rows.getAdapter().getView(rowOf(rows, "硫酸钾复合肥"), null, rows).findViewById(R.id.product_selected).performClick();
        trace.findViewById(R.id.tv_delete).performClick();
        assertTrue(!rows(rows).toString().contains("硫酸钾复合肥"));
        // HistoryManager is read again after the delete, so the removal is checked in storage as
        // well as on screen; one of the two views is left.
        assertEquals(1, new HistoryManager(trace).getHistoryList().size());

        shadowOf(rows).performItemClick(rowOf(rows, "番茄种子"));
        ProductInfoActivity again = next(trace);
        waitFor("the product page", () -> texts(again.getWindow().getDecorView()).toString().contains("番茄种子"));
    }

    /**
     * One string per grid cell: the texts of a freshly inflated cell view, joined with spaces.
     */
    static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(grid.getAdapter().getView(i, null, grid))));
        }
        return out;
    }

    /** A list fragment that nothing adds, put into a bare host activity. */
    private static ListView hosted(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously into the host's content view, so getView is
        // non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ListView) fragment.getView().findViewById(R.id.listfragment_listview);
    }

    @Test
    public void screensNothingOpensPlatformCampaignShopCategoriesAndOlderCouponLists() {
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        GridView grid = (GridView) platform.findViewById(R.id.grid_gridview);
        waitFor("the campaign's products", () -> grid.getAdapter().getCount() == 10);
        assertTrue(texts(platform.getWindow().getDecorView()).contains("春耕农资节 平台券"));
        assertTrue(cells(grid).get(0).contains("稻花香大米"));
        // llyt_price re-sorts the grid, and the first cell is expected to change from 稻花香大米 to
        // 吡虫啉.
        platform.findViewById(R.id.llyt_price).performClick();
        waitFor("the price order", () -> grid.getAdapter().getCount() > 0 && cells(grid).get(0).contains("吡虫啉"));
        platform.findViewById(R.id.llyt_classifica).performClick();
        // The category popup is reached through the application shadow's latest popup window.
        GridView classes = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gvw_category);
        assertEquals("肥料", texts(classes.getAdapter().getView(0, null, classes)).get(0));
        shadowOf(classes).performItemClick(0);
        waitFor("the fertilisers", () -> grid.getAdapter().getCount() > 0 && cells(grid).get(0).contains("土壤调理剂"));
        assertTrue(!cells(grid).toString().contains("吡虫啉"));
        List<ShopDetail.StoreCategoryListBean> shopClasses = new Gson().fromJson("[{id:101,name:'化肥'},{id:102,name:'土壤调理'}]",
                new TypeToken<List<ShopDetail.StoreCategoryListBean>>() { }.getType());
        Object[] picked = new Object[1];
        // The Handler's callback stores msg.obj and returns true when it is non-null, so picked[0]
        // holds whatever object the popup sends. 2 and 0 are passed as the popup's remaining
        // constructor arguments.
        new ShopPopupwindow(platform, new Handler(msg -> (picked[0] = msg.obj) != null), shopClasses, 2, 0)
                .showAsDropDown(platform.findViewById(R.id.view));
        GridView shopGrid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gvw_category);
        assertEquals("土壤调理", texts(shopGrid.getAdapter().getView(1, null, shopGrid)).get(0));
        shadowOf(shopGrid).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the second entry sends its id, 102, which is 土壤调理 in the JSON above.
        assertEquals(102, picked[0]);

        logIn();
        // UnusedFragment and ExpiredFragment are hosted directly, without the coupon screen's
        // pager.
        ListView unused = hosted(new UnusedFragment());
        waitFor("the unused coupons", () -> rows(unused).toString().contains("平台满200减20"));
        assertTrue(rows(unused).toString().contains("¥5"));
        ListView expired = hosted(new ExpiredFragment());
        waitFor("the expired coupons", () -> rows(expired).toString().contains("绿盾满50减5"));
        assertTrue(!rows(expired).toString().contains("平台满200减20"));
    }

    @Test
    public void claimAShopCouponOnce() {
        logIn();
        ShopActivity shop = ShopJobsTest.shopOfProduct101();
        shop.findViewById(R.id.ll_coupon_1).performClick();
        waitFor("the claim", () -> "获取优惠券成功".equals(ShadowToast.getTextOfLatestToast()));
        shop.findViewById(R.id.ll_coupon_1).performClick();
        // A second claim of the same coupon is expected to be refused with the already-claimed
        // toast.
        waitFor("the second claim", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followAndClaimAskALoggedOutUserToLogIn() {
        ShopActivity shop = ShopJobsTest.shopOfProduct101();
        // With no logIn, both follow and claim are expected to start LoginActivity.
        shop.findViewById(R.id.tv_shop_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        shop.findViewById(R.id.ll_coupon_1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowAShopKeepsItsScreensInStep() {
        logIn();
        ShopActivity shop = ShopJobsTest.shopOfProduct101();
        TextView follow = (TextView) shop.findViewById(R.id.tv_shop_collection);
        assertEquals("未关注", follow.getText().toString());
        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));

        // The shop, shop detail and shop products screens each show their own follow label for the
        // same shop.
        shop.findViewById(R.id.iv_shop_logo).performClick();
        ShopDetailActivity detail = next(shop);
        TextView detailFollow = (TextView) detail.findViewById(R.id.tv_shop_collection);
        assertEquals("已关注", detailFollow.getText().toString());
        detail.findViewById(R.id.ll_shop_category).performClick();
        ShopJobsTest.pickCategory("化肥");
        ShopProductActivity products = next(detail);
        TextView productsFollow = (TextView) products.findViewById(R.id.tv_shop_collection);
        assertEquals("已关注", productsFollow.getText().toString());

        // Unfollowing on the products screen must also update the labels of the detail and shop
        // screens still open behind it; they are checked right after the wait, without any resume.
        productsFollow.performClick();
        waitFor("the unfollow", () -> "未关注".equals(productsFollow.getText().toString()));
        assertEquals("未关注", detailFollow.getText().toString());
        assertEquals("未关注", follow.getText().toString());
    }
}

/*
 * Robolectric tests that drive the product screens through the app's own views. They cover
 * reaching a product by search, picking SKUs in the spec dialog, adding to the cart, buying,
 * favouriting, sharing and tracing, and browsing goods groups, brand pages and shop category
 * lists. openProduct is the common entry: search, then the result list, then the first row, then
 * ProductInfoActivity. It then drains the activity starts already queued, so a test's later
 * next/peek calls see only what the product screen launches. Static helpers read TextViews, tap
 * SKU values and walk adapters by building each row with a null convertView instead of relying on
 * laid-out children. The expected data (product 101, SKUs 1011 and 1012, stock 150) comes from the
 * inherited server fixture, and tests that need an account call logIn before opening a product.
 */
package cn.lorletia.module.msfn.main.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.ShopcartProductInfo;
import cn.lorletia.module.msfn.main.entity.history.ProductHistory;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.brand.BrandActivity;
import cn.lorletia.module.msfn.main.ui.history.HistoryManager;
import cn.lorletia.module.msfn.main.ui.home.adapter.BrandAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.order.SettleActivity;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductCarNoSkuDialog;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductCartDialog;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductSkuVOsBean;
import cn.lorletia.module.msfn.main.ui.product.entity.SKUInfo;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.list.GoodsGroupActivity;
import cn.lorletia.module.msfn.main.ui.product.recommend.RecommendPageView;
import cn.lorletia.module.msfn.main.ui.product.wieget.ProductItemClickListener;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.TraceabilityInformationActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchJobsTest;
import cn.lorletia.module.msfn.main.ui.search.SearchResultActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopProductActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** Product detail, specs and product lists. */
public class ProductJobsTest extends AppTestBase {

    /** From the start: the mall tab's search, the word, the first result. */
    static ProductInfoActivity openProduct(String word) {
        SearchActivity search = SearchJobsTest.openSearch();
        // The word goes into the search field and the search button's click submits it, so the
        // result screen must be started by the search activity, which next(search) then picks up.
        search.searchTextView.setText(word);
        search.searchView.performClick();
        SearchResultActivity result = next(search);
        // Results arrive asynchronously, so the row count is polled before any row is built;
        // building row 0 of an empty adapter would fail.
        waitFor("the results", () -> SearchJobsTest.results(result).getCount() > 0);
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.pull_refresh)).getRefreshableView();
        // The row is built from the adapter with a null convertView, and its own click listener
        // opens the product, so no layout pass is needed.
        SearchJobsTest.results(result).getView(0, null, list).performClick();
        ProductInfoActivity product = next(result);
        // Waiting for the name to contain the search word ties the screen to the product that was
        // searched, not just to any loaded detail.
        waitFor("the product", () -> text(product, R.id.tv_product_name).contains(word));
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty.
        while (shadowOf(product).getNextStartedActivity() != null) {
            // what was started before (the main screen's permission request) is not the product's
        }
        return product;
    }

    static String text(android.app.Activity a, int id) {
        // Works for any TextView subclass, including the EditText quantity fields read later, and
        // throws if the id is missing or not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        // The same read as the Activity overload, but looked up in a dialog's own view tree, which
        // Activity.findViewById does not reach.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** In the SKU dialog: taps value `value` of spec row `row`. */
    static void pickSku(Dialog dialog, int row, int value) {
        // The outer grid holds one view per spec row; each row view carries an inner grid of that
        // row's values.
        GridView rows = (GridView) dialog.findViewById(R.id.listview);
        View rowView = rows.getAdapter().getView(row, null, rows);
        GridView values = (GridView) rowView.findViewById(R.id.gridview);
        // Both rows and values are built fresh with a null convertView, and the click goes to the
        // inner layout view, where the value adapter attaches its listener; row and value are
        // 0-based positions.
        values.getAdapter().getView(value, null, values).findViewById(R.id.layout).performClick();
    }

    /** The detail shows name, price range, gallery, specs, parameters, rules, HTML detail, similar goods, and is recorded. */
    @Test
    public void productDetailShowsItsPartsAndIsRecorded() {
        ProductInfoActivity product = openProduct("硫酸钾");
        // The price shows the span across SKUs: 118 for one SKU, 168 for the other, as the cart
        // and buy tests below confirm.
        assertEquals("¥ 118.00~168.00", text(product, R.id.tv_product_price));
        assertEquals("¥ 198.00", text(product, R.id.tv_product_m_price));
        assertEquals("沃土农资旗舰店", text(product, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, product.findViewById(R.id.rl_z_code_guarantee).getVisibility());
        // The gallery holds three images; the image viewer test later opens position 1 and expects
        // "2/3" from this same count.
        assertEquals(3, ((AdapterView<?>) product.findViewById(R.id.gry_product_image)).getAdapter().getCount());
        RecyclerView similar = (RecyclerView) product.findViewById(R.id.rv_similar_recommend);
        assertEquals(1, similar.getAdapter().getItemCount());
        ShadowWebView.LoadDataWithBaseURL html = shadowOf((android.webkit.WebView) product.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        // The assertion message is the loaded HTML itself, so a failure prints what the WebView
        // actually received.
        assertTrue(html.data, html.data.contains("正品保障") && html.data.contains("/img/product-101-detail.png"));

        product.findViewById(R.id.rl_choose_specification).performClick();
        Dialog specs = ShadowDialog.getLatestDialog();
        // Value 1 of row 0 is SKU 1012, whose stock of 150 is checked next and is the limit the
        // cart test pushes past.
        pickSku(specs, 0, 1);
        assertEquals("\"25kg/袋 \"", text(specs, R.id.tv_sku_stock));
        assertEquals("库存:  150", text(specs, R.id.tv_inventory));
        specs.dismiss();

        product.findViewById(R.id.rl_product_parameters).performClick();
        // Idling the main looper runs the pending fragment transaction; without it
        // findFragmentByTag would still return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The parameters sheet is found by the tag it is shown with, which is the string as it
        // stands in the app.
        DialogFragment params = (DialogFragment) product.getSupportFragmentManager().findFragmentByTag("ChooseLogisticsDialog");
        ListView values = (ListView) params.getDialog().findViewById(R.id.lv_values);
        assertEquals(3, values.getAdapter().getCount());
        assertTrue(texts(values.getAdapter().getView(2, null, values)).contains("山东临沂"));
        params.dismiss();

        product.findViewById(R.id.ll_product_guarantee).performClick();
        assertEquals("七天退换", text(ShadowDialog.getLatestDialog(), R.id.tv_alteration));

        // Opening the detail records it in the local history, so the first entry read back must be
        // product 101.
        ProductHistory seen = new HistoryManager(product).getHistoryList().get(0);
        assertEquals(101, seen.getId());
        assertTrue(seen.getName().contains("硫酸钾"));
    }

    /** Add the chosen SKU to the cart; more than that SKU holds is refused at once. */
    @Test
    public void addToCartWithTheChosenSkuAndRefusedBeyondItsStock() {
        // Adding to the cart needs an account, so the login comes before the product is opened.
        logIn();
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.btn_product_addshopcar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before any pick the dialog shows the lower price of the range, 118.00.
        assertEquals("¥118.00", text(dialog, R.id.tv_price));
        pickSku(dialog, 0, 1);
        ((EditText) dialog.findViewById(R.id.tv_numble)).setText("2");
        dialog.findViewById(R.id.btn_ensure).performClick();
        // The cart badge is updated after the server reply, so the test polls instead of asserting
        // right away.
        waitFor("the badge", () -> "2".equals(text(product, R.id.tv_car_num)));
        assertEquals(product.getString(R.string.add_car_suc), ShadowToast.getTextOfLatestToast());

        try {
            Thread.sleep(600); // FileUtil.isFastDoubleClick drops a second tap within its window
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The second tap on the same button comes after the sleep above so it is not swallowed as
        // a double click.
        product.findViewById(R.id.btn_product_addshopcar).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        pickSku(again, 0, 1);
        ((EditText) again.findViewById(R.id.tv_numble)).setText("151");
        // Clearing the toasts makes the next assertion read this tap's toast, not the earlier
        // success message.
        ShadowToast.reset();
        again.findViewById(R.id.btn_ensure).performClick();
        assertEquals("sku库存不足", ShadowToast.getTextOfLatestToast());
        // The refusal is checked without waiting: the dialog stays open and the badge keeps its
        // earlier 2, so no request reached the cart.
        assertTrue(again.isShowing());
        assertEquals("2", text(product, R.id.tv_car_num));
    }

    /** Buy now settles the chosen SKU and opens the settle screen. */
    @Test
    public void buyNowSettlesTheSkuAndOpensSettle() {
        logIn();
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.btn_product_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Value 0 is SKU 1011, priced 168, the other end of the price range.
        pickSku(dialog, 0, 0);
        ((EditText) dialog.findViewById(R.id.tv_numble)).setText("3");
        dialog.findViewById(R.id.btn_ensure).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below can still take it.
        waitFor("the settle screen", () -> shadowOf(product).peekNextStartedActivity() != null);
        Intent settle = shadowOf(product).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("1011", settle.getStringExtra("skuId"));
        assertEquals("3", settle.getStringExtra("quantity"));
        SettleInfo info = settle.getParcelableExtra("FLAG_SETTLE");
        // The total is the SKU price times the quantity: 168 × 3 = 504, compared with a small
        // tolerance because it is a double.
        assertEquals(168 * 3, info.getTotalAmount(), 0.001);
    }

    /** Favourite and unfavourite the product and its shop; logged out, the heart asks for a login. */
    @Test
    public void favouriteAndUnfavouriteTheProductAndItsShop() {
        ProductInfoActivity loggedOut = openProduct("硫酸钾");
        loggedOut.findViewById(R.id.iv_fav).performClick();
        // Logged out, tapping the heart starts the login screen instead of sending a favourite
        // request.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        logIn();
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.iv_fav).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shop button's label changes only after the reply, so each step below polls the text
        // or the latest toast.
        product.findViewById(R.id.tv_shop_collected).performClick();
        waitFor("the shop favourite", () -> "已收藏".equals(text(product, R.id.tv_shop_collected)));

        // A fresh product screen opened through search shows the saved shop favourite, and its
        // heart and shop taps then undo both.
        ProductInfoActivity reopened = openProduct("硫酸钾");
        assertEquals("已收藏", text(reopened, R.id.tv_shop_collected));
        reopened.findViewById(R.id.iv_fav).performClick();
        waitFor("the unfavourite", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        reopened.findViewById(R.id.tv_shop_collected).performClick();
        waitFor("the shop unfavourite", () -> "收藏".equals(text(reopened, R.id.tv_shop_collected)));
    }

    /** The share board lists the five platforms; QQ is not on the host, which the app reports. */
    @Test
    public void shareBoardSharesThroughThePlatforms() {
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.imgv_share).performClick();
        // The share board is a PopupWindow, so it is read from the application shadow, not from
        // the activity's views.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        GridView platforms = (GridView) board.getContentView().findViewById(R.id.gridview);
        assertEquals(5, platforms.getAdapter().getCount());
        // populateItems builds the grid's children so performItemClick has a child view to click
        // at the position.
        shadowOf(platforms).populateItems();
        shadowOf(platforms).performItemClick(2);
        // String.valueOf guards against a null toast text while polling, which startsWith would
        // otherwise throw on.
        waitFor("the QQ outcome", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        // The board closes once a platform is chosen, even when the share then fails.
        assertFalse(board.isShowing());
    }

    /** The Z-code row opens the product's traceability record. */
    @Test
    public void zCodeRowOpensTheTraceabilityInfo() {
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.rl_z_code_guarantee).performClick();
        waitFor("the trace screen", () -> shadowOf(product).peekNextStartedActivity() != null);
        // The trace screen's text must carry the producer shown in the product's traceability
        // record.
        TraceabilityInformationActivity trace = next(product);
        assertTrue(texts(trace.getWindow().getDecorView()).toString(),
                texts(trace.getWindow().getDecorView()).contains("沃土肥业有限公司"));
    }

    /** The row of the list built by its adapter that holds a view with the id, or null. */
    static View rowWith(ListView list, int id) {
        // Every row is built fresh by the adapter, so rows not laid out on screen are searched
        // too; the first match wins.
        Adapter a = SearchJobsTest.rows(list);
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (row.findViewById(id) != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Only items that are DetailslListBean contribute ids, in adapter order, so header or footer
     * items are skipped.
     */
    public static List<Integer> listedIds(ListView list) {
        Adapter a = SearchJobsTest.rows(list);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < a.getCount() * 2; i++) {
            Object item = a.getItem(i);
            if (item instanceof DetailslListBean) {
                ids.add(((DetailslListBean) item).getId());
            }
        }
        return ids;
    }

    /** The home feed's goods group opens its product list, its brand logos the brand page. */
    @Test
    public void homeFeedOpensAGoodsGroupAndABrandPage() {
        CQMainActivity main = mainScreen();
        // Drains the main screen's queued starts so next(main) below returns the goods group
        // screen, not the permission request.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request
        }
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.ptrlv_home)).getRefreshableView();
        // The feed fills asynchronously; polling for a row holding the group image avoids clicking
        // a row that is not there yet.
        waitFor("the home feed", () -> rowWith(feed, R.id.iv_goods_group) != null);
        rowWith(feed, R.id.iv_goods_group).findViewById(R.id.iv_goods_group).performClick();
        GoodsGroupActivity group = next(main);
        ListView groupList = ((PullToRefreshListView) group.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        // Waiting on the size first lets the order be asserted in one step once all four ids are
        // listed.
        waitFor("the group's goods", () -> listedIds(groupList).size() == 4);
        assertEquals(Arrays.asList(101, 102, 103, 104), listedIds(groupList));
        assertTrue(texts(group.getWindow().getDecorView()).contains("春耕备肥套餐"));

        GridView logos = null;
        // The outer loop stops at the first feed row holding a grid whose adapter is a
        // BrandAdapter; within that row the last such grid is kept.
        for (int i = 0; logos == null && i < SearchJobsTest.rows(feed).getCount(); i++) {
            View row = SearchJobsTest.rows(feed).getView(i, null, feed);
            List<View> grids = new ArrayList<>();
            collectGrids(row, grids);
            for (View g : grids) {
                if (((GridView) g).getAdapter() instanceof BrandAdapter) {
                    logos = (GridView) g;
                }
            }
        }
        assertNotNull(logos);
        // Taps the first brand logo, which opens the brand page from the main screen.
        logos.getAdapter().getView(0, null, logos).findViewById(R.id.iv_brand).performClick();
        BrandActivity brand = next(main);
        waitFor("the brand", () -> texts(brand.getWindow().getDecorView()).contains("沃土"));
        ListView brandList = (ListView) brand.findViewById(R.id.listfragment_listview);
        // The brand page lists two goods for this brand once its request completes.
        waitFor("the brand's goods", () -> SearchJobsTest.rows(brandList).getCount() == 2);
    }

    /** A goods group comes whole in one reply: pulling up at the end of a group of ten adds nothing. */
    @Test
    public void pullingUpAtTheEndOfAGroupOfTenAddsNothing() {
        // Six more ids go into group 1; the wait for ten below implies four were listed there
        // already.
        server.addToGoodsGroup(1, 201, 202, 203, 204, 301, 601);
        GoodsGroupActivity group = Robolectric.buildActivity(GoodsGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsGroupActivity.class).putExtra("GOODS_GROUP_ID", 1)).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) group.findViewById(R.id.pull_refresh_scrollview);
        ListView groupList = pull.getRefreshableView();
        waitFor("the group's goods", () -> listedIds(groupList).size() == 10);
        // Selecting the last item puts the list at its end, the position from which a pull-up asks
        // for more.
        groupList.setSelection(groupList.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 600, 20);
        // The cast to Object makes String.valueOf take its Object overload instead of the char[]
        // one the generic getField result could bind to.
        assertEquals("REFRESHING", String.valueOf((Object) ReflectionHelpers.getField(pull, "state")));
        // Idling a second lets the refresh run; the state returning to RESET with still ten ids
        // shows the pull added nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the pull's end", () -> "RESET".equals(String.valueOf((Object) ReflectionHelpers.getField(pull, "state"))));
        assertEquals(10, listedIds(groupList).size());
    }

    static void collectGrids(View v, List<View> out) {
        // A GridView is itself a ViewGroup, so it is checked first and is collected without
        // descending into it; grids nested inside a grid are not collected.
        if (v instanceof GridView) {
            out.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectGrids(g.getChildAt(i), out);
            }
        }
    }

    /** A shop category's product list sorts by price and takes a price filter. */
    @Test
    public void shopProductListSortsAndFilters() {
        ProductInfoActivity product = openProduct("硫酸钾");
        product.findViewById(R.id.ll_store).performClick();
        ShopActivity shop = next(product);
        // The shop screen is matched by its name appearing anywhere in the window's text, after
        // the shop data loads.
        waitFor("the shop", () -> texts(shop.getWindow().getDecorView()).contains("沃土农资旗舰店"));
        shop.findViewById(R.id.ll_shop_category).performClick();
        PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup rows = (android.view.ViewGroup) categories.getContentView().findViewById(R.id.ll);
        // Child 1 of the popup's row container is the category under test.
        assertEquals("土壤调理", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        ShopProductActivity list = next(shop);
        ListView goods = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        waitFor("the category's goods", () -> listedIds(goods).size() == 2);
        // The category holds products 102 and 104, in that order before any sort.
        assertEquals(Arrays.asList(102, 104), listedIds(goods));

        list.findViewById(R.id.tv_price).performClick();
        // After the price sort the order flips to 104 then 102, so 104 is the cheaper.
        waitFor("cheapest first", () -> Arrays.asList(104, 102).equals(listedIds(goods)));

        list.findViewById(R.id.tv_select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment filter = null;
        // The filter sheet is the last DialogFragment in the fragment manager's list.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                filter = (DialogFragment) f;
            }
        }
        assertNotNull(filter);
        // A fragment shown as a dialog keeps its views in the dialog's window, so the decor view
        // is searched; otherwise the fragment's own view is.
        View sheet = filter.getDialog() != null ? filter.getDialog().getWindow().getDecorView() : filter.getView();
        ((EditText) sheet.findViewById(R.id.ext_minPrice)).setText("80");
        ((EditText) sheet.findViewById(R.id.ext_maxPrice)).setText("100");
        sheet.findViewById(R.id.tv_ok).performClick();
        // Idling lets the OK handler's effects reach the screen before the selected state of the
        // filter button is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.findViewById(R.id.tv_select).isSelected());
        waitFor("the reload", () -> listedIds(goods).size() == 2);
    }

    /** ProductInfoActivity as NavigationUtil.toProductInfoActivity starts it. */
    static Intent productIntent(int id) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("PRODUCT_ID", id);
        // The product id is nested in a Bundle stored under the extra key the activity reads, not
        // placed on the intent directly.
        return new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("kBundleParamsKey", bundle);
    }

    static ProductInfoBean productBean(int id) {
        // A one-element array holds the result because a lambda can only capture effectively final
        // locals.
        ProductInfoBean[] bean = new ProductInfoBean[1];
        // The error callback does nothing, so a failed request leaves the slot null and waitFor
        // keeps polling.
        HttpApiService.getInstance().getProductInfo(id).subscribe(r -> bean[0] = r.getData(), e -> { });
        waitFor("product " + id, () -> bean[0] != null);
        return bean[0];
    }

    /** The product pieces nothing opens: the image viewer, the old cart dialogs, the recommendation page. */
    @Test
    public void productPiecesNothingOpensWork() {
        logIn();
        ProductInfoActivity host = Robolectric.buildActivity(ProductInfoActivity.class, productIntent(101)).setup().get();
        ProductInfoBean bean = productBean(101);
        // Drains what the host started during setup so next(host) below returns the image viewer.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // earlier starts
        }

        // Position 1 is the second image, shown as "2/3" since the gallery holds three.
        new ProductItemClickListener(host, bean).onItemClick(null, null, 1, 1);
        ImagesActivity images = next(host);
        assertTrue(texts(images.getWindow().getDecorView()).toString(), texts(images.getWindow().getDecorView()).contains("2/3"));

        List<String> listKey = new ArrayList<>(Arrays.asList("规格"));
        HashMap<String, List<SkuMapBean>> values = new HashMap<>();
        values.put("规格", new ArrayList<SkuMapBean>());
        // Each SKU's specInfo JSON becomes a list of SKUInfo; each is keyed by its vid on the SKU
        // and added as a value under the single spec row.
        for (ProductSkuVOsBean sku : bean.getProductSkuVOs()) {
            List<SKUInfo> infos = new Gson().fromJson(sku.getSpecInfo(), new TypeToken<List<SKUInfo>>() { }.getType());
            HashMap<String, SKUInfo> byVid = new HashMap<>();
            for (SKUInfo info : infos) {
                byVid.put(String.valueOf(info.getVid()), info);
                SkuMapBean value = new SkuMapBean();
                value.setId(String.valueOf(info.getVid()));
                value.setValue(String.valueOf(info.getVid()));
                values.get("规格").add(value);
            }
            sku.setSKUInfo(byVid);
        }
        // the old cart dialog, as the cart screen would open it to change a line's SKU and quantity
        ProductCartDialog.selectSkuMapBean.clear();
        // Value 1 is pre-selected so the dialog opens with a chosen SKU, as it would for an
        // existing cart line.
        ProductCartDialog.selectSkuMapBean.put("0", values.get("规格").get(1));
        ShopcartProductInfo line = new ShopcartProductInfo();
        line.setSkuId(1012);
        line.setSkuPrice("118");
        line.setSkuStock(150);
        line.setShopCount(2);
        int[] changed = new int[2];
        // In "shopcart" mode the dialog starts from the line's count of 2 and reports the chosen
        // SKU id and quantity through the callback.
        ProductCartDialog cart = new ProductCartDialog(host, listKey, values, bean.getProductSkuVOs(), "shopcart", bean, 1012, line,
                (dialog, skuId, num) -> {
                    changed[0] = skuId;
                    changed[1] = num;
                }, null);
        cart.show();
        assertEquals("2", text(cart, R.id.tv_numble));
        ((EditText) cart.findViewById(R.id.tv_numble)).setText("3");
        cart.findViewById(R.id.btn_ensure).performClick();
        assertEquals(1012, changed[0]);
        // The callback receives the typed quantity 3 with the line's SKU 1012, not the starting 2.
        assertEquals(3, changed[1]);
        ProductCartDialog.selectSkuMapBean.clear();

        ProductCarNoSkuDialog noSku = new ProductCarNoSkuDialog(host);
        noSku.show();
        // A dialog built without SKUs starts its quantity at 1.
        assertEquals("1", text(noSku, R.id.tv_numble));

        RecommendPageView page = new RecommendPageView(host);
        ProductRecommend[] tapped = new ProductRecommend[1];
        // The similar products of product 201 feed the page, so the grid's count must match that
        // list's size.
        List<ProductRecommend> similar = productBean(201).getClassifyProducts();
        page.setDateAndListener(similar, item -> tapped[0] = item);
        GridView grid = (GridView) page.findViewById(R.id.gv_recommend);
        assertEquals(similar.size(), grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        // Tapping position 0 passes the first recommended item to the listener, compared by id.
        assertEquals(similar.get(0).getId(), tapped[0].getId());
    }
}

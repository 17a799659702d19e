/*
 * Exercises the refund flow against the test server: applying with a photo, listing refunds,
 * opening a refund's detail and progress log, entering and tracking a return shipment, and the
 * form's checks. The public static helpers are also used by other test classes. myPage and
 * finishedOrder walk the real UI from the main screen, while api, finishedOrderCode and
 * applyForRefund set up state by calling the backend directly with the app's own HTTP client.
 * Several tests change server.setShopDelayMillis before the app or api reads a refund, and then
 * expect a refund state that matches that delay.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.order.OrderShopInfo;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.order.OrderActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderDetailActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Refunds of a finished order's items, from "我的". */
public class AfterSaleJobsTest extends AppTestBase {

    // ---------------- the way there ----------------

    /** The splash, then "我的" of the main screen. */
    public static MyCqeFragment myPage() {
        CQMainActivity main = mainScreen();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        tap(fragment.rlyt_myZone);
        // The tag prefix follows the FragmentPagerAdapter naming. The current item is appended on
        // each poll because the tap may move the pager after this point.
        String tag = "android:switcher:" + fragment.viewPager.getId() + ":";
        waitFor("my page", () -> {
            Fragment f = fragment.getChildFragmentManager().findFragmentByTag(tag + fragment.viewPager.getCurrentItem());
            // isResumed is required as well, so the caller gets a page that has finished starting
            // and not one that has only been added.
            return f instanceof MyCqeFragment && f.isResumed();
        });
        // The page is looked up again instead of being captured inside the lambda, because a
        // lambda can only read effectively final locals.
        return (MyCqeFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(tag + fragment.viewPager.getCurrentItem());
    }

    /** 我的 -> 我的订单 -> the finished order's detail. */
    private static OrderDetailActivity finishedOrder() {
        MyCqeFragment my = myPage();
        tap(my.getView().findViewById(R.id.btn_order));
        OrderActivity orders = next(my.getActivity());
        // findViewById on the pager returns the first matching descendant in depth-first order, so
        // the list found is the first page's list in the pager's subtree.
        ListView list = orders.findViewById(R.id.pager).findViewById(R.id.listfragment_listview);
        // The same status search runs twice: once to wait for the row to load, and once to get its
        // index for the click.
        waitFor("the orders", () -> row(list, "FINISH") >= 0);
        shadowOf(list).performItemClick(row(list, "FINISH"));
        OrderDetailActivity detail = next(orders);
        waitFor("the order detail", () -> textView(detail.getWindow().getDecorView(), "申请退款") != null);
        return detail;
    }

    /**
     * Returns the adapter position of the first OrderShopInfo whose status equals the given one,
     * or -1 if there is none. Header rows and other item types fail the instanceof test and are
     * skipped.
     */
    private static int row(ListView list, String status) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof OrderShopInfo && status.equals(((OrderShopInfo) item).getOrderStatus())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals the given one, or
     * null. Visibility is tested only on the TextView itself, so a visible child of a hidden
     * container can still be found.
     */
    public static TextView textView(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap; then the main looper runs, as between two taps of a person (ButterKnife lets one click through per pass). */
    public static void tap(View v) {
        v.performClick();
        // idle runs the tasks already due on the main looper, but not delayed tasks whose time has
        // not yet come.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the shown picker dialog that reads the text. */
    public static void pick(String text) {
        // Only the most recently shown dialog is searched, even if an older one is still showing
        // behind it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView row = textView(dialog.getWindow().getDecorView(), text);
        if (row == null) {
            // The failure message includes the dialog's texts, so a misspelt row name shows what
            // was offered.
            throw new AssertionError("no row " + text + " in " + texts(dialog.getWindow().getDecorView()));
        }
        tap(row);
    }

    /** A backend call as the app makes it (session token included), for setting the stage. */
    public static JsonObject api(String path, String json) throws Exception {
        // serverUrl and BASE_URL come from the app's network class, so the call reaches the same
        // backend the screens use; the body is posted as JSON.
        Request r = new Request.Builder().url(YYHttpCreator.serverUrl(YYHttpCreator.BASE_URL + path))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response; the body is read once into a string before it is
        // parsed.
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            JsonObject o = new JsonParser().parse(resp.body().string()).getAsJsonObject();
            // A reply whose code is not 200 fails the setup step, with the whole reply as the
            // message. A reply with no code field throws a NullPointerException instead.
            assertEquals(o.toString(), 200, o.get("code").getAsInt());
            return o;
        }
    }

    /** The code of the seeded finished order (items 101/1011 and 102/1021). */
    static String finishedOrderCode() throws Exception {
        // Takes the first FINISH entry on page 1 of size 20; if the finished order is not among
        // those 20, the helper fails.
        for (com.google.gson.JsonElement e : api("v2/order/list", "{\"page\":1,\"size\":20}")
                .getAsJsonObject("data").getAsJsonArray("data")) {
            if ("FINISH".equals(e.getAsJsonObject().get("orderStatus").getAsString())) {
                return e.getAsJsonObject().get("orderCode").getAsString();
            }
        }
        throw new AssertionError("no finished order");
    }

    /** Asks for a refund of product 101 of the finished order; returns its refund code. */
    static String applyForRefund(String order, int type) throws Exception {
        // The reason id depends on the type: type 1 sends reason 5 and any other type sends reason
        // 1, so applyForRefund(code, 1) posts refundType 1 with refundReasonId 5. The amount is
        // always 10, and the refund code is read from the reply's data field.
        return api("v2/applyRefund/proceedApply", "{\"refundType\":" + type + ",\"refundReasonId\":"
                + (type == 1 ? 5 : 1) + ",\"orderCode\":\"" + order + "\",\"productId\":101,\"skuId\":1011,"
                + "\"refundAmount\":\"10\",\"refundExplain\":\"坏了\",\"refundVoucher\":\"\"}").get("data").getAsString();
    }

    static ApplyReturnDetailActivity detailOf(Activity from) {
        ApplyReturnDetailActivity detail = next(from);
        // A visible container marks the detail as loaded; the tests read its fields only after
        // that.
        waitFor("the refund detail", () -> detail.container.getVisibility() == View.VISIBLE);
        return detail;
    }

    // ---------------- the tests ----------------

    /** 我的 -> 售后服务 lists my refunds; a row's 查看详情 opens that refund. */
    @Test
    public void refundListShowsMyRefundsAndOpensOne() throws Exception {
        logIn();
        String code = applyForRefund(finishedOrderCode(), 0);
        MyCqeFragment my = myPage();
        tap(my.getView().findViewById(R.id.btn_refund));
        ReturnListActivity returns = next(my.getActivity());
        ListView list = returns.findViewById(R.id.listfragment_listview);
        // The wait needs at least two adapter entries. Only row 0 is then read, and it is expected
        // to be the refund just applied for.
        waitFor("the refunds", () -> list.getAdapter().getCount() > 1);
        // getView with a null convertView inflates a fresh row view that is not attached to the
        // list, so its texts and its to_refund button can be read and tapped directly.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("订单编号：" + code));
        tap(row.findViewById(R.id.to_refund));
        ApplyReturnDetailActivity detail = detailOf(returns);
        assertEquals("• 退款编号：" + code, detail.tvNo.getText().toString());
    }

    /** A finished order's item -> 申请退款: type, reason, amount, text and a photo -> success page. */
    @Test
    public void applyForARefundWithAPhoto() throws Exception {
        logIn();
        OrderDetailActivity order = finishedOrder();
        tap(textView(order.getWindow().getDecorView(), "申请退款"));
        ApplyReturnActivity apply = next(order);
        waitFor("the refund form", () -> apply.container.getVisibility() == View.VISIBLE);

        tap(apply.findViewById(R.id.refund_type));
        pick("仅退款");
        tap(apply.findViewById(R.id.refund_reason));
        pick("不想要了/拍错了");
        apply.etMoney.setText("12");
        apply.etRefundExplain.setText("买多了");

        // a photo from the camera (an app on the host answering ACTION_IMAGE_CAPTURE), then cropped
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(apply.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(apply.uploadImage1);
        pick("立即拍摄");
        Intent shot = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The app passes the photo location as a content Uri in EXTRA_OUTPUT. The test takes its
        // last path segment as the file name under the app's external pictures directory and
        // writes an image there, in place of the camera.
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        File photoFile = new File(apply.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                photo.getLastPathSegment());
        writeJpeg(photoFile);
        // RESULT_OK with no data matches a camera that wrote to EXTRA_OUTPUT; the app is then
        // expected to start a crop request, which is read next.
        shadowOf(apply).receiveResult(shot, Activity.RESULT_OK, null);
        Intent crop = shadowOf(apply).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped Uri is used as a file path: a JPEG is written there before the crop is
        // answered with the same Uri in EXTRA_OUTPUT.
        writeJpeg(new File(cropped.getPath()));
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The uploaded URL is stored as a view tag keyed by the image view's own id; the tag's
        // appearance marks the end of the upload.
        waitFor("the upload", () -> apply.uploadImage1.getTag(R.id.upload_image1) != null);
        String url = (String) apply.uploadImage1.getTag(R.id.upload_image1);
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
        // The second image slot is expected to become visible once the first one holds a photo.
        assertEquals(View.VISIBLE, apply.uploadImage2.getVisibility());

        tap(apply.findViewById(R.id.btn_submit));
        waitFor("the success page", apply::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        ApplyReturnSuccessActivity success = next(apply);
        tap(success.findViewById(R.id.tv_record));
        ApplyReturnDetailActivity detail = detailOf(success);
        // The 12 typed into the form is shown as ￥12.00, and the reason line shows the typed
        // explanation, not the picked reason.
        assertEquals("• 退款金额：￥12.00", detail.tvTotalMoney.getText().toString());
        assertEquals("• 退款原因：买多了", detail.tvReason.getText().toString());
    }

    /**
     * Creates any missing parent directories, then writes a 40 by 30 ARGB bitmap as a JPEG at
     * quality 90.
     */
    public static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The order item now reads 退款中 and opens the refund; 退款进度 lists what happened. */
    @Test
    public void refundDetailAndItsProgress() throws Exception {
        logIn();
        // The shop delay is set to zero before the refund is applied for; this test then expects
        // the order item to read 退款成功.
        server.setShopDelayMillis(0);
        applyForRefund(finishedOrderCode(), 0);
        OrderDetailActivity order = finishedOrder();
        tap(textView(order.getWindow().getDecorView(), "退款成功"));
        ApplyReturnDetailActivity detail = detailOf(order);
        assertEquals("售后状态：退款成功", detail.tvStatus.getText().toString());
        tap(detail.llLog);
        ApplyReturnLogActivity log = next(detail);
        List<String> shown = texts(log.llContent);
        // The first log entry is expected to be the refund of the 10 that applyForRefund sends,
        // shown as ¥10.00.
        assertEquals("退款 ¥10.00 已原路退回", shown.get(0));
        assertTrue(shown.toString(), shown.contains("商家已同意退款申请"));
    }

    /** A return the shop agreed to: 填写物流 with a courier and a number; the refund waits for the parcel. */
    @Test
    public void fillInTheReturnShipment() throws Exception {
        logIn();
        server.setShopDelayMillis(0);
        applyForRefund(finishedOrderCode(), 1);
        MyCqeFragment my = myPage();
        tap(my.getView().findViewById(R.id.btn_refund));
        ReturnListActivity returns = next(my.getActivity());
        ListView list = returns.findViewById(R.id.listfragment_listview);
        waitFor("the refunds", () -> list.getAdapter().getCount() > 1);
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.to_refund));
        ApplyReturnDetailActivity detail = detailOf(returns);
        assertEquals(View.VISIBLE, detail.llContent.getVisibility());
        server.setShopDelayMillis(600000); // the shop has agreed; it takes its time with the parcel

        tap(detail.orderRight);
        EditExpressActivity edit = next(detail);
        // expressList is non-null once the courier list has loaded; picking before then would find
        // no rows.
        waitFor("the couriers", () -> edit.expressList != null);
        tap(edit.findViewById(R.id.ll_log));
        pick("顺丰速运");
        edit.tvLogistic.setText("SF2000000001");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor("the shipment", edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        detail.loadData(); // what its onResume does when the person is back on it
        waitFor("the new state", () -> detail.tvStatus.getText().toString().equals("售后状态：等待商家收货"));
        assertEquals(View.GONE, detail.llContent.getVisibility());
        assertTrue(detail.tvLog.getText().toString().contains("SF2000000001"));
    }

    /** The refund's 退货物流 row opens the parcel's track. */
    @Test
    public void trackTheReturnParcel() throws Exception {
        logIn();
        server.setShopDelayMillis(0);
        String code = applyForRefund(finishedOrderCode(), 1);
        // The refund detail is fetched through the api while the delay is still zero. Only then is
        // the long delay set and the express info posted.
        api("v2/applyRefund/refundDetail", "{\"refundCode\":\"" + code + "\"}");
        server.setShopDelayMillis(600000); // the shop has agreed; it takes its time with the parcel
        api("v2/applyRefund/modifyExpressInfo", "{\"refundCode\":\"" + code
                + "\",\"applyUserExpressNo\":\"EMS9876543210\",\"applyUserExpressId\":1}");
        OrderDetailActivity order = finishedOrder();
        tap(textView(order.getWindow().getDecorView(), "退款中"));
        ApplyReturnDetailActivity detail = detailOf(order);
        // tvLogistic is filled in asynchronously with the parcel's latest state, and the track
        // screen is expected to contain that same text.
        waitFor("the last parcel state", () -> !detail.tvLogistic.getText().toString().isEmpty());
        tap(detail.llLogistic);
        LogisticsActivity track = next(detail);
        waitFor("the track", () -> track.container.getVisibility() == View.VISIBLE);
        List<String> shown = texts(track.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("快递单号：EMS9876543210"));
        assertTrue(shown.toString(), shown.contains(detail.tvLogistic.getText().toString()));
    }

    // ---------------- rules ----------------

    /** The refund form's checks, in order, and the server's refusal of a second refund for the item. */
    @Test
    public void refundFormChecksItsFields() throws Exception {
        logIn();
        OrderDetailActivity order = finishedOrder();
        tap(textView(order.getWindow().getDecorView(), "申请退款"));
        ApplyReturnActivity apply = next(order);
        waitFor("the refund form", () -> apply.container.getVisibility() == View.VISIBLE);
        View submit = apply.findViewById(R.id.btn_submit);

        // Each tap checks one field in the form's order: type, reason, amount, description. A
        // field is filled only after its own error toast has been seen.
        tap(submit);
        assertEquals("请选择退款方式", ShadowToast.getTextOfLatestToast());
        tap(apply.findViewById(R.id.refund_type));
        pick("退货退款");
        tap(submit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // only the reasons of the chosen type are offered
        tap(apply.findViewById(R.id.refund_reason));
        // After 退货退款 is picked, the reason dialog must not offer 不想要了/拍错了, the reason the
        // refund-only path uses.
        assertTrue(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想要了/拍错了") == null);
        pick("商品质量问题");
        apply.etMoney.setText("100000");
        tap(submit);
        // The toast for 100000 is built from the form's own tvMessage, so the limit text is read
        // from the screen rather than written into the test.
        assertEquals("退款金额" + apply.tvMessage.getText(), ShadowToast.getTextOfLatestToast());
        apply.etMoney.setText("5");
        tap(submit);
        assertEquals("请输入退货问题描述", ShadowToast.getTextOfLatestToast());

        // A refund for product 101 is applied for through the api while the form is open, so the
        // form's submit reaches the server's check for a refund already in progress.
        applyForRefund(finishedOrderCode(), 0);
        apply.etRefundExplain.setText("有破损");
        tap(submit);
        waitFor("the answer", () -> "该商品已有进行中的退款".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the server refuses the request.
        assertFalse(apply.isFinishing());
    }
}

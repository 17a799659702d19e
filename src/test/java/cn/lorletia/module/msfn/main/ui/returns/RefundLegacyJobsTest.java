/*
 * Drives the older refund, return, intervention and after-sale screens against the test server,
 * starting each one from an intent that carries only its extras. After logIn, findFinishedOrder
 * has to run first, because only it fills order and line, which agreedReturn, refundForm and the
 * URLs built here all read. agreedReturn creates a return through the API with the shop delay set
 * to zero, reads back its id, and then restores a long delay. get reads a JSON answer through the
 * app's own HTTP client, so each test can check what the server stored after its taps. Fragment,
 * dialog, toast and started-activity checks rely on Robolectric shadows.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.api;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.tap;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.ui.returns.frag.ReturnApplyFragment;
import cn.lorletia.module.msfn.main.ui.returns.frag.ReturnRecordFragment;

/**
 * The older after-sale screens in main/ui/returns. Only NavigationUtil helpers
 * that nothing calls open them, so each test starts from the screen's manifest entry with the extras
 * those helpers put.
 */
public class RefundLegacyJobsTest extends AppTestBase {

    /** The seeded finished order (from the order list), and its line of product 101. */
    private JsonObject order;
    private JsonObject line;

    /**
     * Keeps the last FINISH order on the first page of 20, then the last of its items whose
     * productId is 101. The seed must hold such an order: otherwise order stays null and the
     * second loop throws, and without a matching item line stays null.
     */
    private void findFinishedOrder() throws Exception {
        // api answers with an envelope whose data object holds the order array, again under the
        // key data.
        for (JsonElement e : api("v2/order/list", "{\"page\":1,\"size\":20}").getAsJsonObject("data").getAsJsonArray("data")) {
            if ("FINISH".equals(e.getAsJsonObject().get("orderStatus").getAsString())) {
                order = e.getAsJsonObject();
            }
        }
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == 101) {
                line = e.getAsJsonObject();
            }
        }
    }

    /** A return (goods sent back) of that line, which the shop has agreed to; its legacy id. */
    private int agreedReturn() throws Exception {
        // With no shop delay, the apply below is answered at once, which gives the agreed state
        // that the intervention and send-back screens load.
        server.setShopDelayMillis(0);
        api("v2/applyRefund/proceedApply", "{\"refundType\":1,\"refundReasonId\":6,\"orderCode\":\""
                + order.get("orderCode").getAsString() + "\",\"productId\":101,\"skuId\":1011,\"refundAmount\":\"8\","
                + "\"refundExplain\":\"压坏了\",\"refundVoucher\":\"\"}");
        // The detail is looked up by order id and order-line id, and its data.applyRefundId is the
        // id the legacy screens take as an extra.
        int id = get("v2/applyRefund/refundDetail?orderId=" + order.get("id").getAsInt() + "&orderDetailedId="
                + line.get("id").getAsInt()).getAsJsonObject("data").get("applyRefundId").getAsInt();
        // 600000 ms is ten minutes, so nothing the shop does on a delay happens during the rest of
        // the test.
        server.setShopDelayMillis(600000);
        return id;
    }

    private static JsonObject get(String pathAndQuery) throws Exception {
        // The URL is BASE_URL plus the path and query, passed through serverUrl, and the call uses
        // the client the app itself builds.
        okhttp3.Request r = new okhttp3.Request.Builder().url(cn.lorletia.module.msfn.network.YYHttpCreator
                .serverUrl(cn.lorletia.module.msfn.network.YYHttpCreator.BASE_URL + pathAndQuery)).build();
        // try-with-resources closes the response; the whole body is parsed as a single JSON
        // object, and a body that is not an object throws.
        try (okhttp3.Response resp = cn.lorletia.module.msfn.network.YYHttpCreator.getClient().newCall(r).execute()) {
            return new com.google.gson.JsonParser().parse(resp.body().string()).getAsJsonObject();
        }
    }

    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        // setClass replaces any component on the given intent, so callers pass only extras; setup
        // takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** OK on the shown picker (it offers its first value). */
    private static void pickerOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails early if the last dialog was dismissed, rather than tapping a view in a closed
        // dialog.
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.iv_ok));
    }

    /** The refund form of the finished order's line, once it shows the refundable amount. */
    private RefundApplyActivity refundForm() throws Exception {
        // Calling findFinishedOrder here means a test only needs logIn before refundForm.
        findFinishedOrder();
        // Gson maps the line's JSON onto the entity the form reads from its orderDetail extra.
        OrderItemInfo item = new Gson().fromJson(line, OrderItemInfo.class);
        RefundApplyActivity apply = start(RefundApplyActivity.class, new Intent()
                .putExtra("orderId", order.get("id").getAsInt()).putExtra("orderDetail", item).putExtra("merchantId", 123));
        TextView money = apply.findViewById(R.id.tv_money_value);
        // The amount appears only after the form has loaded, marked by the leading ¥.
        waitFor("the refundable amount", () -> money.getText().toString().startsWith("¥"));
        // Clearing the queue keeps that request from being mistaken, in later checks, for a screen
        // the form starts.
        shadowOf(apply).clearNextStartedActivities(); // the form's permission request
        return apply;
    }

    /** The refund form shows what can be refunded; submit asks for a type; with type, reason and text the refund is sent and 申请成功 opens. */
    @Test
    public void applyWithPickers() throws Exception {
        logIn();
        RefundApplyActivity apply = refundForm();
        OrderItemInfo item = new Gson().fromJson(line, OrderItemInfo.class);
        String money = ((TextView) apply.findViewById(R.id.tv_money_value)).getText().toString();
        // substring(1) drops the ¥; for example, a price of 8 with a quantity of 2 must show ¥16.
        assertEquals(item.getCurrentPrice() * item.getQuantity(), Double.parseDouble(money.substring(1)), 0.001);
        tap(apply.findViewById(R.id.btn_submit_));
        // Submitting with no type chosen only toasts; the next line confirms nothing was started.
        assertEquals(apply.getString(R.string.pls_choonse_return_type), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());

        tap(apply.findViewById(R.id.rl_return_type));
        pickerOk();
        // Each picker's OK takes its first value: 仅退款 here and 不想要/不喜欢 for the reason.
        assertEquals("仅退款", ((TextView) apply.findViewById(R.id.tv_return_type_value)).getText().toString());
        tap(apply.findViewById(R.id.rl_return_reason));
        pickerOk();
        assertEquals("不想要/不喜欢", ((TextView) apply.findViewById(R.id.tv_reason_value)).getText().toString());
        ((TextView) apply.findViewById(R.id.rt_return_msg)).setText("买多了");
        tap(apply.findViewById(R.id.btn_submit_));
        waitFor("the answer", () -> apply.getString(R.string.refund_apply_suc).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject refund = get("v2/applyRefund/refundDetail?orderId=" + order.get("id").getAsInt()
                + "&orderDetailedId=" + line.get("id").getAsInt()).getAsJsonObject("data");
        assertEquals("不想要/不喜欢", refund.get("refundReason").getAsString());
        // The first type, 仅退款, is stored as refundType 0, while agreedReturn sends 1 for a return
        // of goods.
        assertEquals(0, refund.get("refundType").getAsInt());
        assertTrue(next(apply) instanceof RefundApplyOkActivity);
        // On success the form starts the OK page and finishes itself.
        assertTrue(apply.isFinishing());
    }

    /** Closed while its photo is still uploading, the refund form applies nothing. */
    @Test
    public void aFormClosedWhileItsPhotoUploadsAppliesNothing() throws Exception {
        logIn();
        RefundApplyActivity apply = refundForm();
        tap(apply.findViewById(R.id.rl_return_type));
        pickerOk();
        tap(apply.findViewById(R.id.rl_return_reason));
        pickerOk();
        GridView grid = apply.findViewById(R.id.gv_refund_img);
        // The add icon in cell 0 starts an album pick for a result, and that pick is taken from
        // the queue.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_add));
        Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
        File photo = new File(apply.getCacheDir(), "crushed.jpg");
        writeJpeg(photo);
        // The file's URI is fed back as the album's answer, as if the user had picked it.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((TextView) apply.findViewById(R.id.rt_return_msg)).setText("压坏了");
        apply.findViewById(R.id.btn_submit_).performClick();
        apply.finish(); // before the upload answers
        // An entry keyed by the file path shows the upload has answered, so any apply the form
        // would make comes after this point.
        waitFor("the upload", () -> apply.uploadMap.containsKey(photo.getAbsolutePath()));
        Thread.sleep(500); // what an apply would take
        // Runs whatever the main looper still holds, so a late apply would have been sent before
        // the server is asked.
        ShadowLooper.idleMainLooper();
        JsonObject refund = get("v2/applyRefund/refundDetail?orderId=" + order.get("id").getAsInt()
                + "&orderDetailedId=" + line.get("id").getAsInt());
        // The whole body is searched, because with no refund there may be no data object to read.
        assertFalse(refund.toString(), refund.toString().contains("applyRefundId"));
    }

    /** 申请成功 -> 查看记录: the detail (asked by order and item) and its review steps. */
    @Test
    public void detailAndReviewSteps() throws Exception {
        logIn();
        // The success page starts with no extras at all.
        RefundApplyOkActivity ok = start(RefundApplyOkActivity.class, new Intent());
        tap(ok.findViewById(R.id.tv_record));
        RefundNewDetailActivity detail = next(ok);
        // the success page passes no order, so the server has no refund to show
        waitFor("the detail", () -> "获取退款详情失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears whatever the detail started while loading, so the next check sees only what the
        // call button starts.
        shadowOf(detail).clearNextStartedActivities();
        tap(detail.findViewById(R.id.tv_call));
        // With no refund loaded, the call button starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tap(detail.findViewById(R.id.rl_examine));
        RefundExamineStepActivity steps = next(detail);
        List<String> shown = texts(steps.getWindow().getDecorView());
        // The step screen shows fixed steps, which do not depend on the failed detail.
        assertTrue(shown.toString(), shown.contains("货物寄回") && shown.contains("您的服务单财务已退款，请注意查收"));
    }

    /** Send the goods back: the item's refund, a courier from the list and the number -> submitted. */
    @Test
    public void sendTheGoodsBack() throws Exception {
        logIn();
        findFinishedOrder();
        // The id is not needed here: the screen finds the agreed return by order and order-line
        // ids.
        agreedReturn();
        ReturnGoodsActivity back = start(ReturnGoodsActivity.class, new Intent()
                .putExtra("orderId", order.get("id").getAsInt()).putExtra("orderDetailID", line.get("id").getAsInt()));
        // The screen loads the item, and the wait ends when its name matches the seeded line's.
        waitFor("the item", () -> line.get("productName").getAsString().equals(back.goodsNameView.getText().toString()));

        tap(back.findViewById(R.id.btn_logistics_submit));
        // Submitting with no courier chosen only toasts.
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        tap(back.findViewById(R.id.rl_choose_logistics));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ls_logistics_brand);
        // The couriers load into a dialog; the wait ends once all four are there.
        waitFor("the couriers", () -> list.getAdapter().getCount() == 4);
        // Position 2 in the loaded list is 中通快递, which the screen copies into its courier field.
        shadowOf(list).performItemClick(2);
        assertEquals("中通快递", back.logisticsNameView.getText().toString());
        back.expressIdView.setText("ZTO7300000001");
        tap(back.findViewById(R.id.btn_logistics_submit));
        waitFor("the answer", () -> "退货信息已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject refund = get("v2/applyRefund/refundDetail?orderId=" + order.get("id").getAsInt()
                + "&orderDetailedId=" + line.get("id").getAsInt()).getAsJsonObject("data");
        // Once the courier and tracking number are submitted, the server holds the refund with
        // status 3.
        assertEquals(3, refund.get("status").getAsInt());
    }

    /** Ask the platform to step in, with a photo (token, then the object store), and read the history. */
    @Test
    public void interventionWithAPhotoAndConsultHistory() throws Exception {
        logIn();
        findFinishedOrder();
        int id = agreedReturn();
        // The id from agreedReturn is the only extra the intervention screen takes.
        ApplyInterventionActivity apply = start(ApplyInterventionActivity.class, new Intent().putExtra("applyRefundId", id));
        GridView grid = apply.addImgGridView;
        View slot = grid.getAdapter().getView(0, null, grid);
        tap(slot.findViewById(R.id.iv_add));
        Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
        File photo = new File(apply.getCacheDir(), "broken.jpg");
        writeJpeg(photo);
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // getRealSize counts only picked photos, so after one pick it is 1.
        assertEquals(1, apply.addImgAdapter.getRealSize());
        // the picked photo opens in the preview
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_sel_img));
        ImagePreViewActivity preview = next(apply);
        assertEquals(photo.getAbsolutePath(), preview.getIntent().getStringExtra("ImagePath"));

        apply.contentEdit.setText("商家一直不确认收货");
        tap(apply.findViewById(R.id.btn_submit));
        // The toast arrives only after the photo upload and the intervention request have both
        // answered.
        waitFor("the answer", () -> "已申请客服介入".equals(ShadowToast.getTextOfLatestToast()));
        String stored = apply.uploadMap.get(photo.getAbsolutePath());
        // The stored value is the photo's URL under the test server's /msfn-nos/ path, which shows
        // the upload went to the object store.
        assertTrue(stored, stored.startsWith(server.baseUrl() + "/msfn-nos/"));
        // The history is read from the v1 endpoint, by refund id alone.
        JsonObject history = get("v1/applyRefund/findById?applyRefundId=" + id);
        assertTrue(history.toString(), history.toString().contains("申请平台介入：商家一直不确认收货"));

        // The history screen, started on its own with the same id, shows its 协商历史 title.
        ConsultHistoryActivity consult = start(ConsultHistoryActivity.class, new Intent().putExtra("applyRefundId", id));
        assertTrue(texts(consult.getWindow().getDecorView()).contains("协商历史"));
    }

    /** The after-sale hub switches between applying and records; choosing items returns to the caller. */
    @Test
    public void afterSaleHubAndChoosingItems() throws Exception {
        logIn();
        ReturnAfterSaleActivity hub = start(ReturnAfterSaleActivity.class, new Intent());
        // The hub tags each fragment with the id of its tab row as a string; the apply tab is
        // showing at start.
        Fragment apply = hub.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rl_apply));
        assertTrue(apply instanceof ReturnApplyFragment && apply.isVisible());
        tap(hub.findViewById(R.id.rl_apply_record));
        Fragment record = hub.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rl_apply_record));
        // Switching tabs hides the apply fragment instead of removing it, so both stay in the
        // manager.
        assertTrue(record instanceof ReturnRecordFragment && record.isVisible() && apply.isHidden());

        // The edit screen is started from the hub with orderId 1, and its list loads two entries.
        RefundEditActivity edit = Robolectric.buildActivity(RefundEditActivity.class, new Intent(hub, RefundEditActivity.class)
                .putExtra("orderId", 1)).setup().get();
        assertEquals(2, ((ListView) edit.findViewById(R.id.lv_refund_edit)).getAdapter().getCount());
        tap(edit.findViewById(R.id.btn_submit));
        // Submitting hands RESULT_OK back to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }
}

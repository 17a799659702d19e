/*
 * Drives the real-name authentication, loan application and bill screens reached from the 我的 page
 * under Robolectric, against the test server that AppTestBase provides. Helpers either act through
 * the UI or go straight to the server to set up an account's authentication before a screen reads
 * it. UI actions include tapping, picking album photos that are then cropped and uploaded, and
 * walking the region picker; server actions are upload and authenticate. Each test logs in first,
 * and many wait with waitFor because status, uploads and submissions answer asynchronously. Tests
 * read a pending status first, then call server.setShopDelayMillis(0) before reading a status they
 * expect to be decided.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.api;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.myPage;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.pick;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.tap;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.textView;
import static cn.lorletia.module.msfn.main.ui.aftersale.AfterSaleJobsTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.bill.BillDetailActivity;
import cn.lorletia.module.msfn.main.ui.bill.BillListActivity;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyChoiceActivity;
import cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyCompanyActivity;
import cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyPersonActivity;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Real-name authentication, loans and bills, from "我的". */
public class AuthLoanBillJobsTest extends AppTestBase {

    /**
     * Its birth date 1949-12-31 sits in characters 7 to 14, so the holder is an adult, and its
     * 17th character, 2, is even.
     */
    static final String ADULT_ID = "11010519491231002X";
    /**
     * Its birth date, 2015-01-01, makes the holder under 18, which the review refuses in
     * personFormChecksTheIdNumber.
     */
    static final String CHILD_ID = "110105201501010017";
    /**
     * Its 17th character, 1, is odd, so the loan form shows 先生 and the stored loan has gender "1".
     */
    static final String MALE_ID = "110105194912310011";

    // ---------------- helpers ----------------

    /** The shown MessageDialog's title. */
    private static String dialogTitle() {
        // Takes the most recent dialog Robolectric recorded and insists it is still showing, so a
        // dismissed earlier dialog cannot pass as the answer.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Reads the content line of the latest dialog without checking that it is still showing.
     */
    private static String dialogContent() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** 我的 once the authentication status has come in. */
    private static MyCqeFragment myPageWithStatus() {
        // The fragment loads its status asynchronously; polling its field until it is non-null
        // keeps later taps from hitting a page that has not yet chosen which dialog to show.
        MyCqeFragment my = myPage();
        waitFor("the authentication status", () -> getField(my, "authenticationStatus") != null);
        return my;
    }

    /**
     * The field is always looked up on MyCqeFragment, whatever the runtime class of o, and
     * setAccessible lets a non-public field be read.
     */
    private static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = MyCqeFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** 我的 -> 实名认证 -> 去认证: the choice of person or company. */
    private static AuthChoiceActivity authChoice() {
        // With no authentication yet, 实名认证 shows a dialog asking the user to go and authenticate;
        // its positive button starts AuthChoiceActivity, which next then returns.
        MyCqeFragment my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.btn_auth));
        assertEquals("还未实名认证，请前往认证", dialogTitle());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        return next(my.getActivity());
    }

    /**
     * A photo for an image slot: 从相册选择 (an app on the host answers ACTION_GET_CONTENT), then the
     * cropper; returns the uploaded URL the slot keeps.
     */
    static String albumPhoto(Activity activity, ImageView slot) throws Exception {
        // The steps run in order: open the slot's source chooser, pick the album, answer the
        // GET_CONTENT request with a JPEG file, then answer the crop request.
        tap(slot);
        pick("从相册选择");
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Naming the file after the slot's id keeps the three slots of one form from sharing a
        // file.
        File photo = new File(activity.getCacheDir(), "album-" + slot.getId() + ".jpg");
        writeJpeg(photo);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropper runs in the test, so the test writes the cropped image to the output the crop
        // intent asked for before reporting RESULT_OK.
        writeJpeg(new File(cropped.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // Once the upload returns, the slot keeps the uploaded URL as a tag keyed by its own id;
        // until then the tag is null.
        waitFor("the upload", () -> slot.getTag(slot.getId()) != null);
        return (String) slot.getTag(slot.getId());
    }

    /** The activity the given one started last (earlier ones are dropped). */
    private static String lastStarted(Activity from) {
        Intent last = null;
        // Each call removes one intent from the queue of started activities, so this drains it and
        // a later check sees only newer starts.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            last = i;
        }
        // Returns null when nothing was started.
        return last == null ? null : last.getComponent().getClassName();
    }

    /** A picture uploaded as the app uploads one; its URL. */
    static String upload() throws Exception {
        // Each call writes a fresh temporary JPEG and posts it as the multipart form field "file".
        // That is the shape the app's upload uses, sent to the upload endpoint resolved through
        // YYHttpCreator.serverUrl.
        File f = File.createTempFile("idcard", ".jpg");
        writeJpeg(f);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "id.jpg", RequestBody.create(MediaType.parse("image/jpeg"), f)).build();
        Request r = new Request.Builder().url(YYHttpCreator.serverUrl("http://api.example/api/v1/upload/uploadImg"))
                .post(body).build();
        // Blocks on the shared client; try-with-resources closes the response after its body is
        // read.
        try (Response resp = YYHttpCreator.getClient().newCall(r).execute()) {
            String json = resp.body().string();
            // The URL is read from data.ftpUrl of the JSON answer.
            return new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data")
                    .get("ftpUrl").getAsString();
        }
    }

    /** Hands in a person's authentication as the person screen does. */
    static void authenticate(String idNumber, String holdImg) throws Exception {
        // Posts the person authentication directly, without the form: the hand-held photo is the
        // caller's URL, and the front and back photos are two fresh uploads.
        api("v1/authentication/personage", "{\"personName\":\"王大田\",\"idcardNumber\":\"" + idNumber
                + "\",\"telephone\":\"" + PHONE + "\",\"idcardHoldImg\":\"" + holdImg + "\",\"idcardFrontImg\":\""
                + upload() + "\",\"idcardReverseImg\":\"" + upload() + "\"}");
    }

    // ---------------- the tests ----------------

    /** The dashboard tells pending, refused (with the reason, leading to authentication again) and done. */
    @Test
    public void authenticationStatusFromTheDashboard() throws Exception {
        logIn();
        // This hand-held photo URL does not come from the upload endpoint, and the later refusal
        // gives the unreadable-photo reason.
        authenticate(ADULT_ID, "http://elsewhere.example/id.jpg");
        MyCqeFragment my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.iv_auth));
        assertEquals("实名认证中，请耐心等候", dialogTitle());
        tap(my.getView().findViewById(R.id.btn_loan_apply));
        assertEquals("实名认证通过后才能申请贷款", dialogContent());

        // Pending is read first; after the delay is set to zero, a fresh page reads the refusal
        // and its reason.
        server.setShopDelayMillis(0);
        my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.btn_auth));
        assertEquals("认证失败，请再次认证", dialogTitle());
        assertEquals("证件照片无法识别，请重新上传清晰的证件照片", dialogContent());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // The refusal dialog's positive button leads back into authentication by starting
        // AuthChoiceActivity.
        assertEquals(AuthChoiceActivity.class.getName(),
                shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A second authentication with a real upload is then accepted, and the dashboard icon
        // becomes the person one.
        authenticate(ADULT_ID, upload());
        my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.btn_auth));
        assertEquals("已经实名认证成功，无需再次认证", dialogTitle());
        assertEquals(R.mipmap.ic_auth_person, shadowOf(((ImageView) my.getView().findViewById(R.id.iv_auth))
                .getDrawable()).getCreatedFromResId());
    }

    /** 去认证 -> 个人认证: name, ID number, the phone filled in, three ID photos -> handed in for review. */
    @Test
    public void authenticateAsAPerson() throws Exception {
        logIn();
        AuthChoiceActivity choice = authChoice();
        tap(choice.findViewById(R.id.ll_person));
        AuthPersonActivity person = next(choice);
        // The form fills in the logged-in phone asynchronously; waiting for it first keeps the
        // field edits from racing the fill.
        waitFor("the phone number", () -> PHONE.equals(person.etMobileNum.getText().toString()));
        person.etLoanLender.setText("王大田");
        // A lower-case x in the last place is accepted by the form.
        person.etIdCardNo.setText("11010519491231002x");
        albumPhoto(person, person.uploadIdCardHand);
        albumPhoto(person, person.uploadIdCardPositive);
        albumPhoto(person, person.uploadIdCardNegative);
        tap(person.findViewById(R.id.btn_submit));
        waitFor("the answer", () -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // On success the form goes back to the main activity; lastStarted skips any earlier
        // starts.
        assertEquals(CQMainActivity.class.getName(), lastStarted(person));

        // With the review delay cleared, a fresh page reports the authentication as succeeded.
        server.setShopDelayMillis(0);
        tap(myPageWithStatus().getView().findViewById(R.id.btn_auth));
        assertEquals("已经实名认证成功，无需再次认证", dialogTitle());
    }

    /** 去认证 -> 企业认证: company, code, legal person, contact and three photos -> handed in for review. */
    @Test
    public void authenticateAsACompany() throws Exception {
        logIn();
        AuthChoiceActivity choice = authChoice();
        tap(choice.findViewById(R.id.ll_company));
        AuthCompanyActivity company = next(choice);
        // As on the person form, the phone arrives asynchronously and is waited for before the
        // fields are set.
        waitFor("the phone number", () -> PHONE.equals(company.etMobileNum.getText().toString()));
        company.etCompanyName.setText("寿光绿野蔬菜合作社");
        company.etSocialCode.setText("93370783MA3C00001X");
        company.etLegalName.setText("王大田");
        company.etIdCardNo.setText(ADULT_ID);
        company.etContactMan.setText("李小禾");
        albumPhoto(company, company.uploadIdCardPositive);
        albumPhoto(company, company.uploadIdCardNegative);
        albumPhoto(company, company.uploadBusinessLicense);
        tap(company.findViewById(R.id.btn_submit));
        waitFor("the answer", () -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CQMainActivity.class.getName(), lastStarted(company));

        // The company review result shows through the company icon on 我的.
        server.setShopDelayMillis(0);
        MyCqeFragment my = myPageWithStatus();
        assertEquals(R.mipmap.ic_auth_company, shadowOf(((ImageView) my.getView().findViewById(R.id.iv_auth))
                .getDrawable()).getCreatedFromResId());
    }

    /** 申请贷款 -> 个人贷款, filled in from the authentication; region, address and amount -> applied. */
    @Test
    public void applyForAPersonalLoan() throws Exception {
        logIn();
        // The delay is cleared before authenticating, so the loan screen sees a decided
        // authentication.
        server.setShopDelayMillis(0);
        authenticate(MALE_ID, upload());
        MyCqeFragment my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.btn_loan_apply));
        LoanApplyChoiceActivity choice = next(my.getActivity());
        tap(choice.findViewById(R.id.ll_person));
        LoanApplyPersonActivity loan = next(choice);
        EditText name = loan.findViewById(R.id.et_loan_lender);
        // Name, ID number and sex are filled in from the stored authentication after the screen
        // opens.
        waitFor("the applicant", () -> "王大田".equals(name.getText().toString()));
        assertEquals(MALE_ID, ((EditText) loan.findViewById(R.id.et_id_card_no)).getText().toString());
        assertEquals("先生", ((EditText) loan.findViewById(R.id.et_sex)).getText().toString()); // 17th digit odd

        // Three picks walk down the region levels, and the chosen names join into the address
        // text.
        regionPicker(loan);
        pickArea("山东省");
        pickArea("潍坊市");
        pickArea("寿光市");
        assertEquals("山东省潍坊市寿光市", ((TextView) loan.findViewById(R.id.tv_present_address)).getText().toString());
        ((EditText) loan.findViewById(R.id.ev_detailed_address)).setText("文家街道蔬菜大棚12号");
        ((EditText) loan.findViewById(R.id.et_loan_amount)).setText("20000");
        tap(loan.findViewById(R.id.btn_submit));
        waitFor("the answer", () -> "贷款申请已提交，请等待银行审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CQMainActivity.class.getName(), lastStarted(loan));
        // The submitted loan records gender "1", which matches the odd 17th character of MALE_ID.
        assertEquals("1", server.loans().get(0).get("gender"));
    }

    /** 现居地址: the region picker, once the regions are in. */
    private static void regionPicker(Activity loan) {
        // The regions arrive asynchronously, so the wait holds until the latest dialog is showing
        // and contains the region list.
        tap(loan.findViewById(R.id.ll_present_address));
        waitFor("the region picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ls_logistics_brand) != null);
    }

    private static void pickArea(String name) {
        // Row views are built straight from the adapter to read each name, and the first row whose
        // tv_name matches is clicked.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ls_logistics_brand);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (name.equals(row.getText().toString())) {
                shadowOf(list).performItemClick(i);
                // Idling the main looper lets the click's handling finish, so the next pickArea
                // sees the next level's rows.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A name that is not in the list fails the test instead of picking nothing.
        throw new AssertionError("no " + name);
    }

    /** 我的 -> 货款查询 -> 确定 shows the bill's details. */
    @Test
    public void lookUpBills() {
        logIn();
        MyCqeFragment my = myPage();
        tap(my.getView().findViewById(R.id.btn_search_bill));
        BillListActivity bills = next(my.getActivity());
        // 确定 is tapped with the form as it opens, and it leads straight to the detail screen.
        tap(bills.findViewById(R.id.btn_determine));
        BillDetailActivity detail = next(bills);
        // texts collects the strings shown under the decor view, and the heading 账单明细 shows the
        // detail loaded.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("账单明细"));
    }

    // ---------------- rules ----------------

    /** The person form's checks in order; the ID number must be a real one (province, birth date, check character). */
    @Test
    public void personFormChecksTheIdNumber() throws Exception {
        logIn();
        AuthChoiceActivity choice = authChoice();
        tap(choice.findViewById(R.id.ll_person));
        AuthPersonActivity person = next(choice);
        waitFor("the phone number", () -> PHONE.equals(person.etMobileNum.getText().toString()));
        View submit = person.findViewById(R.id.btn_submit);

        // Checks run one at a time in order: name, empty ID, ID format, phone, then the hand-held
        // photo. Each tap shows only the toast of the first check that fails.
        tap(submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        person.etLoanLender.setText("王大田");
        tap(submit);
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        // Each bad number breaks the format in its own way; for example "11010519491231002" has
        // only 17 characters, and "1101051949123100XX" has an X outside the last place. The bad
        // value is the assertion message, so a failure names it.
        for (String bad : new String[]{"110105194912310021", "990105194912310023", "110105209912310010",
                "110105194902300028", "11010519491231002", "1101051949123100XX"}) {
            person.etIdCardNo.setText(bad);
            tap(submit);
            assertEquals(bad, "身份证号码不规范", ShadowToast.getTextOfLatestToast());
        }
        person.etIdCardNo.setText(CHILD_ID);
        // Ten digits, one short of a phone number, are refused.
        person.etMobileNum.setText("1380000000");
        tap(submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        person.etMobileNum.setText(PHONE);
        tap(submit);
        assertEquals("请上传本人手持身份证照片", ShadowToast.getTextOfLatestToast());

        // a child's ID passes the form; the review refuses it
        albumPhoto(person, person.uploadIdCardHand);
        albumPhoto(person, person.uploadIdCardPositive);
        albumPhoto(person, person.uploadIdCardNegative);
        // The form lets the child's ID through; with the delay cleared, the review then refuses
        // it.
        server.setShopDelayMillis(0);
        tap(submit);
        waitFor("the answer", () -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        tap(myPageWithStatus().getView().findViewById(R.id.btn_auth));
        assertEquals("未满18周岁，认证未通过", dialogContent());
    }

    /**
     * A loan kind must match the authentication (here a company's), and the company loan form, filled in
     * from the company authentication, checks its fields before it applies.
     */
    @Test
    public void companyLoanMatchesTheAuthenticationAndChecksItsForm() throws Exception {
        logIn();
        server.setShopDelayMillis(0);
        // Sets up a company authentication directly through the API with three fresh uploads.
        api("v1/authentication/company", "{\"companyName\":\"寿光绿野蔬菜合作社\",\"socialCode\":\"93370783MA3C00001X\","
                + "\"legalName\":\"王大田\",\"idcardNumber\":\"" + ADULT_ID + "\",\"contactMan\":\"李小禾\",\"telephone\":\""
                + PHONE + "\",\"idcardHoldImg\":\"" + upload() + "\",\"idcardFrontImg\":\"" + upload()
                + "\",\"idcardReverseImg\":\"" + upload() + "\"}");
        MyCqeFragment my = myPageWithStatus();
        tap(my.getView().findViewById(R.id.btn_loan_apply));
        LoanApplyChoiceActivity choice = next(my.getActivity());
        tap(choice.findViewById(R.id.ll_person));
        // With a company authentication, choosing a personal loan only shows this toast.
        assertEquals("企业认证资质不能申请个人贷款", ShadowToast.getTextOfLatestToast());

        tap(choice.findViewById(R.id.ll_company));
        LoanApplyCompanyActivity loan = next(choice);
        EditText company = loan.findViewById(R.id.et_companyName);
        // The company form fills in the company name and contact from the company authentication
        // asynchronously.
        waitFor("the company", () -> "寿光绿野蔬菜合作社".equals(company.getText().toString()));
        assertEquals("李小禾", ((EditText) loan.findViewById(R.id.et_personName)).getText().toString());
        View submit = loan.findViewById(R.id.btn_submit);
        // Checks run in order: region, detailed address, then amount; an empty amount gives
        // 贷款金额不合法.
        tap(submit);
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());
        regionPicker(loan);
        pickArea("河南省");
        pickArea("郑州市");
        pickArea("中牟县");
        tap(submit);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) loan.findViewById(R.id.ev_detailed_address)).setText("官渡镇");
        tap(submit);
        assertEquals("贷款金额不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) loan.findViewById(R.id.et_loan_amount)).setText("30000");
        tap(submit);
        waitFor("the answer", () -> "贷款申请已提交，请等待银行审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CQMainActivity.class.getName(), lastStarted(loan));
    }
}

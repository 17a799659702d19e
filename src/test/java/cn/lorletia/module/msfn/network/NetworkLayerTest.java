/*
 * Checks the network layer against a throwaway loopback HttpServer: a module call goes out, and
 * its parsed answer or failure reaches a recording callback. The server handler records the
 * method, URI and token header of each request in seenRequest, which the test thread reads once
 * waitFor sees a result. Tests store a user token first, and the server's envelope code decides
 * the path: 200 gives data, 500 gives the server message, 3 logs the user out. The last test
 * instead logs in against the app's test server directly through HttpApiService.
 */
package cn.lorletia.module.msfn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyUserCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.MD5Util;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

/** The service layer: what a module call sends, and what reaches its callback, against a loopback server. */
public class NetworkLayerTest extends AppTestBase {

    /**
     * Set on the server's handler thread as "METHOD URI token=<header>", with "token=null" when
     * the header is missing.
     */
    private String seenRequest;

    /** A loopback server that records the request and answers with the given envelope. */
    private HttpServer answering(String envelope) throws Exception {
        // Port 0 lets the system pick a free port; getAddress().getPort() below reads back the one
        // it chose.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            seenRequest = ex.getRequestMethod() + " " + ex.getRequestURI() + " token=" + ex.getRequestHeaders().getFirst("token");
            byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
            // The length passed is the exact byte count of the UTF-8 body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // Sends the app's later requests to this server through the msfn.server property.
        System.setProperty("msfn.server", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private static void storeUser(String token) {
        // Builds a UserInfo that has only an accessToken and stores it under kUSER_INFO_KEY; this
        // is the source of the token header checked in the first test.
        UserInfo user = new Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserInfo.class);
        SharepreferencesUtils.getShareInstance().putObject("kUSER_INFO_KEY", user);
    }

    /**
     * Records whichever callback fires, so a wait on either field being non-null ends on success
     * or failure.
     */
    private static class Result implements ModifyUserCallback {
        UserInfoDetail detail;
        String failure;

        @Override
        public void onModifyUserSuc(UserInfoDetail detail) {
            this.detail = detail;
        }

        @Override
        public void onModifyUserFail(String message) {
            failure = message;
        }
    }

    @Test
    public void moduleCallSendsItsRequestWithTheTokenAndDeliversTheParsedData() throws Exception {
        HttpServer http = answering("{\"code\":200,\"message\":\"ok\",\"data\":{\"nickName\":\"小王\"}}");
        try {
            storeUser("tk-1");
            Result result = new Result();
            AppModule.INSTANCE.userModule().modifyUserReq("h.png", "小王", 1, null, "2000-01-02", result);
            waitFor("the answer", () -> result.detail != null || result.failure != null);

            // The null argument is left out of the query, and 小王 is sent percent-encoded as UTF-8.
            assertEquals("GET /api/v1/user/modifyUser?headPic=h.png&nickName=%E5%B0%8F%E7%8E%8B&gender=1"
                    + "&birthdayStr=2000-01-02 token=tk-1", seenRequest);
            assertEquals("小王", result.detail.getNickName());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            http.stop(0);
        }
    }

    @Test
    public void serverErrorsAndTransportErrorsReachTheCallbackAsMessages() throws Exception {
        HttpServer http = answering("{\"code\":500,\"message\":\"昵称已被占用\",\"data\":null}");
        Result refused = new Result();
        try {
            AppModule.INSTANCE.userModule().modifyUserReq(null, "x", 0, null, null, refused);
            waitFor("the refusal", () -> refused.failure != null);
        } finally {
            // The server is stopped before the second call, so that call meets a closed port and a
            // transport error.
            http.stop(0);
        }
        assertEquals("昵称已被占用", refused.failure);
        assertNull(refused.detail);

        Result unreachable = new Result();
        AppModule.INSTANCE.userModule().modifyUserReq(null, "x", 0, null, null, unreachable);
        waitFor("the transport error", () -> unreachable.failure != null);
        // Only a non-empty message is checked, because the transport error's wording is not fixed
        // here.
        assertFalse(unreachable.failure.isEmpty());
    }

    @Test
    public void notLoggedInAnswerDropsTheStoredUserAndOpensLogin() throws Exception {
        // Envelope code 3 is the not-logged-in answer, which must clear the stored user and start
        // LoginActivity.
        HttpServer http = answering("{\"code\":3,\"message\":\"请先登录\",\"data\":null}");
        try {
            storeUser("expired");
            Result result = new Result();
            AppModule.INSTANCE.userModule().modifyUserReq(null, "x", 0, null, null, result);
            waitFor("the answer", () -> result.failure != null);
        } finally {
            http.stop(0);
        }
        assertFalse(SharepreferencesUtils.getShareInstance().userIsLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in shop server: the seeded user logs in; a wrong password is refused. */
    @Test
    public void seededUserLogsInAndAWrongPasswordIsRefused() {
        // One-element arrays let the anonymous subscribers store results that the test reads
        // afterwards.
        final UserInfo[] user = new UserInfo[1];
        final String[] refusal = new String[1];
        // The password is sent as the MD5 of the password joined to the same suffix; the wrong
        // attempt below hashes 654321 the same way.
        HttpApiService.getInstance().login(PHONE, MD5Util.getMD5Str(PASSWORD + "YOUR_PASSWORD_SALT"), "imei-1")
                .subscribe(new RxSubscriber<YYResponseData<UserInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<UserInfo> response) {
                        user[0] = response.getData();
                    }
                });
        HttpApiService.getInstance().login(PHONE, MD5Util.getMD5Str("654321" + "YOUR_PASSWORD_SALT"), "imei-1")
                .subscribe(new RxSubscriber<YYResponseData<UserInfo>>() {
                    @Override
                    public void onFail(YYResponseData<UserInfo> response) {
                        refusal[0] = response.getMessage();
                    }
                });
        // Both logins run at once, and each subscriber overrides only the callback it expects.
        waitFor("both answers", () -> user[0] != null && refusal[0] != null);
        assertEquals(PHONE, user[0].getPhone());
        assertNotNull(user[0].getAccessToken());
        assertTrue(refusal[0].length() > 0);
    }
}

/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Users: accounts and sessions. Login, register, SMS codes, password reset and change, profile,
 * phone change, WeChat/QQ binding, real-name authentication, loan applications, agreements and
 * feedback. Passwords are compared as the hashes the app sends. The app salts them differently per
 * screen (login, register, reset/change), so a user keeps the hashes its current password is known
 * under; when a password was set through one salt, the first hash later sent under another salt is
 * taken as that salt's hash, unless it is the hash of an earlier password (see setPassword).
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Users {

    private Users() {
    }

    static void register(ShopServer s) {
        s.route("v1/user/login", Users::login);
        s.route("v1/user/smsLogin", Users::smsLogin);
        s.route("v1/user/register", Users::registerUser);
        s.route("v1/user/logout", Users::logout);
        s.route("v1/user/resetPwd", Users::resetPwd);
        s.route("v1/user/resetPassword", Users::resetPassword);
        s.route("v1/user/modifyPassword", Users::modifyPassword);
        s.route("v1/user/info", Users::info);
        s.route("v1/user/modifyUser", Users::modifyUser);
        s.route("v1/user/modifyPhone", Users::modifyPhone);
        s.route("v1/user/getVcode", Users::getVcode);
        s.route("v1/vcode/validate", Users::validate);
        s.route("v1/user/checkVcode", Users::checkVcode);
        s.route("v1/oauth/login", Users::oauthLogin);
        s.route("sns/oauth2/access_token", Users::wxAccessToken);
        s.route("sns/userinfo", Users::wxUserInfo);
        s.route("v1/oauth/bindPhone", Users::oauthBindPhone);
        s.route("v1/oauth/register", Users::oauthRegister);
        s.route("v1/oauth/unBindOAuth", Users::oauthUnbind);
        s.route("v1/authentication/getAuthenticationStatus", Users::authStatus);
        s.route("v1/authentication/personage", Users::authPerson);
        s.route("v1/authentication/company", Users::authCompany);
        s.route("v1/loan/selectUser", Users::loanSelectUser);
        s.route("v1/loan/selectCompany", Users::loanSelectCompany);
        s.route("v1/loan/personage", req -> loanApply(req, "PERSON"));
        s.route("v1/loan/company", req -> loanApply(req, "COMPANY"));
        s.route("v1/protocol/getDatail", Users::protocol);
        s.route("v1/user/feedback/save", Users::feedback);
    }

    /** The login answer the app stores as its UserInfo (token included). */
    static JsonObject userInfo(Store store, Model.User u, String token) {
        return Json.obj("id", u.id, "accessToken", token, "nickName", u.nickName,
                "headPic", store.url(u.headPic), "phone", u.phone, "gender", u.gender);
    }

    static JsonObject userDetail(Store store, Model.User u) {
        JsonArray third = new JsonArray();
        for (Map.Entry<String, String> e : u.oauth.entrySet()) {
            third.add(Json.obj("authType", e.getKey(), "openid", e.getValue(), "wx", "WX".equals(e.getKey()),
                    "qq", "QQ".equals(e.getKey())));
        }
        return Json.obj("id", u.id, "nickName", u.nickName, "headPic", store.url(u.headPic), "gender", u.gender,
                "birthday", u.birthday, "signature", u.signature == null ? "" : u.signature, "phone", u.phone,
                "thirdPartyDataList", third);
    }

    // ---------------- login and accounts ----------------

    static Reply login(Req req) {
        String phone = req.str("tel").trim();
        String pwd = req.str("pwd").trim();
        if (phone.isEmpty() || pwd.isEmpty()) {
            return Reply.fail("请输入手机号和密码");
        }
        Model.User u = req.store.userByPhone(phone);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!passwordMatches(u, pwd, LOGIN_SALT)) {
            return Reply.fail("密码错误");
        }
        return loggedIn(req, u, "登录成功");
    }

    static Reply smsLogin(Req req) {
        String phone = req.str("tel").trim();
        Model.User u = req.store.userByPhone(phone);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!req.store.sms.consume(phone, req.str("vcode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        return loggedIn(req, u, "登录成功");
    }

    private static Reply loggedIn(Req req, Model.User u, String message) {
        String token = req.store.newToken(u);
        req.store.mergeGuestCart(u, req.str("imei"));
        return Reply.ok(userInfo(req.store, u, token), message);
    }

    /** The salts the app's screens put after a password before hashing it (MD5 of password + salt). */
    static final String LOGIN_SALT = "YOUR_PASSWORD_SALT";
    static final String REGISTER_SALT = "@msFn2018";
    static final String RESET_SALT = "<PASSWORD_SALT>";
    private static final String[] SALTS = {LOGIN_SALT, REGISTER_SALT, RESET_SALT};

    /**
     * Whether pwd (a hash under salt, or a plain password) is the user's current password. When the
     * current password's hash under this salt is not known yet (it was set through another salt),
     * the hash sent is taken as it and kept, unless it is an earlier password's hash.
     */
    static boolean passwordMatches(Model.User u, String pwd, String salt) {
        String hash = Store.looksLikeHash(pwd) ? pwd.toLowerCase() : Store.md5(pwd + salt);
        if (u.passwords.contains(hash)) {
            return true;
        }
        if (!pwd.isEmpty() && u.pendingSalts.contains(salt) && !u.oldPasswords.contains(hash)) {
            u.pendingSalts.remove(salt);
            u.passwords.add(hash);
            return true;
        }
        return false;
    }

    /**
     * Sets the user's password from pwd, a hash under salt or a plain password. A plain password is
     * kept under every salt; a hash only under its own, the others wait for their first use.
     */
    static void setPassword(Model.User u, String pwd, String salt) {
        u.oldPasswords.addAll(u.passwords);
        u.passwords.clear();
        u.pendingSalts.clear();
        if (Store.looksLikeHash(pwd)) {
            u.passwords.add(pwd.toLowerCase());
            for (String other : SALTS) {
                if (!other.equals(salt)) {
                    u.pendingSalts.add(other);
                }
            }
        } else {
            for (String each : SALTS) {
                u.passwords.add(Store.md5(pwd + each));
            }
        }
        u.oldPasswords.removeAll(u.passwords);
    }

    static Reply registerUser(Req req) {
        String phone = req.str("tel").trim();
        String pwd = req.str("pwd").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        if (pwd.isEmpty()) {
            return Reply.fail("请设置密码");
        }
        if (req.store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!req.store.sms.consume(phone, req.str("vcode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        Model.User u = newUser(req.store, phone);
        setPassword(u, pwd, REGISTER_SALT);
        return loggedIn(req, u, "注册成功");
    }

    static Model.User newUser(Store store, String phone) {
        Model.User u = new Model.User();
        u.id = store.nextId("user");
        u.phone = phone;
        u.nickName = "农友" + phone.substring(Math.max(0, phone.length() - 4));
        u.headPic = "img/avatar-" + u.id + ".png";
        u.createTime = System.currentTimeMillis();
        store.users.put(u.id, u);
        return u;
    }

    static Reply logout(Req req) {
        String token = req.token();
        if (req.store.tokens.remove(token) == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(null, "已退出登录");
    }

    static Reply resetPwd(Req req) {
        return reset(req, req.str("tel").trim(), req.str("vcode"), req.str("pwd").trim());
    }

    static Reply resetPassword(Req req) {
        return reset(req, req.str("telephone").trim(), req.str("verifyCode"), req.str("password").trim());
    }

    private static Reply reset(Req req, String phone, String code, String pwd) {
        Model.User u = req.store.userByPhone(phone);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (pwd.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (!req.store.sms.consume(phone, code)) {
            return Reply.fail("验证码错误或已过期");
        }
        setPassword(u, pwd, RESET_SALT);
        endSessions(req.store, u);
        return Reply.ok(null, "密码重置成功");
    }

    static Reply modifyPassword(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String oldPwd = req.str("oldPassword").trim();
        String newPwd = req.str("newPassword").trim();
        if (newPwd.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (!passwordMatches(u, oldPwd, RESET_SALT)) {
            return Reply.fail("原密码错误");
        }
        setPassword(u, newPwd, RESET_SALT);
        endSessions(req.store, u);
        return Reply.ok(null, "密码修改成功，请重新登录");
    }

    private static void endSessions(Store store, Model.User u) {
        store.tokens.values().removeIf(id -> id == u.id);
    }

    // ---------------- profile ----------------

    static Reply info(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(userDetail(req.store, u));
    }

    static Reply modifyUser(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (req.has("headPic")) {
            u.headPic = req.str("headPic");
        }
        if (req.has("nickName")) {
            String nick = req.str("nickName").trim();
            if (nick.isEmpty() || nick.length() > 20) {
                return Reply.fail("昵称长度为1-20个字符");
            }
            u.nickName = nick;
        }
        if (req.has("gender")) {
            int g = req.integer("gender", u.gender);
            if (g >= 0 && g <= 2) {
                u.gender = g;
            }
        }
        if (req.params.containsKey("signature")) {
            u.signature = req.str("signature");
        }
        if (req.has("birthdayStr")) {
            String b = req.str("birthdayStr").trim();
            if (!b.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
                return Reply.fail("生日格式错误");
            }
            u.birthday = b.contains(" ") ? b : b + " 00:00:00";
        }
        return Reply.ok(userDetail(req.store, u), "修改成功");
    }

    static Reply modifyPhone(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String phone = req.str("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        if (phone.equals(u.phone)) {
            return Reply.fail("新手机号与原手机号相同");
        }
        if (req.store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        String oldCode = req.str("oldVerifyCode");
        boolean oldOk = oldCode.isEmpty() ? req.store.sms.recentlyValidated(u.phone) : req.store.sms.consume(u.phone, oldCode);
        if (!oldOk) {
            return Reply.fail("请先验证原手机号");
        }
        if (!req.store.sms.consume(phone, req.str("verifyCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        u.phone = phone;
        endSessions(req.store, u);
        return Reply.ok(Json.obj("id", u.id, "phone", u.phone), "手机号修改成功");
    }

    // ---------------- SMS codes ----------------

    /**
     * GET tel/type (REGISTER, RESET_PWD, RESET_PHONE, BIND_PHONE, UNBIND_OATH) or POST
     * telephone/verifyType (BINDPHONE, REGISTER) with openid/authType; the POST form answers
     * data.phoneRegedit, and for a registered phone the third-party register screen then asks no
     * password and binds the account to that user.
     */
    static Reply getVcode(Req req) {
        boolean bindForm = req.has("telephone");
        String phone = (bindForm ? req.str("telephone") : req.str("tel")).trim();
        String type = (bindForm ? req.str("verifyType") : req.str("type")).trim().toUpperCase();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        boolean known = req.store.userByPhone(phone) != null;
        if (!bindForm) {
            if ("REGISTER".equals(type) && known) {
                return Reply.fail("该手机号已注册");
            }
            if (("RESET_PWD".equals(type) || "RESET_PHONE".equals(type) || "UNBIND_OATH".equals(type)) && !known) {
                return Reply.fail("该手机号未注册");
            }
            if ("BIND_PHONE".equals(type) && known) {
                return Reply.fail("该手机号已被绑定");
            }
        }
        req.store.sms.send(phone, type);
        return Reply.ok(Json.obj("phoneRegedit", known, "telephone", phone), "验证码已发送");
    }

    static Reply validate(Req req) {
        String phone = req.str("tel").trim();
        if (!req.store.sms.check(phone, req.str("vcode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        req.store.sms.markValidated(phone);
        return Reply.ok(null, "验证成功");
    }

    static Reply checkVcode(Req req) {
        String phone = req.str("tel").trim();
        if (!req.store.sms.check(phone, req.str("vcode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        req.store.sms.markValidated(phone);
        return Reply.ok(null, "验证成功");
    }

    // ---------------- WeChat / QQ ----------------

    /**
     * Stand-in of WeChat's OAuth service (a sign-in service, not rebuilt): /sns/oauth2/access_token
     * swaps the auth code for an access token of the openid that the code stands for, and
     * /sns/userinfo answers that openid's nickname and head image; both in WeChat's own JSON.
     */
    static Reply wxAccessToken(Req req) {
        // Only code is read here: appid, secret and grant_type, which WeChat requires on this
        // call, are ignored, and any non-empty code is accepted as often as it is sent, whereas
        // WeChat lets an auth code be redeemed only once.
        String code = req.str("code").trim();
        if (code.isEmpty()) {
            return wxJson(Json.obj("errcode", 40029, "errmsg", "invalid code"));
        }
        String token = "wxat-" + req.store.nextId("wxToken");
        // The openid is made from the code, so each new code gives a new openid, while WeChat
        // gives one user the same openid for an app whichever code the sign-in produced.
        req.store.wxTokens.put(token, "wx-" + code);
        // Unlike WeChat's answer to this call, this one carries no refresh_token.
        return wxJson(Json.obj("access_token", token, "expires_in", 7200, "openid", "wx-" + code, "scope", "snsapi_userinfo"));
    }

    static Reply wxUserInfo(Req req) {
        String openid = req.store.wxTokens.get(req.str("access_token"));
        if (openid == null || !openid.equals(req.str("openid"))) {
            return wxJson(Json.obj("errcode", 40001, "errmsg", "invalid access_token"));
        }
        // WeChat's userinfo answer also has sex, province, city, country and privilege fields;
        // only openid, nickname and headimgurl are sent here.
        return wxJson(Json.obj("openid", openid, "nickname", "微信用户" + openid.substring(Math.max(3, openid.length() - 4)),
                "headimgurl", req.store.url("img/" + openid + ".png")));
    }

    private static Reply wxJson(JsonObject o) {
        return Reply.raw("application/json; charset=utf-8", o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Reply oauthLogin(Req req) {
        String type = req.str("authType").trim().toUpperCase();
        String openid = req.str("openid").trim();
        if (openid.isEmpty() || !("WX".equals(type) || "QQ".equals(type))) {
            return Reply.fail("授权信息不完整");
        }
        Model.User bound = boundUser(req.store, type, openid);
        if (bound != null) {
            return Reply.ok(Json.obj("stepNum", 3, "data", userInfo(req.store, bound, req.store.newToken(bound))), "登录成功");
        }
        req.store.pendingOauth.put(type + ":" + openid, new String[]{req.str("nickName"), req.str("headPic")});
        return Reply.ok(Json.obj("stepNum", 1), "请绑定手机号");
    }

    static Reply oauthBindPhone(Req req) {
        String type = req.str("authType").trim().toUpperCase();
        String openid = req.str("openid").trim();
        String phone = req.str("telephone").trim();
        if (openid.isEmpty()) {
            return Reply.fail("授权信息不完整");
        }
        if (!req.store.sms.check(phone, req.str("verifyCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        Model.User u = req.store.userByPhone(phone);
        if (u == null) {
            return Reply.ok(Json.obj("stepNum", 2), "该手机号未注册，请设置密码完成注册");
        }
        req.store.sms.consume(phone, req.str("verifyCode"));
        u.oauth.put(type, openid);
        return Reply.ok(Json.obj("stepNum", 3, "data", userInfo(req.store, u, req.store.newToken(u))), "绑定成功");
    }

    static Reply oauthRegister(Req req) {
        String type = req.str("authType").trim().toUpperCase();
        String openid = req.str("openid").trim();
        String phone = req.str("telephone").trim();
        String pwd = req.str("password").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        Model.User known = req.store.userByPhone(phone);
        if (known == null && pwd.isEmpty()) {
            return Reply.fail("请设置密码");
        }
        if (!req.store.sms.consume(phone, req.str("verifyCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        if (known != null) {
            if (!openid.isEmpty()) {
                known.oauth.put(type, openid);
                req.store.pendingOauth.remove(type + ":" + openid);
            }
            return Reply.ok(userInfo(req.store, known, req.store.newToken(known)), "绑定成功");
        }
        Model.User u = newUser(req.store, phone);
        setPassword(u, pwd, RESET_SALT);
        if (!openid.isEmpty()) {
            u.oauth.put(type, openid);
            String[] profile = req.store.pendingOauth.remove(type + ":" + openid);
            if (profile != null) {
                if (!profile[0].isEmpty()) {
                    u.nickName = profile[0];
                }
                if (!profile[1].isEmpty()) {
                    u.headPic = profile[1];
                }
            }
        }
        return Reply.ok(userInfo(req.store, u, req.store.newToken(u)), "注册成功");
    }

    static Reply oauthUnbind(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String type = req.str("authType").trim().toUpperCase();
        if (!u.oauth.containsKey(type)) {
            return Reply.fail("未绑定该账号");
        }
        if (!req.store.sms.consume(u.phone, req.str("verifyCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        u.oauth.remove(type);
        return Reply.ok(null, "解绑成功");
    }

    private static Model.User boundUser(Store store, String type, String openid) {
        for (Model.User u : store.users.values()) {
            if (openid.equals(u.oauth.get(type))) {
                return u;
            }
        }
        return null;
    }

    // ---------------- real-name authentication and loans ----------------

    static Reply authStatus(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        return Reply.ok(Json.obj("authenticationStatus", u.authStatus, "authenticationRemark", u.authRemark,
                "authenticationType", u.authType));
    }

    /** Person: a malformed ID number is refused; otherwise it waits for review (see review). */
    static Reply authPerson(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        if ("4".equals(u.authStatus)) {
            return Reply.fail("您已完成实名认证");
        }
        if ("2".equals(u.authStatus)) {
            return Reply.fail("实名认证审核中，请耐心等候");
        }
        String missing = missing(req, "personName", "idcardNumber", "telephone", "idcardHoldImg", "idcardFrontImg",
                "idcardReverseImg");
        if (missing != null) {
            return Reply.fail("请填写完整的认证信息: " + missing);
        }
        if (!validIdNumber(req.str("idcardNumber").trim())) {
            return Reply.fail("身份证号码格式不正确");
        }
        u.authData.clear();
        for (String k : new String[]{"personName", "idcardNumber", "telephone", "idcardHoldImg", "idcardFrontImg",
                "idcardReverseImg"}) {
            u.authData.put(k, req.str(k).trim());
        }
        u.authType = "0";
        submit(u);
        return Reply.ok("提交成功，请等待审核", "提交成功");
    }

    /** Company: a malformed social credit code or legal person's ID is refused; otherwise it waits for review. */
    static Reply authCompany(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        if ("4".equals(u.authStatus)) {
            return Reply.fail("您已完成实名认证");
        }
        if ("2".equals(u.authStatus)) {
            return Reply.fail("实名认证审核中，请耐心等候");
        }
        String missing = missing(req, "companyName", "socialCode", "legalName", "idcardNumber", "contactMan",
                "telephone", "idcardHoldImg", "idcardFrontImg", "idcardReverseImg");
        if (missing != null) {
            return Reply.fail("请填写完整的认证信息: " + missing);
        }
        if (!req.str("socialCode").trim().matches("[0-9A-Za-z]{18}")) {
            return Reply.fail("统一社会信用代码格式不正确");
        }
        if (!validIdNumber(req.str("idcardNumber").trim())) {
            return Reply.fail("法人身份证号码格式不正确");
        }
        u.authData.clear();
        for (String k : new String[]{"companyName", "socialCode", "legalName", "idcardNumber", "contactMan",
                "telephone", "idcardHoldImg", "idcardFrontImg", "idcardReverseImg"}) {
            u.authData.put(k, req.str(k).trim());
        }
        u.authType = "1";
        submit(u);
        return Reply.ok("提交成功，请等待审核", "提交成功");
    }

    private static void submit(Model.User u) {
        u.authStatus = "2";
        u.authRemark = "";
        u.authTime = System.currentTimeMillis();
    }

    /**
     * The platform reviews a pending authentication Store.shopDelayMs after it was handed in: it is
     * refused (3, with the reason as remark) when a photo is not one uploaded here or the ID holder is
     * under 18, and passes (4) otherwise.
     */
    static void review(Store store, Model.User u) {
        if (!"2".equals(u.authStatus) || System.currentTimeMillis() - u.authTime < store.shopDelayMs) {
            return;
        }
        String remark = "";
        for (String k : new String[]{"idcardHoldImg", "idcardFrontImg", "idcardReverseImg"}) {
            if (!isUpload(store, u.authData.get(k))) {
                remark = "证件照片无法识别，请重新上传清晰的证件照片";
            }
        }
        String id = u.authData.get("idcardNumber");
        int born = Integer.parseInt(id.substring(6, 14));
        int today = Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        if (today - born < 180000) {
            remark = "1".equals(u.authType) ? "法人未满18周岁，认证未通过" : "未满18周岁，认证未通过";
        }
        u.authStatus = remark.isEmpty() ? "4" : "3";
        u.authRemark = remark;
    }

    /** Whether the URL is one of the files uploaded to this server. */
    private static boolean isUpload(Store store, String url) {
        String prefix = store.baseUrl + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return false;
        }
        String rest = url.substring(prefix.length());
        try {
            return store.uploads.containsKey(Integer.parseInt(rest.substring(0, Math.max(0, rest.indexOf('/')))));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 18-character resident ID with its check digit. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check[sum % 11];
    }

    private static String missing(Req req, String... keys) {
        for (String k : keys) {
            if (req.str(k).trim().isEmpty()) {
                return k;
            }
        }
        return null;
    }

    static Reply loanSelectUser(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        if (!"4".equals(u.authStatus) || !"0".equals(u.authType)) {
            return Reply.fail("请先完成个人实名认证");
        }
        String id = u.authData.get("idcardNumber");
        String gender = id != null && id.length() == 18 && (id.charAt(16) - '0') % 2 == 1 ? "1" : "0";
        return Reply.ok(Json.obj("personName", u.authData.get("personName"), "idcardNumber", id, "gender", gender,
                "telephone", u.authData.get("telephone")));
    }

    static Reply loanSelectCompany(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        if (!"4".equals(u.authStatus) || !"1".equals(u.authType)) {
            return Reply.fail("请先完成企业实名认证");
        }
        return Reply.ok(Json.obj("company_name", u.authData.get("companyName"), "social_code", u.authData.get("socialCode"),
                "contact_man", u.authData.get("contactMan"), "telephone", u.authData.get("telephone")));
    }

    static Reply loanApply(Req req, String kind) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        review(req.store, u);
        if (!"4".equals(u.authStatus)) {
            return Reply.fail("请先完成实名认证");
        }
        String[] required = "PERSON".equals(kind)
                ? new String[]{"personName", "idcardNumber", "telephone", "provinceCode", "cityCode", "districtCode", "address", "amount"}
                : new String[]{"companyName", "socialCode", "personName", "telephone", "provinceCode", "cityCode", "districtCode", "address", "amount"};
        String missing = missing(req, required);
        if (missing != null) {
            return Reply.fail("请填写完整的申请信息: " + missing);
        }
        double amount = req.dbl("amount", -1);
        if (amount <= 0) {
            return Reply.fail("请输入正确的贷款金额");
        }
        Map<String, Object> loan = new LinkedHashMap<>();
        loan.put("id", req.store.nextId("loan"));
        loan.put("userId", u.id);
        loan.put("kind", kind);
        loan.putAll(req.params);
        loan.put("address", req.store.regionName(req.str("provinceCode")) + req.store.regionName(req.str("cityCode"))
                + req.store.regionName(req.str("districtCode")) + req.str("address"));
        loan.put("status", "APPLIED");
        loan.put("createTime", Json.time(System.currentTimeMillis()));
        req.store.loans.add(loan);
        return Reply.ok("贷款申请已提交，请等待银行审核", "贷款申请已提交");
    }

    // ---------------- agreements and feedback ----------------

    static Reply protocol(Req req) {
        String type = req.str("type", "1");
        JsonObject p = req.store.protocols.get(type);
        if (p == null) {
            return Reply.fail("协议不存在");
        }
        return Reply.ok(Json.obj("title", p.get("title").getAsString(), "content", p.get("content").getAsString()));
    }

    static Reply feedback(Req req) {
        String content = req.str("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        Model.User u = req.user();
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", u == null ? "" : String.valueOf(u.id));
        f.put("content", content);
        f.put("telephone", req.str("telephone"));
        f.put("time", Json.time(System.currentTimeMillis()));
        req.store.feedback.add(f);
        return Reply.ok(null, "感谢您的反馈");
    }
}

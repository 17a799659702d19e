/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Users: accounts and sessions. Login, register, SMS codes, password reset and change, profile,
 * phone change, WeChat/QQ binding, real-name authentication, loan applications, agreements and
 * feedback. Passwords are compared as the hashes the app sends (the app salts them differently per
 * screen, so a user keeps the set of hashes its current password is known under).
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
        if (!passwordMatches(u, pwd)) {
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

    private static boolean passwordMatches(Model.User u, String pwd) {
        for (String known : u.passwords) {
            if (known.equalsIgnoreCase(pwd)) {
                return true;
            }
        }
        return false;
    }

    /** The hash a password is kept under: hashes as sent, a plain password as login will send it. */
    private static String storedPassword(String pwd) {
        return Store.looksLikeHash(pwd) ? pwd.toLowerCase() : Store.md5(pwd + "YOUR_PASSWORD_SALT");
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
        u.passwords.add(storedPassword(pwd));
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
        u.passwords.clear();
        u.passwords.add(storedPassword(pwd));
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
        if (!passwordMatches(u, oldPwd)) {
            return Reply.fail("原密码错误");
        }
        u.passwords.clear();
        u.passwords.add(storedPassword(newPwd));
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
     * data.phoneRegedit.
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
        } else if ("REGISTER".equals(type) && known) {
            return Reply.fail("该手机号已注册");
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
        if (pwd.isEmpty()) {
            return Reply.fail("请设置密码");
        }
        if (req.store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!req.store.sms.consume(phone, req.str("verifyCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        Model.User u = newUser(req.store, phone);
        u.passwords.add(storedPassword(pwd));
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
        return Reply.ok(Json.obj("authenticationStatus", u.authStatus, "authenticationRemark", u.authRemark,
                "authenticationType", u.authType));
    }

    /** Person: a malformed ID number is refused; otherwise the review passes at once. */
    static Reply authPerson(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if ("4".equals(u.authStatus)) {
            return Reply.fail("您已完成实名认证");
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
        approve(u);
        return Reply.ok(null, "认证成功");
    }

    /** Company: a malformed social credit code or legal person's ID is refused; otherwise it passes. */
    static Reply authCompany(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if ("4".equals(u.authStatus)) {
            return Reply.fail("您已完成实名认证");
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
        approve(u);
        return Reply.ok(null, "认证成功");
    }

    private static void approve(Model.User u) {
        u.authStatus = "4";
        u.authRemark = "";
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
        return Reply.ok(Json.obj("loanId", String.valueOf(loan.get("id"))), "贷款申请已提交");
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

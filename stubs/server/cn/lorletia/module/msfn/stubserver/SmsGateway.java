/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * SmsGateway: stand-in for the SMS service. It "sends" a verification code by printing
 * "SMS to <phone>: <code>" on the console and keeps the code so later requests can be checked.
 * Tests can read the last code with lastCode(phone).
 */
package cn.lorletia.module.msfn.stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class SmsGateway {

    /** A code stays valid for ten minutes. */
    static final long VALID_MS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Model.SmsCode> codes = new HashMap<>();
    /** Phones whose code was confirmed by v1/vcode/validate, with the time. */
    private final Map<String, Long> validated = new HashMap<>();

    Model.SmsCode send(String phone, String type) {
        Model.SmsCode c = new Model.SmsCode();
        c.phone = phone;
        c.type = type == null ? "" : type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        codes.put(phone, c);
        System.out.println("SMS to " + phone + ": " + c.code);
        return c;
    }

    /** Whether code is the latest, still valid code sent to phone. */
    boolean check(String phone, String code) {
        Model.SmsCode c = codes.get(phone);
        return c != null && code != null && c.code.equals(code.trim())
                && System.currentTimeMillis() - c.time <= VALID_MS;
    }

    /** Checks and then forgets the code, for the step that completes an action. */
    boolean consume(String phone, String code) {
        boolean ok = check(phone, code);
        if (ok) {
            codes.remove(phone);
        }
        return ok;
    }

    void markValidated(String phone) {
        validated.put(phone, System.currentTimeMillis());
    }

    /** Whether the phone passed a code check within the validity window. */
    boolean recentlyValidated(String phone) {
        Long t = validated.get(phone);
        return t != null && System.currentTimeMillis() - t <= VALID_MS;
    }

    String lastCode(String phone) {
        Model.SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }
}

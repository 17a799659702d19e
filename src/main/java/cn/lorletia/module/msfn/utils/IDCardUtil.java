/*
 * Validates an ID number in a fixed order: format, province code, birth date, then the weighted
 * check sum. The first failing step returns false, so later steps may assume the earlier ones
 * passed.
 */
package cn.lorletia.module.msfn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number (GB 11643): 18 characters, a known province code, a real
 * birth date not in the future, and the ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82};

    public static boolean validCertificateNo(String certNo) {
        if (certNo == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lower-case "x" check character
        // pass.
        String no = certNo.trim().toUpperCase(Locale.US);
        if (!no.matches("\\d{17}[0-9X]")) {
            return false;
        }
        // The first two digits are the province code; the regex above guarantees they parse as an
        // int.
        if (!isProvince(Integer.parseInt(no.substring(0, 2)))) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isBirthday(no.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the sum is taken mod 11 to
        // index CHECK_CODES, so a remainder of 2 requires 'X' as the last character.
        return CHECK_CODES[sum % 11] == no.charAt(17);
    }

    private static boolean isProvince(int code) {
        for (int province : PROVINCES) {
            if (province == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd of a real day between 1900-01-01 and today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing refuses impossible days, such as a February 30, instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date()) && !date.before(format.parse("19000101"));
        } catch (ParseException e) {
            return false;
        }
    }
}

package com.beldetor.library.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FloatUtils {
    /**
     * The annotations are dropped at compile time, so a format argument is never checked at
     * runtime and any int is accepted.
     */
    @FormatUnit
    public static final int FORMATUNIT_BIT = 1;
    @FormatUnit
    public static final int FORMATUNIT_TEN_THOUSAND_BIT = 2;
    @FormatDate
    public static final int FORMATDATE_YMD = 1;
    @FormatDate
    public static final int FORMATDATE_YMDHMS = 2;
    @FormatDate
    public static final int FORMATDATE_MD = 3;
    @FormatDate
    public static final int FORMATDATE_YM = 4;
    //------------------------------------------------------------------------------------
    // 静态方法
    //------------------------------------------------------------------------------------

    /**
     * 格式化数字，保留2位小数
     *
     * @param obj    需要格式化的内容
     * @param format 参考注解 'FormatUnit'
     *               (支持:{@link #FORMATUNIT_BIT}或{@link #FORMATUNIT_TEN_THOUSAND_BIT})
     * @return 返回格式化后的字符串。默认返回空字符串
     */
    public static String formatDouble(Object obj, @FormatUnit int format) {
        return formatDouble(obj, "", "", format);
    }

    /**
     * 格式化数字，保留2位小数
     *
     * @param obj          需要格式化内容
     * @param defaultValue 如果obj为空或非法字符时的默认返回值
     * @param suffix       后缀单位
     * @param format       格式化支持单位
     */
    public static String formatDouble(Object obj, String defaultValue, String suffix, @FormatUnit int format) {
        // The fallback at the end returns this text, not the raw object, when parsing fails.
        String strDouble = Utils.toString(obj);
        if (Utils.stringIsValid(strDouble)) {
            Double value = toDouble(obj);
            if (value != null) {
                DecimalFormat df = new DecimalFormat("##0.00");
                // Any format other than FORMATUNIT_BIT divides by 10000. For 123456,
                // FORMATUNIT_BIT gives "123456.00" and the ten-thousand unit gives "12.35".
                if (format == FORMATUNIT_BIT) {
                    return df.format(value) + Utils.toString(suffix);
                } else {
                    return df.format(value / 10000) + Utils.toString(suffix);
                }
            }
        }
        return Utils.toString(strDouble, defaultValue, true);
    }

    /**
     * 将String解析成double，出错时返回null
     *
     * @return 返回解析后的数字
     */
    public static Double toDouble(Object obj) {
        Double value = null;
        if (obj != null) {
            try {
                // A parse failure or a null string from Utils.toString is caught, so callers only
                // ever see null. Exponent text such as "1e3" parses as 1000.
                value = Double.parseDouble(Utils.toString(obj));
            } catch (Exception e) {
                // 无法解析时返回null
            }
        }
        return value;
    }

    /**
     * 将小数末尾多余的0去掉
     */
    public static String removeEndZeroOfDecimals(Float num) {
        if (num == null) {
            return "0";
        }
        return removeEndZeroOfDecimals(num.floatValue());
    }

    /**
     * 将小数末尾多余的0去掉
     */
    public static String removeEndZeroOfDecimals(float num) {
        // The US-locale formatter keeps at most three fraction digits and drops trailing
        // zeros, e.g. 1.5000 becomes "1.5". Commas are stripped, so 12,345 becomes "12345".
        return Utils.toString(NumberFormat.getInstance(Locale.US).format(num)).replace(",", "");
    }

    /**
     * 格式化金额：10000转换为10,000 or 10000转换为10,000.00
     */
    public static String formatAmount(float price) {
        // A negative zero also equals 0 here, so it returns "0.00" and never reaches the
        // formatter.
        if (price == 0) return "0.00";
        String pattern = "##,##0.00"; // 定义格式化的规则
        // A DecimalFormat created without arguments uses the default locale's symbols, so the
        // grouping and decimal marks can differ from ',' and '.'.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(pattern);

        // Groups by three with two decimals, e.g. 1234567.5f becomes "1,234,567.50".
        return decimalFormat.format(price);
    }

    /**
     * 格式化金额：10000转换为10,000 or 10000转换为10,000.00
     */
    public static String formatAmount(int price) {
        if (price == 0) return "0";
        String pattern = "##,###"; // 定义格式化的规则
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(pattern);

        // For example, 1234567 becomes "1,234,567".
        return decimalFormat.format(price);
    }

    /**
     * 金额换算
     * 金额单位:万元
     */
    public static String floatPrice(Float p) {
        if (p != null) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00"); // 定义格式化的规则
            // Shown in units of ten thousand, e.g. 25000 becomes "2.50".
            return decimalFormat.format(p / 10000);
        } else {
            return "0.00";
        }
    }

    public static String formatFloatPrice(Float p) {
        if (p != null) {
            // Up to two decimals with trailing zeros dropped, so 12.50 gives "12.5" and 12.0 gives
            // "12". A null input still returns "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("##0.##"); // 定义格式化的规则
            return decimalFormat.format(p);
        } else {
            return "0.00";
        }
    }

    /**
     * 元转换万元 并保留两位小数点
     */
    public static String tenThousandYuanConversion(Object p) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");// 定义格式化的规则
        // Null and empty input both return an empty string, and so does unparsable text after the
        // stack trace is printed.
        if (p == null || (p != null && "".equals(p.toString()))) {
            return "";
        } else {
            try {
                // For example, "15000" becomes "1.50".
                return decimalFormat.format(Float.valueOf(p.toString()) / 10000);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 金额换算
     * 金额单位:万元
     * 默认返回结果： --
     */
    public static String floatPriceVal(Float p) {
        if (p != null && p != 0.0 && p != 0.0) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00"); // 定义格式化的规则
            return decimalFormat.format(p / 10000);
        } else {
            // Null or zero gives a placeholder that starts with a space.
            return " --";
        }
    }

    /**
     * 金额换算
     * 金额单位:万元
     */
    public static String floatPrice(String price) {
        if (price == null || "".equals(price)) {
            return "0.00";
        } else {
            // Text that is not numeric throws NumberFormatException, which this method does not
            // catch.
            Float p = Float.parseFloat(price);
            DecimalFormat decimalFormat = new DecimalFormat("##0.00"); // 定义格式化的规则
            return decimalFormat.format(p / 10000);
        }
    }

    /**
     * 金额换算 for 公里数详情界面
     * 单位:万
     */
    public static String floatKM(String price) {
        if (price == null || "".equals(price)) {
            return "0";
        } else {
            Float kM = Float.parseFloat(price);
            // Keeps one to four decimals, so 123456 gives "12.3456" and 120000 gives "12.0".
            // Non-numeric text throws NumberFormatException.
            price = new DecimalFormat("#0.0###").format(kM / 10000);
            return price;
        }
    }

    /**
     * 公里数换算，单位:万，保留两位小数
     */
    public static String floatKM2(String price) {
        if (price == null || "".equals(price)) {
            return "0";
        } else {
            Float kM = Float.parseFloat(price);
            // Always two decimals, e.g. 123456 gives "12.35".
            price = new DecimalFormat("#0.00").format(kM / 10000);
            return price;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FormatUnit{}
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormatDate{}

}

/*
 * Splits a TV version string into protocol, TV-version and model parts, then answers capability
 * questions by comparing those parts with fixed codes. It also accepts or rejects caller package
 * names and maps the phone locale to language and country codes. The substring getters are static
 * and log each result. The instance checks, reached through the singleton from getInstance,
 * re-parse the string they are given on every call, so no state is kept between calls. Threshold
 * checks compare strings lexicographically, except isNineAndAboveTV, which parses an int.
 */
package com.aldenex.remote.multicomm.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * ================================================
 * desc: 判断 TV 版本工具类
 *      前两位为协议号，第三、四位为电视版本号，末尾为型号
 * ================================================
 */
public class SdkFormatUtils {
    /**
     * Substring bounds: the protocol occupies indices 0 to 1 and the TV version indices 2 to 3.
     */
    private static final int PLATFORM_MODEL_LENGTH_TWO = 2;
    private static final int PLATFORM_MODEL_LENGTH_FOUR = 4;
    private static final String CONNECT_SAFE = "31"; // 安全连接的最低协议号
    private static final String P12_NEW_CLIENT = "32"; // 需要新版本Client证书的协议号
    /**
     * Exact model codes matched with TextUtils.equals. The six and seven codes also serve as lower
     * bounds in the string comparisons.
     */
    private static final String PLATFORM_MODEL_FOUR = "40";
    private static final String PLATFORM_MODEL_SIX = "60";
    private static final String PLATFORM_MODEL_SEVEN = "70";  // U7开始作区分
    private static final String PLATFORM_MODEL_EIGHT = "80";  // U8开始作区分
    /**
     * Kept as an int because isNineAndAboveTV compares it numerically, not as text.
     */
    private static final int PLATFORM_MODEL_NINE = 90;   // U9开始作区分
    public static final String PLATFORM_LINUX = "1";
    public static final String PLATFORM_ANDROID = "2";
    public static final String PLATFORM_ANDROID_DOMESTIC = "3";

    /**
     * Package names accepted by isSuccess. Any other value is rejected.
     */
    private static final String PACKAGE_NAME_VIDAA = "com.aldenex.remote.multi"; //  VIDAA APP
    private static final String PACKAGE_NAME_VIVID = "com.aldenex.remote.multivv"; // VIVID APP
    private static final String PACKAGE_NAME_LOEWE = "com.aldenex.remote.multiloewe"; // LOEWE APP
    private static final String PACKAGE_NAME_CONNECT_LIFE = "com.zalmevik.solbetix.connectlife"; // CONNECT_LIFE APP
    private static final String PACKAGE_NAME_CONNECT_LIFE_SECOND = "com.zalmevik.solbetix.connectlife.test"; // CONNECT_LIFE APP
    private static final String PACKAGE_NAME_CONNECT_LIFE_THIRD = "com.zalmevik.connectlife.trir"; // CONNECT_LIFE APP
    private static final String PACKAGE_NAME_CONNECT_LIFE_FOUR = "com.zalmevik.connectlife.trir.test"; // CONNECT_LIFE APP

    private SdkFormatUtils() {
    }

    public static SdkFormatUtils getInstance() {
        return Loader.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises Loader, and with it the single instance, only on the first
     * getInstance call. Class initialisation is thread-safe.
     */
    private static class Loader {
        private static final SdkFormatUtils INSTANCE = new SdkFormatUtils();
    }

    /**
     * description:获取协议号
     *
     * @param version
     * @return
     */
    public static String getProtocol(String version) {
        String protocol = "";
        // Null or one-character input gives "". Otherwise the first two characters are returned,
        // e.g. "3180" gives "31".
        if (!TextUtils.isEmpty(version) && version.length() >= PLATFORM_MODEL_LENGTH_TWO) {
            protocol = version.substring(0, PLATFORM_MODEL_LENGTH_TWO);
        }
        SdkLogUtils.i("TRANSPORT_PROTOCOL", "protocol:" + protocol);
        return protocol;
    }

    /**
     * description:获取协议号型号
     *
     * @param version
     * @return
     */
    public static String getProtocolModel(String version) {
        String protocolModel = "";
        // A four-character version takes its last two characters, which are the same two as the TV
        // version: "3180" gives "80". A longer version takes its last three: "3102700" gives
        // "700". Anything shorter than four characters gives "", which every model check below
        // treats as no match.
        if (!TextUtils.isEmpty(version) && version.length() >= PLATFORM_MODEL_LENGTH_FOUR) {
            int length = version.length();
            if (length == PLATFORM_MODEL_LENGTH_FOUR) {
                protocolModel = version.substring(length - PLATFORM_MODEL_LENGTH_TWO, length);
            } else {
                protocolModel = version.substring(length - 3, length);
            }
        }
        SdkLogUtils.i("TRANSPORT_PROTOCOL_MODEL", "protocolModel:" + protocolModel);
        return protocolModel;
    }

    /**
     * description:获取电视版本号
     *
     * @param version
     * @return
     */
    public static String getTVVersion(String version) {
        String VersionT = "";
        if (!TextUtils.isEmpty(version) && version.length() >= PLATFORM_MODEL_LENGTH_FOUR) {
            // Characters at indices 2 and 3, e.g. "3180" gives "80". Input shorter than four
            // characters gives "".
            VersionT = version.substring(PLATFORM_MODEL_LENGTH_TWO, PLATFORM_MODEL_LENGTH_FOUR);
        }
        SdkLogUtils.i("TRANSPORT_PROTOCOL", "tvVersion:" + VersionT);
        return VersionT;
    }

    /**
     * description 判断协议号是否高于 P12_NEW_CLIENT，需要更新 App
     *
     * @param version
     * @return
     */
    public boolean isNeedUpdateApp(String version) {
        String protocol = getProtocol(version);
        // Strictly above "32": "33" returns true, while "32" is the one protocol isNeedNewP12
        // accepts.
        if (!TextUtils.isEmpty(protocol) && protocol.compareTo(P12_NEW_CLIENT) > 0) {
            return true;
        }
        return false;
    }


    /**
     * description 判断该协议号是否需要新的 Client 证书
     *
     * @param version
     * @return
     */
    public boolean isNeedNewP12(String version) {
        String protocol = getProtocol(version);
        // TextUtils.equals is null-safe, and getProtocol never returns null anyway, so only an
        // exact "32" passes.
        if (TextUtils.equals(protocol, P12_NEW_CLIENT)) {
            return true;
        }
        return false;
    }


    /**
     * description 判断安全协议
     *
     * @param version
     * @return
     */
    public boolean isConnectSafe(String version) {
        String protocol = getProtocol(version);
        // No empty check is needed. For null or one-character input getProtocol returns "", and
        // "".compareTo("31") is negative, so the result is false. Two-digit protocols of "31" and
        // above pass.
        if (protocol.compareTo(CONNECT_SAFE) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接至 U4
     *
     * @param version
     * @return
     */
    public boolean isConnectUFourTV(String version) {
        String protocolModel = getProtocolModel(version);
        // An exact match only, so a three-character model such as "040" from a longer version does
        // not count as "40".
        if (TextUtils.equals(protocolModel, PLATFORM_MODEL_FOUR)) {
            return true;
        }
        return false;
    }


    /**
     * description 判断TV型号连接至 U6
     *
     * @param version
     * @return
     */
    public boolean isConnectUSixTV(String version) {
        String protocolModel = getProtocolModel(version);
        if (TextUtils.equals(protocolModel, PLATFORM_MODEL_SIX)) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接至 U7
     *
     * @param version
     * @return
     */
    public boolean isConnectUSevenTV(String version) {
        String protocolModel = getProtocolModel(version);
        if (TextUtils.equals(protocolModel, PLATFORM_MODEL_SEVEN)) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接至 U6以上 包括U6
     *
     * @param version
     * @return
     */
    public boolean isConnectUSixAndAboveTV(String version) {
        String protocolModel = getProtocolModel(version);
        // Lexicographic comparison: "700".compareTo("60") is positive because '7' > '6', so "700"
        // passes. The empty guard keeps short versions out. The seven and eight checks below
        // follow the same rule against their own codes.
        if (!TextUtils.isEmpty(protocolModel) && protocolModel.compareTo(PLATFORM_MODEL_SIX) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接至 U7以上 包括
     *
     * @param version
     * @return
     */
    public boolean isConnectUSevenAndAboveTV(String version) {
        String protocolModel = getProtocolModel(version);
        if (!TextUtils.isEmpty(protocolModel) && protocolModel.compareTo(PLATFORM_MODEL_SEVEN) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接至 U8以上 包括 U8
     *
     * @param version
     * @return
     */
    public boolean isConnectUEightAndAboveTV(String version) {
        String protocolModel = getProtocolModel(version);
        if (!TextUtils.isEmpty(protocolModel) && protocolModel.compareTo(PLATFORM_MODEL_EIGHT) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * description 判断TV型号连接 Nine  以上  包括 Nine
     *
     * @param version
     * @return
     */
    public boolean isNineAndAboveTV(String version) {
        String protocolModel = getProtocolModel(version);
        // Parses the model instead of comparing strings: "080" becomes 80 and fails, while "700"
        // passes. Non-digit text throws NumberFormatException rather than returning false.
        if (!TextUtils.isEmpty(protocolModel) && Integer.valueOf(protocolModel) >= PLATFORM_MODEL_NINE) {
            return true;
        }
        return false;
    }


    /**
     * description 判断对应app的包名是否存在 ，否则不支持
     *
     * @return
     */
    public boolean isSuccess(String pageName) {
        // Null or empty names are rejected before the exact, case-sensitive comparisons below.
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        if (PACKAGE_NAME_VIDAA.equals(pageName)) {
            return true;
        } else if (PACKAGE_NAME_VIVID.equals(pageName)) {
            return true;
        } else if (PACKAGE_NAME_LOEWE.equals(pageName)) { // 卢瓦APP
            return true;
        } else if (PACKAGE_NAME_CONNECT_LIFE.equals(pageName)) {
            return true;
        } else if (PACKAGE_NAME_CONNECT_LIFE_SECOND.equals(pageName)) {
            return true;
        } else if (PACKAGE_NAME_CONNECT_LIFE_THIRD.equals(pageName)) {
            return true;
        } else if (PACKAGE_NAME_CONNECT_LIFE_FOUR.equals(pageName)) {
            return true;
        }
        return false;
    }


    /**
     * description 获取手机语言
     *
     * @return
     */
    public static String getISO_BString() {
        String iso_BString = "";
        try {
            // getISO3Language gives a three-letter code and throws MissingResourceException when
            // none exists. The getLanguage fallback gives the usually two-letter code, so the
            // length of the result depends on which path ran.
            iso_BString = Locale.getDefault().getISO3Language().toLowerCase();
            SdkLogUtils.i("iso_TString1:" + iso_BString);
        } catch (MissingResourceException e) {
            try {
                iso_BString = Locale.getDefault().getLanguage().toLowerCase();
                SdkLogUtils.i("iso_TString2:" + iso_BString);
            } catch (MissingResourceException languageException) {
                iso_BString = "";
            }
        }
        // An empty language with a non-empty country still reaches the switch, where no case
        // matches and the value stays empty.
        if (TextUtils.equals(iso_BString, "") && TextUtils.equals(Locale.getDefault().getCountry(), "")) {
            iso_BString = "";
        } else {
            // Codes not listed pass through unchanged, e.g. "eng". Three are replaced by their ISO
            // 639-2 bibliographic forms: "fas" to "per", "msa" to "may" and "mkd" to "mac". Every
            // other listed code becomes "". The two-letter cases "gn" and "qu" can only match a
            // value produced by the getLanguage fallback.
            switch (iso_BString) {
                case "bod":  // B 西藏语，注意 标准的取值藏语应该是三个字母的，取两个字母的网上也有，故调整过来，以下都是如此
                    iso_BString = "";
                    break;
                case "cym": // 威尔士
                    iso_BString = "";
                    break;
                case "deu": // 德国
                    iso_BString = "";
                    break;
                case "eus": // 巴士克
                    iso_BString = "";
                    break;
                case "fra":
                    iso_BString = "";
                    break;
                case "isl":
                    iso_BString = "";
                    break;
                case "fas":
                    iso_BString = "per";
                    break;
                case "ces": // 捷克
                    iso_BString = "";
                    break;
                case "ron": // 罗马尼亚
                    iso_BString = "";
                    break;
                case "srp": // 塞尔维亚
                    iso_BString = "";
                    break;
                case "gn":  // 标准的瓜拉尼语，为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "hrv":  // 克罗地亚
                    iso_BString = "";
                    break;
                case "kat":  // 格鲁吉亚 ，标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "mkw":  //  卡图鲁尼安，  标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "msa":   // 马来语，  标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "may";
                    break;
                case "slk":    // 斯洛伐克语
                    iso_BString = "";
                    break;
                case "sqi":     // 阿尔巴尼亚
                    iso_BString = "";
                    break;
                case "mya":     // 缅甸
                    iso_BString = "";
                    break;
                case "qu":     // 奎丘亚语， 标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "mri":     // 毛利  标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "nld":     // 荷兰
                    iso_BString = "";
                    break;
                case "hye":     // 亚美尼亚  标准的为三个字符，取值两个字符的参考资料也有
                    iso_BString = "";
                    break;
                case "jaw":     // 爪哇语，这个有三个字符，和两个字符的参考，常用的是两个原因不明
                    iso_BString = "";
                    break;
                case "mkd":     // 马其顿
                    iso_BString = "mac";
                    break;
                case "ell":     // 希腊语
                    iso_BString = "";
                    break;
            }
        }
        SdkLogUtils.i("iso_TString3:" + iso_BString);
        return iso_BString;
    }

    /**
     * description 获取手机地区
     *
     * @return
     */
    public static String getISO_CountryString() {
        try {
            // Returns a three-letter code such as "USA", or "" when no country is set. If no
            // three-letter code exists, the two-letter getCountry value is returned instead, so
            // callers may receive either length.
            return Locale.getDefault().getISO3Country();
        } catch (MissingResourceException e) {
            String country = "";
            try {
                country = Locale.getDefault().getCountry();
            } catch (MissingResourceException countryException) {
                country = "";
            }
            return country;
        }
    }

}

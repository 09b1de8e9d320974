/*
 * Holds string constants that name states, network actions, pages, network types and ids. The
 * class has no logic, and every value is a compile-time constant. Several values repeat across
 * groups, so code that compares only the string cannot tell those constants apart.
 */
package com.aldenex.remote.multicomm.sdk.fte;

/**
 * FTE constants.
 */
public class FteConstant {

    public static final String FTE_DEVICE_KEY_WORD = "MFTE";
    public static final String FTE_DEVICE_KEY_NAME = "VIDAA";
    public static final String FTE_DATA_END = "EOM-";

    // FTE State
    public static final String STATE_AUTH = "auth"; // Authorize Page Confined
    public static final String STATE_TOAST = "toast";
    public static final String STATE_AUTH_STATE = "auth_state"; // Authorize State Changed
    /**
     * Has the same value as ACTION_NETWORK_SELECT, so a received "select" matches both.
     */
    public static final String STATE_SELECT = "select"; // Select Authorize Page
    public static final String STATE_AUTHENTICATION = "authentication"; // Authentication Page
    /**
     * Spelled differently from STATE_CLOSE_AUTH_TV ("closeAuth" against "close_auth"), so the two
     * never compare equal.
     */
    public static final String STATE_CLOSE_AUTH = "closeAuth"; // Close Authorize Window Confined
    public static final String STATE_CLOSE_AUTH_TV = "close_auth";

    public static final String STATE_EULA = "eula_state";  // EULA Status Confined
    public static final String STATE_EULA_DETAIL = "detail"; // EULA Detail Page Confined
    public static final String STATE_NETWORK_STATE = "network_state";  // Network System Confined
    public static final String STATE_NETWORK_CONNNECT = "connect_result";   // Network Connect Status Confined

    public static final String STATE_ACCOUNT = "account_state";    // Account Status Confined
    public static final String STATE_COUNTRY = "country_state";    // Country Status
    public static final String STATE_NAME = "name_state";        //   Name Status
    public static final String STATE_NAME_SAME = "same";           //   Same Name State
    public static final String STATE_VOICE = "voice_state";      //  Voice Status

    /**
     * Backup and proxy carry short values with no "_state" suffix, unlike the account state key
     * above them.
     */
    public static final String STATE_ACCOUNT_BACKUP = "backup";
    public static final String STATE_ACCOUNT_PROXY = "proxy";

    // Network Actions
    public static final String ACTION_NETWORK_WIFILIST = "wifiList";  // Get Wifi List action
    public static final String ACTION_NETWORK_REFRESH = "refresh";    // Refresh Wifi List action
    public static final String ACTION_NETWORK_SELECT = "select";      // Select Wifi action
    public static final String ACTION_NETWORK_IMPORT = "import";
    public static final String ACTION_NETWORK_CHANGETYPE = "changeType";
    public static final String ACTION_NETWORK_ENERGY = "energy";


    //Page Confined
    public static final String PAGE_EULA = "EULA";
    public static final String PAGE_CSP = "CSPGuide";
    public static final String PAGE_GUIDE = "NetflixGuide";
    public static final String PAGE_IMPORT = "Import";
    public static final String PAGE_TVNAME = "TvName";
    public static final String PAGE_COUNTRY = "Country";
    public static final String PAGE_ZIPCODE = "ZipCode";
    public static final String PAGE_NETWORK = "Network";
    public static final String PAGE_VOICE = "Voice";
    public static final String PAGE_ACCOUNT = "Account";
    public static final String PAGE_PIN = "PIN";
    public static final String PAGE_FINISH = "Finish";
    public static final String PAGE_BLUETOOTH = "Bluetooth";
    /**
     * Has the same value as PAGE_EULA, so either one matches the page name "EULA".
     */
    public static final String PAGE_EULA_SEND = "EULA";
    /**
     * The two network type strings differ in case, "wifi" in lower case and "Ethernet"
     * capitalised, and a comparison with equals is case-sensitive.
     */
    public static final String FTE_NETWOKE_TYPE_WIFI = "wifi";
    public static final String FTE_NETWOKE_TYPE_ETHERNET = "Ethernet";
    /**
     * The three ULA ids are plain string keys whose values differ from each other and from every
     * other constant here.
     */
    public static final String ULA_ID_DPP = "dpp_general";
    public static final String ULA_ID_AD = "pn8_advertisement";
    public static final String ULA_ID_ACR = "pn4_enhance";
    /**
     * Declared after the page and id names, although its name shares the ACTION_NETWORK_ prefix of
     * the network action group.
     */
    public static final String ACTION_NETWORK_ETHERNETCONNECT = "ethernetConnect";
}

/*
 * Content of one MQTT message about device setup. It holds dialog strings such as title, content,
 * confirm and cancel, identifiers, login and result codes, selection indices, country and zone
 * objects, lists of entries, backups and setting switches. Fields are read through getters. Some
 * have setters and some have none, so those fields cannot be changed through this class's methods.
 * The defaults differ by field. A caller must know which fields can be null, which hold -1 and
 * which hold empty text or an empty list.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got;

import com.aldenex.remote.multicomm.sdk.fte.bean.ImportBackupBean;
import com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.FteAacrBean;

import java.util.ArrayList;

public class FteMqttBeanData {
    /**
     * Most strings default to empty text, but countryCode and deviceId have no initializer and
     * stay null until set, so code comparing them must allow for null.
     */
    private String zipCode = "";
    private String content = "";
    private String title = "";
    private String confirm = "";
    private String cancel = "";
    private String id = "";
    private String detail = "";
    private String name = "";
    private String countryCode;
    private String deviceId;
    /**
     * Codes and indices start at -1, while skipable starts at 1, so an object that was never
     * filled in reports skipable as 1.
     */
    private int loginStatus = -1;
    private int resultCode = -1;
    private String signatureServer = "";
    private int countryIndex = -1;
    private int zoneIndex = -1;
    private int skipable = 1;
    private int index = -1;
    /**
     * showAcrSetting has a getter but no setter, so through this class's methods it stays false.
     */
    private boolean showAcrSetting = false;

    /**
     * eulaList, voiceList, nameList, backup, actionList and cspList have no initializer and stay
     * null until filled, so callers must check before iterating.
     */
    private ArrayList<FteMqttBase> eulaList;
    private ArrayList<FteMqttBase> voiceList;
    private ArrayList<FteMqttBase> nameList;
    private ArrayList<ImportBackupBean> backup;
    private ArrayList<FteMqttBase> actionList;
    /**
     * acrSettingSwitch and aacrList start as empty lists rather than null, but their setters
     * accept any value, including null.
     */
    private ArrayList<Integer> acrSettingSwitch = new ArrayList<>();
    private ArrayList<FteAacrBean> aacrList = new ArrayList<>();
    /**
     * adsDetail and checkAds have no initializer, so unlike most strings here they start null, and
     * neither has a setter.
     */
    private String adsDetail;
    private String checkAds;
    private ArrayList<FteMqttBase> cspList;

    /**
     * country, zone, skip, notice, unCheckNotice and illegal start null. Of these, only country
     * and unCheckNotice have setters.
     */
    private FteMqttBeanDataCountry country;
    private FteMqttBeanDataZone zone;
    private FteMqttBase skip;
    private FteMqttBase notice;
    private FteMqttBase unCheckNotice;
    private FteMqttBase illegal;

    public FteMqttBase getUnCheckNotice() {
        return unCheckNotice;
    }

    public void setUnCheckNotice(FteMqttBase unCheckNotice) {
        this.unCheckNotice = unCheckNotice;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSkipable() {
        return skipable;
    }

    public void setSkipable(int skipable) {
        this.skipable = skipable;
    }

    public ArrayList<FteMqttBase> getActionList() {
        return actionList;
    }

    public void setActionList(ArrayList<FteMqttBase> actionList) {
        this.actionList = actionList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * confirm has a getter but no setter, unlike cancel, so it keeps its empty default through
     * this class's methods.
     */
    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getSignatureServer() {
        return signatureServer;
    }

    public void setSignatureServer(String signatureServer) {
        this.signatureServer = signatureServer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getZipCode() {
        return zipCode;
    }

    public ArrayList<FteMqttBase> getEulaList() {
        return eulaList;
    }

    public ArrayList<FteMqttBase> getVoiceList() {
        return voiceList;
    }

    public FteMqttBeanDataCountry getCountry() {
        return country;
    }

    public void setCountry(FteMqttBeanDataCountry country) {
        this.country = country;
    }

    public FteMqttBeanDataZone getZone() {
        return zone;
    }

    public FteMqttBase getSkip() {
        return skip;
    }

    public ArrayList<FteMqttBase> getNameList() {
        return nameList;
    }

    public ArrayList<ImportBackupBean> getBackup() {
        return backup;
    }

    public String getAdsDetail() {
        return adsDetail;
    }

    public String getCheckAds() {
        return checkAds;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object.
     */
    public ArrayList<Integer> getAcrSettingSwitch() {
        return acrSettingSwitch;
    }

    public void setAcrSettingSwitch(ArrayList<Integer> acrSettingSwitch) {
        this.acrSettingSwitch = acrSettingSwitch;
    }

    public ArrayList<FteAacrBean> getAacrList() {
        return aacrList;
    }

    public void setAacrList(ArrayList<FteAacrBean> aacrList) {
        this.aacrList = aacrList;
    }

    public boolean isShowAcrSetting() {
        return showAcrSetting;
    }

    public ArrayList<FteMqttBase> getCspList() {
        return cspList;
    }

    public void setCspList(ArrayList<FteMqttBase> cspList) {
        this.cspList = cspList;
    }
}

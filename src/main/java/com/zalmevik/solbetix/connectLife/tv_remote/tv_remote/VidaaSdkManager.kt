/*
 * Bridges a Flutter MethodChannel to a TV-control SDK. init wires the SDK's connection and MQTT
 * message callbacks, the microphone callback, a network monitor and DLNA discovery listeners.
 * Discovered devices are kept in tvModels and reported to Dart as devOnline or devOffline.
 * connectTV picks one of them as selectedTvModel, and key, source, app, volume and voice requests
 * are then forwarded to the publish manager. Incoming MQTT messages update selectedTvModel in
 * place and are reported back through channelInvokeMethod, which posts every call to the UI thread
 * and drops it while channel is null.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote

import android.app.Activity
import android.net.Network
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.example.tv_dlna_remote.dlna.CLDlnaManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.callback.VidaaMqttMsgCallback
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.callback.VidaaRecCallback
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model.CLMicInput
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model.CLTVModel
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model.VidaaTvAppModel
import com.solbetix.connect_life.broadcast.NetMonitorListener
import com.solbetix.connect_life.broadcast.NetWorkMonitorManager
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean
import com.aldenex.remote.multicomm.sdk.callback.DlnaStatusListener
import com.aldenex.remote.multicomm.sdk.comm.SdkConnectManager
import com.aldenex.remote.multicomm.sdk.comm.SdkManager
import com.aldenex.remote.multicomm.sdk.comm.SdkMqttCommCallback
import com.aldenex.remote.multicomm.sdk.comm.SdkMqttPublishManager
import com.aldenex.remote.multicomm.sdk.search.DlnaManager
import com.aldenex.remote.multicomm.sdk.search.VdsManager
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import org.json.JSONObject

object VidaaSdkManager {
    val TAG: String = "VidaaSdkManagerTAG"
    var tvModels: MutableSet<CLTVModel> = mutableSetOf()
    /**
     * Set by connectTV. Its powerType is carried over to rebuilt models with the same macKey, and
     * the MQTT handlers below change its fields directly.
     */
    var selectedTvModel: CLTVModel? = null
    /**
     * Held weakly so that this singleton does not keep the Activity alive.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * When this is null, channelInvokeMethod still logs but nothing reaches Dart.
     */
    var channel: MethodChannel? = null
    var hasInit = false  // to avoid double init

    fun init() {

        Log.d(TAG, "init: hasInit=$hasInit")


        if (hasInit) return


        // The flag is set before any SDK call, so if a later step throws, every further init call
        // still returns early.
        hasInit = true
        // The result is only logged; setup continues whatever it is.
        val initFlag = SdkManager.getInstance().initSDK(Utils.getApp())
        Log.d(TAG, "init: initFlag=$initFlag")
        DlnaManager.getInstance().setContext(Utils.getApp())
        SdkConnectManager.getInstance().setSdkMqttMessageCallback(mqttMsgCallback)
        // Of the four callbacks, only connectSuccess does more than log: it reports the selected
        // TV to Dart and then asks the TV for its info, which tvInfo below handles.
        SdkConnectManager.getInstance().setSdkMqttCommCallback(
            object : SdkMqttCommCallback {
                override fun connectSuccess() {
                    Log.d(TAG, "connectSuccess:${selectedTvModel?.toMap()}")
                    channelInvokeMethod("didConnectSuccess", selectedTvModel?.toMap())
                    SdkMqttPublishManager.getInstance().getTvInfo()
                }

                override fun connectFailed() {
                    Log.d(TAG, "connectFailed: ")
                }

                override fun disconnectSuccess() {
                    Log.d(TAG, "disconnectSuccess: ")
                }

                override fun disconnectFailed() {
                    Log.d(TAG, "disconnectFailed: ")
                }
            })
        // Recorder events from CLMicInput flow into vidaaRecCallback, which forwards them to the
        // publish manager.
        CLMicInput.setTheVidaaRecCallback(vidaaRecCallback)
        initNetworkMonitor()
        // This only registers discovery listeners; researchDev is what sends the start and search
        // messages.
        startDev()
    }

    /**
     * Either network event only sets the shared isNetworkChanged flag; nothing in this object
     * reads it.
     */
    fun initNetworkMonitor() {
        // monitor of network
        Log.i(TAG, "initNetworkMonitor 1")

        //先初始化监听器
        NetWorkMonitorManager.getInstance()?.init(Utils.getApp())
        // Because of the safe call, if getInstance() returns null, no listener is added and no
        // error is raised.
        NetWorkMonitorManager.getInstance()
            ?.addNetMonitor(object : NetMonitorListener {
                override fun onAvailable(network: Network) {
                    Log.i(
                        TAG,
                        "network changed onAvailable"
                    )
                    NetWorkMonitorManager.isNetworkChanged = true
                }

                override fun onLost() {
                    Log.i(
                        TAG,
                        "network changed onLost"
                    )
                    NetWorkMonitorManager.isNetworkChanged = true
                }
            })

    }

    fun initMicActivity() {
        // If setTheActivity has not run yet, activityRef is still null when it is passed here.
        CLMicInput.initActivity(activityRef)
    }

    fun setTheActivity(activity: Activity) {
        Log.i(TAG, "setActivity() start")
        activityRef = WeakReference(activity)
        initMicActivity()
    }

    fun startDev() {
        DlnaManager.getInstance().setDlnaStatusListener(object : DlnaStatusListener {
            // Each online event does three things in order: it adds the bean to CLDlnaManager's
            // list if it is absent, always sends the device JSON as deviceList, and then
            // reconciles tvModels, which may also send devOnline.
            override fun deviceOnLine(deviceBean: DeviceBean) {
                if (!CLDlnaManager.isDeviceExists(deviceBean)) {
                    CLDlnaManager.deviceBeans.add(deviceBean)
                }
                val clTvModel = CLTVModel.fromDeviceBean(deviceBean)
                val jsonString = clTvModel.toJson()
                channelInvokeMethod("deviceList", jsonString)
                processdeviceOnLine(deviceBean)
            }

            override fun deviceOffLine(deviceBean: DeviceBean) {
                processdeviceOffLine(deviceBean)
            }
        })
        // The callbacks from this second discovery source only log; they never touch tvModels.
        VdsManager.getInstance().setCallBack(object : VdsManager.DeviceCallBack {
            override fun releaseSensionId(i: Int) {
                Log.d(TAG, "deviceOnLine: $i")
            }

            override fun onLineDevice(deviceBean: DeviceBean) {
                Log.d(TAG, "onLineDevice: $deviceBean")
            }
        })
    }

    /**
     * Marks a known TV as offline. A device with no entry in tvModels is ignored, and any
     * exception is printed rather than passed on.
     */
    @Synchronized
    fun processdeviceOffLine(deviceBean: DeviceBean) {
        try {
            val newTv = CLTVModel.fromDeviceBean(deviceBean)
            newTv.online = false//set tv offline
            Log.i(TAG, "zgs deviceOffLine() deviceBean=$deviceBean")
            // The selected TV keeps its last known powerType. Every other device is reported with
            // powerType "off".
            if (selectedTvModel?.macKey == newTv.macKey) {
                newTv.powerType = selectedTvModel?.powerType
            } else {
                newTv.powerType = "off"
            }

            // The lookup key is wlan0 joined directly to eth0. For example, wlan0 "aa" and eth0
            // "bb" match the macKey "aabb".
            val currentTv = tvModels.find { it.macKey == deviceBean.wlan0 + deviceBean.eth0 }
            currentTv?.let {
                Log.i(TAG, "zgs devOffline DLNA found: $it")
                // judgeOffline filters repeats. An entry that is already offline, has the same
                // uuid and has the same powerType produces no devOffline event.
                if (judgeOffline(it, newTv, deviceBean)) {
                    Log.i(
                        TAG,
                        "zgs DLNA devOffline update: " + deviceBean.tv_name + ", wlan0eth0: " + deviceBean.wlan0 + deviceBean.eth0 + " uuid: " + deviceBean.uuid
                    )
                    tvModels.remove(it)
                    tvModels.add(newTv)
                    channelInvokeMethod(
                        "devOffline", newTv.toMap()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds or refreshes a TV. An unknown key is always added and reported. A known key is replaced
     * and reported only when judgeOnline sees a change.
     */
    @Synchronized
    fun processdeviceOnLine(deviceBean: DeviceBean) {
        try {
            val newTv = CLTVModel.fromDeviceBean(deviceBean)
            newTv.online = true
            // This mirrors the offline path: the selected TV keeps its powerType, and every other
            // device is reported as "on".
            if (selectedTvModel?.macKey == newTv.macKey) {
                newTv.powerType = selectedTvModel?.powerType
            } else {
                newTv.powerType = "on"
            }


            val currentTv = tvModels.find { it.macKey == deviceBean.wlan0 + deviceBean.eth0 }
            currentTv?.let {
                if (judgeOnline(it, newTv, deviceBean)) {
                    Log.e(
                        TAG, "zgs DLNA update: " + deviceBean.tv_name + ", wlan0eth0: " + deviceBean.wlan0 + deviceBean.eth0 + " uuid: " + deviceBean.uuid
                    )
                    tvModels.remove(it)
                    tvModels.add(newTv)
                    channelInvokeMethod(
                        "devOnline", newTv.toMap()
                    )
                }
            } ?: run {
                tvModels.add(newTv)
                channelInvokeMethod("devOnline", newTv.toMap())
            }

        } catch (e: Exception) {
            Log.d(TAG, "zgs DLNA error: ${e.message}")
        }
    }

    /**
     * Returns true if the uuid changed, the powerType differs, or the stored entry is still marked
     * online. For example, a stored entry with online=false, the same uuid and powerType "off"
     * compared with a new "off" gives false.
     */
    fun judgeOffline(model: CLTVModel, newModel: CLTVModel, deviceBean: DeviceBean): Boolean =
        (model.uuid != deviceBean.uuid) ||  //uuid different
                (model.powerType != newModel.powerType) ||
                (model.online == true)

    /**
     * Returns true if the uuid changed or hasChanged reports any other difference. This is what
     * keeps repeated identical online events from reaching Dart.
     */
    fun judgeOnline(model: CLTVModel, newModel: CLTVModel, deviceBean: DeviceBean): Boolean =
        (model.uuid != deviceBean.uuid) || model.hasChanged(newModel) //uuid different

    fun researchDev() {
        // After clearing, the next online event for each device takes the new-entry branch, so
        // every TV that responds is reported again as devOnline.
        synchronized(this) { tvModels.clear() }
        DlnaManager.getInstance().sendStartDLNAMsg()
        DlnaManager.getInstance().sendSearchDLNAMsg()
    }

    fun clearTv() {
        // Clears the list without starting a new search, so it stays empty until discovery reports
        // devices again.
        synchronized(this) { tvModels.clear() }
    }

    fun connectTV(jsonString: String) {
        try {
            val jsonObject = JSONObject(jsonString)
            // The key is read with optString, so a missing key does not throw; the lookup simply
            // finds no match.
            val macKeyG = jsonObject.optString("macKey")//直接读取macKey
            // The selection is overwritten even when nothing matches, so a failed lookup clears
            // the previous selection. If the JSON cannot be parsed, the exception is thrown before
            // this line and the old selection stays.
            selectedTvModel = synchronized(this) { tvModels.find { it.macKey == macKeyG } }
            if (selectedTvModel == null) {
                channelInvokeMethod("noDevice", macKeyG)
            } else {
                Log.e(TAG, "connectTV toconnect: $selectedTvModel")
                SdkConnectManager.getInstance()
                    .connectTv(selectedTvModel!!.deviceBean)
            }
        } catch (e: Exception) {
            Log.e(TAG, "connectTV error: ${e.message}", e)
        }


    }

    fun sendPINCode(pinCode: String) {
        Log.d(TAG, "sendPINCode: pinCode=${pinCode}")
        // The prompt reaches Dart as safeCodeViewShow, and the outcome comes back through
        // authenticationResult as safeCodeCheckedResult.
        SdkMqttPublishManager.getInstance().pushAuthentication(pinCode)
    }

    fun disconnectTV() {
        SdkConnectManager.getInstance().disConnect()
    }

    fun remote(action: String) {
        Log.i(TAG, "TV remote, action=$action")
        // "ok" is the only action sent through the generic sendKey with an explicit key name. An
        // unknown action is only logged, and Dart gets no reply.
        when (action) {
            "home" -> {
                SdkMqttPublishManager.getInstance().sendKeyHome()
            }

            "ok" -> {
                SdkMqttPublishManager.getInstance().sendKey("KEY_OK")
            }

            "menu" -> {
                SdkMqttPublishManager.getInstance().sendKeyMenu()
            }

            "up" -> {
                SdkMqttPublishManager.getInstance().sendKeyUp()
            }

            "right" -> {
                SdkMqttPublishManager.getInstance().sendKeyRight()
            }

            "left" -> {
                SdkMqttPublishManager.getInstance().sendKeyLeft()
            }

            "down" -> {
                SdkMqttPublishManager.getInstance().sendKeyDown()
            }

            "volume_up" -> {
                SdkMqttPublishManager.getInstance().sendKeyVolumeUp()
            }

            "volume_down" -> {
                SdkMqttPublishManager.getInstance().sendKeyVolumeDown()
            }

            "channel_up" -> {
                SdkMqttPublishManager.getInstance().sendChannelUp()
            }

            "channel_down" -> {
                SdkMqttPublishManager.getInstance().sendChannelDown()
            }

            "power" -> {
                SdkMqttPublishManager.getInstance().sendPower()
            }

            "return" -> {
                SdkMqttPublishManager.getInstance().sendKeyBack()
            }

            "mute" -> {
                SdkMqttPublishManager.getInstance().sendKeyMute()
            }

            else -> {
                Log.d(TAG, "not support remote action!, sendPINCode: action=" + action)
            }
        }
    }

    fun changeSource(source: String) {
        logi("changeSource: source=$source")
        SdkMqttPublishManager.getInstance().changeSource(source)
    }

    fun openApp(jsonString: String) {
        logi("openApp: jsonString=$jsonString")
        SdkMqttPublishManager.getInstance().pushApp(jsonString)
    }

    fun getRemoteAppLists() {
        logi("run getRemoteAppLists() ")
        // Nothing is returned here. An app list reaches Dart only through the appList handler
        // below, as appLists.
        SdkMqttPublishManager.getInstance().getAppList()
    }

    fun getRemoteAllInputs() {
        logi("run getRemoteAllInputs() ")
        // Likewise, an input list reaches Dart only through sourceList below, as inputLists.
        SdkMqttPublishManager.getInstance().getSourceList()
    }

    fun startVoice() {
        logi("run startVoice() ")
        // The audio is not sent from here. vidaaRecCallback, registered in init, forwards the
        // recording start, stop and audio chunks.
        CLMicInput.start()
    }

    fun stopVoice() {
        logi("run stopVoice() ")
        CLMicInput.stop()
    }

    fun getVolume() {
        logi("run getVolume() ")
        SdkMqttPublishManager.getInstance().getVolume()
    }

    fun destroy() {
        // This only stops DLNA. hasInit, tvModels and any TV connection are left as they are, so a
        // later init call returns early.
        DlnaManager.getInstance().sendStopDLNAMsg()
    }


    fun channelInvokeMethod(method: String, arguments: Any? = null) {
        try {
            // Flutter expects MethodChannel calls on the platform main thread, so every event is
            // posted there. The try only covers the posting itself; a failure inside the posted
            // block happens later, outside this catch.
            ThreadUtils.runOnUiThread {
                channel?.invokeMethod(method, arguments)
                Log.i(TAG, "channelInvokeMethod: method=$method,arg=$arguments thread2=${Thread.currentThread().name}")

            }

        } catch (e: Exception) {
            Log.d(TAG, "channelInvokeMethod: error=${e.message}")
        }
    }

    fun logi(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * Maps each recorder event one-to-one onto a publish-manager call.
     */
    var vidaaRecCallback: VidaaRecCallback = object : VidaaRecCallback {
        override fun recordStart() {
            logi("recordStart()...")
            SdkMqttPublishManager.getInstance().startVoice()
        }

        override fun recordStop() {
            logi("recordStop()...")
            SdkMqttPublishManager.getInstance().stopVoice()
        }

        override fun receivedAudioData(data: ByteArray) {
            logi("receivedAudioData()...")
            SdkMqttPublishManager.getInstance().sendVoiceData(data)
        }
    }

    /**
     * Each override calls super first and then forwards its result to Dart under the method name
     * used by the Flutter side.
     */
    var mqttMsgCallback: VidaaMqttMsgCallback = object : VidaaMqttMsgCallback() {

        override fun authentication() {
            super.authentication()
            channelInvokeMethod("safeCodeViewShow")
        }

        override fun authenticationClose() {
            super.authenticationClose()
            channelInvokeMethod("safeCodeViewClose")
        }

        override fun authenticationResult(result: Boolean) {
            super.authenticationResult(result)
            channelInvokeMethod("safeCodeCheckedResult", result)
        }

        override fun sourceList(data: String?) {
            super.sourceList(data)
            channelInvokeMethod("inputLists", data)  //传回 dart端
            Log.d(TAG, "callback inputLists:$data")
        }

        // Parses the list only to decide whether to ask for icons. The raw string is always sent
        // on as appLists, even if parsing fails.
        override fun appList(data: String?) {
            super.appList(data)
            try {
                Log.d(TAG, "in appList:$data")
                val gson = Gson()
                val type = object : TypeToken<List<VidaaTvAppModel>>() {}.type
                val appS = gson.fromJson<List<VidaaTvAppModel>>(data, type)
                // Stops at the first app with a missing or empty icon whose url is not exactly
                // "defaultmedia" (the comparison is case-sensitive). The whole list string is then
                // sent once in a single icon request.
                for (vidaTvAppModel in appS) {
                    if (vidaTvAppModel.icon == null || vidaTvAppModel.icon!!.length == 0) {
                        if (!vidaTvAppModel.url.equals("defaultmedia", ignoreCase = false)) { //default TV application, skip to request it`s icon
                            logi("zgs found icon is empty, appList:" + vidaTvAppModel.url)
                            SdkMqttPublishManager.getInstance().getAppIcon(data)
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            channelInvokeMethod("appLists", data)
        }

        override fun appListIcon(data: String?) {

            super.appListIcon(data)
            logi("zgs appListIcon=$data")
            // The icon reply is passed to Dart unparsed.
            channelInvokeMethod("appIconUpdate", data)
        }

        override fun tvState(data: String?) {
            Log.i(TAG, "log tvState:$data")
//            {"statetype":"fake_sleep_0"}
//            {"statetype":"fake_sleep_1"}
            try {

                // A missing or non-string statetype throws, and the exception is caught below, so
                // no event is sent in that case.
                val msg = JSONObject(data)
                var statetype = msg.getString("statetype")
                // fake_sleep_0 sets powerType to "off" and fake_sleep_1 sets it to "on". Both keep
                // online true. If no TV is selected, devOnline is sent with null arguments.
                if (statetype == "fake_sleep_0") {
                    Log.i(TAG, "tvState now state_type==fake_sleep_0")
                    selectedTvModel?.apply {
                        powerType = "off"
                    }
                    selectedTvModel?.apply {
                        online = true
                    }
                    channelInvokeMethod("devOnline", selectedTvModel?.toMap())

                } else if (statetype == "fake_sleep_1") {
                    Log.i(TAG, "tvState now state_type==fake_sleep_1")
                    selectedTvModel?.apply {
                        powerType = "on"
                    }
                    selectedTvModel?.apply {
                        online = true
                    }
                    channelInvokeMethod("devOnline", selectedTvModel?.toMap())
                } else {
                    Log.i(TAG, "unexpected statetype")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun tvInfo(ti: String?) {
            Log.i(TAG, "log tvInfo: $ti")
            try {
                val tvInfo = JSONObject(ti)
                // getInt throws if fake_sleep is missing, so no event is sent then. A value of 1
                // sets fakeSleep to true, and any other integer sets it to false.
                var fake_sleep = tvInfo.getInt("fake_sleep")
                Log.i(TAG, "tvInfo: fake_sleep=$fake_sleep")
                selectedTvModel?.apply {
                    fakeSleep = fake_sleep == 1
                }
                channelInvokeMethod("devOnline", selectedTvModel?.toMap())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun volumeChange(data: String?) {
            Log.i(TAG, "volumeChange:$data,selectedTvModel=$selectedTvModel")
            try {
                // Without a selected TV, the message is dropped and no event is sent.
                val curDevice: CLTVModel = selectedTvModel ?: return // nothing to update without a selected TV

                val jsonObject = JSONObject(data)
                val volume_type = jsonObject.getInt("volume_type")
                val volume_value = jsonObject.getInt("volume_value")

                val volumeType = volume_type.toString()
                val volumeValue = volume_value.toString()
                // Mute is on only for volume_type 2 with volume_value 1. For example,
                // {"volume_type":2,"volume_value":1} gives "1", while
                // {"volume_type":2,"volume_value":5} or a volume_type of 1 gives "0".
                if (TextUtils.equals(volumeType, "2") && TextUtils.equals(volumeValue, "1")) {
                    curDevice.muteState = "1"
                } else {
                    curDevice.muteState = "0"
                }
                channelInvokeMethod("devOnline", curDevice.toMap())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}

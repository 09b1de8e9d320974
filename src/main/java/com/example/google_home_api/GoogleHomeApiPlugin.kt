/*
 * Bridges the "google_home_api" Flutter method channel to Google Home device control, automations
 * and Matter sharing on Android. A Flutter call enters onMethodCall, and a handler unpacks the
 * arguments. The handler then looks the device up in the cached list from getDevices and launches
 * a same-named feature function or Handle* object, which answers through the MethodChannel.Result.
 * Permission, commissioning and device-sharing flows open another activity; the Result for
 * permission and commissioning waits in a shared slot until the single activity-result listener
 * answers it. Lifecycle events and device changes are pushed back to Flutter over the same
 * channel, and getDevices must run before any per-device call or getRooms.
 */
package com.example.google_home_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import com.example.google_home_api.automation.DeviceAutomation
import com.example.google_home_api.commissioning.CommissioningActivity
import com.example.google_home_api.devices.DeviceInfoModel
import com.example.google_home_api.devices.GoogleDeviceListen
import com.example.google_home_api.permission.PermissionActivity
import com.google.android.gms.home.matter.Matter
import com.google.android.gms.home.matter.commissioning.CommissioningWindow
import com.google.android.gms.home.matter.commissioning.ShareDeviceRequest
import com.google.android.gms.home.matter.commissioning.SharedDeviceData
import com.google.android.gms.home.matter.common.DeviceDescriptor
import com.google.android.gms.home.matter.common.Discriminator
import com.google.home.HomeClient

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.security.SecureRandom

import kotlin.random.asKotlinRandom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** GoogleHomeApiPlugin */
class GoogleHomeApiPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Log tag used by the share-device failure log and the automation start log; most other
     * diagnostics go through print or println instead.
     */
    internal val TAG: String = "GoogleHomeApi"
    /**
     * The four request codes are distinct, so the one activity-result listener in
     * onAttachedToActivity can tell the permission check, permission request, commissioning and
     * Matter share flows apart.
     */
    private val REQ_CHECK_PERMISSIONS = 0x1A0A
    private val REQ_REQUEST_PERMISSIONS = 0x1A0B
    private val REQ_REQUEST_COMMISSIONING = 0x1A0C
    private val REQ_REQUEST_MATTER_QRCODE = 0x1A0D

    /**
     * Tri-state permission flag. It stays null until a check or request permissions flow returns
     * RESULT_OK, then takes the "result" extra, which may itself be null when no data intent came
     * back. getRooms proceeds only when it is exactly true.
     */
    internal var _hasPermission: Boolean? = null

    /** The MethodChannel that will the communication between Flutter and native Android
     *
     * This local reference serves to register the plugin with the Flutter Engine and unregister it
     * when the Flutter Engine is detached from the Activity
     */
    private lateinit var _channel: MethodChannel
    /**
     * Pending Flutter reply for the activity flow now open: check permissions, request permissions
     * or commissioning. It is set before the activity starts, and the result listener answers it
     * and resets it to null. Only checkPermissions refuses to start while it is occupied; the
     * other two simply replace it.
     */
    private var _permission: MethodChannel.Result? = null

    /**
     * Non-null only when the engine's application context is an Application, so lifecycle
     * callbacks are registered only then and unregistering on detach becomes a no-op otherwise.
     */
    private var application: Application? = null
    private lateinit var packageManager: PackageManager

    /**
     * The home client, application context and automation helper are assigned only in
     * onAttachedToActivity on API 27 (O_MR1) and later. Every handler that touches them repeats
     * the same version check, so none of them reads these lateinit fields before assignment.
     */
    private lateinit var _applicationContext: Context
    internal lateinit var _activity: Activity
    private lateinit var deviceAutomation: DeviceAutomation
    private lateinit var homeClient: HomeClient

    var retryCount: Int = 3

    /**
     * Device cache that almost every per-device handler searches by homeDeviceId. It is empty
     * until a getDevices call completes, and each successful load replaces the whole list.
     */
    private var _deviceInfoList: List<DeviceInfoModel> = listOf()
    /**
     * Handlers run on the main scope because a MethodChannel.Result must be answered on the
     * platform thread. The IO scope is used only for the device list load, which switches back to
     * Dispatchers.Main before replying.
     */
    private val _mainScope = CoroutineScope(Dispatchers.Main)
    private val _ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Turns starts and stops of the MainActivity into foreground and background events on the
     * channel; all other activities are ignored.
     */
    private val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        // Counts started MainActivity instances; isBackground records that a didEnterBackground
        // event was sent and a matching willEnterForeground is still owed.
        var foregroundActivities = 0
        var isBackground = false
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // Matching is by simple class name only, so any activity class named MainActivity in
            // any package counts.
            if (activity.javaClass.simpleName == "MainActivity") {
                foregroundActivities++
                // Is in background, enter in foreground with `MainActivity`
                if (isBackground) {
                    _channel.invokeMethod("willEnterForeground", null)
                    isBackground = false
                }
            }
        }
        override fun onActivityResumed(activity: Activity) {
        }
        override fun onActivityPaused(activity: Activity) {
        }
        override fun onActivityStopped(activity: Activity) {
            if (activity.javaClass.simpleName == "MainActivity") {
                // The event fires only when the count reaches exactly 0. Overlapping MainActivity
                // instances therefore produce one background event, not one for each stop.
                foregroundActivities--
                if (foregroundActivities == 0) {
                    // Enter in background
                    isBackground = true
                    _channel.invokeMethod("didEnterBackground", null)
                }
            }
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * Callback shape for device change notifications, each a map of values to forward to Flutter.
     */
    interface ListenCallback {
        fun action(name: Map<String, Any?>)
    }

    /**
     * Instance forwarded into the device feature code. Every change it receives goes straight to
     * Flutter through sendOutDevicesChange as a "listenAll" call.
     */
    internal val listenCallback = object : ListenCallback {
        override fun action(name: Map<String, Any?>) {
            sendOutDevicesChange(name)
        }
    }

    /**
     * Length of the commissioning window that shareMatterDevice opens, in seconds; 180 means the
     * window closes three minutes after it opens.
     */
    val OPEN_COMMISSIONING_WINDOW_DURATION_SECONDS = 180
    /** Called when the plugin is attached to a Flutter Engine.
     * This minimally starts receiving calls from Flutter or sending calls to Flutter.
     * Interacting with Activity interface is deferred until [onAttachedToActivity] is called
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the name used on the Dart side, or calls will never reach
        // onMethodCall.
        _channel = MethodChannel(flutterPluginBinding.binaryMessenger, "google_home_api")
        packageManager = flutterPluginBinding.applicationContext.packageManager

        val context = flutterPluginBinding.applicationContext
        // Lifecycle callbacks can only be registered on an Application, so other context types
        // skip foreground and background tracking entirely.
        if (context is Application) {
            application = context
            context.registerActivityLifecycleCallbacks(lifecycleCallback)
        }

        // The handler is installed last, after the channel, package manager and lifecycle tracking
        // are in place, so no call arrives before they exist.
        _channel.setMethodCallHandler(this)
    }

    /** Stops receiving calls from Flutter and unregisters the activity lifecycle callbacks.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregistering first stops lifecycle callbacks from calling invokeMethod on a channel
        // whose handler is about to be removed.
        application?.unregisterActivityLifecycleCallbacks(lifecycleCallback)
        application = null

        _channel.setMethodCallHandler(null)
        // Cancelling both scopes stops any handler or device list load still in flight. A
        // cancelled scope does not run coroutines launched on it afterwards.
        _mainScope.cancel()
        _ioScope.cancel()
        // Device listener jobs live in a shared list on GoogleDeviceListen. They are cancelled
        // here and the list cleared so the listeners stop sending changes after detach.
        GoogleDeviceListen.jobList.forEach { it.cancel() }
        GoogleDeviceListen.jobList.clear()
    }

    /** Called when the plugin is attached to an Activity
     * Sets up the Home client and listens for activity results
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The activity is stored before the version check, so permission and commissioning intents
        // can launch on any API level.
        _activity = binding.activity

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _applicationContext = _activity.applicationContext
            // The provider builds the client first and only then is its homeClient property read,
            // so this order must be kept.
            HomeClientProvider.provideHomeClient(_applicationContext)
            homeClient = HomeClientProvider.homeClient
            deviceAutomation = DeviceAutomation()
        }

        // This one listener serves every flow started with startActivityForResult or
        // startIntentSenderForResult here. It returns true for any request code, including codes
        // it does not recognise, so the result is reported as handled. Other result codes of the
        // permission and commissioning flows answer null.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            if (requestCode == REQ_CHECK_PERMISSIONS && resultCode == Activity.RESULT_OK) {
                // A missing data intent makes result null, and Flutter then receives null rather
                // than false.
                val result = data?.getBooleanExtra("result", false)
                _hasPermission = result
                _permission?.success(result)
            } else if (requestCode == REQ_REQUEST_PERMISSIONS && resultCode == Activity.RESULT_OK) {
                val result = data?.getBooleanExtra("result", false)
                val msg = data?.getStringExtra("message")
                _hasPermission = result
                // When the permission activity returns a message extra, Flutter gets null instead
                // of the boolean, while _hasPermission still records the boolean.
                if (msg == null) {
                    _permission?.success(result)
                } else {
                    _permission?.success(null)
                }

            } else if (requestCode == REQ_REQUEST_COMMISSIONING && resultCode == Activity.RESULT_OK) {
                val result = data?.getBooleanExtra("result", false)
                val roomName = data?.getStringExtra("roomName")
                val deviceId = data?.getStringExtra("deviceId")
                val deviceName = data?.getStringExtra("deviceName")
                // Flutter receives one map holding the room, id and name of the commissioned
                // device plus the boolean outcome; any extra the intent lacks arrives as null.
                val paramMap = mapOf<String, Any?>(
                    "roomName" to roomName,
                    "deviceId" to deviceId, "deviceName" to deviceName, "result" to result
                )
                _permission?.success(paramMap)
            }
            else if (requestCode == REQ_REQUEST_MATTER_QRCODE && resultCode == Activity.RESULT_OK && data != null) {
                // A successful share result is parsed into SharedDeviceData. The pending
                // _permission slot is not answered in this branch.
                SharedDeviceData.fromIntent(data)
            }

            // Cancelled or failed permission and commissioning flows still answer Flutter, with
            // null, so the Dart side does not wait forever.
            if (resultCode != Activity.RESULT_OK && (requestCode == REQ_CHECK_PERMISSIONS ||
                    requestCode == REQ_REQUEST_PERMISSIONS || requestCode == REQ_REQUEST_COMMISSIONING)) {
                _permission?.success(null)
            }

            // Clearing the slot after every result lets the next checkPermissions pass its
            // ALREADY_IN_PROGRESS guard.
            _permission = null

            true
        }
    }

    override fun onDetachedFromActivity() {
        println("onDetachedFromActivity")
    }

    override fun onDetachedFromActivityForConfigChanges() {
        println("onDetachedFromActivityForConfigChanges")
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        println("onReattachedToActivityForConfigChanges")
        // Reattaching repeats the full setup: the home client is provided again, a new
        // DeviceAutomation is created and a result listener is added to the new binding.
        onAttachedToActivity(binding)
    }

    /** Receive a method call from Flutter and create the response by [result]. This is the main
     * entry point when calling the plugin from Flutter
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Single-device methods pass a bare id read through toString. Methods that need more pass
        // a positional list, first the device id, then an endpoint id or a value. Most per-device
        // handlers reply false for a malformed list or an unknown device id.
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${android.os.Build.VERSION.RELEASE}")
            "checkPermissions" -> handleCheckForPermissions(result)
            "requestPermissions" -> handleRequestPermissions(result)
            "getDevices" -> handleGetDeviceList(result)
            "isMatterDevice" -> handleIsMatterDevice(result, call.arguments.toString())
            "getOnlineStatus" -> handleGetOnlineStatus(result, call.arguments.toString())
            "getOutletOnOff" -> handleGetOutletOnOff(result, call.arguments.toString())
            "openOutlet" -> handleOutletOperation(result, call.arguments.toString(), true)
            "closeOutlet" -> handleOutletOperation(result, call.arguments.toString(), false)
            "getLightOnOff" -> handleGetLightOnOff(result, call.arguments)
            "openLight" -> handleLightOnOff(result, call.arguments, true)
            "closeLight" -> handleLightOnOff(result, call.arguments, false)
            "getLightLevel" -> handleGetLightLevel(result, call.arguments)
            "updateLightLevel" -> handleLightLevel(result, call.arguments)
            "getLightColor" -> handleGetLightColor(result, call.arguments)
            "updateLightColor" -> handleLightColor(result, call.arguments)
            "updateLightTemperature" -> handleUpdateLightTemperature(result, call.arguments)
            "getTVOnOff" -> handleGetTVOnOff(result, call.arguments)
            "openTV" -> handleTVOnOff(result, call.arguments, true)
            "closeTV" -> handleTVOnOff(result, call.arguments, false)
            "getTVVolume" -> handleGetTVVolume(result, call.arguments)
            "changeTVVolume" -> handleTVVolume(result, call.arguments)
            "getTVPlayStatus" -> handleGetTVPlayStatus(result, call.arguments)
            "clickTVKeypad" -> handleTVKeypadInput(result, call.arguments)
            "getAirPurifierFanSpeedMode" -> handleGetAirPurifierFanSpeedMode(result, call.arguments)
            "changeAirPurifierFanSpeedMode" -> handleAirPurifierFanSpeedMode(result, call.arguments)
            "changeAirPurifierFanSpeedLevel" -> handleAirPurifierFanSpeedLevel(
                result,
                call.arguments
            )
            "getBaseInformation" -> handleGetBaseInformation(result, call.arguments)
            "getAirQualitySensorData" -> handleGetAirQualitySensorData(result, call.arguments)
            "getContactSensorOpen" -> handleGetContactSensorOpen(result, call.arguments)
            "getHumiditySensorInfo" -> handleGetHumiditySensorInfo(result, call.arguments)
            "getTemperatureSensorInfo" -> handleGetTemperatureSensorInfo(result, call.arguments)
            "getOccupancySensorInfo" -> handleGetOccupancySensorInfo(result, call.arguments)
            "getSpeakerInfo" -> handleGetSpeakerInfo(result, call.arguments)
            "getRoomAirConditionerInfo" -> handleGetRoomAirConditionerInfo(result, call.arguments)
            "getThermostatInfo" -> handleGetThermostatInfo(result, call.arguments)
            "getLightInfo" -> handleGetLightInfo(result, call.arguments)
            "getAirPurifierInfo" -> handleGetAirPurifierInfo(result, call.arguments)
            "getContactSensorData" -> handleGetContactSensorData(result, call.arguments)
            "getWindowCoveringInfo" -> handleGetWindowCoveringInfo(result, call.arguments)
            "getOnOffInfo" -> handleGetOnOffInfo(result, call.arguments)
            "getTVInfo" -> handleGetTVInfo(result, call.arguments)
            "commissioning" -> handleCommissioning(result)
            "getDoorLockInfo" -> handleGetDoorLockInfo(result, call.arguments)
            "lock" -> handleLockUnlockOperation(result, call.arguments, true)
            "unlock" -> handleLockUnlockOperation(result, call.arguments, false)
            "updateVolume" -> handleUpdateVolume(result, call.arguments)
            "updateCurtainPercent" -> handleCurtainPercent(result, call.arguments)
            "curtainStopMotion" -> handleCurtainStopMotion(result, call.arguments)
            "updatePacTemperature" -> handleUpdatePacTemperature(result, call.arguments)
            "raiseLowerPacTemperatureValue" -> handleRaiseLowerPacTemperatureValue(
                result,
                call.arguments
            )
            "updatePacMode" -> handleUpdatePacMode(result, call.arguments)
            "getRefrigeratorInfo" -> handleGetRefrigeratorInfo(result, call.arguments)
            "updateRefrigeratorTemperature" -> handleUpdateRefrigeratorTemperature(
                result,
                call.arguments
            )
            "getFanInfo" -> handleGetFanInfo(result, call.arguments)
            "updateFanMode" -> handleUpadteFanMode(result, call.arguments)
            "updateFanPercent" -> handleUpdateFanPercent(result, call.arguments)
            "createAnAutomation" -> handleCreateAnAutomation(result, call.arguments)
            "startAnAutomation" -> handleStartAnAutomation(result, call.arguments.toString())
            "updateActiveAutomation" -> handleUpdateActiveAnAutomation(result, call.arguments)
            "getAllAutomationsNameList" -> handleGetAllAutomationsNameList(result)
            "deleteAnAutomation" -> handleDeleteAnAutomation(result, call.arguments.toString())
            "speakerBroad" -> handleSpeakerBroad(result, call.arguments)
            "getRooms" -> handleGetGoogleRoomsList(result)
            "shareMatterDevice" -> handleShareDevice(result, call.arguments)
            "togglePac" -> handleTogglePac(result, call.arguments)
            "updateGoogleHomeDeviceName" -> handleUpdateGoogleHomeDeviceName(
                result,
                call.arguments
            )

            else -> result.notImplemented()
        }
    }

    /**
     * Refuses a second overlapping permission or commissioning flow instead of replacing the
     * pending reply. The reply is answered later by the activity-result listener, not in this
     * method.
     */
    private fun handleCheckForPermissions(result: MethodChannel.Result) {
        if (_permission != null) {
            result.error(
                "ALREADY_IN_PROGRESS",
                "Another permission operation is ongoing.",
                null
            )
            return
        }

        // The reply is stored before the activity starts, so the result listener always finds it
        // when the flow returns.
        _permission = result

        val intent = Intent(_activity, PermissionActivity::class.java)
        val bundle = Bundle()
        // Type "0" marks a check and type "1" a request; both go to the same PermissionActivity,
        // and each uses its own request code.
        bundle.putString("type", "0")
        intent.putExtras(bundle)
        // Zero for both animation resources asks the system for no transition animation.
        _activity.overridePendingTransition(0, 0)
        _activity.startActivityForResult(intent, REQ_CHECK_PERMISSIONS)
    }

    private fun handleRequestPermissions(result: MethodChannel.Result) {
        // This flow has no in-progress guard and overwrites any pending reply; its outcome comes
        // back under REQ_REQUEST_PERMISSIONS.
        _permission = result
        val intent = Intent(_activity, PermissionActivity::class.java)
        val bundle = Bundle()
        bundle.putString("type", "1")
        intent.putExtras(bundle)
        _activity.overridePendingTransition(0, 0)
        _activity.startActivityForResult(intent, REQ_REQUEST_PERMISSIONS)
    }

    private fun handleGetDeviceList(result: MethodChannel.Result) {
        // homeClient is assigned only on API 27 and later, so the load runs only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Reads the devices of the first structure, or of the last one when the first has none
            _ioScope.launch {
                // Three attempts with a one-second pause between them but none after the last. If
                // no structures are ever found, that is two pauses in total before the empty reply
                // goes out.
                for (index in 0 until 3) {
                    try {
                        // An empty structure list counts as a failed attempt just like a thrown
                        // exception, and both lead to the next attempt.
                        val structures = homeClient.structures().list()
                        if (structures.isEmpty()) {
                            if (index < 2) {
                                print("No structures found, retrying... (attempt: ${index + 1})")
                                delay(1000) // Delay for 1 second
                            }
                            continue
                        }
                        val currentStructure = structures.first()
                        var devices = currentStructure.devices()
                        var devicesList = devices.list()
                        var finalStructure = currentStructure
                        if (devicesList.isEmpty()) {
                            // fallback to last structure
                            finalStructure = structures.last()
                        }
                        devices = finalStructure.devices()
                        // The chosen structure is saved globally; getRooms later reads its rooms
                        // from here, so it works only after a successful load.
                        HomeClientProvider.structure = finalStructure
                        devicesList = devices.list()
                        // Each device's info is built in its own async child. coroutineScope
                        // returns only once all children are done, and awaitAll keeps the order of
                        // devicesList.
                        val deferreds = coroutineScope { devicesList.map {
                            async {
                                deviceInfoListDeferred(devices, it)
                            }
                        } }
                        // The cache is replaced only after every device built successfully. A
                        // failure in any child throws into the catch and triggers a retry.
                        _deviceInfoList = deferreds.awaitAll()
                        val infoList = _deviceInfoList.map { it.deviceInfoJson }
                        // Replies must happen on the main thread. The plugin itself is passed
                        // along with the JSON list of device info.
                        withContext(Dispatchers.Main) {
                            handleGetDeviceListInit(this@GoogleHomeApiPlugin, result, infoList)
                        }
                        return@launch
                    } catch (e: Exception) {
                        print("Get device list error: ${e.message}")
                        if (index < 2) {
                            delay(1000) // Delay for 1 second before retry
                        }
                    }
                }
                // Reached only after all three attempts failed; Flutter then receives the
                // empty-list reply.
                print("No structures found after max retries")
                withContext(Dispatchers.Main) {
                    handleGetDeviceListEmpty(result)
                }
            }
        }
    }

    private fun handleIsMatterDevice(result: MethodChannel.Result, deviceId: String) {
        // Uses first, not find, so this lookup expects the device to be in the cache from an
        // earlier getDevices.
        val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
        val jsonString = device.handleIsMatterDevice()
        result.success(jsonString)
    }

    private fun handleGetOnlineStatus(result: MethodChannel.Result, deviceId: String) {
        val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
        val jsonString = device.handleGetOnlineStatus()
        result.success(jsonString)
    }

    private fun handleGetOutletOnOff(result: MethodChannel.Result, deviceId: String) {
        val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
        // The reply comes from the feature function once the coroutine runs, not from this method.
        _mainScope.launch { handleGetOutletOnOff(device, deviceId, result) }
    }

    private fun handleOutletOperation(
        result: MethodChannel.Result,
        deviceId: String,
        isOpen: Boolean
    ) {
        val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
        // The Handle* names are objects that are built with their inputs and then invoked, and the
        // reply comes from inside that invocation.
        _mainScope.launch { HandleOutletOperation(device, isOpen, result)() }
    }

    private fun handleGetLightOnOff(result: MethodChannel.Result, parameters: Any) {
        // The list must hold at least a device id and an endpoint id; both are turned into strings
        // with string templates, so numbers from Dart become text.
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
            _mainScope.launch { handleGetLightOnOff(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleLightOnOff(result: MethodChannel.Result, parameters: Any, isOpen: Boolean) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.first { it.homeDeviceId == deviceId }
            _mainScope.launch { HandleLightOnOff(device, endpointId, isOpen, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleGetLightLevel(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            // find combined with the elvis return means an unknown id replies false instead of
            // launching anything.
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetLightLevel(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleLightLevel(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 3) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            // A non-Int level replies false. toUByte keeps the low 8 bits, so 200 stays 200 while
            // 300 becomes 44.
            val level = if (parameters[2] is Int) ((parameters[2] as Int).toUByte()) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleLightLevel(device, endpointId, level, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleGetLightColor(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetLightColor(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleLightColor(
        result: MethodChannel.Result,
        parameters: Any
    ) {
        if (parameters is List<*> && parameters.size >= 4) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            // Hue and saturation both go through the same 8-bit conversion and are checked one
            // after the other; the first non-Int value replies false.
            val hue = if (parameters[2] is Int) ((parameters[2] as Int).toUByte()) else return result.success(false)
            val saturation = if (parameters[3] is Int) ((parameters[3] as Int).toUByte()) else return result.success(false)
            _mainScope.launch { handleLightColor(device, endpointId, hue, saturation, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleUpdateLightTemperature(
        result: MethodChannel.Result,
        parameters: Any
    ) {
        if (parameters !is List<*>) return result.success(false)
        val deviceId = "${parameters[0]}"
        val endPointId = "${parameters[1]}"
        // toUShort keeps the low 16 bits, so a value such as 4000 passes through unchanged.
        val temperature = (parameters[2] as Int).toUShort()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdateLightTemperature(device, endPointId, temperature, result) }
    }

    private fun handleGetTVOnOff(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetTVOnOff(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleTVOnOff(
        result: MethodChannel.Result,
        parameters: Any,
        isOpen: Boolean
    ) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            // Here find has no fallback. A null device goes on to HandleTVOnOff, which decides
            // what to reply.
            _mainScope.launch { HandleTVOnOff(device, endpointId, isOpen, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleGetTVVolume(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetTVVolume(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleTVVolume(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            // The raw list element is compared with homeDeviceId, so only a String id from Dart
            // can match. An unmatched id leaves device null, and that null goes on to
            // HandleTVVolume.
            val deviceId = parameters[0]
            val volume = if (parameters[1] is Int) (parameters[1] as Int) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            _mainScope.launch { HandleTVVolume(device, volume, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleGetTVPlayStatus(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetTVPlayStatus(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleTVKeypadInput(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            val input = if (parameters[1] is String) (parameters[1] as String) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            _mainScope.launch { HandleTVKeypadInput(device, input, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleGetAirPurifierFanSpeedMode(result: MethodChannel.Result, parameters: Any) {
        // The bare argument is turned into the id with toString, so Dart must send the id itself,
        // not a list.
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetAirPurifierFanSpeedMode(device, deviceId, result) }
    }

    private fun handleAirPurifierFanSpeedMode(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            val mode = if (parameters[1] is String) (parameters[1] as String) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            _mainScope.launch { handleAirPurifierFanSpeedMode(device, mode, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleAirPurifierFanSpeedLevel(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            val level = if (parameters[1] is Int) (parameters[1] as Int) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            _mainScope.launch { handleAirPurifierFanSpeedLevel(device, level, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleGetBaseInformation(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetBaseInformation(device, result) }
    }

    private fun handleGetAirQualitySensorData(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetAirQualitySensorData(device, deviceId, result) }
    }

    private fun handleGetContactSensorOpen(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetContactSensorOpen(device, deviceId, result) }
    }

    private fun handleGetHumiditySensorInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetHumiditySensorInfo(device, deviceId, result) }
    }

    private fun handleGetTemperatureSensorInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetTemperatureSensorInfo(device, deviceId, result) }
    }

    private fun handleGetOccupancySensorInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetOccupancySensorInfo(device, deviceId, result) }
    }

    private fun handleGetSpeakerInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetSpeakerInfo(device, deviceId, result) }
    }

    private fun handleGetRoomAirConditionerInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetRoomAirConditionerInfo(device, deviceId, result) }
    }

    private fun handleGetThermostatInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetThermostatInfo(device, deviceId, result) }
    }

    private fun handleGetLightInfo(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetLightInfo(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleGetAirPurifierInfo(
        result: MethodChannel.Result,
        parameters: Any
    ) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetAirPurifierInfo(device, deviceId, result) }
    }

    private fun handleGetContactSensorData(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetContactSensorData(device, deviceId, result) }
    }

    private fun handleGetWindowCoveringInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetWindowCoveringInfo(device, deviceId, result) }
    }

    private fun handleGetOnOffInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetOnOffInfo(device, deviceId, result) }
    }

    private fun handleGetTVInfo(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = "${parameters[0]}"
            val endpointId = "${parameters[1]}"
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleGetTVInfo(device, deviceId, endpointId, result) }
        } else {
            result.success(false)
        }
    }

    /**
     * Commissioning shares the pending-reply slot with the permission flows. Its RESULT_OK answer
     * is the map built in the result listener.
     */
    private fun handleCommissioning(result: MethodChannel.Result) {
        _permission = result
        val intent = Intent(_activity, CommissioningActivity::class.java)
        _activity.overridePendingTransition(0, 0)
        _activity.startActivityForResult(intent, REQ_REQUEST_COMMISSIONING)
    }

    internal fun sendOutDevicesChange(changeJson: Map<String, Any?>) {
        // Every device change reaches Dart under the single method name "listenAll"; the map
        // contents tell the changes apart.
        _channel.invokeMethod("listenAll", changeJson)
    }

    private fun handleGetDoorLockInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetDoorLockInfo(device, deviceId, result) }
    }

    private fun handleLockUnlockOperation(
        result: MethodChannel.Result,
        parameters: Any,
        isLock: Boolean
    ) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            val endpointId = if (parameters[1] is String) (parameters[1] as String) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { HandleLockUnlockOperation(device, isLock, endpointId, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleUpdateVolume(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            // Only a Double is accepted. It is truncated before the 8-bit conversion, so 45.7
            // becomes 45, and an Int from Dart replies false.
            val percent = if (parameters[1] is Double) ((parameters[1] as Double).toInt().toUByte()) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleUpdateVolume(device, percent, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleCurtainPercent(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            val deviceId = parameters[0]
            val percent = if (parameters[1] is Int) (parameters[1] as Int) else return result.success(false)
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            _mainScope.launch { handleCurtainPercent(device, percent, result) }
        } else {
            result.success(false)
        }
    }

    private fun handleCurtainStopMotion(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleCurtainStopMotion(device, result) }
    }

    private fun handleUpdatePacTemperature(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        // The value is used as a step count for the feature function, unlike
        // updateRefrigeratorTemperature, which passes a possibly null value.
        val temperatureStep = parameters[1] as Int
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdatePacTemperature(device, temperatureStep, result) }
    }

    private fun handleRaiseLowerPacTemperatureValue(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        val temperatureStep = parameters[1] as Int
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { HandleRaiseLowerPacTemperatureValue(device, temperatureStep, result)() }
    }

    private fun handleUpdatePacMode(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        val systemMode = "${parameters[1]}"
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdatePacMode(device, systemMode, result) }
    }

    private fun handleGetRefrigeratorInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetRefrigeratorInfo(device, result) }
    }

    private fun handleUpdateRefrigeratorTemperature(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        // A safe cast, so a non-Int temperature goes on to the feature function as null instead of
        // replying false here.
        val temperature = parameters[1] as? Int
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdateRefrigeratorTemperature(device, temperature, result) }
    }

    private fun handleGetFanInfo(result: MethodChannel.Result, parameters: Any) {
        val deviceId = parameters.toString()
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleGetFanInfo(device, deviceId, result) }
    }

    private fun handleUpadteFanMode(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        val mode = parameters[1] as String
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpadteFanMode(device, mode, result) }
    }

    private fun handleUpdateFanPercent(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) {
            return result.success(false)
        }
        val deviceId = parameters[0]
        val percent = parameters[1] as Int
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdateFanPercent(device, percent, result) }
    }

    private fun handleCreateAnAutomation(result: MethodChannel.Result, parameters: Any) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _mainScope.launch {
                try {
                    // Automation calls run on the main scope, and any exception becomes a false
                    // reply instead of crashing the coroutine.
                    val results = deviceAutomation.createAnAutomation(parameters)
                    result.success(results)
                } catch (e: Exception) {
                    println("Error create an automation: ${e.message}")
                    result.success(false)
                }
            }
        }
    }

    private fun handleUpdateActiveAnAutomation(result: MethodChannel.Result, parameters: Any) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (parameters !is List<*>) {
                return result.success(false)
            }
            val name = "${parameters[0]}"
            // The second list element must be a Boolean; the name is taken as text with a string
            // template.
            val isActive = parameters[1] as Boolean
            _mainScope.launch {
                try {
                    deviceAutomation.updateAutomationWithName(name, isActive)
                    result.success(true)
                } catch (e: Exception) {
                    println("Error update an automation: ${e.message}")
                    result.success(false)
                }
            }
        }
    }

    private fun handleDeleteAnAutomation(result: MethodChannel.Result, parameters: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _mainScope.launch {
                try {
                    deviceAutomation.deleteAutomationWithName(parameters)
                    result.success(true)
                } catch (e: Exception) {
                    println("Error create an automation: ${e.message}")
                    result.success(false)
                }
            }
        }
    }

    private fun handleStartAnAutomation(result: MethodChannel.Result, parameters: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Log.i(TAG, "dev handleStartAnAutomation begin")
            _mainScope.launch {
                try {
                    deviceAutomation.executeAutomationWithName(parameters)
                    result.success(true)
                } catch (e: Exception) {
                    println("Error exec an automation: ${e.message}")
                    result.success(false)
                }
            }
        }
    }

    private fun handleGetAllAutomationsNameList(result: MethodChannel.Result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            _mainScope.launch {
                try {
                    val results = deviceAutomation.getAllAutomationsNameList()
                    result.success(results)
                } catch (e: Exception) {
                    println("Error create an automation: ${e.message}")
                    // A failure is reported as null rather than false, so Dart can tell failure
                    // apart from an empty name list.
                    result.success(null)
                }
            }
        }
    }

    private fun handleSpeakerBroad(result: MethodChannel.Result, parameters: Any) {
        if (parameters is List<*> && parameters.size >= 2) {
            // The device is checked before the text, so an unknown id replies false even when the
            // text is valid.
            val deviceId = parameters[0] as String
            val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
                ?: return result.success(false)
            val text = if (parameters[1] is String) (parameters[1] as String) else return result.success(false)
            // The broadcast target list always holds exactly this one device.
            val devicesIds = listOf(deviceId)
            _mainScope.launch { HandleSpeakerBroad(device, devicesIds, text, result)() }
        } else {
            result.success(false)
        }
    }

    private fun handleGetGoogleRoomsList(result: MethodChannel.Result) {
        // Unless permission was confirmed true, this replies null without touching the structure.
        if (_hasPermission != true) return result.success(null)
        // The structure saved by the last successful getDevices call is used, so the rooms belong
        // to that same structure.
        val rooms = HomeClientProvider.structure.rooms()
        _mainScope.launch { handleGetGoogleRoomsList(rooms, result) }
    }

    private fun handleShareDevice(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*> || parameters.size < 2) {
            return result.success(false)
        }
        // The first list element is read but not used by the share request built below.
        val deviceId = parameters[0]

        val deviceName = parameters[1] as? String
            ?:return result.success(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val random = SecureRandom().asKotlinRandom()
            // Both ranges exclude their upper bound: the passcode lies in 1 to 99999998 and the
            // discriminator in 1 to 4094.
            val passcode = random.nextLong(1,99999999)
            val discriminatorInt = random.nextInt(1,4095)

            // An empty descriptor is built, so the request carries no vendor or product details.
            val deviceDescriptor = DeviceDescriptor.builder()
                .build()

            val shareDeviceRequest =
                ShareDeviceRequest.builder()
                    .setDeviceDescriptor(deviceDescriptor)
                    .setDeviceName(deviceName)
                    .setCommissioningWindow(
                        CommissioningWindow.builder()
                            .setDiscriminator(
                                Discriminator.forLongValue(discriminatorInt))
                            .setPasscode(passcode)
                            .setWindowOpenMillis(SystemClock.elapsedRealtime())
                            .setDurationSeconds(OPEN_COMMISSIONING_WINDOW_DURATION_SECONDS)
                            .build()
                    )
                    .build()
            // A commissioning window is opened from the current elapsed realtime for
            // OPEN_COMMISSIONING_WINDOW_DURATION_SECONDS. On success the returned IntentSender is
            // launched, and its result arrives as REQ_REQUEST_MATTER_QRCODE. A failure is logged
            // and Flutter gets false.
            val deviceClient = Matter.getCommissioningClient(_applicationContext)
            val shareDeviceTask = deviceClient.shareDevice(shareDeviceRequest)
            shareDeviceTask
                .addOnSuccessListener { intentSenderResult: IntentSender ->
                    _activity.startIntentSenderForResult(intentSenderResult, REQ_REQUEST_MATTER_QRCODE, null, 0, 0, 0 )
                }
                .addOnFailureListener { e: Exception ->
                    Log.d(TAG, "handleShareDevice fail: " + e)
                    result.success(false)
                }
        }

    }

    private fun handleTogglePac(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) return result.success(false)
        // Only the first element is used, as the raw device id for the cache lookup.
        val deviceId = parameters[0]
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { HandleTogglePac(device, result)() }
    }

    private fun handleUpdateGoogleHomeDeviceName(result: MethodChannel.Result, parameters: Any) {
        if (parameters !is List<*>) return result.success(false)
        val deviceId = parameters[0]
        // The new name is read with a string template, so any value, including null, becomes text
        // before it reaches the rename function.
        val newName = "${parameters[1]}"
        val device = _deviceInfoList.find { it.homeDeviceId == deviceId }
            ?: return result.success(false)
        _mainScope.launch { handleUpdateGoogleHomeDeviceName(device, newName, result) }
    }
}

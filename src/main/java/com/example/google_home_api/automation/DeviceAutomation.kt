/*
 * Turns a loosely typed parameter map into a Google Home automation, and manages saved automations
 * by name. createAnAutomation gathers the commands whose ids start with "google" and the delays of
 * at least five seconds, sorts them by seq, and splits them into action groups separated by
 * delays. buildSequence then writes one sequential flow that starts with a select built by
 * buildSelect from timer entries, device-state conditions and a manual starter, followed by the
 * groups and delays in order. The other methods look up an automation by name in the first
 * snapshot of the structure's automation flow, then update, execute or delete it, or list every
 * name.
 */
package com.example.google_home_api.automation

import android.util.Log
import com.example.google_home_api.HomeClientProvider
import com.example.google_home_api.devices.RangeMap
import com.google.home.HomeDevice
import com.google.home.Id
import com.google.home.Structure
import com.google.home.automation.SelectFlowBuilder
import com.google.home.automation.SequentialFlowBuilder
import com.google.home.automation.TypedExpression
import com.google.home.automation.and
import com.google.home.automation.automation
import com.google.home.automation.equals
import com.google.home.automation.greaterThan
import com.google.home.automation.greaterThanOrEquals
import com.google.home.automation.lessThan
import com.google.home.automation.lessThanOrEquals
import com.google.home.automation.notEquals
import com.google.home.automation.or
import com.google.home.google.AssistantBroadcast
import com.google.home.google.AssistantFulfillment
import com.google.home.google.GoogleTVDevice
import com.google.home.google.LockUnlock
import com.google.home.google.LockUnlock.Companion.lockState
import com.google.home.google.LockUnlockTrait
import com.google.home.google.Time
import com.google.home.google.TimeTrait
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQuality.Companion.airQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.AirQualityTrait
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.BooleanState.Companion.stateValue
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanControl.Companion.fanMode
import com.google.home.matter.standard.FanControl.Companion.setFanMode
import com.google.home.matter.standard.FanControlTrait
import com.google.home.matter.standard.FanDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControl.Companion.currentLevel
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensing.Companion.occupancy
import com.google.home.matter.standard.OccupancySensingTrait
import com.google.home.matter.standard.OccupancySensorDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOff.Companion.onOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.RefrigeratorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import com.google.home.matter.standard.RelativeHumidityMeasurement.Companion.measuredValue
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureMeasurement.Companion.measuredValue
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.Thermostat.Companion.localTemperature
import com.google.home.matter.standard.Thermostat.Companion.setOccupiedCoolingSetpoint
import com.google.home.matter.standard.Thermostat.Companion.setOccupiedHeatingSetpoint
import com.google.home.matter.standard.Thermostat.Companion.setSystemMode
import com.google.home.matter.standard.Thermostat.Companion.systemMode
import com.google.home.matter.standard.ThermostatDevice
import com.google.home.matter.standard.ThermostatTrait
import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCovering.Companion.currentPositionLift
import com.google.home.matter.standard.WindowCovering.Companion.currentPositionLiftPercent100ths
import com.google.home.matter.standard.WindowCoveringDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.time.Duration

/**
 * Keeps no state of its own: every method reads HomeClientProvider.structure when it is called,
 * and the companion holds only constants and range maps for window coverings.
 */
class DeviceAutomation {

    /** 创建自动化 */
    suspend fun createAnAutomation(param: Any?): Boolean {
        // Returns true only when createAutomation is reached without throwing. A false result
        // means nothing new was created; an old automation with the same name is gone only when
        // createAutomation itself threw.
        try {
            // A param that is not a Map throws ClassCastException here, which the catch below
            // turns into false. After this cast the compiler treats param as a map for the rest of
            // the block.
            param as Map<*, *>
            // toString turns a missing key into the text "null". A delay is kept only when its own
            // sceneId text equals this value.
            val sceneId = param["sceneId"].toString()
            val cmdList = param["cmdList"] as? List<*>?
            val delayList = param["delayList"] as? List<*>?

            val commands = mutableListOf<Map<String, Any?>>()
            // Each kept command map holds seq, the raw command map under "cmd" and the resolved
            // HomeDevice under "device". The whole call returns false on any of these: a missing
            // or non-Int seq, a non-map item, or a deviceId that resolves to no device (the !!
            // throws).
            if (cmdList != null) {
                for (item in cmdList) {
                    val cmdItem = item as Map<*, *>
                    val currentCmdId = cmdItem["cmdId"].toString()
                    // Commands whose cmdId does not start with "google" are skipped without error.
                    // A list that holds only other ids reaches the empty check below and returns
                    // false.
                    if (currentCmdId.startsWith("google")) {
                        val cmdData = mutableMapOf<String, Any?>()
                        cmdData["seq"] = cmdItem["seq"] as Int
                        cmdData["cmd"] = cmdItem

                        cmdData["device"] = HomeClientProvider.structure.devices()
                            .get(Id(cmdItem["deviceId"].toString()))!!
                        // For this command cmdParm holds the id of a second device, stored as
                        // refrigeratorDevice. buildSequence sends the zone temperature to that
                        // device rather than to deviceId.
                        if (currentCmdId == "googleRefrigeratorZone") {
                            cmdData["refrigeratorDevice"] = HomeClientProvider.structure.devices()
                                .get(Id(cmdItem["cmdParm"].toString()))!!
                        }
                        commands.add(cmdData)
                    }
                }
            }
            // Each delay becomes a command with cmdId googleDelay and its seconds in cmdParm, so
            // it sorts together with the device commands by seq.
            if (delayList != null) {
                for (item in delayList) {
                    val delayItem = item as Map<*, *>
                    val delayTime = delayItem["delayTime"] as Int
                    // Delays for another scene are dropped, and so are delays shorter than 5
                    // seconds. For example, a delayTime of 3 is ignored and its neighbours run in
                    // the same parallel group. A non-Int delayTime throws, and the call returns
                    // false.
                    if (delayItem["sceneId"].toString() == sceneId && delayTime >= 5) {
                        val delayData = mutableMapOf<String, Any?>()
                        delayData["seq"] = delayItem["seq"] as Int
                        delayData["cmd"] = mapOf(
                            "cmdId" to "googleDelay",
                            "cmdParm" to delayTime
                        )
                        commands.add(delayData)
                    }
                }
            }

            // With nothing to run, no automation is built and any existing one with this name is
            // left untouched.
            if (commands.isEmpty()) return false
            // sortBy is stable, so entries that share a seq keep their insertion order: all device
            // commands come before all delays.
            if (commands.size > 1) commands.sortBy { it["seq"] as Int }
            // Example: seq 1 light, 2 delay 10, 3 tv, 4 lock gives ActionGroup[light], Delay(10),
            // ActionGroup[tv, lock]. Two delays in a row give two Delay elements, and a delay with
            // the lowest seq gives a Delay with no group before it.
            val automationElements = mutableListOf<AutomationElement>()
            var currentActions = mutableListOf<Map<String, Any?>>()
            for (command in commands) {
                // For a delay entry this is the map built above, so its cmdParm is already an Int
                // and the cast below holds.
                val cmdData = command["cmd"] as Map<*, *>
                // A delay closes the current group. The toList copy matters because currentActions
                // is cleared and reused for the next group; without the copy, the stored group
                // would empty too.
                if (cmdData["cmdId"].toString() == "googleDelay") {
                    if (currentActions.isNotEmpty()) {
                        automationElements.add(ActionGroup(currentActions.toList()))
                        currentActions.clear()
                    }
                    automationElements.add(Delay(seconds = cmdData["cmdParm"] as Int))
                } else {
                    currentActions.add(command)
                }
            }
            // Flushes the actions after the last delay. Without this, every command with a seq
            // after the final delay would be dropped.
            if (currentActions.isNotEmpty()) {
                automationElements.add(ActionGroup(currentActions.toList()))
            }
            if (automationElements.isEmpty()) return false

            //判断是否存在，如果存在就删除：
            val sceneName = param["sceneName"].toString()
            val structure = HomeClientProvider.structure
            val allAutomations = structure.automations()
            // Reads only the first snapshot the flow emits, and deletes only the first automation
            // with this name, just before the new one is created. If building throws, the old
            // automation is kept and the call returns false.
            val firstAutomationDelete = allAutomations
                .map { automations -> automations.firstOrNull { it.name == sceneName } }
                .firstOrNull()

            // Timer entries go to buildSelect unchanged; only the sceneTrigCondition entries are
            // converted here.
            val sceneTrigTimerCornList = param["sceneTrigTimer"] as? List<*>?
            val sceneTrigCondition = param["sceneTrigCondition"] as? List<*>?
            val customSceneTrigCondition = mutableListOf<Map<String, Any?>>()
            // Each kept condition copies statusValue, statusParamValue and operateType as text and
            // resolves deviceId to a HomeDevice. A statusValue not starting with "google" is
            // skipped. A device id that resolves to nothing throws, and the call returns false.
            if (sceneTrigCondition != null) {
                for (item in sceneTrigCondition) {
                    val conditionItem = item as Map<*, *>
                    val statusValue = conditionItem["statusValue"].toString()
                    val statusParamValue = conditionItem["statusParamValue"].toString()
                    val operateType = conditionItem["operateType"].toString()
                    if (statusValue.startsWith("google")) {
                        val customConditionMap = mutableMapOf<String, Any?>()
                        customConditionMap["statusValue"] = statusValue
                        customConditionMap["statusParamValue"] = statusParamValue
                        customConditionMap["device"] = HomeClientProvider.structure.devices()
                            .get(Id(conditionItem["deviceId"].toString()))!!
                        customConditionMap["operateType"] = operateType
                        customSceneTrigCondition.add(customConditionMap)
                    }
                }
            }
            // description is fixed text, so only name tells automations apart. The name-based
            // methods below, and the lookup above, match on it.
            val automation = automation {
                name = sceneName
                description = "google devices automations"
                isActive = true
                sequential {
                    buildSequence(
                        automationElements,
                        sceneTrigTimerCornList,
                        customSceneTrigCondition,
                        structure,
                        commands,
                        this
                    )
                }
            }
            if (firstAutomationDelete != null) {
                structure.deleteAutomation(firstAutomationDelete)
            }
            // The result's isValid is only printed. True is returned whatever the created
            // automation reports about its validity.
            val automationResult = structure.createAutomation(automation)
            println("automationResult: ${automationResult.isValid}")
            return true
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as
            // false. Every other exception is logged and mapped to false.
            if (e is CancellationException) throw e
            Log.e("DeviceAutomation", "createAnAutomation failed", e)
            return false
        }

    }

    /**
     * Writes the start options first, then the elements in list order: each Delay becomes a
     * delayFor, and each ActionGroup becomes a parallel block whose actions are listed together.
     * commands is the full sorted list, searched for companion temperature commands for
     * refrigerator zones and air conditioners.
     */
    private fun buildSequence(
        automationElements: List<AutomationElement>,
        sceneTrigTimerCornList: List<*>?,
        customSceneTrigCondition: MutableList<Map<String, Any?>>,
        structure: Structure,
        commands: MutableList<Map<String, Any?>>,
        sequential: SequentialFlowBuilder
    ) {
        // The select is added before any delay or action, so the starters head the sequence.
        sequential.select {
            buildSelect(sceneTrigTimerCornList, customSceneTrigCondition, structure, this)
        }
        for (element in automationElements) {
            when (element) {
                is Delay -> {
                    // The seconds arrive as an Int and are widened to Long for Duration; for
                    // example, 10 gives a ten-second delay.
                    sequential.delayFor(Duration.ofSeconds(element.seconds.toLong()))
                }

                is ActionGroup -> {
                    // Every action of one group goes into this one parallel block, in the order
                    // the sorted list gave them.
                    sequential.parallel {

                        for (item in element.actions) {
                            // device is the HomeDevice resolved in createAnAutomation. A cmdId
                            // that matches no branch below adds no action of its own, including
                            // googleRefrigeratorTemperature and googleACTemperature.
                            val device = item["device"] as HomeDevice
                            val cmdData = item["cmd"] as Map<*, *>
                            when (cmdData["cmdId"].toString()) {
                                "googleLightOnOff" -> {
                                    // "1" turns the light on; any other text, including "0" or
                                    // "null", turns it off.
                                    val onOffParam = cmdData["cmdParm"].toString()
                                    action(device, OnOffLightDevice) {
                                        command(
                                            if (onOffParam == "1") OnOff.on()
                                            else OnOff.off()
                                        )
                                    }
                                }

                                "googleLightBrightness" -> {
                                    // Scales a 0–100 percentage to the 0–254 level range with
                                    // integer division. For example, 50 gives 50*254/100 = 127 and
                                    // 33 gives 8382/100 = 83, while 100 or more is set to 254.
                                    val brightness = cmdData["cmdParm"].toString().toInt()
                                    val percentage = brightness * 254 / 100
                                    val level = if (brightness >= 100) {
                                        254.toUByte()
                                    } else {
                                        percentage.toUByte()
                                    }
                                    action(device, DimmableLightDevice) {
                                        command(
                                            LevelControl.moveToLevelWithOnOff(
                                                level = level,
                                                transitionTime = null,
                                                optionsMask = LevelControlTrait.OptionsBitmap(),
                                                optionsOverride = LevelControlTrait.OptionsBitmap()
                                            )
                                        )
                                    }

                                }

                                "googleLightColor" -> {
                                    // A one-element list is read as a colour temperature in
                                    // mireds; otherwise element 0 is the hue and element 1 the
                                    // saturation. An empty list throws on index 0.
                                    val colorParam = cmdData["cmdParm"] as List<*>
                                    if(colorParam.size == 1){
                                        val temperature: Int = colorParam[0].toString().toInt()
                                        action(device, ColorTemperatureLightDevice) {
                                            command(
                                                ColorControl.moveToColorTemperature(
                                                    colorTemperatureMireds = temperature.toUShort(),
                                                    transitionTime = 0u,
                                                    optionsMask = ColorControlTrait.OptionsBitmap(),
                                                    optionsOverride = ColorControlTrait.OptionsBitmap()
                                                )
                                            )
                                        }
                                    }else{
                                        // Int.toUByte keeps the low eight bits, so values above
                                        // 255 wrap; for example, 300 becomes 44.
                                        val hueUByte = colorParam[0].toString().toInt().toUByte()
                                        val saturationUByte = colorParam[1].toString().toInt().toUByte()
                                        action(device, ColorTemperatureLightDevice) {
                                            command(
                                                ColorControl.moveToHueAndSaturation(
                                                    hue = hueUByte,
                                                    saturation = saturationUByte,
                                                    transitionTime = 0u,
                                                    optionsMask = ColorControlTrait.OptionsBitmap(),
                                                    optionsOverride = ColorControlTrait.OptionsBitmap()
                                                )
                                            )
                                        }
                                    }
                                }

                                "googleTvOnOff" -> {
                                    // Only "1" powers the TV on; every other value sends off.
                                    if (cmdData["cmdParm"].toString() == "1") {
                                        action(device, GoogleTVDevice) {
                                            command(OnOff.on())
                                        }
                                    } else {
                                        action(device, GoogleTVDevice) {
                                            command(OnOff.off())
                                        }
                                    }
                                }

                                "googleTvVolume" -> {
                                    // String.toUByte accepts only 0 to 255 and otherwise throws
                                    // NumberFormatException, which fails the whole automation
                                    // build.
                                    val volume = cmdData["cmdParm"].toString().toUByte()
                                    action(device, SpeakerDevice) {
                                        command(
                                            LevelControl.moveToLevel(
                                                level = volume,
                                                transitionTime = null,
                                                optionsMask = LevelControlTrait.OptionsBitmap(),
                                                optionsOverride = LevelControlTrait.OptionsBitmap()
                                            )
                                        )
                                    }
                                }

                                "googleLockUnlock" -> {
                                    // "1" locks the door, and any other value unlocks it.
                                    val lockParam = cmdData["cmdParm"].toString()
                                    action(device, DoorLockDevice) {
                                        command(
                                            if (lockParam == "1") DoorLock.lockDoor()
                                            else DoorLock.unlockDoor()
                                        )
                                    }
                                }

                                "googleOnOff" -> {
                                    // Uses the same on/off rule as the light, applied to a plug-in
                                    // unit.
                                    val onOffParam = cmdData["cmdParm"].toString()
                                    action(device, OnOffPluginUnitDevice) {
                                        command(
                                            if (onOffParam == "1") OnOff.on()
                                            else OnOff.off()
                                        )
                                    }
                                }

                                "googleWindowCoveringLevel" -> {
                                    // The level is read as percent open, where 100 pairs with
                                    // OPEN_PERCENT and 0 with CLOSED_PERCENT.
                                    // percentOpenToLiftPercent100ths turns it into lift
                                    // hundredths, where 0 is open and 10000 is closed.
                                    val level = cmdData["cmdParm"].toString().toInt().toUByte()
                                    val setPosition = percentOpenToLiftPercent100ths.convert(level.toInt()).toUShort()
                                    action(device, WindowCoveringDevice) {
                                        command(
                                            WindowCovering.goToLiftPercentage(
                                                liftPercent100thsValue = setPosition
                                            )
                                        )
                                    }
                                }

                                "googleWindowCovering" -> {
                                    // "1" opens with upOrOpen; any other value closes.
                                    val mode = cmdData["cmdParm"].toString()
                                    action(device, WindowCoveringDevice) {
                                        command(
                                            if (mode == "1") WindowCovering.upOrOpen()
                                            else WindowCovering.downOrClose()
                                        )
                                    }
                                }

                                "googleVoiceMessage" -> {
                                    // The same text goes out twice in one action: once as an
                                    // Assistant query and once as a broadcast.
                                    val voiceMessParam = cmdData["cmdParm"].toString()
                                    action(device, SpeakerDevice) {
                                        command(AssistantFulfillment.okGoogle(voiceMessParam))
                                        command(AssistantBroadcast.broadcast(voiceMessParam))
                                    }
                                }

                                "googleFanSpeed" -> {
                                    // Maps the text to a fan mode on an air purifier. An unknown
                                    // text returns from the update block, so no fan mode is set.
                                    val fanSpeedParam = cmdData["cmdParm"].toString()
                                    action(device, AirPurifierDevice) {
                                        update(FanControl) {
                                            setFanMode(
                                                when (fanSpeedParam) {
                                                    "Medium" -> FanControlTrait.FanModeEnum.Medium
                                                    "On" -> FanControlTrait.FanModeEnum.On
                                                    "Low" -> FanControlTrait.FanModeEnum.Low
                                                    "Off" -> FanControlTrait.FanModeEnum.Off
                                                    "Auto" -> FanControlTrait.FanModeEnum.Auto
                                                    "High" -> FanControlTrait.FanModeEnum.High
                                                    "Smart" -> FanControlTrait.FanModeEnum.Smart
                                                    else -> return@update
                                                }
                                            )
                                        }
                                    }
                                }

                                "googleFanMode" -> {
                                    // Uses the same mode mapping as googleFanSpeed, but on a fan
                                    // device.
                                    val fanModeParam = cmdData["cmdParm"].toString()
                                    action(device, FanDevice) {
                                        update(FanControl) {
                                            setFanMode(
                                                when (fanModeParam) {
                                                    "Medium" -> FanControlTrait.FanModeEnum.Medium
                                                    "On" -> FanControlTrait.FanModeEnum.On
                                                    "Low" -> FanControlTrait.FanModeEnum.Low
                                                    "Off" -> FanControlTrait.FanModeEnum.Off
                                                    "Auto" -> FanControlTrait.FanModeEnum.Auto
                                                    "High" -> FanControlTrait.FanModeEnum.High
                                                    "Smart" -> FanControlTrait.FanModeEnum.Smart
                                                    else -> return@update
                                                }
                                            )
                                        }
                                    }
                                }

                                "googleFanOnOff" -> {
                                    // Only "0" produces an action, which sets the fan mode to Off;
                                    // "1" or any other value adds nothing to the group.
                                    if (cmdData["cmdParm"].toString() == "0") {
                                        action(device, FanDevice) {
                                            update(FanControl) {
                                                setFanMode(FanControlTrait.FanModeEnum.Off)
                                            }
                                        }
                                    }
                                }

                                "googleRefrigeratorZone" -> {
                                    // Each googleRefrigeratorTemperature command with the same
                                    // deviceId produces its own setTemperature action on
                                    // refrigeratorDevice. Its whole degrees become hundredths, so
                                    // 4 gives 400. The search covers the full commands list, so a
                                    // temperature command behind a delay still applies here; no
                                    // match gives no action.
                                    val parentNodeId = cmdData["deviceId"].toString()
                                    var refTemperature = 1600.toShort()
                                    for (tempCmd in commands) {
                                        val internalCmd = tempCmd["cmd"] as Map<*, *>
                                        val internalCmdId = internalCmd["cmdId"]
                                        if (internalCmdId == "googleRefrigeratorTemperature" && parentNodeId == internalCmd["deviceId"]){
                                            refTemperature = (internalCmd["cmdParm"].toString().toInt() * 100).toShort()
                                            val tempRefDevice = item["refrigeratorDevice"] as HomeDevice
                                            action(tempRefDevice, RefrigeratorDevice){
                                                command(
                                                    TemperatureControl.setTemperature {
                                                        targetTemperature = refTemperature
                                                    }
                                                )
                                            }
                                        }

                                    }
                                }

                                "googleSpeakerVolume" -> {
                                    // Handles volume the same way as googleTvVolume: only 0 to 255
                                    // parses, and anything else throws.
                                    val volume = cmdData["cmdParm"].toString().toUByte()
                                    action(device, SpeakerDevice) {
                                        command(
                                            LevelControl.moveToLevel(
                                                level = volume,
                                                transitionTime = null,
                                                optionsMask = LevelControlTrait.OptionsBitmap(),
                                                optionsOverride = LevelControlTrait.OptionsBitmap()
                                            )
                                        )
                                    }
                                }

                                "googleACMode" -> {
                                    // Takes the last googleACTemperature command for the same
                                    // deviceId anywhere in commands, in hundredths, so 24 gives
                                    // 2400. With none, temperatureSet stays null and only the mode
                                    // is written.
                                    val acModeParam = cmdData["cmdParm"].toString()
                                    val parentNodeId2 = cmdData["deviceId"].toString()
                                    var temperatureSet: Short? = null
                                    for (tempCmd in commands) {
                                        val internalCmd = tempCmd["cmd"] as Map<*, *>
                                        val internalCmdId = internalCmd["cmdId"]
                                        if (internalCmdId == "googleACTemperature" && parentNodeId2 == internalCmd["deviceId"]){
                                            temperatureSet = (internalCmd["cmdParm"].toString().toInt() * 100).toShort()
                                        }
                                    }

                                    action(device, ThermostatDevice) {
                                        update(Thermostat) {
                                            // Only Cool and Heat also write a setpoint, cooling
                                            // and heating respectively. Dry, Fan, Off and Auto set
                                            // the mode alone, and an unknown text returns from the
                                            // update block with nothing set.
                                            when (acModeParam) {
                                                "Dry" -> setSystemMode(ThermostatTrait.SystemModeEnum.Dry)
                                                "Fan" -> setSystemMode(ThermostatTrait.SystemModeEnum.FanOnly)
                                                "Off" -> setSystemMode(ThermostatTrait.SystemModeEnum.Off)
                                                "Auto" -> setSystemMode(ThermostatTrait.SystemModeEnum.Auto)
                                                "Cool" -> {
                                                    setSystemMode(ThermostatTrait.SystemModeEnum.Cool)
                                                    temperatureSet?.let { temperature ->
                                                        setOccupiedCoolingSetpoint(temperature)
                                                    }
                                                }
                                                "Heat" -> {
                                                    setSystemMode(ThermostatTrait.SystemModeEnum.Heat)
                                                    temperatureSet?.let { temperature ->
                                                        setOccupiedHeatingSetpoint(temperature)
                                                    }
                                                }
                                                else ->return@update
                                            }
                                        }
                                    }
                                }

                                "googleACOnOff" -> {
                                    // Only "0" acts, setting the system mode to Off; other values
                                    // add nothing.
                                    if (cmdData["cmdParm"].toString() == "0") {
                                        action(device, ThermostatDevice) {
                                            update(Thermostat) {
                                                setSystemMode(ThermostatTrait.SystemModeEnum.Off)
                                            }
                                        }
                                    }
                                }

                                "googleAPOnOff" -> {
                                    // Only "0" acts, setting the air purifier's fan mode to Off;
                                    // other values add nothing.
                                    if (cmdData["cmdParm"].toString() == "0") {
                                        action(device, AirPurifierDevice) {
                                            update(FanControl) {
                                                setFanMode(FanControlTrait.FanModeEnum.Off)
                                            }
                                        }
                                    }
                                }

                                else -> null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the select with start options. A timer list, when present, gives one sequential branch
     * holding one starter per entry. Each condition item gives a sequential branch of its own. A
     * manual starter is added last, whatever the inputs.
     */
    private fun buildSelect(
        sceneTrigTimerCornList: List<*>?,
        customSceneTrigCondition: MutableList<Map<String, Any?>>,
        structure: Structure,
        select: SelectFlowBuilder
    ) {
        sceneTrigTimerCornList?.let {
            select.sequential {
                for (item in sceneTrigTimerCornList) {
                    // This is an unchecked cast, so a non-map entry throws ClassCastException
                    // while the automation is built.
                    val corn = item as Map<String, Any?>
                    Log.i("Cron表达式", "时间参数是：" + corn)
                    val typeValue = corn["type"] as? Int
                    // Type 1 maps to Sunrise and type 2 to Sunset. Any other non-zero type, or a
                    // missing type, gives null and goes to the solar branch, where the !! throws.
                    val solarTime: TimeTrait.SolarTimeType? = if(typeValue == 1) TimeTrait.SolarTimeType.Sunrise else if (typeValue == 2) TimeTrait.SolarTimeType.Sunset else null
                    // executeTime is the solar offset in minutes, 0 when missing. executeType 0
                    // negates it, 1 clears it, and any other value keeps it. For example,
                    // executeTime 30 with executeType 0 gives -30 minutes.
                    var offset = corn["executeTime"] as? Int ?: 0
                    val executeType = corn["executeType"] as? Int

                    when (executeType) {
                        0 -> {
                            offset = -offset
                        }
                        1 -> {
                            offset = 0
                        }
                    }
                    // The whole entry is passed in, and every string returned becomes a
                    // cronExpression parameter of the starter below.
                    val cornList = Corn().createMultipleCornStrings(corn)//创建Cron数组
                    // Type 0 gives a clock-time starter with only cron parameters. Any other type
                    // gives a solar starter with the solar time, the offset and the same cron
                    // strings.
                    if (typeValue == 0) { //定时精确时间执行
                        starter(structure, Time.RecurringClockTimeScheduledEvent) {
                            for(item2 in cornList){
                                Log.i("Cron表达式", "生成结果：" + item2)
                                parameter(
                                    Time.RecurringClockTimeScheduledEvent.cronExpression(item2)
                                )
                            }
                        }

                    } else {
                        starter(structure, Time.RecurringSolarTimeScheduledEvent) {
                            parameter(
                                Time.RecurringSolarTimeScheduledEvent.solarTime(
                                    TimeTrait.SolarTimeStruct(
                                        type = solarTime!!,
                                        offset = Duration.ofMinutes(offset.toLong())
                                    )
                                )
                            )
                            for(item2 in cornList){
                                Log.i("Cron表达式", "生成结果：" + item2)
                                parameter(Time.RecurringSolarTimeScheduledEvent.cronExpression(item2))
                            }
                        }
                    }
                }
            }
        }


        if (customSceneTrigCondition.isNotEmpty()) {
            // This list is created per item, so each branch's condition ANDs only its own item's
            // expressions. With items A then B, the first branch checks A and the second checks B.
            for (item in customSceneTrigCondition) {
                val conditionsList = mutableListOf<TypedExpression<Boolean>>()
                select.sequential {
                    val statusValueTrig = item["statusValue"].toString()
                    val device = item["device"] as HomeDevice
                    // starter returns the reader that the condition reads from, and the branch's
                    // expressions come from the single item of this iteration.
                    when (statusValueTrig) {
                        "googleLightOnOff" -> {
                            // "1" expects onOff to be true; any other text expects false.
                            val onOffParam = item["statusParamValue"].toString()
                            val reader = starter(device, OnOffLightDevice, OnOff)
                            conditionsList.add(reader.onOff equals (onOffParam == "1"))
                        }

                        "googleLightBrightness" -> {
                            // Uses the same scaling as the brightness action, so 50 compares
                            // currentLevel with 127. This branch reads the level through
                            // stateReader rather than starter.
                            val statusParamValueStr = item["statusParamValue"].toString()
                            val brightness = statusParamValueStr.toInt()
                            val percentage = brightness * 254 / 100
                            val level = if (brightness >= 100) {
                                254.toUByte()
                            } else {
                                percentage.toUByte()
                            }
                            val reader = stateReader(device, DimmableLightDevice, LevelControl)
                            conditionsList.add(reader.currentLevel equals level)
                        }

                        "googleTvOnOff" -> {
                            val reader = starter(device, GoogleTVDevice, OnOff)
                            val statusParamValueBoolean = item["statusParamValue"].toString() == "1"
                            conditionsList.add(reader.onOff equals statusParamValueBoolean)
                        }

                        "googleTvVolume" -> {
                            // The text must parse as 0 to 255, and the current level must equal it
                            // exactly.
                            val reader = starter(device, SpeakerDevice, LevelControl)
                            val statusParamValueUByte = item["statusParamValue"].toString()
                            conditionsList.add(reader.currentLevel equals statusParamValueUByte.toUByte())
                        }

                        "googleLockUnlock" -> {
                            // "1" expects Locked; anything else expects Unlocked.
                            val reader = starter(device, DoorLockDevice, LockUnlock)
                            if (item["statusParamValue"].toString() == "1") {
                                conditionsList.add(reader.lockState equals LockUnlockTrait.LockState.Locked)
                            } else {
                                conditionsList.add(reader.lockState equals LockUnlockTrait.LockState.Unlocked)
                            }
                        }

                        "googleOnOff" -> {
                            val reader = starter(device, OnOffPluginUnitDevice, OnOff)
                            val onOffParamValue = item["statusParamValue"].toString() == "1"
                            conditionsList.add(reader.onOff equals onOffParamValue)
                        }

                        "googleWindowCoveringLevel" -> {
                            val reader = starter(device, WindowCoveringDevice, WindowCovering)
                            val levelPercentOpen = item["statusParamValue"].toString()
                            // "0" compares with OPEN_LIFT_PERCENT_100THS, which is 0, "100" with
                            // CLOSED_LIFT_PERCENT_100THS, which is 10000. Anything else matches
                            // strictly between the two.
                            if(levelPercentOpen == "0"){
                                conditionsList.add(
                                    reader.currentPositionLiftPercent100ths equals OPEN_LIFT_PERCENT_100THS

                                )
                            }else if(levelPercentOpen == "100"){
                                conditionsList.add(
                                    reader.currentPositionLiftPercent100ths equals CLOSED_LIFT_PERCENT_100THS
                                )
                            }else{
                                conditionsList.add(
                                    (reader.currentPositionLiftPercent100ths greaterThan OPEN_LIFT_PERCENT_100THS) and
                                        (reader.currentPositionLiftPercent100ths lessThan CLOSED_LIFT_PERCENT_100THS)
                                )
                            }
                        }
                        "googleWindowCovering" -> {
                            // "1" tests currentPositionLift greater than 0; any other value tests
                            // it below 100.
                            val reader = stateReader(device, WindowCoveringDevice, WindowCovering)
                            val compareType = item["statusParamValue"].toString() == "1"
                            if(compareType){
                                conditionsList.add(
                                    reader.currentPositionLift greaterThan OPEN_LIFT_PERCENT_100THS
                                )
                            }else{
                                conditionsList.add(
                                    reader.currentPositionLift lessThan 100.toUShort()
                                )
                            }

                        }

                        "googleVoiceMessage" -> {
                        }

                        "googleContactSensor" -> {
                            // "0" compares stateValue with true; any other value compares it with
                            // false.
                            val reader = starter(device, ContactSensorDevice, BooleanState)
                            val statusParamValueBoolean = item["statusParamValue"].toString() == "0"
                            conditionsList.add(reader.stateValue equals statusParamValueBoolean)
                        }

                        "googleOccupySensor" -> {
                            // "1" compares occupancy with a bitmap built from true; anything else
                            // uses a bitmap built from false.
                            val reader = starter(device, OccupancySensorDevice, OccupancySensing)
                            if (item["statusParamValue"].toString() == "1") {
                                conditionsList.add(reader.occupancy equals OccupancySensingTrait.OccupancyBitmap(true))
                            } else {
                                conditionsList.add(reader.occupancy equals OccupancySensingTrait.OccupancyBitmap(false))
                            }
                        }

                        "googleFanSpeed" -> {
                            // An unknown fan text gives null and adds no expression, leaving the
                            // branch with a starter but no condition.
                            val reader = starter(device, AirPurifierDevice, FanControl)
                            val fanModeEnum = when (item["statusParamValue"].toString()) {
                                "Medium" -> FanControlTrait.FanModeEnum.Medium
                                "On" -> FanControlTrait.FanModeEnum.On
                                "Low" -> FanControlTrait.FanModeEnum.Low
                                "Off" -> FanControlTrait.FanModeEnum.Off
                                "Auto" -> FanControlTrait.FanModeEnum.Auto
                                "High" -> FanControlTrait.FanModeEnum.High
                                "Smart" -> FanControlTrait.FanModeEnum.Smart
                                else -> null
                            }
                            fanModeEnum?.let {
                                conditionsList.add(reader.fanMode equals it)
                            }

                        }

                        "googleFanMode" -> {
                            // Uses the same mapping and null rule as googleFanSpeed, read from a
                            // fan device.
                            val reader = starter(device, FanDevice, FanControl)
                            val fanModeEnum = when (item["statusParamValue"].toString()) {
                                "Medium" -> FanControlTrait.FanModeEnum.Medium
                                "On" -> FanControlTrait.FanModeEnum.On
                                "Low" -> FanControlTrait.FanModeEnum.Low
                                "Off" -> FanControlTrait.FanModeEnum.Off
                                "Auto" -> FanControlTrait.FanModeEnum.Auto
                                "High" -> FanControlTrait.FanModeEnum.High
                                "Smart" -> FanControlTrait.FanModeEnum.Smart
                                else -> null
                            }
                            fanModeEnum?.let {
                                conditionsList.add(reader.fanMode equals it)
                            }
                        }

                        "googleFanOnOff" -> {
                            // "1" matches any mode except Off, and "0" matches Off; other values
                            // add nothing.
                            val reader = starter(device, FanDevice, FanControl)
                            val statusParamValue = item["statusParamValue"].toString()
                            if (statusParamValue == "1") {
                                conditionsList.add(reader.fanMode notEquals FanControlTrait.FanModeEnum.Off)
                            } else if (statusParamValue == "0") {
                                conditionsList.add(reader.fanMode equals FanControlTrait.FanModeEnum.Off)
                            }
                        }

                        "googleSpeakerVolume" -> {
                            // Uses the same exact-level test as googleTvVolume.
                            val reader = starter(device, SpeakerDevice, LevelControl)
                            val statusParamValueUByte = item["statusParamValue"].toString()
                            conditionsList.add(reader.currentLevel equals statusParamValueUByte.toUByte())
                        }

                        "googleACMode" -> {
                            val reader = starter(device, ThermostatDevice, Thermostat)
                            // "Fan" maps to FanOnly. An unknown text gives null and adds nothing.
                            val systemModeEnum = when (item["statusParamValue"].toString()) {
                                "Dry" -> ThermostatTrait.SystemModeEnum.Dry
                                "Fan" -> ThermostatTrait.SystemModeEnum.FanOnly
                                "Off" -> ThermostatTrait.SystemModeEnum.Off
                                "Auto" -> ThermostatTrait.SystemModeEnum.Auto
                                "Cool" -> ThermostatTrait.SystemModeEnum.Cool
                                "Heat" -> ThermostatTrait.SystemModeEnum.Heat
                                else -> null
                            }
                            systemModeEnum?.let {
                                conditionsList.add(reader.systemMode equals it)
                            }
                        }

                        "googleACTemperature" -> {
                            // Degrees become hundredths, so "22" compares with 2200. operateType 1
                            // to 6 mean equal, not equal, greater, less, greater or equal, and
                            // less or equal; the last two are built from an or. Other codes add
                            // nothing, and a non-numeric text throws.
                            val operateType = item["operateType"].toString()
                            val itemTemperature = item["statusParamValue"].toString()
                            val reader = starter(device, ThermostatDevice, Thermostat)
                            when (operateType) {
                                "1" -> {
                                    conditionsList.add(reader.localTemperature equals (itemTemperature.toShort() * 100).toShort())
                                }
                                "2" -> {
                                    conditionsList.add(reader.localTemperature notEquals (itemTemperature.toShort() * 100).toShort())
                                }
                                "3" -> {
                                    conditionsList.add(reader.localTemperature greaterThan (itemTemperature.toShort() * 100).toShort())
                                }
                                "4" -> {
                                    conditionsList.add(reader.localTemperature lessThan (itemTemperature.toShort() * 100).toShort())
                                }
                                "5" -> {
                                    conditionsList.add((reader.localTemperature greaterThan (itemTemperature.toShort() * 100).toShort()) or (reader.localTemperature equals (itemTemperature.toShort() * 100).toShort()))
                                }
                                "6" -> {
                                    conditionsList.add((reader.localTemperature lessThan (itemTemperature.toShort() * 100).toShort()) or (reader.localTemperature equals (itemTemperature.toShort() * 100).toShort()))
                                }
                            }
                        }

                        "googleACOnOff" -> {
                            val reader = starter(device, ThermostatDevice, Thermostat)
                            if (item["statusParamValue"].toString() == "1") {
                                conditionsList.add(reader.systemMode notEquals ThermostatTrait.SystemModeEnum.Off)
                            } else {
                                conditionsList.add(reader.systemMode equals ThermostatTrait.SystemModeEnum.Off)
                            }
                        }

                        "googleAirQualityTemperature" -> {
                            // Uses the same operator codes and hundredths scaling as
                            // googleACTemperature, read from the sensor's TemperatureMeasurement;
                            // for example, "-5" gives -500.
                            val operateType = item["operateType"].toString()
                            val itemTemperature = item["statusParamValue"].toString()
                            val reader = starter(device, AirQualitySensorDevice, TemperatureMeasurement)
                            when (operateType) {
                                "1" -> {
                                    conditionsList.add(reader.measuredValue equals (itemTemperature.toShort() * 100).toShort())
                                }
                                "2" -> {
                                    conditionsList.add(reader.measuredValue notEquals (itemTemperature.toShort() * 100).toShort())
                                }
                                "3" -> {
                                    conditionsList.add(reader.measuredValue greaterThan (itemTemperature.toShort() * 100).toShort())
                                }
                                "4" -> {
                                    conditionsList.add(reader.measuredValue lessThan (itemTemperature.toShort() * 100).toShort())
                                }
                                "5" -> {
                                    conditionsList.add(reader.measuredValue greaterThanOrEquals (itemTemperature.toShort() * 100).toShort())
                                }
                                "6" -> {
                                    conditionsList.add(reader.measuredValue lessThanOrEquals (itemTemperature.toShort() * 100).toShort())
                                }
                            }
                        }

                        "googleAirQualityHumidity" -> {
                            // The humidity percent becomes hundredths as an unsigned value, so
                            // "60" compares with 6000. The operator codes are the same as for
                            // temperature.
                            val operateType = item["operateType"].toString()
                            val itemHumidity = item["statusParamValue"].toString()
                            val reader = starter(device, AirQualitySensorDevice, RelativeHumidityMeasurement)
                            when (operateType) {
                                "1" -> {
                                    conditionsList.add(reader.measuredValue equals (itemHumidity.toShort() * 100).toUShort())
                                }
                                "2" -> {
                                    conditionsList.add(reader.measuredValue notEquals (itemHumidity.toShort() * 100).toUShort())
                                }
                                "3" -> {
                                    conditionsList.add(reader.measuredValue greaterThan (itemHumidity.toShort() * 100).toUShort())
                                }
                                "4" -> {
                                    conditionsList.add(reader.measuredValue lessThan (itemHumidity.toShort() * 100).toUShort())
                                }
                                "5" -> {
                                    conditionsList.add(reader.measuredValue greaterThanOrEquals (itemHumidity.toShort() * 100).toUShort())
                                }
                                "6" -> {
                                    conditionsList.add(reader.measuredValue lessThanOrEquals (itemHumidity.toShort() * 100).toUShort())
                                }
                            }
                        }

                        "googleAirQualityPM25" -> {
                            val operateType = item["operateType"].toString()
                            val itemAirQuality = item["statusParamValue"].toString()
                            // Any unknown text becomes UnknownValue, which is not in enumList.
                            val airQualityEnum = when (itemAirQuality) {
                                "VeryPoor" -> AirQualityTrait.AirQualityEnum.VeryPoor
                                "Moderate" -> AirQualityTrait.AirQualityEnum.Moderate
                                "Fair" -> AirQualityTrait.AirQualityEnum.Fair
                                "Good" -> AirQualityTrait.AirQualityEnum.Good
                                "Poor" -> AirQualityTrait.AirQualityEnum.Poor
                                "ExtremelyPoor" -> AirQualityTrait.AirQualityEnum.ExtremelyPoor
                                else -> {
                                    AirQualityTrait.AirQualityEnum.UnknownValue
                                }
                            }
                            val reader = starter(device, AirQualitySensorDevice, AirQuality)
                            // The list runs from best to worst, so "greater" here means better
                            // air. For example, Moderate with operateType 3 matches Good or Fair.
                            val enumList = listOf(
                                AirQualityTrait.AirQualityEnum.Good,
                                AirQualityTrait.AirQualityEnum.Fair,
                                AirQualityTrait.AirQualityEnum.Moderate,
                                AirQualityTrait.AirQualityEnum.Poor,
                                AirQualityTrait.AirQualityEnum.VeryPoor,
                                AirQualityTrait.AirQualityEnum.ExtremelyPoor
                            )
                            when (operateType) {
                                "1" -> {
                                    conditionsList.add(reader.airQuality equals airQualityEnum)
                                }
                                "2" -> {
                                    conditionsList.add(reader.airQuality notEquals airQualityEnum)
                                }
                                "3" -> {
                                    // Keeps the entries before the target. For Good this is empty,
                                    // and reduce throws, which fails the build. UnknownValue is
                                    // never found, so all six entries are kept.
                                    val greaterThanList = enumList.takeWhile { it != airQualityEnum }
                                    val conditions = greaterThanList.map { reader.airQuality equals it }
                                    conditionsList.add(conditions.reduce { acc, cond -> acc or cond })

                                }
                                "4" -> {
                                    // Keeps the entries after the target; for example, Moderate
                                    // gives Poor, VeryPoor and ExtremelyPoor. For ExtremelyPoor or
                                    // UnknownValue the list is empty, and reduce throws.
                                    val lessThanList = enumList.dropWhile { it != airQualityEnum }.drop(1)
                                    val conditions = lessThanList.map { reader.airQuality equals it }
                                    conditionsList.add(conditions.reduce { acc, cond -> acc or cond })
                                }
                                "5" -> {
                                    // Works like operateType 3 plus the target itself, so Good
                                    // gives only Good. UnknownValue gives all six entries plus
                                    // UnknownValue.
                                    val greaterThanList = enumList.takeWhile { it != airQualityEnum }
                                    val conditions = (greaterThanList + airQualityEnum).map { reader.airQuality equals it }
                                    conditionsList.add(conditions.reduce { acc, cond -> acc or cond })
                                }
                                "6" -> {
                                    // Keeps the target and every worse entry. UnknownValue leaves
                                    // the list empty, and reduce throws.
                                    val enumListFinish = enumList.dropWhile { it != airQualityEnum }
                                    val conditionsF = enumListFinish.map { reader.airQuality equals it }
                                    conditionsList.add(conditionsF.reduce { acc, cond -> acc or cond })
                                }

                            }
                        }

                        "googleAPOnOff" -> {
                            // Applies the same on/off test to an air purifier's fan mode.
                            val reader = starter(device, AirPurifierDevice, FanControl)
                            val statusParamValue = item["statusParamValue"].toString()
                            if (statusParamValue == "1") {
                                conditionsList.add(reader.fanMode notEquals FanControlTrait.FanModeEnum.Off)
                            } else if (statusParamValue == "0") {
                                conditionsList.add(reader.fanMode equals FanControlTrait.FanModeEnum.Off)
                            }
                        }

                        else -> null
                    }

                    // Joins this item's expressions with and. A branch with no expression gets no
                    // condition block.
                    if (conditionsList.isNotEmpty()) {
                        condition {
                            expression = conditionsList.reduce { acc, cond -> acc and cond }
                        }
                    }
                }
            }
        }
        select.manualStarter()
    }

    /** 启动或停止自动化 根据名称 */
    suspend fun updateAutomationWithName(automationName: String, isActive: Boolean): Boolean {
        // Sets isActive on the first automation with this name in the first snapshot. Returns
        // false when no name matches or anything throws, including cancellation.
        try {
            val allAutomations = HomeClientProvider.structure.automations()
            val firstAutomation = allAutomations
                .map { automations -> automations.firstOrNull { it.name == automationName } }
                .firstOrNull()
            if (firstAutomation == null) {
                return false
            }
            firstAutomation.update {
                this.isActive = isActive
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /** 执行自动化 根据名称 */
    suspend fun executeAutomationWithName(automationName: String): Boolean {
        try {
            val allAutomations = HomeClientProvider.structure.automations()
            val firstAutomation = allAutomations
                .map { automations -> automations.firstOrNull { it.name == automationName } }
                .firstOrNull()
            // Returns false when no automation has this name or an exception is thrown.
            val value = firstAutomation?.execute()
            // The result of execute is only printed; the return value depends only on whether a
            // match was found.
            System.out.print(value)
            return firstAutomation != null
        } catch (e: Exception) {
            return false
        }
    }

    /** 删除自动化 根据名称 */
    suspend fun deleteAutomationWithName(automationName: String): Boolean {
        // Deletes only the first automation with this name; any others with the same name remain.
        try {
            val structure = HomeClientProvider.structure
            val allAutomations = structure.automations()
            val firstAutomation = allAutomations
                .map { automations -> automations.firstOrNull { it.name == automationName } }
                .firstOrNull()
            if (firstAutomation == null) {
                return false
            }
            structure.deleteAutomation(firstAutomation)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /** 获取所有自动化 名称列表 */
    suspend fun getAllAutomationsNameList(): List<String> {
        // This method has no try, so exceptions reach the caller. A flow that ends without
        // emitting gives an empty list.
        val flowAutomations = HomeClientProvider.structure.automations()
        val allAutomations = flowAutomations.firstOrNull()
        return allAutomations?.map { it.name } ?: emptyList()
    }

    /**
     * Lift hundredths run from 0 for open to 10000 for closed, and percent open runs from 100 for
     * open to 0 for closed. The two RangeMaps pair these ends.
     */
    companion object {
        /**
         * Gives the target lift as percent open, or null when no target position is set.
         */
        private fun WindowCovering.percentOpen(): UByte?{
            return targetPositionLiftPercent100ths?.let { targetPositionLiftPercent100ths ->
                liftPercent100thsToPercentOpen.convert(targetPositionLiftPercent100ths.toInt()).toUByte()
            }
        }
        private val OPEN_LIFT_PERCENT_100THS = 0.toUShort()
        private val CLOSED_LIFT_PERCENT_100THS = 10000.toUShort()
        private val OPEN_PERCENT = 100.toUByte()
        private val CLOSED_PERCENT = 0.toUByte()

        /**
         * Pairs lift hundredths 0..10000 with percent open counting down from 100 to 0, with
         * constrain set to true.
         */
        private val liftPercent100thsToPercentOpen = RangeMap(
            source = IntRange(OPEN_LIFT_PERCENT_100THS.toInt(), CLOSED_LIFT_PERCENT_100THS.toInt()),
            target = (OPEN_PERCENT.toInt().downTo(CLOSED_PERCENT.toInt())),
            constrain = true
        )
        /**
         * Holds the reverse pairing, from percent open to lift hundredths; the
         * googleWindowCoveringLevel action uses it.
         */
        private val percentOpenToLiftPercent100ths = RangeMap(
            source = OPEN_PERCENT.toInt().downTo(CLOSED_PERCENT.toInt()),
            target = IntRange(OPEN_LIFT_PERCENT_100THS.toInt(), CLOSED_LIFT_PERCENT_100THS.toInt()),
            constrain = true
        )
    }

}

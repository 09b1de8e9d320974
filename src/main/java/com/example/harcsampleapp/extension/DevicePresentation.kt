/*
 * Turns Google Home device types and trait lists into display text: a friendly type name, one
 * chosen type out of a set, a capability summary, a complexity level and a status line. The status
 * path runs through getStatusSummary, which first asks findPrimaryStatusTrait for one trait using
 * a priority list keyed on the device type's factory, then formats that trait's current attribute
 * values. The only stored state is the read-only enhancedDisplayNames map, so calls can come in
 * any order. selectBestDeviceType writes debug lines to standard output.
 */
package com.example.harcsampleapp.extension

import com.google.home.ConnectivityState
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Trait
import com.google.home.automation.UnknownDeviceType
import com.google.home.google.ExtendedTemperatureControl
import com.google.home.google.GoogleDisplayDevice
import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanControlTrait
import com.google.home.matter.standard.GenericSwitchDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.OnOffLightSwitchDevice
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.OnOffSensorDevice
import com.google.home.matter.standard.RefrigeratorAndTemperatureControlledCabinetMode
import com.google.home.matter.standard.RefrigeratorDevice
import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.RootNodeDevice
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import kotlin.reflect.KClass

/**
 * Helper functions for device presentation and categorization.
 */
object DevicePresentation {

  /**
   * Get device display name mapping
   */
  fun getDisplayName(factory: DeviceTypeFactory<out DeviceType>): String {
    // Elvis binds looser than the call chain, so the substring and replace steps apply only to
    // unmapped factories; a factory whose string ends in ".WindowCoveringDevice" yields
    // "WindowCovering", and every "Device" occurrence in that last segment is removed.
    return enhancedDisplayNames[factory] ?: factory.toString()
      .substringAfterLast('.')
      .replace("Device", "")
  }

  /**
   * Select the best device type from the given set
   */
  fun selectBestDeviceType(typeSet: Set<DeviceType>): DeviceType {
    // Returning a fresh UnknownDeviceType for an empty set keeps the first() calls further down
    // from throwing.
    if (typeSet.isEmpty()) return UnknownDeviceType()

    // First priority: Follow Google's primary type
    val primaryType = typeSet.firstOrNull { it.metadata.isPrimaryType }
    // If several types are flagged primary, the set's iteration order decides which one is
    // returned.
    if (primaryType != null) {
      // Each branch prints the chosen factory to standard output on every call.
      println("DEBUG - DevicePresentation: Using Google's primary type: ${primaryType.factory}")
      return primaryType
    }

    // Second priority: Find functional device types (exclude RootNodeDevice)
    val functionalType = typeSet.firstOrNull { it.factory != RootNodeDevice }
    // Reached only when no type is flagged primary; the first type whose factory is not
    // RootNodeDevice wins.
    if (functionalType != null) {
      println("DEBUG - DevicePresentation: Using non-root type: ${functionalType.factory}")
      return functionalType
    }

    // Fallback: Single type or first available
    return if (typeSet.size == 1) {
      val singleType = typeSet.first()
      println("DEBUG - DevicePresentation: Using single available type: ${singleType.factory}")
      singleType
    } else {
      val fallbackType = typeSet.first()
      println("DEBUG - DevicePresentation: Using fallback type: ${fallbackType.factory}")
      fallbackType
    }
  }

  /**
   * Get user-friendly capability description
   */
  fun getCapabilityDescription(traits: List<Trait>): String {
    // Labels follow trait order, and duplicates are kept, e.g. a Thermostat with neither heating
    // nor cooling modes plus a TemperatureControl adds "Temperature Control" twice.
    val capabilities = mutableListOf<String>()

    traits.forEach { trait ->
      when (trait) {
        is OnOff -> capabilities.add("On/Off Control")
        is LevelControl -> capabilities.add("Brightness Control")
        is Thermostat -> {
          // The two flags from the supported system modes pick one of four labels; with no
          // matching modes the label falls back to "Temperature Control".
          val supportedModes = getSupportedSystemModes(trait)
          val hasHeating = supportedModes.any { isModeHeatingRelated(it) }
          val hasCooling = supportedModes.any { isModeCoolingRelated(it) }

          when {
            hasHeating && hasCooling -> capabilities.add("Heating & Cooling")
            hasHeating -> capabilities.add("Heating")
            hasCooling -> capabilities.add("Cooling")
            else -> capabilities.add("Temperature Control")
          }
        }
        is BooleanState -> capabilities.add("Status Sensing")
        is OccupancySensing -> capabilities.add("Motion Detection")
        is FanControl -> {
          // The whole list is checked, so a Thermostat anywhere in traits, before or after this
          // FanControl, changes the label to "Fan Control".
          val hasThermostat = traits.any { it is Thermostat }
          if (hasThermostat) {
            capabilities.add("Fan Control")
          } else {
            capabilities.add("Fan Speed & Direction")
          }
        }
        is TemperatureMeasurement -> capabilities.add("Temperature Monitoring")
        is TemperatureControl -> capabilities.add("Temperature Control")
        is ExtendedTemperatureControl -> capabilities.add("Advanced Temperature Control")
        is RefrigeratorAndTemperatureControlledCabinetMode -> capabilities.add("Refrigerator Modes")
        else -> {
          // Check for specific traits by name
          val traitName = trait.factory.toString().substringAfterLast('.')
          when {
            // Checks run in order on the factory's last name segment: a name with "Color" but no
            // "Temperature" gives "Color Control", "ColorTemperature" names fail the first test
            // and match the second, and a name holding both words without "ColorTemperature" falls
            // through to the generic case.
            traitName.contains("Color") && !traitName.contains("Temperature") -> capabilities.add("Color Control")
            traitName.contains("ColorTemperature") -> capabilities.add("Color Temperature")
            traitName.contains("Volume") -> capabilities.add("Volume Control")
            // Any other name is shown with "Trait" removed, e.g. "FooTrait" becomes "Foo"; names
            // containing "BasicInformation" add nothing.
            !traitName.contains("BasicInformation") -> capabilities.add(traitName.replace("Trait", ""))
          }
        }
      }
    }

    // Zero labels give "Basic Device", one or up to three are shown in full, and larger lists are
    // cut, e.g. five labels give "A • B • +3 more".
    return when {
      capabilities.isEmpty() -> "Basic Device"
      capabilities.size == 1 -> capabilities.first()
      capabilities.size <= 3 -> capabilities.joinToString(" • ")
      else -> "${capabilities.take(2).joinToString(" • ")} • +${capabilities.size - 2} more"
    }
  }

  /**
   * Determine device complexity level
   */
  fun getComplexityLevel(traits: List<Trait>): ComplexityLevel {
    val traitCount = traits.size
    // A Thermostat, a FanControl or any factory string containing "Color" forces ADVANCED whatever
    // the count.
    val hasAdvancedFeatures = traits.any {
      it is Thermostat || it.factory.toString().contains("Color") || it is FanControl
    }

    // Without advanced traits the count decides: 0 to 2 traits is SIMPLE, 3 or 4 MODERATE, 5 or
    // more ADVANCED.
    return when {
      hasAdvancedFeatures -> ComplexityLevel.ADVANCED
      traitCount <= 2 -> ComplexityLevel.SIMPLE
      traitCount <= 4 -> ComplexityLevel.MODERATE
      else -> ComplexityLevel.ADVANCED
    }
  }

  /**
   * Get status summary for device
   */
  fun getStatusSummary(deviceType: DeviceType, traits: List<Trait>): String {
    // Try to find the most relevant trait for status display
    val primaryTrait = findPrimaryStatusTrait(deviceType, traits)

    // null arises only when traits is empty, since findPrimaryStatusTrait otherwise falls back to
    // the first trait.
    return when (primaryTrait) {
      null -> "Unknown"
      is OnOff -> if (primaryTrait.onOff == true) "On" else "Off"
      is LevelControl -> "Level: ${primaryTrait.currentLevel}"
      is Thermostat -> {
        // The raw value is divided by 100.0, so 2150 shows as "21.5°C"; a missing reading shows
        // "--".
        val temp = primaryTrait.localTemperature?.let { "${it / 100.0}°C" } ?: "--"
        val mode = primaryTrait.systemMode?.toString() ?: "Unknown"
        "$temp ($mode)"
      }
      is BooleanState -> {
        // For contact sensors a true state reads "Closed"; other device types read "Active"; a
        // null state gives "Open" or "Inactive".
        if (deviceType.factory == ContactSensorDevice) {
          if (primaryTrait.stateValue == true) "Closed" else "Open"
        } else {
          if (primaryTrait.stateValue == true) "Active" else "Inactive"
        }
      }
      is OccupancySensing -> {
        if (primaryTrait.occupancy?.occupied == true) "Motion Detected" else "No Motion"
      }
      is FanControl -> {
        // A missing percentage is shown as 0.
        val speed = primaryTrait.percentCurrent?.toInt() ?: 0
        val mode = when (primaryTrait.fanMode) {
          FanControlTrait.FanModeEnum.Off -> "Off"
          FanControlTrait.FanModeEnum.Low -> "Low"
          FanControlTrait.FanModeEnum.Medium -> "Medium"
          FanControlTrait.FanModeEnum.High -> "High"
          FanControlTrait.FanModeEnum.Auto -> "Auto"
          else -> "Speed $speed%"
        }
        // A non-Off mode gets the speed appended, e.g. Low at 30 gives "Low (30%)"; Off shows
        // alone.
        if (primaryTrait.fanMode != FanControlTrait.FanModeEnum.Off) "$mode ($speed%)"
        else mode
      }
      is TemperatureMeasurement -> {
        val temp = primaryTrait.measuredValue?.let { "${it / 100.0}°C" } ?: "--"

        // Add refrigerator-specific status info
        if (deviceType.factory == RefrigeratorDevice) {
          // The fraction is kept for the thresholds, e.g. 450 becomes 4.5f and counts as Slightly
          // Warm. Without a reading no status is added.
          val tempCelsius = primaryTrait.measuredValue?.let { it / 100f }
          when {
            tempCelsius == null -> temp
            // Bounds are inclusive: exactly 4.0 is Optimal and exactly 8.0 is Slightly Warm.
            tempCelsius <= 4f -> "$temp (Optimal)"
            tempCelsius <= 8f -> "$temp (Slightly Warm)"
            else -> "$temp (Too Warm)"
          }
        } else {
          temp
        }
      }
      is TemperatureControl -> {
        // For refrigerators this branch is reached only through the fallback in
        // findPrimaryStatusTrait, because TemperatureControl is not in the refrigerator priority
        // list; all other device types get the fixed text.
        if (deviceType.factory == RefrigeratorDevice) {
          // Check connectivity first
          val isOffline = deviceType.metadata.sourceConnectivity?.connectivityState == ConnectivityState.OFFLINE
          if (isOffline) {
            "Offline"
          } else {
            // Try to get current setpoint from TemperatureControl
            val setpointCelsius = primaryTrait.temperatureSetpoint?.let { it / 100f }

            if (setpointCelsius != null) {
              // Check for Fahrenheit preference via reflection
              val extendedControl = traits.firstOrNull { it is ExtendedTemperatureControl }
                      as? com.google.home.google.ExtendedTemperatureControl

              // The display mode is read through reflection from a field named "attributes" and
              // then "temperatureDisplayMode"; with no ExtendedTemperatureControl trait the safe
              // calls yield null and the result is false, and any thrown exception also falls back
              // to Celsius.
              val isFahrenheit = try {
                val attributesField = extendedControl?.javaClass?.getDeclaredField("attributes")
                attributesField?.isAccessible = true
                val attributes = attributesField?.get(extendedControl)

                val displayModeField = attributes?.javaClass?.getDeclaredField("temperatureDisplayMode")
                displayModeField?.isAccessible = true
                val displayMode = displayModeField?.get(attributes)

                displayMode?.toString()?.lowercase() == "fahrenheit"
              } catch (e: Exception) {
                false
              }

              if (isFahrenheit) {
                // Both units truncate toward zero: a 4.5 setpoint gives 40.1, shown as "40°F", or
                // "4°C".
                val fahrenheit = (setpointCelsius * 9 / 5 + 32).toInt()
                "$fahrenheit°F"
              } else {
                "${setpointCelsius.toInt()}°C"
              }
            } else {
              // No current setpoint - show ready state
              "Temperature Control Available"
            }
          }
        } else {
          "Temperature Control Available"
        }
      }
      is ExtendedTemperatureControl -> {
        // Mirrors the TemperatureControl branch, but the setpoint comes from a separate
        // TemperatureControl trait and the reflection runs on this trait itself.
        if (deviceType.factory == RefrigeratorDevice) {
          // Check connectivity first
          val isOffline = deviceType.metadata.sourceConnectivity?.connectivityState == ConnectivityState.OFFLINE
          if (isOffline) {
            "Offline"
          } else {
            // Try to get current setpoint from TemperatureControl
            val tempControl = traits.firstOrNull { it is TemperatureControl } as? TemperatureControl
            // The setpoint lives on TemperatureControl, so it is looked up separately from the
            // primary trait. It uses the same hundredths scale and keeps the fraction until display.
            val setpointCelsius = tempControl?.temperatureSetpoint?.let { it / 100f }

            if (setpointCelsius != null) {
              // Check for Fahrenheit preference
              val isFahrenheit = try {
                val attributesField = primaryTrait.javaClass.getDeclaredField("attributes")
                attributesField.isAccessible = true
                val attributes = attributesField.get(primaryTrait)

                // A null attributes value throws here, and the catch below turns that into Celsius
                // display.
                val displayModeField = attributes!!.javaClass.getDeclaredField("temperatureDisplayMode")
                displayModeField.isAccessible = true
                val displayMode = displayModeField.get(attributes)

                displayMode?.toString()?.lowercase() == "fahrenheit"
              } catch (e: Exception) {
                false
              }

              if (isFahrenheit) {
                val fahrenheit = (setpointCelsius * 9 / 5 + 32).toInt()
                "$fahrenheit°F"
              } else {
                "${setpointCelsius.toInt()}°C"
              }
            } else {
              "Advanced Temperature Control"
            }
          }
        } else {
          "Advanced Temperature Control"
        }
      }
      is RefrigeratorAndTemperatureControlledCabinetMode -> "Refrigerator Mode Control"
      else -> "Ready"
    }
  }

  /**
   * Find the most relevant trait for status display based on device type
   */
  private fun findPrimaryStatusTrait(deviceType: DeviceType, traits: List<Trait>): Trait? {
    // Device type specific priority order of trait classes
    val priorityTraits: List<KClass<*>> = when (deviceType.factory) {
      // Each device factory gets its own ordered list of trait classes; unlisted factories use the
      // generic list.
      ThermostatDevice, RoomAirConditionerDevice -> {
        listOf(Thermostat::class, FanControl::class)
      }
      AirPurifierDevice -> {
        listOf(OnOff::class, FanControl::class)
      }
      RefrigeratorDevice -> {
        listOf(
          ExtendedTemperatureControl::class,
          RefrigeratorAndTemperatureControlledCabinetMode::class,
          TemperatureMeasurement::class,
          OnOff::class
        )
      }
      ContactSensorDevice -> {
        listOf(BooleanState::class)
      }
      OccupancySensorDevice -> {
        listOf(OccupancySensing::class)
      }
      SpeakerDevice -> {
        listOf(LevelControl::class, OnOff::class)
      }
      else -> {
        // Generic logic: Priority order for status display
        listOf(OnOff::class, LevelControl::class, FanControl::class, BooleanState::class, OccupancySensing::class)
      }
    }

    // List order beats trait order: an air purifier whose traits are [FanControl, OnOff] returns
    // the OnOff trait.
    for (traitClass in priorityTraits) {
      val match = traits.firstOrNull { traitClass.isInstance(it) }
      if (match != null) {
        return match
      }
    }
    // When no listed class matches, the first trait is used, or null for an empty list.
    return traits.firstOrNull()
  }

  /**
   * Values are declared from simplest to most complex, so ordinal order matches complexity.
   */
  enum class ComplexityLevel {
    SIMPLE, MODERATE, ADVANCED
  }

  // Enhanced display names with friendlier names
  private val enhancedDisplayNames: Map<DeviceTypeFactory<out DeviceType>, String> = mapOf(
    OnOffLightDevice to "Smart Light",
    DimmableLightDevice to "Dimmable Light",
    ColorTemperatureLightDevice to "Tunable White Light",
    ExtendedColorLightDevice to "Color Light",
    GenericSwitchDevice to "Smart Switch",
    OnOffLightSwitchDevice to "Light Switch",
    OnOffPluginUnitDevice to "Smart Outlet",
    OnOffSensorDevice to "Smart Sensor",
    ContactSensorDevice to "Door/Window Sensor",
    OccupancySensorDevice to "Motion Sensor",
    ThermostatDevice to "Smart Thermostat",
    RoomAirConditionerDevice to "Air Conditioner",
    AirPurifierDevice to "Air Purifier",
    RefrigeratorDevice to "Refrigerator",
    GoogleDisplayDevice to "Google Nest Display",
    GoogleTVDevice to "Google TV",
    SpeakerDevice to "Smart Speaker",
    RootNodeDevice to "Smart Device"
  )
}

/*
 * Stand-in for the devices of the in-memory home (InMemoryHome; the user's devices are not on this
 * machine): what a device does with the commands and attribute writes that reach a trait of it, i.e.
 * which command changes which attribute. An attribute write takes the written values; a command with
 * no entry here is refused.
 *
 * The devices act as the Matter clusters describe: OnOff's off/on/toggle; LevelControl's move to
 * level (with on/off: level 0 turns the device off, any other on); ColorControl's move to hue and
 * saturation and to colour temperature (each sets the colour mode); KeypadInput's keys, recorded by
 * the home; DoorLock's lock and unlock, which check the PIN given against the lock's PIN codes when
 * the lock requires one or a PIN is given; WindowCovering's go to lift percentage (the covering is
 * there at once) and stop; Thermostat's setpoint raise/lower (steps of 0.1 °C, kept within the
 * setpoint limits) and writes of its setpoints (within the limits) and system mode (one its
 * features offer); FanControl's writes of fan mode, percent and speed, which the fan follows;
 * TemperatureControl's set temperature (within its minimum and maximum). A value out of a device's
 * range is refused as Matter refuses it (a constraint error: HomeException.invalidArgument); a wrong
 * PIN as a failure (HomeException.failedPrecondition).
 */
package standin.home

import com.google.home.HomeException
import com.google.home.matter.standard.ColorControlTrait
import com.google.home.matter.standard.DoorLockTrait
import com.google.home.matter.standard.FanControlTrait
import com.google.home.matter.standard.KeypadInputTrait
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.OnOffTrait
import com.google.home.matter.standard.TemperatureControlTrait
import com.google.home.matter.standard.ThermostatTrait
import com.google.home.matter.standard.WindowCoveringTrait

object DeviceBehaviour {
  /**
   * The traits of the object a command or write reaches, by trait id (a Matter trait's attributes by
   * tag, mutable; a platform trait's encoded payload), and the trait it is for (traitId, attributes);
   * the object's id and the home it is in.
   */
  class Traits(val traitId: String, val all: MutableMap<String, Any>, val objectId: String, val home: InMemoryHome) {
    @Suppress("UNCHECKED_CAST")
    val attributes: MutableMap<UInt, Any?>
      get() = all.getValue(traitId) as MutableMap<UInt, Any?>

    /** Another Matter trait of the same object, if it has it. */
    @Suppress("UNCHECKED_CAST")
    fun other(traitId: String): MutableMap<UInt, Any?>? = all[traitId] as? MutableMap<UInt, Any?>

    /** The id of the device the object is a component of. */
    val deviceId: String
      get() = objectId.substringBefore('/')
  }

  /** Thermostat setpoint limits (hundredths of a °C), the cluster's defaults: heating, cooling. */
  private val HEAT_LIMITS = 700..3000
  private val COOL_LIMITS = 1600..3200

  /** Fan percent for each fan mode that sets one. */
  private val MODE_PERCENT =
    mapOf(FanControlTrait.FanModeEnum.Off to 0, FanControlTrait.FanModeEnum.Low to 33, FanControlTrait.FanModeEnum.Medium to 66,
      FanControlTrait.FanModeEnum.High to 100, FanControlTrait.FanModeEnum.On to 100)

  /** Sets those of the attributes given that the device has. */
  private fun setHeld(traits: Traits, values: Map<UInt, Any?>) = traits.attributes.putAll(values.filterKeys { it in traits.attributes })

  private fun constraint(what: String, value: Any?): Nothing = throw HomeException.invalidArgument("Constraint error: $what $value")

  private fun setOnOff(traits: Traits, on: Boolean) {
    traits.other(OnOffTrait.id.traitId)?.set(0x0u, on)
  }

  private fun moveToLevel(traits: Traits, fields: Map<UInt, Any?>, withOnOff: Boolean): Map<UInt, Any?>? {
    val level = fields[0x0u] as UByte
    if (level > 254u) constraint("level", level)
    traits.attributes[0x0u] = level
    if (withOnOff) setOnOff(traits, level > 0u)
    return null
  }

  /** A lock or unlock: the PIN given must be one of the lock's when the lock requires a PIN or one is given. */
  private fun lockDoor(traits: Traits, fields: Map<UInt, Any?>, state: DoorLockTrait.DlLockState): Map<UInt, Any?>? {
    val pin = (fields[0x0u] as? ByteArray)?.toString(Charsets.UTF_8)
    if ((pin != null || traits.attributes[0x33u] == true) && pin !in traits.home.pinCodes[traits.deviceId].orEmpty()) {
      throw HomeException.failedPrecondition("Failure: ${if (pin == null) "no PIN given" else "wrong PIN"}")
    }
    traits.attributes[0x0u] = state.value
    return null
  }

  private fun setpointLimits(tag: UInt): IntRange = if (tag == 0x12u) HEAT_LIMITS else COOL_LIMITS

  /**
   * What each Matter command does, by command id (e.g. "home.matter.0000.clusters.0006.commands.0001"):
   * it changes the traits, given the request's fields by tag, and returns the response's fields (null
   * for a command without a response).
   */
  val commands: Map<String, (Traits, Map<UInt, Any?>) -> Map<UInt, Any?>?> =
    mapOf(
      OnOffTrait.OffCommand.requestId.toString() to { traits, _ -> setOnOff(traits, false).let { null } },
      OnOffTrait.OnCommand.requestId.toString() to { traits, _ -> setOnOff(traits, true).let { null } },
      OnOffTrait.ToggleCommand.requestId.toString() to { traits, _ -> setOnOff(traits, traits.attributes[0x0u] != true).let { null } },
      LevelControlTrait.MoveToLevelCommand.requestId.toString() to { traits, fields -> moveToLevel(traits, fields, false) },
      LevelControlTrait.MoveToLevelWithOnOffCommand.requestId.toString() to { traits, fields -> moveToLevel(traits, fields, true) },
      ColorControlTrait.MoveToHueAndSaturationCommand.requestId.toString() to { traits, fields ->
        val hue = fields[0x0u] as UByte
        val saturation = fields[0x1u] as UByte
        if (hue > 254u) constraint("hue", hue)
        if (saturation > 254u) constraint("saturation", saturation)
        setHeld(traits, mapOf(0x0u to hue, 0x1u to saturation, 0x8u to ColorControlTrait.ColorModeEnum.CurrentHueAndCurrentSaturation.value))
        null
      },
      ColorControlTrait.MoveToColorTemperatureCommand.requestId.toString() to { traits, fields ->
        setHeld(traits, mapOf(0x7u to fields[0x0u], 0x8u to ColorControlTrait.ColorModeEnum.ColorTemperatureMireds.value))
        null
      },
      KeypadInputTrait.SendKeyCommand.requestId.toString() to { traits, fields ->
        val key = KeypadInputTrait.CecKeyCodeEnum.entries.first { it.value == fields[0x0u] }
        synchronized(traits.home.keysPressed) { traits.home.keysPressed += "${traits.deviceId} ${key.name}" }
        mapOf(0x0u to KeypadInputTrait.StatusEnum.Success.value)
      },
      DoorLockTrait.LockDoorCommand.requestId.toString() to { traits, fields -> lockDoor(traits, fields, DoorLockTrait.DlLockState.Locked) },
      DoorLockTrait.UnlockDoorCommand.requestId.toString() to { traits, fields -> lockDoor(traits, fields, DoorLockTrait.DlLockState.Unlocked) },
      WindowCoveringTrait.GoToLiftPercentageCommand.requestId.toString() to { traits, fields ->
        val lift = fields[0x0u] as UShort
        if (lift > 10000u) constraint("liftPercent100thsValue", lift)
        setHeld(traits, mapOf(0xBu to lift, 0xEu to lift, 0x8u to (lift / 100u).toUByte()))
        null
      },
      WindowCoveringTrait.StopMotionCommand.requestId.toString() to { traits, _ ->
        traits.attributes[0xBu] = traits.attributes[0xEu]
        null
      },
      ThermostatTrait.SetpointRaiseLowerCommand.requestId.toString() to { traits, fields ->
        val mode = fields[0x0u] as ULong
        val amount = (fields[0x1u] as Byte) * 10
        val setpoints =
          when (mode) {
            ThermostatTrait.SetpointRaiseLowerModeEnum.Heat.value -> listOf(0x12u)
            ThermostatTrait.SetpointRaiseLowerModeEnum.Cool.value -> listOf(0x11u)
            else -> listOf(0x12u, 0x11u)
          }
        for (tag in setpoints.filter { it in traits.attributes }) {
          traits.attributes[tag] = ((traits.attributes[tag] as Short) + amount).coerceIn(setpointLimits(tag)).toShort()
        }
        null
      },
      TemperatureControlTrait.SetTemperatureCommand.requestId.toString() to { traits, fields ->
        val target = fields[0x0u] as? Short ?: throw HomeException.invalidArgument("Invalid command: no target temperature")
        val min = traits.attributes[0x1u] as? Short ?: Short.MIN_VALUE
        val max = traits.attributes[0x2u] as? Short ?: Short.MAX_VALUE
        if (target !in min..max) constraint("targetTemperature", target)
        traits.attributes[0x0u] = target
        null
      },
    )

  /** What each platform trait command does, by command id: the encoded response to the encoded request. */
  val platformCommands: Map<String, (ByteArray) -> ByteArray> = mapOf()

  /** What a device does with a write to a trait beside taking the values: checks them, and follows them. */
  private val writes: Map<String, (Traits, Map<UInt, Any?>) -> Unit> =
    mapOf(
      ThermostatTrait.id.traitId to { traits, written ->
        for (tag in listOf(0x11u, 0x12u)) {
          val setpoint = written[tag] as? Short ?: continue
          if (setpoint !in setpointLimits(tag)) constraint("setpoint", setpoint)
        }
        val mode = written[0x1Cu] as? ULong
        if (mode != null) {
          val features = traits.attributes[0xFFFCu] as? UInt ?: 0u
          val offered =
            listOf(ThermostatTrait.SystemModeEnum.Off.value) +
              (if (features and 0x01u != 0u) listOf(ThermostatTrait.SystemModeEnum.Heat.value, ThermostatTrait.SystemModeEnum.EmergencyHeat.value) else emptyList()) +
              (if (features and 0x02u != 0u) listOf(ThermostatTrait.SystemModeEnum.Cool.value, ThermostatTrait.SystemModeEnum.Precooling.value) else emptyList()) +
              (if (features and 0x20u != 0u) listOf(ThermostatTrait.SystemModeEnum.Auto.value) else emptyList())
          if (mode !in offered) constraint("systemMode", mode)
        }
      },
      FanControlTrait.id.traitId to { traits, written ->
        val mode = FanControlTrait.FanModeEnum.entries.firstOrNull { it.value == written[0x0u] }
        MODE_PERCENT[mode]?.let { percent -> setHeld(traits, mapOf(0x2u to percent.toUByte(), 0x3u to percent.toUByte())) }
        if (mode == FanControlTrait.FanModeEnum.Off) setHeld(traits, mapOf(0x5u to 0.toUByte(), 0x6u to 0.toUByte()))
        for ((setting, current) in listOf(0x2u to 0x3u, 0x5u to 0x6u)) {
          val value = written[setting] as? UByte ?: continue
          if (value > 100u) constraint("setting", value)
          setHeld(traits, mapOf(current to value))
          if (value == 0.toUByte()) setHeld(traits, mapOf(0x0u to FanControlTrait.FanModeEnum.Off.value))
        }
      },
    )

  /** An attribute write: the device checks the values, the trait's attributes take them, and the device follows them. */
  fun write(traits: Traits, written: Map<UInt, Any?>) {
    val follow = writes[traits.traitId]
    follow?.invoke(traits, written)
    traits.attributes.putAll(written)
  }
}

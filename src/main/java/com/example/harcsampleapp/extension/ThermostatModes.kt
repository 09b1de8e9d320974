package com.example.harcsampleapp.extension

import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatTrait.SystemModeEnum

/**
 * The system modes a thermostat offers, read from the features of its Matter cluster: Off always,
 * Heat and EmergencyHeat with Heating (bit 0), Cool and Precooling with Cooling (bit 1), Auto with
 * AutoMode (bit 5).
 */
fun Thermostat.getSupportedSystemModes(): Set<SystemModeEnum> {
  val modes = mutableSetOf(SystemModeEnum.Off)
  if (featureMap and 0x01u != 0u) modes += listOf(SystemModeEnum.Heat, SystemModeEnum.EmergencyHeat)
  if (featureMap and 0x02u != 0u) modes += listOf(SystemModeEnum.Cool, SystemModeEnum.Precooling)
  if (featureMap and 0x20u != 0u) modes += SystemModeEnum.Auto
  return modes
}

@JvmName("supportedSystemModesOf")
fun getSupportedSystemModes(trait: Thermostat): Set<SystemModeEnum> = trait.getSupportedSystemModes()

fun isModeHeatingRelated(mode: SystemModeEnum): Boolean =
  mode == SystemModeEnum.Heat || mode == SystemModeEnum.EmergencyHeat

fun isModeCoolingRelated(mode: SystemModeEnum): Boolean =
  mode == SystemModeEnum.Cool || mode == SystemModeEnum.Precooling

/*
 * Stand-in (Google Home API SDK, not served): the commands of the CommodityTariff cluster, as
 * CommodityTariffImpl sends them.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand

interface CommodityTariffCommands {
  suspend fun getDayEntry(dayEntryId: UInt): CommodityTariffTrait.GetDayEntryCommand.Response

  fun getDayEntryBatchable(dayEntryId: UInt): BatchableCommand<CommodityTariffTrait.GetDayEntryCommand.Response>

  suspend fun getTariffComponent(tariffComponentId: UInt): CommodityTariffTrait.GetTariffComponentCommand.Response

  fun getTariffComponentBatchable(
    tariffComponentId: UInt
  ): BatchableCommand<CommodityTariffTrait.GetTariffComponentCommand.Response>
}

/** The toString of two-field structs: prefix, first value, middle, second value, ")". The capacity
 * is the size the text is expected to need beyond the values. */
object StructStringFormat {
  fun format(second: Any?, first: String, capacity: Byte, prefix: String, middle: String): String =
    StringBuilder(capacity.toInt()).append(prefix).append(first).append(middle).append(second).append(')').toString()
}

/** The description of an enum entry: the type's name in upper snake case, "_", the entry's name. */
object EnumDescriptionFormat {
  fun format(entry: Enum<*>, typeName: String): String = typeName + "_" + entry.name
}

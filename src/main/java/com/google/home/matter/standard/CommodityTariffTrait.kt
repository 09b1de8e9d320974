package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId

/**
 * Provides the constants for the CommodityTariff Matter cluster.
 *
 * This is linked to the Matter specification.
 */
public object CommodityTariffTrait {
  /**
   * The unsigned literal is a UInt, so it is widened to ULong to fit ClusterId. The name string
   * travels with the id, so both must be changed together.
   */
  public val id: ClusterId = ClusterId(id = 0x0700u.toULong(), name = "CommodityTariff")

  /** Supported attributes of the CommodityTariff cluster. */
  public interface Attributes : ClusterStruct {

    /** Attribute TariffInfo with value type TariffInformationStruct. */
    public val tariffInfo: TariffInformationStruct

    /** Attribute TariffUnit with value type TariffUnitEnum. */
    public val tariffUnit: TariffUnitEnum

    /** Attribute StartDate with value type UInt. */
    public val startDate: UInt?

    /** Attribute DayEntries with value type List<DayEntryStruct>. */
    public val dayEntries: List<DayEntryStruct>

    /** Attribute DayPatterns with value type List<DayPatternStruct>. */
    public val dayPatterns: List<DayPatternStruct>

    /** Attribute CalendarPeriods with value type List<CalendarPeriodStruct>. */
    public val calendarPeriods: List<CalendarPeriodStruct>

    /** Attribute IndividualDays with value type List<DayStruct>. */
    public val individualDays: List<DayStruct>

    /** Attribute CurrentDay with value type DayStruct. */
    public val currentDay: DayStruct

    /** Attribute NextDay with value type DayStruct. */
    public val nextDay: DayStruct

    /** Attribute CurrentDayEntry with value type DayEntryStruct. */
    public val currentDayEntry: DayEntryStruct

    /** Attribute CurrentDayEntryDate with value type UInt. */
    public val currentDayEntryDate: UInt?

    /** Attribute NextDayEntry with value type DayEntryStruct. */
    public val nextDayEntry: DayEntryStruct

    /** Attribute NextDayEntryDate with value type UInt. */
    public val nextDayEntryDate: UInt?

    /** Attribute TariffComponents with value type List<TariffComponentStruct>. */
    public val tariffComponents: List<TariffComponentStruct>

    /** Attribute TariffPeriods with value type List<TariffPeriodStruct>. */
    public val tariffPeriods: List<TariffPeriodStruct>

    /** Attribute CurrentTariffComponents with value type List<TariffComponentStruct>. */
    public val currentTariffComponents: List<TariffComponentStruct>

    /** Attribute NextTariffComponents with value type List<TariffComponentStruct>. */
    public val nextTariffComponents: List<TariffComponentStruct>

    /** Attribute DefaultRandomizationOffset with value type Short. */
    public val defaultRandomizationOffset: Short?

    /** Attribute DefaultRandomizationType with value type DayEntryRandomizationTypeEnum. */
    public val defaultRandomizationType: DayEntryRandomizationTypeEnum

    /** Attribute GeneratedCommandList with value type List<UInt>. */
    public val generatedCommandList: List<UInt>

    /** Attribute AcceptedCommandList with value type List<UInt>. */
    public val acceptedCommandList: List<UInt>

    /** Attribute AttributeList with value type List<UInt>. */
    public val attributeList: List<UInt>

    /** Attribute FeatureMap with value type Feature. */
    public val featureMap: Feature

    /** Attribute ClusterRevision with value type UShort. */
    public val clusterRevision: UShort

    // Maps an attribute tag to the matching property so callers can read fields generically. Any
    // tag not listed returns null, which looks the same as a null value of startDate,
    // currentDayEntryDate, nextDayEntryDate or defaultRandomizationOffset, so null alone does not
    // show whether a tag was known. The tags must stay distinct, because a `when` takes the first
    // matching branch and a duplicate tag would hide a later property.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        CommodityTariff.Attribute.tariffInfo.tag -> tariffInfo
        CommodityTariff.Attribute.tariffUnit.tag -> tariffUnit
        CommodityTariff.Attribute.startDate.tag -> startDate
        CommodityTariff.Attribute.dayEntries.tag -> dayEntries
        CommodityTariff.Attribute.dayPatterns.tag -> dayPatterns
        CommodityTariff.Attribute.calendarPeriods.tag -> calendarPeriods
        CommodityTariff.Attribute.individualDays.tag -> individualDays
        CommodityTariff.Attribute.currentDay.tag -> currentDay
        CommodityTariff.Attribute.nextDay.tag -> nextDay
        CommodityTariff.Attribute.currentDayEntry.tag -> currentDayEntry
        CommodityTariff.Attribute.currentDayEntryDate.tag -> currentDayEntryDate
        CommodityTariff.Attribute.nextDayEntry.tag -> nextDayEntry
        CommodityTariff.Attribute.nextDayEntryDate.tag -> nextDayEntryDate
        CommodityTariff.Attribute.tariffComponents.tag -> tariffComponents
        CommodityTariff.Attribute.tariffPeriods.tag -> tariffPeriods
        CommodityTariff.Attribute.currentTariffComponents.tag -> currentTariffComponents
        CommodityTariff.Attribute.nextTariffComponents.tag -> nextTariffComponents
        CommodityTariff.Attribute.defaultRandomizationOffset.tag -> defaultRandomizationOffset
        CommodityTariff.Attribute.defaultRandomizationType.tag -> defaultRandomizationType
        CommodityTariff.Attribute.generatedCommandList.tag -> generatedCommandList
        CommodityTariff.Attribute.acceptedCommandList.tag -> acceptedCommandList
        CommodityTariff.Attribute.attributeList.tag -> attributeList
        CommodityTariff.Attribute.featureMap.tag -> featureMap
        CommodityTariff.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    // Every implementation reports the same descriptor from CommodityTariff.Attribute, and it is
    // looked up again on each access rather than stored per instance. Its fields should match the
    // tags handled in getFieldValueById.
    override val descriptor: StructDescriptor
      get() = CommodityTariff.Attribute.structDescriptor

    public companion object {
      /**
       * A single Adapter is created when the companion object is first used, and every caller
       * shares that one instance.
       */
      public val Adapter: Adapter = Adapter()
    }
  }

}

package com.google.home.matter.standard

class CommodityTariffTrait {

  /**
   * Default implementation of [Attributes].
   *
   * Equality is by attribute values, so it also matches other implementations of [Attributes].
   */
  public open class AttributesImpl(
    public override val tariffInfo: TariffInformationStruct? = null,
    public override val tariffUnit: TariffUnitEnum? = null,
    public override val startDate: UInt? = null,
    public override val dayEntries: List<DayEntryStruct>? = null,
    public override val dayPatterns: List<DayPatternStruct>? = null,
    public override val calendarPeriods: List<CalendarPeriodStruct>? = null,
    public override val individualDays: List<DayStruct>? = null,
    public override val currentDay: DayStruct? = null,
    public override val nextDay: DayStruct? = null,
    public override val currentDayEntry: DayEntryStruct? = null,
    public override val currentDayEntryDate: UInt? = null,
    public override val nextDayEntry: DayEntryStruct? = null,
    public override val nextDayEntryDate: UInt? = null,
    public override val tariffComponents: List<TariffComponentStruct>? = null,
    public override val tariffPeriods: List<TariffPeriodStruct>? = null,
    public override val currentTariffComponents: List<TariffComponentStruct>? = null,
    public override val nextTariffComponents: List<TariffComponentStruct>? = null,
    public override val defaultRandomizationOffset: Short? = null,
    public override val defaultRandomizationType: DayEntryRandomizationTypeEnum? = null,
    public override val generatedCommandList: List<UInt> = emptyList(),
    public override val acceptedCommandList: List<UInt> = emptyList(),
    public override val attributeList: List<UInt> = listOf(0u, 1u, 2u, 3u, 4u, 5u, 6u, 7u, 8u, 9u, 10u, 11u, 12u, 13u, 14u, 15u, 16u, 17u, 18u, 65528u, 65529u, 65531u, 65532u, 65533u),
    public override val featureMap: Feature = Feature(),
    public override val clusterRevision: UShort = 0u,
  ) : Attributes {

    // Builds an AttributesImpl from any Attributes, field by field. The argument order must match
    // the primary constructor, for the same reason as in copy.
    public constructor(other: Attributes) : this(
      other.tariffInfo,
      other.tariffUnit,
      other.startDate,
      other.dayEntries,
      other.dayPatterns,
      other.calendarPeriods,
      other.individualDays,
      other.currentDay,
      other.nextDay,
      other.currentDayEntry,
      other.currentDayEntryDate,
      other.nextDayEntry,
      other.nextDayEntryDate,
      other.tariffComponents,
      other.tariffPeriods,
      other.currentTariffComponents,
      other.nextTariffComponents,
      other.defaultRandomizationOffset,
      other.defaultRandomizationType,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    // Each parameter defaults to the current value, so callers name only the fields they change.
    // The result is always a plain AttributesImpl, even when called on a subclass.
    public fun copy(
      tariffInfo: TariffInformationStruct? = this.tariffInfo,
      tariffUnit: TariffUnitEnum? = this.tariffUnit,
      startDate: UInt? = this.startDate,
      dayEntries: List<DayEntryStruct>? = this.dayEntries,
      dayPatterns: List<DayPatternStruct>? = this.dayPatterns,
      calendarPeriods: List<CalendarPeriodStruct>? = this.calendarPeriods,
      individualDays: List<DayStruct>? = this.individualDays,
      currentDay: DayStruct? = this.currentDay,
      nextDay: DayStruct? = this.nextDay,
      currentDayEntry: DayEntryStruct? = this.currentDayEntry,
      currentDayEntryDate: UInt? = this.currentDayEntryDate,
      nextDayEntry: DayEntryStruct? = this.nextDayEntry,
      nextDayEntryDate: UInt? = this.nextDayEntryDate,
      tariffComponents: List<TariffComponentStruct>? = this.tariffComponents,
      tariffPeriods: List<TariffPeriodStruct>? = this.tariffPeriods,
      currentTariffComponents: List<TariffComponentStruct>? = this.currentTariffComponents,
      nextTariffComponents: List<TariffComponentStruct>? = this.nextTariffComponents,
      defaultRandomizationOffset: Short? = this.defaultRandomizationOffset,
      defaultRandomizationType: DayEntryRandomizationTypeEnum? = this.defaultRandomizationType,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: Feature = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl {
      // Arguments are positional and must follow the primary constructor's order. Several
      // neighbours share a type, such as currentDayEntryDate and nextDayEntryDate (both UInt?), so
      // a swap would still compile and silently mix values up.
      return AttributesImpl(tariffInfo, tariffUnit, startDate, dayEntries, dayPatterns, calendarPeriods, individualDays, currentDay, nextDay, currentDayEntry, currentDayEntryDate, nextDayEntry, nextDayEntryDate, tariffComponents, tariffPeriods, currentTariffComponents, nextTariffComponents, defaultRandomizationOffset, defaultRandomizationType, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
    }

    public override fun equals(other: Any?): Boolean {
      // Identity shortcut that skips the field-by-field comparison below.
      if (this === other) return true
      // Any Attributes implementation can be equal to this one, not just AttributesImpl.
      // Hash-based sets and maps only stay consistent if that other implementation hashes the same
      // fields in the same order as hashCode below.
      if (other !is Attributes) return false
      if (tariffInfo != other.tariffInfo) return false
      if (tariffUnit != other.tariffUnit) return false
      if (startDate != other.startDate) return false
      if (dayEntries != other.dayEntries) return false
      if (dayPatterns != other.dayPatterns) return false
      if (calendarPeriods != other.calendarPeriods) return false
      if (individualDays != other.individualDays) return false
      if (currentDay != other.currentDay) return false
      if (nextDay != other.nextDay) return false
      if (currentDayEntry != other.currentDayEntry) return false
      if (currentDayEntryDate != other.currentDayEntryDate) return false
      if (nextDayEntry != other.nextDayEntry) return false
      if (nextDayEntryDate != other.nextDayEntryDate) return false
      if (tariffComponents != other.tariffComponents) return false
      if (tariffPeriods != other.tariffPeriods) return false
      if (currentTariffComponents != other.currentTariffComponents) return false
      if (nextTariffComponents != other.nextTariffComponents) return false
      // The offset is compared as its Int value. Two nulls count as equal, and null against any
      // number does not.
      if (defaultRandomizationOffset?.toInt() != other.defaultRandomizationOffset?.toInt()) return false
      if (defaultRandomizationType != other.defaultRandomizationType) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    // This must cover exactly the fields that equals compares, or equal objects could land in
    // different hash buckets. Each null field adds 0, so with tariffInfo null the first step gives
    // 31 * 1 + 0 = 31. Reordering these lines changes every hash value.
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (tariffInfo?.hashCode() ?: 0)
      result = 31 * result + (tariffUnit?.hashCode() ?: 0)
      result = 31 * result + (startDate?.hashCode() ?: 0)
      result = 31 * result + (dayEntries?.hashCode() ?: 0)
      result = 31 * result + (dayPatterns?.hashCode() ?: 0)
      result = 31 * result + (calendarPeriods?.hashCode() ?: 0)
      result = 31 * result + (individualDays?.hashCode() ?: 0)
      result = 31 * result + (currentDay?.hashCode() ?: 0)
      result = 31 * result + (nextDay?.hashCode() ?: 0)
      result = 31 * result + (currentDayEntry?.hashCode() ?: 0)
      result = 31 * result + (currentDayEntryDate?.hashCode() ?: 0)
      result = 31 * result + (nextDayEntry?.hashCode() ?: 0)
      result = 31 * result + (nextDayEntryDate?.hashCode() ?: 0)
      result = 31 * result + (tariffComponents?.hashCode() ?: 0)
      result = 31 * result + (tariffPeriods?.hashCode() ?: 0)
      result = 31 * result + (currentTariffComponents?.hashCode() ?: 0)
      result = 31 * result + (nextTariffComponents?.hashCode() ?: 0)
      result = 31 * result + (defaultRandomizationOffset?.hashCode() ?: 0)
      result = 31 * result + (defaultRandomizationType?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String {
      // The label is "CommodityTariff", not the class name, so subclasses and plain instances
      // print the same prefix.
      return "CommodityTariff(tariffInfo=$tariffInfo, tariffUnit=$tariffUnit, startDate=$startDate, dayEntries=$dayEntries, dayPatterns=$dayPatterns, calendarPeriods=$calendarPeriods, individualDays=$individualDays, currentDay=$currentDay, nextDay=$nextDay, currentDayEntry=$currentDayEntry, currentDayEntryDate=$currentDayEntryDate, nextDayEntry=$nextDayEntry, nextDayEntryDate=$nextDayEntryDate, tariffComponents=$tariffComponents, tariffPeriods=$tariffPeriods, currentTariffComponents=$currentTariffComponents, nextTariffComponents=$nextTariffComponents, defaultRandomizationOffset=$defaultRandomizationOffset, defaultRandomizationType=$defaultRandomizationType, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
    }

    private companion object {
      private val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}

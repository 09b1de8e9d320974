package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

object CommodityTariffTrait {

  /**
   * Attribute set of the cluster. Ids 0 through 18 are optional and nullable. Ids 65528 through
   * 65533 are the global list, bitmap and revision attributes.
   */
  interface Attributes : ClusterStruct {
    /**
     * A single stateless adapter that converts between the payload form and Attributes. The read
     * and write tag ids must stay in step with each other.
     */
    data object Adapter : StructAdapter<CommodityTariffTrait.Attributes> {
        override fun read(reader: ClusterPayloadReader): CommodityTariffTrait.Attributes {
          // The cluster id is unwrapped before any field is read, and write wraps with the same
          // id. A payload tagged for another cluster is not meant to be decoded here.
          reader.unwrapPayload(CommodityTariffTrait.id)

          // Only the struct-typed attributes need an adapter here. Enum, integer and short
          // attributes are decoded through typed accessors. Ids 7 and 8 share the DayStruct
          // adapter, and ids 3, 9 and 11 share the DayEntryStruct adapter, because they carry the
          // same struct type.
          val payload =
            reader.readPayload(
                mapOf(
                  0u to TariffInformationStruct.Adapter,
                  3u to CommodityTariffTrait.DayEntryStruct.Adapter,
                  4u to CommodityTariffTrait.DayPatternStruct.Adapter,
                  5u to CommodityTariffTrait.CalendarPeriodStruct.Adapter,
                  6u to CommodityTariffTrait.DayStruct.Adapter,
                  7u to CommodityTariffTrait.DayStruct.Adapter,
                  8u to CommodityTariffTrait.DayStruct.Adapter,
                  9u to CommodityTariffTrait.DayEntryStruct.Adapter,
                  11u to CommodityTariffTrait.DayEntryStruct.Adapter,
                  13u to CommodityTariffTrait.TariffComponentStruct.Adapter,
                  14u to CommodityTariffTrait.TariffPeriodStruct.Adapter,
                  15u to CommodityTariffTrait.TariffComponentStruct.Adapter,
                  16u to CommodityTariffTrait.TariffComponentStruct.Adapter,
                ),
            )

          // Records the id of every attribute found in the payload, in the order the reads below
          // run. That makes the list ascending by id. For example, a payload carrying only tags 0
          // and 7 plus the global attributes yields [0, 7, 65528, 65529, 65531, 65532, 65533].
          val tempAttrList = mutableListOf<UInt>()

          // The presence check runs before getOrNull, so a tag that is present with a null value
          // still counts as present. Once read, an absent tag and a present null tag both become
          // null in the property. Only attributeList keeps them apart.
          val tariffInfo =
            payload.getOptionalNullable<TariffInformationStruct?>(0u, "TariffInfo").also {
                if (it.isPresent) tempAttrList.add(0u)
              }.getOrNull()
          val tariffUnit =
            payload.enum(TariffUnitEnum.adapter)
              .getOptionalNullable<TariffUnitEnum?>(1u, "TariffUnit").also {
                if (it.isPresent) tempAttrList.add(1u)
              }.getOrNull()
          val startDate =
            payload.uint.getOptionalNullable<UInt>(2u, "StartDate").also {
                if (it.isPresent) tempAttrList.add(2u)
              }.getOrNull()
          val dayEntries =
            payload
              .getOptionalNullableList<CommodityTariffTrait.DayEntryStruct>(3u, "DayEntries").also {
                if (it.isPresent) tempAttrList.add(3u)
              }.getOrNull()
          val dayPatterns =
            payload
              .getOptionalNullableList<CommodityTariffTrait.DayPatternStruct>(4u, "DayPatterns").also {
                if (it.isPresent) tempAttrList.add(4u)
              }.getOrNull()
          val calendarPeriods =
            payload
              .getOptionalNullableList<CommodityTariffTrait.CalendarPeriodStruct>(5u, "CalendarPeriods").also {
                if (it.isPresent) tempAttrList.add(5u)
              }.getOrNull()
          val individualDays =
            payload
              .getOptionalNullableList<CommodityTariffTrait.DayStruct>(6u, "IndividualDays").also {
                if (it.isPresent) tempAttrList.add(6u)
              }.getOrNull()
          val currentDay =
            payload.getOptionalNullable<CommodityTariffTrait.DayStruct?>(7u, "CurrentDay").also {
                if (it.isPresent) tempAttrList.add(7u)
              }.getOrNull()
          val nextDay =
            payload.getOptionalNullable<CommodityTariffTrait.DayStruct?>(8u, "NextDay").also {
                if (it.isPresent) tempAttrList.add(8u)
              }.getOrNull()
          val currentDayEntry =
            payload.getOptionalNullable<CommodityTariffTrait.DayEntryStruct?>(9u, "CurrentDayEntry").also {
                if (it.isPresent) tempAttrList.add(9u)
              }.getOrNull()
          val currentDayEntryDate =
            payload.uint.getOptionalNullable<UInt>(10u, "CurrentDayEntryDate").also {
                if (it.isPresent) tempAttrList.add(10u)
              }.getOrNull()
          val nextDayEntry =
            payload.getOptionalNullable<CommodityTariffTrait.DayEntryStruct?>(11u, "NextDayEntry").also {
                if (it.isPresent) tempAttrList.add(11u)
              }.getOrNull()
          val nextDayEntryDate =
            payload.uint.getOptionalNullable<UInt>(12u, "NextDayEntryDate").also {
                if (it.isPresent) tempAttrList.add(12u)
              }.getOrNull()
          val tariffComponents =
            payload
              .getOptionalNullableList<CommodityTariffTrait.TariffComponentStruct>(13u, "TariffComponents").also {
                if (it.isPresent) tempAttrList.add(13u)
              }.getOrNull()
          val tariffPeriods =
            payload
              .getOptionalNullableList<CommodityTariffTrait.TariffPeriodStruct>(14u, "TariffPeriods").also {
                if (it.isPresent) tempAttrList.add(14u)
              }.getOrNull()
          val currentTariffComponents =
            payload
              .getOptionalNullableList<CommodityTariffTrait.TariffComponentStruct>(15u, "CurrentTariffComponents").also {
                if (it.isPresent) tempAttrList.add(15u)
              }.getOrNull()
          val nextTariffComponents =
            payload
              .getOptionalNullableList<CommodityTariffTrait.TariffComponentStruct>(16u, "NextTariffComponents").also {
                if (it.isPresent) tempAttrList.add(16u)
              }.getOrNull()
          val defaultRandomizationOffset =
            payload.short.getOptionalNullable<Short>(17u, "DefaultRandomizationOffset").also {
                if (it.isPresent) tempAttrList.add(17u)
              }.getOrNull()
          val defaultRandomizationType =
            payload.enum(CommodityTariffTrait.DayEntryRandomizationTypeEnum.adapter)
              .getOptionalNullable<CommodityTariffTrait.DayEntryRandomizationTypeEnum?>(18u, "DefaultRandomizationType").also {
                if (it.isPresent) tempAttrList.add(18u)
              }.getOrNull()
          // The global attributes are read with get and getList rather than the optional form.
          // Their ids are therefore always added to attributeList, unlike ids 0 through 18.
          val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList").also { tempAttrList.add(65528u) }
          val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList").also { tempAttrList.add(65529u) }
          // The attribute list itself is not read; it is built from the attributes present.
          tempAttrList.add(65531u)
          // The feature map is decoded through the Feature bitmap adapter, and write uses the same
          // adapter at the same id, so the two stay symmetric.
          val featureMap = payload.bitmap(Feature.adapter).get(65532u, "FeatureMap").also {
              tempAttrList.add(65532u)
            }
          val clusterRevision = payload.ushort.get(65533u, "ClusterRevision").also {
              tempAttrList.add(65533u)
            }
          return AttributesImpl(
            tariffInfo,
            tariffUnit,
            startDate,
            dayEntries,
            dayPatterns,
            calendarPeriods,
            individualDays,
            currentDay,
            nextDay,
            currentDayEntry,
            currentDayEntryDate,
            nextDayEntry,
            nextDayEntryDate,
            tariffComponents,
            tariffPeriods,
            currentTariffComponents,
            nextTariffComponents,
            defaultRandomizationOffset,
            defaultRandomizationType,
            generatedCommandList,
            acceptedCommandList,
            tempAttrList,
            featureMap,
            clusterRevision,
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: CommodityTariffTrait.Attributes) {
          // The payload is wrapped with the cluster id first so that read can unwrap it
          // symmetrically.
          writer.wrapPayload(CommodityTariffTrait.id)

          // In strict mode an attribute is written only if its id is in attributeList. Because
          // read fills that list from the tags present, a strict read-then-write emits the same
          // set of tags. Outside strict mode every attribute is written, including those whose
          // value is null.
          if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
              writer.struct(TariffInformationStruct.Adapter).write(
                0u,
                value.tariffInfo,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
              writer.enum(TariffUnitEnum.adapter).write(
                1u,
                value.tariffUnit,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
              writer.uint.write(
                2u,
                value.startDate,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
              writer
                .struct(CommodityTariffTrait.DayEntryStruct.Adapter)
                .writeList(3u, value.dayEntries)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
              writer
                .struct(CommodityTariffTrait.DayPatternStruct.Adapter)
                .writeList(4u, value.dayPatterns)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(5u)) {
              writer
                .struct(CommodityTariffTrait.CalendarPeriodStruct.Adapter)
                .writeList(5u, value.calendarPeriods)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(6u)) {
              writer
                .struct(CommodityTariffTrait.DayStruct.Adapter)
                .writeList(6u, value.individualDays)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(7u)) {
              writer.struct(CommodityTariffTrait.DayStruct.Adapter).write(
                7u,
                value.currentDay,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(8u)) {
              writer.struct(CommodityTariffTrait.DayStruct.Adapter).write(
                8u,
                value.nextDay,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(9u)) {
              writer.struct(CommodityTariffTrait.DayEntryStruct.Adapter).write(
                9u,
                value.currentDayEntry,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(10u)) {
              writer.uint.write(
                10u,
                value.currentDayEntryDate,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(11u)) {
              writer.struct(CommodityTariffTrait.DayEntryStruct.Adapter).write(
                11u,
                value.nextDayEntry,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(12u)) {
              writer.uint.write(
                12u,
                value.nextDayEntryDate,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(13u)) {
              writer
                .struct(CommodityTariffTrait.TariffComponentStruct.Adapter)
                .writeList(13u, value.tariffComponents)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(14u)) {
              writer
                .struct(CommodityTariffTrait.TariffPeriodStruct.Adapter)
                .writeList(14u, value.tariffPeriods)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(15u)) {
              writer
                .struct(CommodityTariffTrait.TariffComponentStruct.Adapter)
                .writeList(15u, value.currentTariffComponents)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(16u)) {
              writer
                .struct(CommodityTariffTrait.TariffComponentStruct.Adapter)
                .writeList(16u, value.nextTariffComponents)
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(17u)) {
              writer.short.write(
                17u,
                value.defaultRandomizationOffset,
              )
            }
          if (!writer.strictOperationValidation || value.attributeList.contains(18u)) {
              writer.enum(CommodityTariffTrait.DayEntryRandomizationTypeEnum.adapter).write(
                18u,
                value.defaultRandomizationType,
              )
            }
          // The global attributes are written regardless of strictOperationValidation or
          // attributeList contents.
          writer.uint.writeList(65528u, value.generatedCommandList)
          writer.uint.writeList(65529u, value.acceptedCommandList)
          // Writes attributeList exactly as held. It is not rebuilt from the non-null properties,
          // so a hand-built value must keep it consistent with what it wants emitted under strict
          // mode.
          writer.uint.writeList(65531u, value.attributeList)
          writer.bitmap(Feature.adapter).write(
            65532u,
            value.featureMap,
          )
          writer.ushort.write(
            65533u,
            value.clusterRevision,
          )
        }
      }

    /**
     * A null in any of these properties means either that the attribute was absent or that it was
     * present with a null value. Check attributeList to tell which.
     */
    val tariffInfo: TariffInformationStruct?

    val tariffUnit: TariffUnitEnum?

    val startDate: UInt?

    val dayEntries: List<CommodityTariffTrait.DayEntryStruct>?

    val dayPatterns: List<CommodityTariffTrait.DayPatternStruct>?

    val calendarPeriods: List<CommodityTariffTrait.CalendarPeriodStruct>?

    val individualDays: List<CommodityTariffTrait.DayStruct>?

    val currentDay: CommodityTariffTrait.DayStruct?

    val nextDay: CommodityTariffTrait.DayStruct?

    val currentDayEntry: CommodityTariffTrait.DayEntryStruct?

    val currentDayEntryDate: UInt?

    val nextDayEntry: CommodityTariffTrait.DayEntryStruct?

    val nextDayEntryDate: UInt?

    val tariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    val tariffPeriods: List<CommodityTariffTrait.TariffPeriodStruct>?

    val currentTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    val nextTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    val defaultRandomizationOffset: Short?

    val defaultRandomizationType: CommodityTariffTrait.DayEntryRandomizationTypeEnum?
  }

  /**
   * Plain holder for decoded values. The constructor takes the lists as given. The constructor
   * parameters follow the attribute id order, with attributeList positioned between
   * acceptedCommandList and featureMap.
   */
  open class AttributesImpl(
    override val tariffInfo: TariffInformationStruct?,
    override val tariffUnit: TariffUnitEnum?,
    override val startDate: UInt?,
    override val dayEntries: List<CommodityTariffTrait.DayEntryStruct>?,
    override val dayPatterns: List<CommodityTariffTrait.DayPatternStruct>?,
    override val calendarPeriods: List<CommodityTariffTrait.CalendarPeriodStruct>?,
    override val individualDays: List<CommodityTariffTrait.DayStruct>?,
    override val currentDay: CommodityTariffTrait.DayStruct?,
    override val nextDay: CommodityTariffTrait.DayStruct?,
    override val currentDayEntry: CommodityTariffTrait.DayEntryStruct?,
    override val currentDayEntryDate: UInt?,
    override val nextDayEntry: CommodityTariffTrait.DayEntryStruct?,
    override val nextDayEntryDate: UInt?,
    override val tariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?,
    override val tariffPeriods: List<CommodityTariffTrait.TariffPeriodStruct>?,
    override val currentTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?,
    override val nextTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?,
    override val defaultRandomizationOffset: Short?,
    override val defaultRandomizationType: CommodityTariffTrait.DayEntryRandomizationTypeEnum?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : CommodityTariffTrait.Attributes {
    // Exposes the shared Attributes.Adapter object, so every access returns the same instance.
    companion object {
      val adapter: CommodityTariffTrait.Attributes.Adapter
        get() = CommodityTariffTrait.Attributes.Adapter
    }
  }
}

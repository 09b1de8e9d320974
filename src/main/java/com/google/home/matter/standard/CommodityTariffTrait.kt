/*
 * Models the CommodityTariff Matter cluster (0x0700) so that its attribute set, two
 * request/response command pairs, and their nested enums, bitmaps and structs can be decoded and
 * encoded. Each struct class holds plain values and has a companion Adapter that is both its codec
 * and its field descriptor. The Adapter reads and writes fields by numeric tag through
 * ClusterPayloadReader and ClusterPayloadWriter, and a StructFields enum describes those same tags
 * for typed automation expressions. Attributes.Adapter.read decodes a whole cluster payload, hands
 * struct-valued tags to their adapters through a tag-to-adapter map, and rebuilds attributeList
 * from the tags it finds. Attributes.Adapter.write checks attributeList when the writer validates
 * strictly. Enums and bitmaps supply the EnumAdapter and BitmapAdapter objects that these readers
 * and writers use to convert between wire numbers and Kotlin values.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterBitmapFlag
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import kotlin.UInt
import kotlin.ULong

/**
 * Provides the constants for the CommodityTariff Matter cluster.
 *
 * This is linked to the Matter specification.
 */
public object CommodityTariffTrait {
  /**
   * Cluster number 0x0700, which is 1792 in decimal. The enums and bitmaps below build their
   * traitId from ClusterId(1792u) or ClusterId(0x0700u), both the same number. Attributes.Adapter
   * frames its payload with this id, and both commands scope their command IDs to it. Changing it
   * here does not update those literal 1792u copies, so they must be kept in step by hand.
   */
  public val id: ClusterId = ClusterId(id = 0x0700u.toULong(), name = "CommodityTariff")

  /** Supported attributes of the CommodityTariff cluster. */
  public interface Attributes : ClusterStruct {
    // Converts a full attribute payload of this cluster to and from Attributes. read always
    // returns an AttributesImpl, while write accepts any Attributes implementation. Both sides use
    // this cluster's id for the framing, so read only accepts payloads shaped like those write
    // produces. The two methods also share one tag numbering: attributes 0 to 18 are the
    // cluster-specific ones, and 65528 to 65533 are the global ones.
    data object Adapter : StructAdapter<CommodityTariffTrait.Attributes> {
        override fun read(reader: ClusterPayloadReader): CommodityTariffTrait.Attributes {
          // Has to run before readPayload. It removes the cluster framing that write adds with
          // wrapPayload, and both calls key on the same cluster id.
          reader.unwrapPayload(CommodityTariffTrait.id)

          // Tells the payload reader which struct adapter decodes each struct-typed attribute.
          // Only tags that hold a struct or a list of structs appear (0, 3 to 9, 11 and 13 to 16).
          // Tags 1, 2, 10, 12, 17 and 18 hold enums or numbers and are read with typed accessors
          // below. A new struct-valued attribute needs an entry here as well as its own
          // RawFieldReader call, and the adapter named here should match the one write uses for
          // the same tag.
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

          // Collects attribute IDs in the order the fields are checked, so the resulting
          // attributeList is ascending. It holds the optional IDs 0 to 18 that were present,
          // followed by 65528, 65529, 65531, 65532 and 65533, which are added whenever reading
          // reaches them. For example, a payload carrying only TariffUnit and StartDate gives [1,
          // 2, 65528, 65529, 65531, 65532, 65533].
          val tempAttrList = mutableListOf<UInt>()

          // getOptionalNullable returns a wrapper that tells an absent tag apart from a tag
          // present with null. isPresent drives attributeList, and getOrNull turns both absent and
          // null into null for the property. After reading, a null tariffInfo alone cannot show
          // whether the device reported the attribute; only 0u in attributeList can.
          val tariffInfo =
            payload.RawFieldReader({ TariffInformationStruct() }, TariffInformationStruct::class).getOptionalNullable(0u, "TariffInfo").also {
                if (it.isPresent) tempAttrList.add(0u)
              }.getOrNull()
          // Enum attributes decode through the enum's own EnumAdapter before the same presence
          // check. A number the adapter maps to UnknownValue still counts as present.
          val tariffUnit =
            payload.enum(TariffUnitEnum.adapter)
              .getOptionalNullable(1u, "TariffUnit").also {
                if (it.isPresent) tempAttrList.add(1u)
              }.getOrNull()
          // StartDate is a plain UInt attribute, so it uses the uint accessor and needs no map
          // entry above.
          val startDate =
            payload.uint.getOptionalNullable(2u, "StartDate").also {
                if (it.isPresent) tempAttrList.add(2u)
              }.getOrNull()
          // List attributes of structs use getOptionalNullableList. The factory lambda and the
          // class tell RawFieldReader which struct type to build for each element, and the struct
          // adapter comes from the tag 3 entry in the map. A present empty list still adds 3u to
          // attributeList.
          val dayEntries =
            payload
              .RawFieldReader({ CommodityTariffTrait.DayEntryStruct() }, CommodityTariffTrait.DayEntryStruct::class).getOptionalNullableList(3u, "DayEntries").also {
                if (it.isPresent) tempAttrList.add(3u)
              }.getOrNull()
          val dayPatterns =
            payload
              .RawFieldReader({ CommodityTariffTrait.DayPatternStruct() }, CommodityTariffTrait.DayPatternStruct::class).getOptionalNullableList(4u, "DayPatterns").also {
                if (it.isPresent) tempAttrList.add(4u)
              }.getOrNull()
          val calendarPeriods =
            payload
              .RawFieldReader({ CommodityTariffTrait.CalendarPeriodStruct() }, CommodityTariffTrait.CalendarPeriodStruct::class).getOptionalNullableList(5u, "CalendarPeriods").also {
                if (it.isPresent) tempAttrList.add(5u)
              }.getOrNull()
          val individualDays =
            payload
              .RawFieldReader({ CommodityTariffTrait.DayStruct() }, CommodityTariffTrait.DayStruct::class).getOptionalNullableList(6u, "IndividualDays").also {
                if (it.isPresent) tempAttrList.add(6u)
              }.getOrNull()
          // CurrentDay and NextDay at tags 7 and 8 are single DayStruct values, so they use
          // getOptionalNullable. IndividualDays at tag 6 holds many DayStruct values and therefore
          // uses the list form with the same adapter.
          val currentDay =
            payload.RawFieldReader({ CommodityTariffTrait.DayStruct() }, CommodityTariffTrait.DayStruct::class).getOptionalNullable(7u, "CurrentDay").also {
                if (it.isPresent) tempAttrList.add(7u)
              }.getOrNull()
          val nextDay =
            payload.RawFieldReader({ CommodityTariffTrait.DayStruct() }, CommodityTariffTrait.DayStruct::class).getOptionalNullable(8u, "NextDay").also {
                if (it.isPresent) tempAttrList.add(8u)
              }.getOrNull()
          // Tags 9 and 11 each hold a single DayEntryStruct. Each is followed by a UInt at tags 10
          // and 12, read with the uint accessor, so that pair alternates between the struct reader
          // and the plain reader.
          val currentDayEntry =
            payload.RawFieldReader({ CommodityTariffTrait.DayEntryStruct() }, CommodityTariffTrait.DayEntryStruct::class).getOptionalNullable(9u, "CurrentDayEntry").also {
                if (it.isPresent) tempAttrList.add(9u)
              }.getOrNull()
          val currentDayEntryDate =
            payload.uint.getOptionalNullable(10u, "CurrentDayEntryDate").also {
                if (it.isPresent) tempAttrList.add(10u)
              }.getOrNull()
          val nextDayEntry =
            payload.RawFieldReader({ CommodityTariffTrait.DayEntryStruct() }, CommodityTariffTrait.DayEntryStruct::class).getOptionalNullable(11u, "NextDayEntry").also {
                if (it.isPresent) tempAttrList.add(11u)
              }.getOrNull()
          val nextDayEntryDate =
            payload.uint.getOptionalNullable(12u, "NextDayEntryDate").also {
                if (it.isPresent) tempAttrList.add(12u)
              }.getOrNull()
          // Tags 13, 15 and 16 all decode lists of TariffComponentStruct with the same adapter.
          // Tag 14 in between decodes TariffPeriodStruct, so the map entries and these calls must
          // agree tag by tag.
          val tariffComponents =
            payload
              .RawFieldReader({ CommodityTariffTrait.TariffComponentStruct() }, CommodityTariffTrait.TariffComponentStruct::class).getOptionalNullableList(13u, "TariffComponents").also {
                if (it.isPresent) tempAttrList.add(13u)
              }.getOrNull()
          val tariffPeriods =
            payload
              .RawFieldReader({ CommodityTariffTrait.TariffPeriodStruct() }, CommodityTariffTrait.TariffPeriodStruct::class).getOptionalNullableList(14u, "TariffPeriods").also {
                if (it.isPresent) tempAttrList.add(14u)
              }.getOrNull()
          val currentTariffComponents =
            payload
              .RawFieldReader({ CommodityTariffTrait.TariffComponentStruct() }, CommodityTariffTrait.TariffComponentStruct::class).getOptionalNullableList(15u, "CurrentTariffComponents").also {
                if (it.isPresent) tempAttrList.add(15u)
              }.getOrNull()
          val nextTariffComponents =
            payload
              .RawFieldReader({ CommodityTariffTrait.TariffComponentStruct() }, CommodityTariffTrait.TariffComponentStruct::class).getOptionalNullableList(16u, "NextTariffComponents").also {
                if (it.isPresent) tempAttrList.add(16u)
              }.getOrNull()
          // Signed 16-bit attribute read with the short accessor. AttributesImpl.equals later
          // compares it through toInt, which gives the same result as comparing the Short values.
          val defaultRandomizationOffset =
            payload.short.getOptionalNullable(17u, "DefaultRandomizationOffset").also {
                if (it.isPresent) tempAttrList.add(17u)
              }.getOrNull()
          // The default randomization type decodes through the same enum adapter that
          // DayEntryStruct uses for its per-entry randomizationType.
          val defaultRandomizationType =
            payload.enum(CommodityTariffTrait.DayEntryRandomizationTypeEnum.adapter)
              .getOptionalNullable(18u, "DefaultRandomizationType").also {
                if (it.isPresent) tempAttrList.add(18u)
              }.getOrNull()
          // The global command lists are read with getList rather than an optional form, so they
          // are treated as required. Their IDs enter attributeList as soon as each read returns.
          val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList").also { tempAttrList.add(65528u) }
          val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList").also { tempAttrList.add(65529u) }
          // The attribute list itself is not read; it is built from the attributes present.
          tempAttrList.add(65531u)
          // FeatureMap decodes through Feature.adapter, which turns the raw flag bits into the six
          // Feature booleans. It uses get, with no optional wrapper, so 65532 is always recorded.
          val featureMap = payload.bitmap(Feature.adapter).get(65532u, "FeatureMap").also {
              tempAttrList.add(65532u)
            }
          // ClusterRevision is a required UShort. It is the last global attribute read, so 65533
          // always ends attributeList.
          val clusterRevision = payload.ushort.get(65533u, "ClusterRevision").also {
              tempAttrList.add(65533u)
            }
          // Arguments are positional and must follow the AttributesImpl constructor order exactly.
          // Swapping two attributes of the same type, such as startDate and currentDayEntryDate,
          // would compile but assign the values to the wrong properties. The mutable tempAttrList
          // is passed as attributeList.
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

        /**
         * Writes each optional attribute only when the writer is not validating strictly or the
         * value's attributeList contains its ID. For example, with strictOperationValidation on
         * and attributeList [0, 2, 65528, 65529, 65531, 65532, 65533], only tags 0 and 2 out of 0
         * to 18 are written, even if other properties hold values. The five global attributes are
         * written whatever the list holds.
         */
        override fun write(writer: ClusterPayloadWriter, value: CommodityTariffTrait.Attributes) {
          // Adds the cluster framing that read removes with unwrapPayload, before any attribute is
          // written.
          writer.wrapPayload(CommodityTariffTrait.id)

          // With validation off, every optional attribute is written, including those whose
          // property is null. How a null is encoded is left to the writer's struct accessor.
          if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
              writer.struct(TariffInformationStruct.Adapter).write(
                0u,
                value.tariffInfo,
              )
            }
          // Enum attributes go through the enum's adapter, the same one read uses for tag 1, so
          // the numeric values round-trip.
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
          // List attributes use writeList with the same struct adapter that read maps to the tag,
          // which keeps read and write symmetric for each tag.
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
          // CurrentDay and NextDay are single structs, so they use write rather than writeList,
          // mirroring the getOptionalNullable reads for tags 7 and 8.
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
          // The date-like attributes at tags 10 and 12 use the uint writer. They sit between
          // struct writes, and the same alternation appears in read.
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
          // defaultRandomizationOffset is a signed Short, so it uses the short writer, the
          // counterpart of payload.short in read.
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
          // The global attributes follow with no presence check. attributeList itself is written
          // at 65531 as given, although read rebuilds that list from presence instead of decoding
          // it.
          writer.uint.writeList(65528u, value.generatedCommandList)
          writer.uint.writeList(65529u, value.acceptedCommandList)
          writer.uint.writeList(65531u, value.attributeList)
          // Feature.adapter converts the booleans back into flag bits, the inverse of the
          // conversion used in read.
          writer.bitmap(Feature.adapter).write(
            65532u,
            value.featureMap,
          )
          // clusterRevision is written last, in the same position as in read.
          writer.ushort.write(
            65533u,
            value.clusterRevision,
          )
        }
      }


    /** Attribute TariffInfo with value type TariffInformationStruct. */
    public val tariffInfo: TariffInformationStruct?

    /** Attribute TariffUnit with value type TariffUnitEnum. */
    public val tariffUnit: TariffUnitEnum?

    /** Attribute StartDate with value type UInt. */
    public val startDate: UInt?

    /** Attribute DayEntries with value type List<DayEntryStruct>. */
    public val dayEntries: List<CommodityTariffTrait.DayEntryStruct>?

    /** Attribute DayPatterns with value type List<DayPatternStruct>. */
    public val dayPatterns: List<CommodityTariffTrait.DayPatternStruct>?

    /** Attribute CalendarPeriods with value type List<CalendarPeriodStruct>. */
    public val calendarPeriods: List<CommodityTariffTrait.CalendarPeriodStruct>?

    /** Attribute IndividualDays with value type List<DayStruct>. */
    public val individualDays: List<CommodityTariffTrait.DayStruct>?

    /** Attribute CurrentDay with value type DayStruct. */
    public val currentDay: CommodityTariffTrait.DayStruct?

    /** Attribute NextDay with value type DayStruct. */
    public val nextDay: CommodityTariffTrait.DayStruct?

    /** Attribute CurrentDayEntry with value type DayEntryStruct. */
    public val currentDayEntry: CommodityTariffTrait.DayEntryStruct?

    /** Attribute CurrentDayEntryDate with value type UInt. */
    public val currentDayEntryDate: UInt?

    /** Attribute NextDayEntry with value type DayEntryStruct. */
    public val nextDayEntry: CommodityTariffTrait.DayEntryStruct?

    /** Attribute NextDayEntryDate with value type UInt. */
    public val nextDayEntryDate: UInt?

    /** Attribute TariffComponents with value type List<TariffComponentStruct>. */
    public val tariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    /** Attribute TariffPeriods with value type List<TariffPeriodStruct>. */
    public val tariffPeriods: List<CommodityTariffTrait.TariffPeriodStruct>?

    /** Attribute CurrentTariffComponents with value type List<TariffComponentStruct>. */
    public val currentTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    /** Attribute NextTariffComponents with value type List<TariffComponentStruct>. */
    public val nextTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?

    /** Attribute DefaultRandomizationOffset with value type Short. */
    public val defaultRandomizationOffset: Short?

    /** Attribute DefaultRandomizationType with value type DayEntryRandomizationTypeEnum. */
    public val defaultRandomizationType: CommodityTariffTrait.DayEntryRandomizationTypeEnum?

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

    // Looks up an attribute value by its numeric ID, using the tags of the
    // CommodityTariff.Attribute field descriptors. An unknown ID returns null, and so does a known
    // optional attribute that was absent or null, so a null result does not say which case
    // applies.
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

    // The field metadata comes from CommodityTariff.Attribute, not from a StructFields enum as in
    // the nested structs.
    override val descriptor: StructDescriptor
      get() = CommodityTariff.Attribute.structDescriptor
  }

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

    // Builds an AttributesImpl holding the same 24 property values as any Attributes
    // implementation. attributeList is copied over unchanged, and the lists are passed by
    // reference rather than duplicated, so a mutable list shared with the source stays shared.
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

    // Returns a new instance in which every omitted argument keeps this object's value.
    // attributeList is not recomputed. Calling copy(startDate = 5u) on an instance whose
    // attributeList lacks 2u still leaves tag 2 skipped by Adapter.write under strict validation,
    // so pass an updated attributeList when you add an attribute.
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
      return AttributesImpl(tariffInfo, tariffUnit, startDate, dayEntries, dayPatterns, calendarPeriods, individualDays, currentDay, nextDay, currentDayEntry, currentDayEntryDate, nextDayEntry, nextDayEntryDate, tariffComponents, tariffPeriods, currentTariffComponents, nextTariffComponents, defaultRandomizationOffset, defaultRandomizationType, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
    }

    // Compares the 24 properties in declaration order and stops at the first difference. The type
    // check accepts any Attributes, so a comparison with another implementation goes through the
    // same property reads.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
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
      // Comparing through toInt gives the same result as comparing the Short values. Two nulls
      // give null == null and count as equal, a null against a value counts as unequal, and -5
      // against -5 counts as equal.
      if (defaultRandomizationOffset?.toInt() != other.defaultRandomizationOffset?.toInt()) return false
      if (defaultRandomizationType != other.defaultRandomizationType) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    // Folds each property's hash into result as result times 31 plus the hash, starting from 1; a
    // null property contributes 0. For example, a null tariffInfo turns 1 into 31, and a
    // tariffUnit with hash h then gives 961 + h. The same 24 properties feed equals, so equal
    // AttributesImpl instances hash alike.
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

    // Labels the output CommodityTariff and lists all 24 properties in declaration order, with
    // nested structs shown through their own toString.
    public override fun toString(): String {
      return "CommodityTariff(tariffInfo=$tariffInfo, tariffUnit=$tariffUnit, startDate=$startDate, dayEntries=$dayEntries, dayPatterns=$dayPatterns, calendarPeriods=$calendarPeriods, individualDays=$individualDays, currentDay=$currentDay, nextDay=$nextDay, currentDayEntry=$currentDayEntry, currentDayEntryDate=$currentDayEntryDate, nextDayEntry=$nextDayEntry, nextDayEntryDate=$nextDayEntryDate, tariffComponents=$tariffComponents, tariffPeriods=$tariffPeriods, currentTariffComponents=$currentTariffComponents, nextTariffComponents=$nextTariffComponents, defaultRandomizationOffset=$defaultRandomizationOffset, defaultRandomizationType=$defaultRandomizationType, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
    }

    companion object {
      /**
       * Exposes the Attributes codec on the implementation class, returning the same singleton
       * Adapter object on each access.
       */
      val adapter: CommodityTariffTrait.Attributes.Adapter
        get() = CommodityTariffTrait.Attributes.Adapter
    }
  }

  /**
   * Pairs a UByte number with an AuxiliaryLoadSettingEnum state, at tags 0 and 1, and neither
   * field is nullable. The constructor is internal, so code outside the module obtains instances
   * through Adapter.read or toStruct. It appears as the optional auxiliaryLoad part of
   * TariffComponentStruct.
   */
  class AuxiliaryLoadSwitchSettingsStruct
  internal constructor(
    val number: UByte = 0u,
    val requiredState: AuxiliaryLoadSettingEnum = AuxiliaryLoadSettingEnum.Off,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    // Maps tag 0 to number and tag 1 to requiredState. Any other tag gives null.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.number.tag -> number
        StructFields.requiredState.tag -> requiredState
        else -> null
      }

    // Compares number first, then requiredState, and only matches another
    // AuxiliaryLoadSwitchSettingsStruct.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AuxiliaryLoadSwitchSettingsStruct) return false
      if (number != other.number) return false
      return requiredState == other.requiredState
    }

    // Same result as Objects.hash(number, requiredState).
    override fun hashCode(): Int = (number.hashCode() + 31) * 31 + requiredState.hashCode()

    // Builds the text through StructStringFormat from the enum value, the number as decimal text,
    // a byte argument passed through as written, and the two label fragments that surround the
    // values.
    override fun toString(): String =
      StructStringFormat.format(
        requiredState,
        number.toString(),
        57.toByte(),
        "AuxiliaryLoadSwitchSettingsStruct(number=",
        ", requiredState=",
      )

    // Serves as both the codec and the StructDescriptor for this struct. fields is built from the
    // StructFields entries, keyed by tag.
    companion object Adapter : StructAdapter<AuxiliaryLoadSwitchSettingsStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      // Writes number and then requiredState under tags 0 and 1, the same tags read looks up.
      override fun write(writer: ClusterPayloadWriter, value: AuxiliaryLoadSwitchSettingsStruct) {
        writer.ubyte.write(0u, value.number)
        writer.enum(AuxiliaryLoadSettingEnum.adapter).write(1u, value.requiredState)
      }

      // Both fields are read with get rather than an optional accessor. How a missing tag is
      // reported depends on the payload reader, and the constructor defaults are not used as a
      // fallback here.
      override fun read(reader: ClusterPayloadReader): AuxiliaryLoadSwitchSettingsStruct {
        val payload = reader.readPayload()
        return AuxiliaryLoadSwitchSettingsStruct(
          payload.ubyte.get(0u, "Number"),
          payload.enum(AuxiliaryLoadSettingEnum.adapter).get(1u, "RequiredState"),
        )
      }

      // Builds the struct from a field-to-value map by casting each entry. A missing entry yields
      // null, and casting that null to the non-null UByte or enum type throws, so callers must
      // supply both fields.
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        AuxiliaryLoadSwitchSettingsStruct(
          fields[StructFields.number] as UByte,
          fields[StructFields.requiredState] as AuxiliaryLoadSettingEnum,
        )

      // Lets an automation expression of this struct type select its number field through
      // fieldSelect, typed as UByte.
      val TypedExpression<out AuxiliaryLoadSwitchSettingsStruct>.number: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.number)

      // Selects requiredState from a struct-typed expression, typed as the enum so comparisons can
      // use its constants.
      val TypedExpression<out AuxiliaryLoadSwitchSettingsStruct>.requiredState:
        TypedExpression<AuxiliaryLoadSettingEnum>
        get() = fieldSelect(this, StructFields.requiredState)
    }

    // Describes each field for the descriptor map by name, tag, type, list flag, nested descriptor
    // and nullability. The tags declared here must match those used in write and read, and
    // getFieldValueById also uses them.
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : com.google.home.Field {
      number(
        fieldName = "number",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /**
       * An enum-typed field carries the enum's descriptor, which maps each numeric value to its
       * entry.
       */
      requiredState(
        fieldName = "requiredState",
        tag = 1u,
        typeName = "AuxiliaryLoadSettingEnum",
        typeEnum = Type.Enum,
        isList = false,
        descriptor = AuxiliaryLoadSettingEnum.enumDescriptor,
        isNullable = false,
      ),
    }
  }

  /**
   * Three defined states with values 0 to 2, plus UnknownValue at ULong.MAX_VALUE, which lies far
   * outside the defined range.
   */
  enum class AuxiliaryLoadSettingEnum(override val value: ULong) : ClusterEnum {
    Off(0u),
    On(1u),
    None(2u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    /**
     * 1792u is the same number as 0x0700u, the cluster number in id, so traitId ties this enum to
     * the same cluster.
     */
    override val traitId: String = ClusterId(1792u).traitId

    override val typeName: String = "AuxiliaryLoadSettingEnum"

    /**
     * Formats the constant through EnumDescriptionFormat, passing the type name after
     * upperCamelToSnakeUpper has converted it.
     */
    fun toDescription(): String =
      EnumDescriptionFormat.format(this, "AuxiliaryLoadSettingEnum".upperCamelToSnakeUpper())

    companion object {
      // An EnumAdapter over all four constants, including UnknownValue. Payload readers and
      // writers use it to convert between the numeric value and the constant.
      val adapter: EnumAdapter<AuxiliaryLoadSettingEnum> = EnumAdapter(values())

      // Describes the enum by name, with a value-to-entry map built from entries.
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "AuxiliaryLoadSettingEnum"
          override val values: Map<ULong, EnumEntry> =
            com.google.home.toEnumDescriptor(AuxiliaryLoadSettingEnum.entries)
        }
    }
  }

  /**
   * Used by TariffInformationStruct.blockMode. It defines values 0 to 2 plus UnknownValue at
   * ULong.MAX_VALUE, and has the same traitId, adapter and descriptor layout as
   * AuxiliaryLoadSettingEnum.
   */
  enum class BlockModeEnum(override val value: ULong) : ClusterEnum {
    NoBlock(0u),
    Combined(1u),
    Individual(2u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    override val traitId: String = ClusterId(1792u).traitId

    override val typeName: String = "BlockModeEnum"

    fun toDescription(): String =
      EnumDescriptionFormat.format(this, "BlockModeEnum".upperCamelToSnakeUpper())

    companion object {
      // Built from values() in declaration order, so the adapter knows every constant, including
      // UnknownValue.
      val adapter: EnumAdapter<BlockModeEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "BlockModeEnum"
          override val values: Map<ULong, EnumEntry> =
            com.google.home.toEnumDescriptor(BlockModeEnum.entries)
        }
    }
  }

  /**
   * Holds a nullable start date and a list of day pattern IDs, at tags 0 and 1. startDate defaults
   * to null and dayPatternIds to an empty list.
   */
  class CalendarPeriodStruct(
    val startDate: UInt? = null,
    val dayPatternIds: List<UInt> = emptyList(),
  ) : ClusterStruct {
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor = NoOpDescriptor,
      val isNullable: Boolean = false,
    ) : Field {
      /**
       * isNullable is set only here, which matches the getNullable read of tag 0. dayPatternIds
       * keeps the default false and is marked as a list, typed by its UInt element.
       */
      startDate("startDate", 0u, "UInt", Type.UInt, false, isNullable = true),
      dayPatternIds("dayPatternIds", 1u, "UInt", Type.UInt, true),
    }

    companion object Adapter : StructAdapter<CalendarPeriodStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      val TypedExpression<out CalendarPeriodStruct>.startDate:
        TypedExpression<UInt?>
        get() = fieldSelect(this, StructFields.startDate)
      val TypedExpression<out CalendarPeriodStruct>.dayPatternIds:
        TypedExpression<List<UInt>>
        get() = fieldSelect(this, StructFields.dayPatternIds)

      /**
       * startDate uses getNullable, so a null on the wire becomes null. dayPatternIds uses
       * getList, so the field is always a list, possibly empty.
       */
      override fun read(reader: ClusterPayloadReader): CalendarPeriodStruct {
        val payload: ClusterPayload = reader.readPayload()
        return CalendarPeriodStruct(
          payload.uint.getNullable(0u, "StartDate"),
          payload.uint.getList(1u, "DayPatternIds"),
        )
      }

      /**
       * Writes startDate even when it is null and leaves the encoding of null to the uint writer.
       * The list follows at tag 1.
       */
      override fun write(writer: ClusterPayloadWriter, value: CalendarPeriodStruct) {
        writer.uint.write(0u, value.startDate)
        writer.uint.writeList(1u, value.dayPatternIds)
      }

      /**
       * Casts the map values into the constructor. The List<UInt> cast is not checked element by
       * element at run time because of type erasure, so a list with other element types gets
       * through this step.
       */
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        CalendarPeriodStruct(
          fields[StructFields.startDate] as UInt?,
          fields[StructFields.dayPatternIds] as List<UInt>,
        )
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Returns startDate or dayPatternIds for tags 0 and 1, and null for any other tag. A null
     * startDate is therefore indistinguishable from an unknown tag.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.startDate.tag -> startDate
        StructFields.dayPatternIds.tag -> dayPatternIds
        else -> null
      }
    }

    override fun toString(): String {
      return "CalendarPeriodStruct(startDate=$startDate, dayPatternIds=$dayPatternIds)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CalendarPeriodStruct) return false
      if (startDate != other.startDate) return false
      if (dayPatternIds != other.dayPatternIds) return false
      return true
    }

    /**
     * Calling hashCode on the nullable startDate uses Kotlin's Any?.hashCode extension, which
     * returns 0 for null. A null date therefore folds in as 31 * 1 + 0 = 31 before the list hash
     * is added.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (startDate.hashCode())
      result = 31 * result + dayPatternIds.hashCode()
      return result
    }
  }

  /**
   * Two required unsigned numbers at tags 0 and 1, both defaulting to 0. It is used as the
   * optional, nullable currency part of TariffInformationStruct.
   */
  class CurrencyStruct(
    val currency: UShort = 0u,
    val decimalPoints: UByte = 0u,
  ) : ClusterStruct {
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor = NoOpDescriptor,
      val isNullable: Boolean = false,
    ) : Field {
      currency("currency", 0u, "UShort", Type.UShort, false),
      decimalPoints("decimalPoints", 1u, "UByte", Type.UByte, false),
    }

    companion object Adapter : StructAdapter<CurrencyStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      val TypedExpression<out CurrencyStruct>.currency:
        TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.currency)
      val TypedExpression<out CurrencyStruct>.decimalPoints:
        TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.decimalPoints)

      /**
       * Both fields are read with get rather than an optional accessor, using the UShort and UByte
       * readers that match the field types.
       */
      override fun read(reader: ClusterPayloadReader): CurrencyStruct {
        val payload: ClusterPayload = reader.readPayload()
        return CurrencyStruct(
          payload.ushort.get(0u, "Currency"),
          payload.ubyte.get(1u, "DecimalPoints"),
        )
      }

      /**
       * The writer accessors mirror the readers: ushort for tag 0 and ubyte for tag 1.
       */
      override fun write(writer: ClusterPayloadWriter, value: CurrencyStruct) {
        writer.ushort.write(0u, value.currency)
        writer.ubyte.write(1u, value.decimalPoints)
      }

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        CurrencyStruct(
          fields[StructFields.currency] as UShort,
          fields[StructFields.decimalPoints] as UByte,
        )
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.currency.tag -> currency
        StructFields.decimalPoints.tag -> decimalPoints
        else -> null
      }
    }

    override fun toString(): String {
      return "CurrencyStruct(currency=$currency, decimalPoints=$decimalPoints)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrencyStruct) return false
      if (currency != other.currency) return false
      if (decimalPoints != other.decimalPoints) return false
      return true
    }

    /**
     * Starts at 1 and folds currency and then decimalPoints with multiplier 31, the same scheme as
     * the other structs.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (currency.hashCode())
      result = 31 * result + decimalPoints.hashCode()
      return result
    }
  }

  /**
   * traitId and typeName are constructor parameters with defaults, so every constant shares them.
   * DayEntryStruct.randomizationType and the DefaultRandomizationType attribute use this enum.
   */
  enum class DayEntryRandomizationTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "DayEntryRandomizationTypeEnum",
  ) : ClusterEnum {
    /**
     * Five defined values, 0x0 to 0x4, followed by UnknownValue at ULong.MAX_VALUE.
     */
    None(0x0uL),
    Fixed(0x1uL),
    Random(0x2uL),
    RandomPositive(0x3uL),
    RandomNegative(0x4uL),
    UnknownValue(ULong.MAX_VALUE);

    fun toDescription(): String =
      EnumDescriptionFormat
        .format(this, "DayEntryRandomizationTypeEnum".upperCamelToSnakeUpper())

    companion object {
      // Built from values(), so it covers all six constants in declaration order.
      val adapter: EnumAdapter<DayEntryRandomizationTypeEnum> =
        EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "DayEntryRandomizationTypeEnum"
          override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
        }
    }
  }

  /**
   * dayEntryId and startTime are required. duration, randomizationOffset and randomizationType are
   * OptionalValue and default to absent, which is a different state from a present value. Their
   * tags, 0 to 4, come from StructFields.
   */
  public class DayEntryStruct(
    public val dayEntryId: UInt = 0u,
    public val startTime: UShort = 0u,
    public val duration: OptionalValue<UShort> = OptionalValue.absent(),
    public val randomizationOffset: OptionalValue<Short> = OptionalValue.absent(),
    public val randomizationType: OptionalValue<DayEntryRandomizationTypeEnum> = OptionalValue.absent(),
  ) : ClusterStruct {
  
    override val descriptor: StructDescriptor
      get() = Adapter
  
    /**
     * Returns the OptionalValue wrappers for the three optional fields rather than unwrapping
     * them, so callers must check presence themselves.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.dayEntryId.tag -> dayEntryId
      StructFields.startTime.tag -> startTime
      StructFields.duration.tag -> duration
      StructFields.randomizationOffset.tag -> randomizationOffset
      StructFields.randomizationType.tag -> randomizationType
      else -> null
    }
  
    /**
     * The starting value 31 plus the dayEntryId hash equals 31 * 1 + hash, the same start as the
     * structs that fold from 1. The four remaining fields, including the OptionalValue wrappers,
     * are then folded in with multiplier 31.
     */
    override fun hashCode(): Int {
      var result = 31 + dayEntryId.hashCode()
      result = 31 * result + startTime.hashCode()
      result = 31 * result + duration.hashCode()
      result = 31 * result + randomizationOffset.hashCode()
      result = 31 * result + randomizationType.hashCode()
      return result
    }
  
    /**
     * dayEntryIdHex and startTimeHex hold UInt.toString and UShort.toString output, which is
     * decimal text. The optional fields are printed through the wrappers' own toString.
     */
    override fun toString(): String {
      val dayEntryIdHex = dayEntryId.toString()
      val startTimeHex = startTime.toString()
      return "DayEntryStruct(dayEntryId=$dayEntryIdHex, startTime=$startTimeHex, duration=${duration}, randomizationOffset=${randomizationOffset}, randomizationType=${randomizationType})"
    }
  
    /**
     * Compares all five fields in declaration order. The OptionalValue fields are compared as
     * wrappers, so presence takes part in equality.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayEntryStruct) return false
  
      if (dayEntryId != other.dayEntryId) return false
      if (startTime != other.startTime) return false
      if (duration != other.duration) return false
      if (randomizationOffset != other.randomizationOffset) return false
      if (randomizationType != other.randomizationType) return false
  
      return true
    }
  
    companion object Adapter : StructAdapter<DayEntryStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
  
      /**
       * Reads each tag through StructFields, so read and write draw on one source of tags. The
       * optional fields use getOptional, which keeps an absent tag absent instead of turning it
       * into a default value.
       */
      override fun read(reader: ClusterPayloadReader): DayEntryStruct {
        val payload = reader.readPayload()
        return DayEntryStruct(
          dayEntryId = payload.uint.get(StructFields.dayEntryId.tag, "DayEntryId"),
          startTime = payload.ushort.get(StructFields.startTime.tag, "StartTime"),
          duration = payload.ushort.getOptional(StructFields.duration.tag, "Duration"),
          randomizationOffset = payload.short.getOptional(StructFields.randomizationOffset.tag, "RandomizationOffset"),
          randomizationType = payload.enum(DayEntryRandomizationTypeEnum.adapter).getOptional(StructFields.randomizationType.tag, "RandomizationType")
          )
      }
  
      override fun write(writer: ClusterPayloadWriter, value: DayEntryStruct) {
        // Fields are written in the order of their tags.
        writer.uint.write(StructFields.dayEntryId.tag, value.dayEntryId)
        // The OptionalValue fields are passed to the writers as wrappers, and the accessors decide
        // what an absent value produces.
        writer.ushort.write(StructFields.startTime.tag, value.startTime)
        writer.ushort.write(StructFields.duration.tag, value.duration)
        writer.short.write(StructFields.randomizationOffset.tag, value.randomizationOffset)
        writer.enum(DayEntryRandomizationTypeEnum.adapter).write(StructFields.randomizationType.tag, value.randomizationType)
      }
  
      /**
       * Casts the three optional fields to OptionalValue with type arguments that cannot be
       * checked at run time. Only the wrapper class is verified at the cast.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val dayEntryId = fields[StructFields.dayEntryId] as UInt
        val startTime = fields[StructFields.startTime] as UShort
        val duration = fields[StructFields.duration] as OptionalValue<UShort>
        val randomizationOffset = fields[StructFields.randomizationOffset] as OptionalValue<Short>
        val randomizationType = fields[StructFields.randomizationType] as OptionalValue<DayEntryRandomizationTypeEnum>
  
        return DayEntryStruct(dayEntryId = dayEntryId, startTime = startTime, duration = duration, randomizationOffset = randomizationOffset, randomizationType = randomizationType)
      }
  
      // Custom extensions for DayEntryStruct
      public fun TypedExpression<out DayEntryStruct>.getDayEntryId(): TypedExpression<UInt> = fieldSelect(this, StructFields.dayEntryId)
      /**
       * Each get* function wraps fieldSelect for one field. These are functions, while the other
       * structs expose property-style extensions.
       */
      public fun TypedExpression<out DayEntryStruct>.getStartTime(): TypedExpression<UShort> = fieldSelect(this, StructFields.startTime)
      public fun TypedExpression<out DayEntryStruct>.getDuration(): TypedExpression<OptionalValue<UShort>> = fieldSelect(this, StructFields.duration)
      public fun TypedExpression<out DayEntryStruct>.getRandomizationOffset(): TypedExpression<OptionalValue<Short>> = fieldSelect(this, StructFields.randomizationOffset)
      public fun TypedExpression<out DayEntryStruct>.getRandomizationType(): TypedExpression<OptionalValue<DayEntryRandomizationTypeEnum>> = fieldSelect(this, StructFields.randomizationType)
      // End of custom extensions for DayEntryStruct
    }
  
    /**
     * Declared internal, unlike the field enums of the other structs. Its tags 0 to 4 are the ones
     * read and write pass to the payload accessors. isNullable is false throughout, since the
     * optional fields use OptionalValue rather than null.
     */
    internal enum class StructFields(override val fieldName: String, override val tag: UInt, override val typeName: String, override val typeEnum: Type, override val isList: Boolean, override val descriptor: Descriptor, val isNullable: Boolean) : Field {
      dayEntryId("dayEntryId", tag = 0u, "UInt", Type.UInt, isList = false, NoOpDescriptor, isNullable = false),
      startTime("startTime", tag = 1u, "UShort", Type.UShort, isList = false, NoOpDescriptor, isNullable = false),
      duration("duration", tag = 2u, "UShort", Type.UShort, isList = false, NoOpDescriptor, isNullable = false),
      randomizationOffset("randomizationOffset", tag = 3u, "Short", Type.Short, isList = false, NoOpDescriptor, isNullable = false),
      randomizationType("randomizationType", tag = 4u, "DayEntryRandomizationTypeEnum", Type.Enum, isList = false, DayEntryRandomizationTypeEnum.enumDescriptor, isNullable = false)
    }
  }

  /**
   * Maps seven day flags to bits 0x1 for Sunday through 0x40 for Saturday. As a data class it gets
   * equals, hashCode and toString from its seven booleans, and the constructor base passes the
   * cluster's traitId and the bitmap's name.
   */
  public data class DayPatternDayOfWeekBitmap(
    public val sunday: Boolean = false,
    public val monday: Boolean = false,
    public val tuesday: Boolean = false,
    public val wednesday: Boolean = false,
    public val thursday: Boolean = false,
    public val friday: Boolean = false,
    public val saturday: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x0700u).traitId, "DayPatternDayOfWeekBitmap") {
    /**
     * Each flag is a distinct power of two, so no two bits overlap. A pattern for Monday and
     * Friday is 0x2 | 0x20 = 0x22, which is 34.
     */
    private enum class MaskFlags(public override val value: ULong) : ClusterBitmapFlag { 
      Sunday(0x1uL),
      Monday(0x2uL),
      Tuesday(0x4uL),
      Wednesday(0x8uL),
      Thursday(0x10uL),
      Friday(0x20uL),
      Saturday(0x40uL);
    }

    /**
     * Converts through the adapter to a Bitmap and then to its raw number. Sunday plus Saturday
     * gives 0x1 | 0x40 = 0x41, which is 65.
     */
    public override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    public companion object {
      public val adapter: BitmapAdapter<DayPatternDayOfWeekBitmap> =
          object : BitmapAdapter<DayPatternDayOfWeekBitmap> {
        // Starts from an empty MutableBitmap and sets each of the seven mask bits from the
        // matching boolean, so false days leave their bits clear.
        public override fun toRaw(value: DayPatternDayOfWeekBitmap): Bitmap {
          val bitmap: MutableBitmap = MutableBitmap()
          bitmap.set(MaskFlags.Sunday.value, value.sunday)
          bitmap.set(MaskFlags.Monday.value, value.monday)
          bitmap.set(MaskFlags.Tuesday.value, value.tuesday)
          bitmap.set(MaskFlags.Wednesday.value, value.wednesday)
          bitmap.set(MaskFlags.Thursday.value, value.thursday)
          bitmap.set(MaskFlags.Friday.value, value.friday)
          bitmap.set(MaskFlags.Saturday.value, value.saturday)
          return bitmap
        }

        // Reads each mask bit back into a boolean. Only the seven masks are read, so any other
        // bits in the raw value do not survive the conversion.
        public override fun toRuntime(value: Bitmap): DayPatternDayOfWeekBitmap =
            DayPatternDayOfWeekBitmap(
          sunday = value.get(MaskFlags.Sunday.value),
          monday = value.get(MaskFlags.Monday.value),
          tuesday = value.get(MaskFlags.Tuesday.value),
          wednesday = value.get(MaskFlags.Wednesday.value),
          thursday = value.get(MaskFlags.Thursday.value),
          friday = value.get(MaskFlags.Friday.value),
          saturday = value.get(MaskFlags.Saturday.value),
        )
      }

      // Describes the bitmap by name, with an entry for each mask flag.
      // DayPatternStruct.daysOfWeek uses it as its field descriptor.
      public val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        public override val name: String = "DayPatternDayOfWeekBitmap"

        public override val values: Map<ULong, EnumEntry> =
            toBitmapDescriptor(MaskFlags.entries)
      }
    }
  }

  /**
   * Links a pattern ID and a set of weekdays to the list of day entry IDs the pattern uses, at
   * tags 0, 1 and 2. All three fields are required.
   */
  public class DayPatternStruct(
    public val dayPatternId: UInt = 0u,
    public val daysOfWeek: DayPatternDayOfWeekBitmap = DayPatternDayOfWeekBitmap(),
    public val dayEntryIds: List<UInt> = emptyList(),
  ) : ClusterStruct {
    public override val descriptor: StructDescriptor get() = Adapter

    /**
     * Returns the bitmap object itself for tag 1, not its raw number.
     */
    public override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.dayPatternId.tag -> dayPatternId
      StructFields.daysOfWeek.tag -> daysOfWeek
      StructFields.dayEntryIds.tag -> dayEntryIds
      else -> null
    }

    public override fun toString(): String =
        "DayPatternStruct(dayPatternId=$dayPatternId, daysOfWeek=$daysOfWeek, dayEntryIds=$dayEntryIds)"

    /**
     * Starts at 1 and folds the three fields with multiplier 31. The daysOfWeek hash comes from
     * the data class.
     */
    public override fun hashCode(): Int {
      var result: Int = 1
      result = 31 * result + dayPatternId.hashCode()
      result = 31 * result + daysOfWeek.hashCode()
      result = 31 * result + dayEntryIds.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayPatternStruct) return false
      return dayPatternId == other.dayPatternId && daysOfWeek == other.daysOfWeek &&
          dayEntryIds == other.dayEntryIds
    }

    public companion object Adapter : StructAdapter<DayPatternStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      /**
       * The weekday field decodes through DayPatternDayOfWeekBitmap.adapter, and all three fields
       * use required accessors.
       */
      public override fun read(reader: ClusterPayloadReader): DayPatternStruct {
        val structReader: ClusterPayload = reader.readPayload()
        return DayPatternStruct(
          dayPatternId = structReader.uint.get(0u, "DayPatternId"),
          daysOfWeek = structReader.bitmap(DayPatternDayOfWeekBitmap.adapter).get(1u, "DaysOfWeek"),
          dayEntryIds = structReader.uint.getList(2u, "DayEntryIds"),
        )
      }

      /**
       * Writes the same three tags in the same order. The bitmap adapter turns daysOfWeek back
       * into bits.
       */
      public override fun write(writer: ClusterPayloadWriter, value: DayPatternStruct) {
        writer.uint.write(0u, value.dayPatternId)
        writer.bitmap(DayPatternDayOfWeekBitmap.adapter).write(1u, value.daysOfWeek)
        writer.uint.writeList(2u, value.dayEntryIds)
      }

      /**
       * Casts each map entry straight into the constructor. A missing entry throws at the non-null
       * cast.
       */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
          DayPatternStruct(dayPatternId = fields[StructFields.dayPatternId] as UInt, daysOfWeek =
          fields[StructFields.daysOfWeek] as DayPatternDayOfWeekBitmap, dayEntryIds =
          fields[StructFields.dayEntryIds] as List<UInt>)

      public val TypedExpression<out DayPatternStruct>.dayPatternId:
          TypedExpression<UInt> get() = fieldSelect(this, StructFields.dayPatternId)

      public val TypedExpression<out DayPatternStruct>.daysOfWeek:
          TypedExpression<DayPatternDayOfWeekBitmap> get() = fieldSelect(this,
          StructFields.daysOfWeek)

      public val TypedExpression<out DayPatternStruct>.dayEntryIds:
          TypedExpression<List<UInt>> get() = fieldSelect(this, StructFields.dayEntryIds)
    }

    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field { 
      /**
       * Entries use named arguments, so isNullable can appear before descriptor without changing
       * the meaning.
       */
      dayPatternId(
        fieldName = "dayPatternId",
        tag = 0u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = false,
        isNullable = false,
        descriptor = NoOpDescriptor,
      ),
      /**
       * Type.Bitmap together with the bitmap's descriptor ties this field to the weekday flags.
       */
      daysOfWeek(
        fieldName = "daysOfWeek",
        tag = 1u,
        typeName = "DayPatternDayOfWeekBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        isNullable = false,
        descriptor = DayPatternDayOfWeekBitmap.bitmapDescriptor,
      ),
      /**
       * The list field names UInt as its typeName and relies on isList to mark the list, the same
       * convention as the other list fields.
       */
      dayEntryIds(
        fieldName = "dayEntryIds",
        tag = 2u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = true,
        isNullable = false,
        descriptor = NoOpDescriptor,
      );
    }
  }

  // ----------------------------------------------------------------------
  // Enums
  // ----------------------------------------------------------------------
  /**
   * Indicates the type of day.
   */
  enum class DayTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "DayTypeEnum",
  ) : ClusterEnum {
    /**
     * Four day kinds with values 0 to 3, followed by UnknownValue at ULong.MAX_VALUE.
     */
    Standard(0u),
    Holiday(1u),
    Dynamic(2u),
    Event(3u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    /**
     * Joins the converted type name, a dot and the constant name, for example the converted form
     * of DayTypeEnum followed by .Holiday. The other enums here either call EnumDescriptionFormat
     * or join with an underscore, so their descriptions differ in shape.
     */
    fun toDescription(): String = buildString {
      append("DayTypeEnum".upperCamelToSnakeUpper())
      append('.')
      append(name)
    }

    companion object {
      /**
       * Turns entries into an array for EnumAdapter, the same constants in the same order as
       * values() in the other enums.
       */
      val adapter: EnumAdapter<DayTypeEnum> = EnumAdapter(DayTypeEnum.entries.toTypedArray())
      val enumDescriptor : EnumDescriptor = object : EnumDescriptor {
        override val name: String = "DayTypeEnum"
        override val values: Map<ULong, EnumEntry> = DayTypeEnum.entries.toEnumDescriptor()
      }
    }
  }

  // ----------------------------------------------------------------------
  // Structs
  // ----------------------------------------------------------------------
  /**
   * Represents a day in a commodity tariff.
   *
   * @property date Date field.
   * @property dayType Day classification.
   * @property dayEntryIds Zero or more day entry IDs.
   */
  class DayStruct(
    val date: UInt = 0u,
    val dayType: DayTypeEnum = CommodityTariffTrait.DayTypeEnum.Standard,
    val dayEntryIds: List<UInt> = emptyList(),
  ) : ClusterStruct {

    /**
     * The companion Adapter also acts as the descriptor, so every DayStruct returns the same
     * object.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Returns date, dayType or dayEntryIds for tags 0, 1 and 2, and null for any other tag.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.date.tag -> date
        StructFields.dayType.tag -> dayType
        StructFields.dayEntryIds.tag -> dayEntryIds
        else -> null
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayStruct) return false
      if (date != other.date) return false
      if (dayType != other.dayType) return false
      if (dayEntryIds != other.dayEntryIds) return false
      return true
    }

    /**
     * Starts at 1 and folds date, dayType and dayEntryIds with multiplier 31.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + date.hashCode()
      result = 31 * result + dayType.hashCode()
      result = 31 * result + dayEntryIds.hashCode()
      return result
    }

    override fun toString(): String =
      "DayStruct(date=$date, dayType=$dayType, dayEntryIds=$dayEntryIds)"

    // ----------------------------------------------------------------------
    // Descriptor
    // ----------------------------------------------------------------------
    companion object Adapter : StructAdapter<DayStruct>, StructDescriptor {
      /**
       * Built from StructFields.entries, so the map holds tags 0, 1 and 2.
       */
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      // ----------------------------------------------------------------------
      // Expression extensions
      // ----------------------------------------------------------------------
      val TypedExpression<out DayStruct>.date: TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.date)

      val TypedExpression<out DayStruct>.dayType: TypedExpression<DayTypeEnum>
        get() = fieldSelect(this, StructFields.dayType)

      val TypedExpression<out DayStruct>.dayEntryIds: TypedExpression<List<UInt>>
        get() = fieldSelect(this, StructFields.dayEntryIds)

      /**
       * All three fields are required. The day type decodes through DayTypeEnum.adapter, and the
       * ID list comes back as a list, possibly empty.
       */
      override fun read(reader: ClusterPayloadReader): DayStruct {
        val tr = reader.readPayload()
        return DayStruct(
          date = tr.uint.get(0u, "Date"),
          dayType = tr.enum(DayTypeEnum.adapter).get(1u, "DayType"),
          dayEntryIds = tr.uint.getList(2u, "DayEntryIds"),
        )
      }

      /**
       * Each with block only scopes one accessor. The tags written match those read, and the list
       * goes through writeList.
       */
      override fun write(writer: ClusterPayloadWriter, value: DayStruct) {
        with(writer.uint) {
          write(0u, value.date)
        }
        with(writer.enum(DayTypeEnum.adapter)) { write(1u, value.dayType) }
        with(writer.uint) { writeList(2u, value.dayEntryIds) }
      }

      /**
       * Casts the map values into the constructor. The list cast is unchecked at run time, and a
       * missing required entry throws at the cast.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return DayStruct(
          date = fields[StructFields.date] as UInt,
          dayType = fields[StructFields.dayType] as DayTypeEnum,
          dayEntryIds = fields[StructFields.dayEntryIds] as List<UInt>,
        )
      }
    }

    // ----------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Positional entries follow the constructor order: name, tag, type name, type, list flag,
       * descriptor, nullability.
       */
      date("date", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * Carries DayTypeEnum.enumDescriptor so the descriptor can list the day kinds.
       */
      dayType("dayType", 1u, "DayTypeEnum", Type.Enum, false, DayTypeEnum.enumDescriptor, false),
      dayEntryIds("dayEntryIds", 2u, "UInt", Type.UInt, true, NoOpDescriptor, false),
    }
  }

  // ----------------------------------------------------------------------
  // Bitmaps
  // ----------------------------------------------------------------------
  /**
   * Feature flags of the commodity tariff cluster.
   */
  data class Feature(
    val pricing: Boolean = false,
    val friendlyCredit: Boolean = false,
    val auxiliaryLoad: Boolean = false,
    val peakPeriod: Boolean = false,
    val powerThreshold: Boolean = false,
    val randomization: Boolean = false,
  ) : ClusterBitmap(traitId = ClusterId(1792u).traitId, typeName = "Feature") {
    /**
     * Converts through the adapter. For example, pricing and randomization set give 0x1 | 0x20 =
     * 0x21, which is 33.
     */
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    /**
     * Overrides the data class text with the same name=value layout for all six flags.
     */
    override fun toString(): String =
      "Feature(pricing=$pricing, friendlyCredit=$friendlyCredit, auxiliaryLoad=$auxiliaryLoad, peakPeriod=$peakPeriod, powerThreshold=$powerThreshold, randomization=$randomization)"

    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        // Uses index-assignment syntax on MutableBitmap to set each of the six mask bits from its
        // boolean.
        override fun toRaw(value: Feature): Bitmap {
          val bitmap = MutableBitmap()
          bitmap[MaskFlags.Pricing.value] = value.pricing
          bitmap[MaskFlags.FriendlyCredit.value] = value.friendlyCredit
          bitmap[MaskFlags.AuxiliaryLoad.value] = value.auxiliaryLoad
          bitmap[MaskFlags.PeakPeriod.value] = value.peakPeriod
          bitmap[MaskFlags.PowerThreshold.value] = value.powerThreshold
          bitmap[MaskFlags.Randomization.value] = value.randomization
          return bitmap
        }

        // Reads each mask bit back with index syntax. Bits above 0x20 are not kept.
        override fun toRuntime(value: Bitmap): Feature {
          return Feature(
            pricing = value[MaskFlags.Pricing.value],
            friendlyCredit = value[MaskFlags.FriendlyCredit.value],
            auxiliaryLoad = value[MaskFlags.AuxiliaryLoad.value],
            peakPeriod = value[MaskFlags.PeakPeriod.value],
            powerThreshold = value[MaskFlags.PowerThreshold.value],
            randomization = value[MaskFlags.Randomization.value],
          )
        }
      }

      /**
       * Describes the feature bits by name, with an entry for each MaskFlags value.
       */
      val bitmapDescriptor : BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
      }
    }

    /**
     * Six flags at powers of two from 0x1 to 0x20. They are private to Feature, so callers work
     * only with the booleans.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      Pricing(0x1u),
      FriendlyCredit(0x2u),
      AuxiliaryLoad(0x4u),
      PeakPeriod(0x8u),
      PowerThreshold(0x10u),
      Randomization(0x20u),
    }
  }

  /**
   * Describes the GetDayEntry command. It holds the request and response IDs scoped to this
   * cluster, the request fields keyed by tag, and the codecs of the nested Request and Response
   * structs. Lookups by tag or by name scan Request.CommandFields linearly, which is enough for
   * its single entry.
   */
  object GetDayEntryCommand : CommandDescriptor {
    override val commandName = "GetDayEntryCommand"
    /**
     * Scoped to this cluster's id with command number 0x01. commandId is derived from it through
     * toString.
     */
    override val requestId: ScopedCommandId = ScopedCommandId(CommodityTariffTrait.id, 0x01u)
    override val commandId: String = requestId.toString()
    /**
     * Maps each request field's tag to its entry, so the map holds tag 0 only.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return Request.CommandFields.values().find { it.tag == tagId }
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      // Matches on the enum constant's name, which for dayEntryId is the same text as its
      // fieldName.
      return Request.CommandFields.values().find { it.name == name }
    }

    /**
     * Uses the same command number as requestId. Response.read and Response.write use it for their
     * framing.
     */
    val responseId: ScopedCommandId = ScopedCommandId(CommodityTariffTrait.id, 0x01u)

    /** GetDayEntry command */
    class Request(
      val dayEntryId: UInt = 0u,
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          // Removes the command framing keyed on requestId before the fields are read. write adds
          // the same framing first, so both sides must use the same id.
          unwrapPayload(reader, requestId)
          val fieldReader = reader.readPayload()
          // Index syntax on the uint accessor reads tag 0 as a required value.
          return Request(
            dayEntryId = fieldReader.uint[0u, "DayEntryId"],
          )
        }

        /**
         * Frames the payload with requestId and then writes the single field at tag 0.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          wrapPayload(writer, requestId)
          writer.uint.write(0u, value.dayEntryId)
        }
      }

      // The constructor defaults cover isList, descriptor and isNullable, so scalar fields only
      // need name, tag and type.
      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean = false,
        override val descriptor: Descriptor = NoOpDescriptor,
        val isNullable: Boolean = false,
      ) : Field {
        dayEntryId("dayEntryId", 0u, "UInt", Type.UInt),
        ;

        companion object {
          /**
           * Descriptor used by Request.descriptor. toStruct rebuilds a Request from a field map by
           * casting the single entry.
           */
          val structDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Request(
                  dayEntryId = fields[CommandFields.dayEntryId] as UInt,
                )
              }
            }
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.dayEntryId.tag -> dayEntryId
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return dayEntryId == other.dayEntryId
      }

      // 31 plus the hash equals 31 * 1 + hash, the same start as the struct hashCodes that fold
      // from 1.
      override fun hashCode(): Int = dayEntryId.hashCode() + 31

      override fun toString(): String = "GetDayEntryCommand.Request(dayEntryId=$dayEntryId)"
    }

    /**
     * Wraps one DayEntryStruct at tag 0. It defaults to a DayEntryStruct with all defaults.
     */
    class Response(
      val dayEntry: DayEntryStruct = DayEntryStruct(),
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          unwrapPayload(reader, responseId)
          // Maps tag 0 to DayEntryStruct.Adapter so RawFieldReader can decode the nested struct.
          // The framing keyed on responseId is removed just before.
          val fieldReader = reader.readPayload(mapOf(0u to DayEntryStruct.Adapter))
          return Response(
            dayEntry = fieldReader.RawFieldReader({ DayEntryStruct() }, DayEntryStruct::class)[0u, "DayEntry"],
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          wrapPayload(writer, responseId)
          // Writes the nested entry through its adapter after framing with responseId.
          writer.struct(DayEntryStruct.Adapter).write(0u, value.dayEntry)
        }
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean = false,
        override val descriptor: Descriptor = NoOpDescriptor,
        val isNullable: Boolean = false,
      ) : Field {
        /**
         * A Type.Struct entry whose descriptor is DayEntryStruct's Adapter. The named descriptor
         * argument overrides the NoOpDescriptor default.
         */
        dayEntry("dayEntry", 0u, "DayEntryStruct", Type.Struct, descriptor = DayEntryStruct.Adapter),
        ;

        companion object {
          val structDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Response(
                  dayEntry = fields[CommandFields.dayEntry] as DayEntryStruct,
                )
              }
            }
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.dayEntry.tag -> dayEntry
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (dayEntry != other.dayEntry) return false
        return true
      }

      /**
       * The same start-at-31 scheme as Request.hashCode, applied to the nested struct's hash.
       */
      override fun hashCode(): Int = dayEntry.hashCode() + 31

      override fun toString(): String = "GetDayEntryCommand.Response(dayEntry=$dayEntry)"
    }
  }

  /**
   * Has the same layout as GetDayEntryCommand, for fetching one tariff component. The request
   * carries a tariffComponentId; the response carries a label, day entry IDs and the component
   * struct.
   */
  object GetTariffComponentCommand : CommandDescriptor {

    /**
     * Command number 0u under this cluster's id. The type of requestId is inferred from the
     * ScopedCommandId constructor.
     */
    override val requestId = ScopedCommandId(id, 0u)
    override val commandId = requestId.toString()
    override val commandName = "GetTariffComponentCommand"
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    override fun getCommandRequestFieldByName(name: String): Field? {
      return Request.CommandFields.values().find { it.name == name }
    }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return Request.CommandFields.values().find { it.tag == tagId }
    }

    /**
     * Built the same way as requestId. Response framing uses it.
     */
    val responseId = ScopedCommandId(id, 0u)

    class Request(
      val tariffComponentId: UInt = 0u //  tag 0
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Request> {

        override fun read(reader: ClusterPayloadReader): Request {

          // Removes the framing keyed on requestId before the payload is read.
          reader.unwrapPayload(requestId)

          val r = reader.readPayload()

          // Reads tag 0 with get, so the ID is required.
          return Request(r.uint.get(0u, "TariffComponentId"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {

          writer.wrapPayload(requestId)

          writer.uint.write(0u, value.tariffComponentId)
        }
      }

      // Uses the CommandFields companion property named StructDescriptor, which shares its name
      // with the interface type.
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.tariffComponentId.tag -> tariffComponentId
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return tariffComponentId == other.tariffComponentId
      }

      // Starts at 1 and folds the single field, giving 31 + the ID's hash.
      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + tariffComponentId.hashCode()
        return result
      }

      override fun toString(): String {
        return "GetTariffComponentCommand.Request(tariffComponentId=$tariffComponentId)"
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {

        /**
         * The only request field, with every constructor argument given by name because this enum
         * has no defaults.
         */
        tariffComponentId(
          fieldName = "tariffComponentId",
          tag = 0u,
          typeName = "UInt",
          typeEnum = Type.UInt,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Request(
                  tariffComponentId = fields[CommandFields.tariffComponentId] as UInt
                )
              }
            }
        }
      }
    }

    /**
     * label is nullable, dayEntryIds is a list, and tariffComponent is a required nested struct,
     * at tags 0, 1 and 2.
     */
    class Response(
      val label: String? = null,
      val dayEntryIds: List<UInt> = listOf<UInt>(),
      val tariffComponent: TariffComponentStruct = TariffComponentStruct(),
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Response> {

        override fun read(reader: ClusterPayloadReader): Response {

          reader.unwrapPayload(responseId)

          // Only tag 2 holds a struct, so it is the only tag mapped to an adapter.
          val r =
            reader.readPayload(
              mapOf(
                2u to TariffComponentStruct.Adapter,
              )
            )

          // label uses getNullable and dayEntryIds uses getList. The component uses a
          // RawFieldReader with an explicit TariffComponentStruct type argument, together with the
          // factory and class it needs.
          return Response(
            label = r.string.getNullable(0u, "Label"),
            dayEntryIds = r.uint.getList(1u, "DayEntryIds"),
            tariffComponent =
              r
                .RawFieldReader<TariffComponentStruct>(
                  { TariffComponentStruct() },
                  TariffComponentStruct::class,
                )
                .get(2u, "TariffComponent"),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {

          writer.wrapPayload(responseId)

          // label is passed even when it is null, and the string writer decides how to encode
          // that.
          writer.string.write(0u, value.label)

          writer.uint.writeList(1u, value.dayEntryIds)

          // The component goes through the same adapter that read registers for tag 2.
          writer.struct(TariffComponentStruct.Adapter).write(2u, value.tariffComponent)
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.label.tag -> label
          CommandFields.dayEntryIds.tag -> dayEntryIds
          CommandFields.tariffComponent.tag -> tariffComponent
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (label != other.label) return false
        if (dayEntryIds != other.dayEntryIds) return false
        if (tariffComponent != other.tariffComponent) return false
        return true
      }

      override fun hashCode(): Int {
        var result = 1
        // Reads label once into a local so the null check and the hashCode call act on the same
        // value.
        val _label = label
        result = 31 * result + (_label?.hashCode() ?: 0)
        result = 31 * result + dayEntryIds.hashCode()
        result = 31 * result + tariffComponent.hashCode()
        return result
      }

      override fun toString(): String {
        return "GetTariffComponentCommand.Response(label=$label, dayEntryIds=$dayEntryIds, tariffComponent=$tariffComponent)"
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {

        /**
         * isNullable is true, which matches the getNullable read of tag 0.
         */
        label(
          fieldName = "label",
          tag = 0u,
          typeName = "String",
          typeEnum = Type.String,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = true,
        ),
        dayEntryIds(
          fieldName = "dayEntryIds",
          tag = 1u,
          typeName = "UInt",
          typeEnum = Type.UInt,
          isList = true,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        /**
         * A Type.Struct field whose descriptor is TariffComponentStruct's Adapter. It is required,
         * which matches get in read.
         */
        tariffComponent(
          fieldName = "tariffComponent",
          tag = 2u,
          typeName = "TariffComponentStruct",
          typeEnum = Type.Struct,
          isList = false,
          descriptor = TariffComponentStruct.Adapter,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Response(
                  label = fields[CommandFields.label] as String?,
                  dayEntryIds = fields[CommandFields.dayEntryIds] as List<UInt>,
                  tariffComponent = fields[CommandFields.tariffComponent] as TariffComponentStruct,
                )
              }
            }
        }
      }
    }
  }

  @Suppress("ktlint")
  enum class PeakPeriodSeverityEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "PeakPeriodSeverityEnum",
  ) : ClusterEnum {
    Unused(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Joins the converted type name and the constant name with an underscore, for example the
     * converted name followed by _High. This differs from the dot used in DayTypeEnum.
     */
    fun toDescription(): String {
      return "${upperCamelToSnakeUpper("PeakPeriodSeverityEnum")}_$name"
    }

    companion object {
      val adapter: EnumAdapter<PeakPeriodSeverityEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "PeakPeriodSeverityEnum"
          override val values: Map<ULong, EnumEntry> =
            PeakPeriodSeverityEnum.entries.toEnumDescriptor()
        }
    }
  }

  // Enums

  enum class PowerThresholdSourceEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792U).traitId,
    override val typeName: String = "PowerThresholdSourceEnum",
  ) : ClusterEnum {
    Contract(0x00UL),
    Regulator(0x01UL),
    Equipment(0x02UL),
    /**
     * 0xFFFFFFFFFFFFFFFFUL is ULong.MAX_VALUE, the same marker value the other enums use for
     * UnknownValue.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFUL);

    companion object {
      /**
       * Built from values(), so it covers all four constants, including UnknownValue.
       */
      val adapter: EnumAdapter<PowerThresholdSourceEnum> = EnumAdapter(
        PowerThresholdSourceEnum.values(),
      )

      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "PowerThresholdSourceEnum"
        override val values: Map<ULong, EnumEntry> =
          PowerThresholdSourceEnum.entries.toEnumDescriptor()
      }
    }

    /**
     * $this uses the enum's toString, which gives the constant name, so the output has the same
     * shape as PeakPeriodSeverityEnum.toDescription.
     */
    fun toDescription(): String =
      "${"PowerThresholdSourceEnum".upperCamelToSnakeUpper()}_$this"
  }

  // Structs

  class PeakPeriodStruct(
    val severity: PeakPeriodSeverityEnum = PeakPeriodSeverityEnum.Unused,
    val peakPeriod: UShort = 0x0000U,
  ) : ClusterStruct {
    /**
     * The companion Adapter doubles as the descriptor.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Returns severity for tag 0 and peakPeriod for tag 1, and null for anything else.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.severity.tag -> severity
      StructFields.peakPeriod.tag -> peakPeriod
      else -> null
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PeakPeriodStruct) return false
      if (severity != other.severity) return false
      if (peakPeriod != other.peakPeriod) return false
      return true
    }

    /**
     * Starts at 1 and folds severity and then peakPeriod with multiplier 31.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + severity.hashCode()
      result = 31 * result + peakPeriod.hashCode()
      return result
    }

    /**
     * Appends the pieces in order to produce PeakPeriodStruct(severity=..., peakPeriod=...), where
     * the enum is printed by its name.
     */
    override fun toString(): String = buildString {
      append("PeakPeriodStruct(")
      append("severity=")
      append(severity)
      append(", ")
      append("peakPeriod=")
      append(peakPeriod)
      append(")")
    }

    companion object Adapter :
      StructAdapter<PeakPeriodStruct>,
      StructDescriptor {
      override val fields: Map<UInt, com.google.home.Field> = toDescriptorMap(StructFields.entries)

      /**
       * run makes the decoded payload the receiver, so enum and ushort refer to its accessors.
       * Both fields are required.
       */
      override fun read(reader: ClusterPayloadReader): PeakPeriodStruct = reader.readPayload()
        .run {
          PeakPeriodStruct(
            severity = enum(PeakPeriodSeverityEnum.adapter).get(0u, "Severity"),
            peakPeriod = ushort.get(1u, "PeakPeriod"),
          )
        }

      /**
       * Casts both entries into the constructor, and a missing entry throws at the non-null cast.
       */
      override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct =
        PeakPeriodStruct(
          severity = fields[StructFields.severity] as PeakPeriodSeverityEnum,
          peakPeriod = fields[StructFields.peakPeriod] as UShort,
        )

      /**
       * with(writer) scopes enum and ushort to the writer. The tags match read.
       */
      override fun write(writer: ClusterPayloadWriter, value: PeakPeriodStruct) {
        with(writer) {
          enum(PeakPeriodSeverityEnum.adapter).write(0u, value.severity)
          ushort.write(1u, value.peakPeriod)
        }
      }

      val TypedExpression<out PeakPeriodStruct>.severity:
        TypedExpression<PeakPeriodSeverityEnum> get() =
        fieldSelect(this, StructFields.severity)

      val TypedExpression<out PeakPeriodStruct>.peakPeriod: TypedExpression<UShort> get() =
        fieldSelect(this, StructFields.peakPeriod)
    }

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Positional arguments in constructor order. The enum field carries
       * PeakPeriodSeverityEnum.enumDescriptor.
       */
      severity(
        "severity",
        0u,
        "PeakPeriodSeverityEnum",
        Type.Enum,
        false,
        PeakPeriodSeverityEnum.enumDescriptor,
        false,
      ),
      peakPeriod(
        "peakPeriod",
        1u,
        "UShort",
        Type.UShort,
        false,
        NoOpDescriptor,
        false,
      ),
    }
  }

  /**
   * Holds two optional Long thresholds and a nullable source enum, at tags 0, 1 and 2. The
   * thresholds use OptionalValue to mark absence, while the source uses null, so the two kinds are
   * checked differently.
   */
  class PowerThresholdStruct(
    val powerThreshold: OptionalValue<Long> = OptionalValue.absent(),
    val apparentPowerThreshold: OptionalValue<Long> = OptionalValue.absent(),
    val powerThresholdSource: PowerThresholdSourceEnum? = null,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.powerThreshold.tag -> powerThreshold
      StructFields.apparentPowerThreshold.tag -> apparentPowerThreshold
      StructFields.powerThresholdSource.tag -> powerThresholdSource
      else -> null
    }

    /**
     * Compares both OptionalValue wrappers and the nullable source in declaration order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PowerThresholdStruct) return false
      if (powerThreshold != other.powerThreshold) return false
      if (apparentPowerThreshold != other.apparentPowerThreshold) return false
      if (powerThresholdSource != other.powerThresholdSource) return false
      return true
    }

    /**
     * A null source contributes 0. The two threshold wrappers contribute their own hashes.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + powerThreshold.hashCode()
      result = 31 * result + apparentPowerThreshold.hashCode()
      result = 31 * result + (powerThresholdSource?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = buildString {
      append("PowerThresholdStruct(")
      append("powerThreshold=")
      append(powerThreshold)
      append(", ")
      append("apparentPowerThreshold=")
      append(apparentPowerThreshold)
      append(", ")
      append("powerThresholdSource=")
      append(powerThresholdSource)
      append(")")
    }

    companion object Adapter :
      StructAdapter<PowerThresholdStruct>,
      StructDescriptor {
      override val fields: Map<UInt, com.google.home.Field> = toDescriptorMap(StructFields.entries)

      /**
       * The thresholds use getOptional, which keeps absence, and the source uses getNullable,
       * which keeps null. These follow the shape of each field.
       */
      override fun read(reader: ClusterPayloadReader): PowerThresholdStruct = reader.readPayload()
        .run {
          PowerThresholdStruct(
            powerThreshold = long.getOptional(0u, "PowerThreshold"),
            apparentPowerThreshold = long.getOptional(1u, "ApparentPowerThreshold"),
            powerThresholdSource = enum(PowerThresholdSourceEnum.adapter).getNullable(
              2u,
              "PowerThresholdSource",
            ),
          )
        }

      /**
       * Casts the wrappers with unchecked type arguments. The source cast accepts null.
       */
      override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct =
        PowerThresholdStruct(
          powerThreshold = fields[StructFields.powerThreshold] as OptionalValue<Long>,
          apparentPowerThreshold = fields[StructFields.apparentPowerThreshold] as OptionalValue<
            Long,
          >,
          powerThresholdSource = fields[StructFields.powerThresholdSource] as
            PowerThresholdSourceEnum?,
        )

      override fun write(writer: ClusterPayloadWriter, value: PowerThresholdStruct) {
        with(writer) {
          long.write(0u, value.powerThreshold)
          long.write(1u, value.apparentPowerThreshold)
          // A null source is passed to the enum writer as it is.
          enum(PowerThresholdSourceEnum.adapter).write(2u, value.powerThresholdSource)
        }
      }

      val TypedExpression<out PowerThresholdStruct>.powerThreshold:
        TypedExpression<OptionalValue<Long>> get() = fieldSelect(
        this,
        StructFields.powerThreshold,
      )

      val TypedExpression<out PowerThresholdStruct>.apparentPowerThreshold:
        TypedExpression<OptionalValue<Long>> get() = fieldSelect(
        this,
        StructFields.apparentPowerThreshold,
      )

      val TypedExpression<out PowerThresholdStruct>.powerThresholdSource:
        TypedExpression<PowerThresholdSourceEnum> get() = fieldSelect(
        this,
        StructFields.powerThresholdSource,
      )
    }

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Positional arguments in constructor order, with Type.Long for the signed 64-bit threshold.
       */
      powerThreshold(
        "powerThreshold",
        0u,
        "Long",
        Type.Long,
        false,
        NoOpDescriptor,
        false,
      ),
      apparentPowerThreshold(
        "apparentPowerThreshold",
        1u,
        "Long",
        Type.Long,
        false,
        NoOpDescriptor,
        false,
      ),
      /**
       * The only nullable field here, which matches getNullable in read.
       */
      powerThresholdSource(
        "powerThresholdSource",
        2u,
        "PowerThresholdSourceEnum",
        Type.Enum,
        false,
        PowerThresholdSourceEnum.enumDescriptor,
        true,
      ),
    }
  }

  /**
   * Holds one tariff component: a required ID at tag 0, followed by optional or nullable parts at
   * tags 1 to 8. OptionalValue separates absent from present. price and label also have a nullable
   * inner type, so each can be absent, present with null, or present with a value. threshold is
   * nullable but not optional, and the constructor is internal.
   */
  public class TariffComponentStruct
  internal constructor(
    public val tariffComponentId: UInt = 0u,
    public val price: OptionalValue<TariffPriceStruct?> = OptionalValue.absent(),
    public val friendlyCredit: OptionalValue<Boolean> = OptionalValue.absent(),
    public val auxiliaryLoad: OptionalValue<AuxiliaryLoadSwitchSettingsStruct> = OptionalValue.absent(),
    public val peakPeriod: OptionalValue<PeakPeriodStruct> = OptionalValue.absent(),
    public val powerThreshold: OptionalValue<PowerThresholdStruct> = OptionalValue.absent(),
    public val threshold: UInt? = null,
    public val label: OptionalValue<String?> = OptionalValue.absent(),
    public val predicted: OptionalValue<Boolean> = OptionalValue.absent(),
  ) : ClusterStruct {
    // Returns the value of the field whose tag matches, or null for an unknown tag.
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.tariffComponentId.tag -> tariffComponentId
      StructFields.price.tag -> price
      StructFields.friendlyCredit.tag -> friendlyCredit
      StructFields.auxiliaryLoad.tag -> auxiliaryLoad
      StructFields.peakPeriod.tag -> peakPeriod
      StructFields.powerThreshold.tag -> powerThreshold
      StructFields.threshold.tag -> threshold
      StructFields.label.tag -> label
      StructFields.predicted.tag -> predicted
      else -> null
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    // Compares all nine fields in tag order. The optional ones are compared as wrappers, so
    // presence takes part in equality.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TariffComponentStruct) return false
      if (tariffComponentId != other.tariffComponentId) return false
      if (price != other.price) return false
      if (friendlyCredit != other.friendlyCredit) return false
      if (auxiliaryLoad != other.auxiliaryLoad) return false
      if (peakPeriod != other.peakPeriod) return false
      if (powerThreshold != other.powerThreshold) return false
      if (threshold != other.threshold) return false
      if (label != other.label) return false
      if (predicted != other.predicted) return false
      return true
    }

    // threshold is the one plain nullable field and contributes 0 when it is null. The wrapper
    // fields contribute their own hashCode.
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + tariffComponentId.hashCode()
      result = 31 * result + price.hashCode()
      result = 31 * result + friendlyCredit.hashCode()
      result = 31 * result + auxiliaryLoad.hashCode()
      result = 31 * result + peakPeriod.hashCode()
      result = 31 * result + powerThreshold.hashCode()
      result = 31 * result + (threshold?.hashCode() ?: 0)
      result = 31 * result + label.hashCode()
      result = 31 * result + predicted.hashCode()
      return result
    }

    override fun toString(): String =
      "TariffComponentStruct(tariffComponentId=$tariffComponentId, price=$price, friendlyCredit=$friendlyCredit, auxiliaryLoad=$auxiliaryLoad, peakPeriod=$peakPeriod, powerThreshold=$powerThreshold, threshold=$threshold, label=$label, predicted=$predicted)"

    public companion object Adapter : StructAdapter<TariffComponentStruct>, StructDescriptor {
      /**
       * Holds tags 0 to 8 from StructFields, and toStruct and the extensions below use the same
       * entries.
       */
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      public val TypedExpression<out TariffComponentStruct>.tariffComponentId:
        TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.tariffComponentId)

      public val TypedExpression<out TariffComponentStruct>.price:
        TypedExpression<OptionalValue<TariffPriceStruct>>
        get() = fieldSelect(this, StructFields.price)

      public val TypedExpression<out TariffComponentStruct>.friendlyCredit:
        TypedExpression<OptionalValue<Boolean>>
        get() = fieldSelect(this, StructFields.friendlyCredit)

      public val TypedExpression<out TariffComponentStruct>.auxiliaryLoad:
        TypedExpression<OptionalValue<AuxiliaryLoadSwitchSettingsStruct>>
        get() = fieldSelect(this, StructFields.auxiliaryLoad)

      public val TypedExpression<out TariffComponentStruct>.peakPeriod:
        TypedExpression<OptionalValue<PeakPeriodStruct>>
        get() = fieldSelect(this, StructFields.peakPeriod)

      public val TypedExpression<out TariffComponentStruct>.powerThreshold:
        TypedExpression<OptionalValue<PowerThresholdStruct>>
        get() = fieldSelect(this, StructFields.powerThreshold)

      /**
       * Selects the nullable threshold field from a struct expression.
       */
      public val TypedExpression<out TariffComponentStruct>.threshold:
        TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.threshold)

      public val TypedExpression<out TariffComponentStruct>.label:
        TypedExpression<OptionalValue<String>>
        get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<out TariffComponentStruct>.predicted:
        TypedExpression<OptionalValue<Boolean>>
        get() = fieldSelect(this, StructFields.predicted)

      override fun read(reader: ClusterPayloadReader): TariffComponentStruct {
        // Adapters for the struct-typed fields, keyed by tag.
        val payload =
          reader.readPayload(
            mapOf(
              1u to TariffPriceStruct.Adapter,
              3u to AuxiliaryLoadSwitchSettingsStruct.Adapter,
              4u to PeakPeriodStruct.Adapter,
              5u to PowerThresholdStruct.Adapter,
            )
          )
        // Arguments are positional in constructor order, tags 0 to 8. Each accessor matches the
        // field's shape: get for the required ID, getOptional for the optional values,
        // getOptionalNullable for price and label, and getNullable for threshold.
        return TariffComponentStruct(
          payload.uint.get(0u, "TariffComponentId"),
          payload
            .RawFieldReader({ TariffPriceStruct() }, TariffPriceStruct::class)
            .getOptionalNullable(1u, "Price"),
          payload.boolean.getOptional(2u, "FriendlyCredit"),
          payload
            .RawFieldReader(
              { AuxiliaryLoadSwitchSettingsStruct() },
              AuxiliaryLoadSwitchSettingsStruct::class,
            )
            .getOptional(3u, "AuxiliaryLoad"),
          payload
            .RawFieldReader({ PeakPeriodStruct() }, PeakPeriodStruct::class)
            .getOptional(4u, "PeakPeriod"),
          payload
            .RawFieldReader({ PowerThresholdStruct() }, PowerThresholdStruct::class)
            .getOptional(5u, "PowerThreshold"),
          payload.uint.getNullable(6u, "Threshold"),
          payload.string.getOptionalNullable(7u, "Label"),
          payload.boolean.getOptional(8u, "Predicted"),
        )
      }

      /**
       * Suppresses the unchecked-cast warnings raised by the generic OptionalValue casts below.
       */
      @Suppress("UNCHECKED_CAST")
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TariffComponentStruct(
          fields[StructFields.tariffComponentId] as UInt,
          fields[StructFields.price] as OptionalValue<TariffPriceStruct?>,
          fields[StructFields.friendlyCredit] as OptionalValue<Boolean>,
          fields[StructFields.auxiliaryLoad] as OptionalValue<AuxiliaryLoadSwitchSettingsStruct>,
          fields[StructFields.peakPeriod] as OptionalValue<PeakPeriodStruct>,
          fields[StructFields.powerThreshold] as OptionalValue<PowerThresholdStruct>,
          fields[StructFields.threshold] as UInt?,
          fields[StructFields.label] as OptionalValue<String?>,
          fields[StructFields.predicted] as OptionalValue<Boolean>,
        )

      /**
       * Writes all nine tags in order. The struct-valued tags use the same adapters that read maps
       * to tags 1, 3, 4 and 5.
       */
      override fun write(writer: ClusterPayloadWriter, value: TariffComponentStruct) {
        writer.uint.write(0u, value.tariffComponentId)
        writer.struct(TariffPriceStruct.Adapter).write(1u, value.price)
        writer.boolean.write(2u, value.friendlyCredit)
        writer.struct(AuxiliaryLoadSwitchSettingsStruct.Adapter).write(3u, value.auxiliaryLoad)
        writer.struct(PeakPeriodStruct.Adapter).write(4u, value.peakPeriod)
        writer.struct(PowerThresholdStruct.Adapter).write(5u, value.powerThreshold)
        writer.uint.write(6u, value.threshold)
        writer.string.write(7u, value.label)
        writer.boolean.write(8u, value.predicted)
      }
    }

    // isNullable is true for price, threshold and label, the three fields that read with a
    // nullable accessor.
    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * Required ID at tag 0, with no nested descriptor.
       */
      tariffComponentId("tariffComponentId", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      price(
        "price",
        1u,
        "TariffPriceStruct",
        Type.Struct,
        false,
        TariffPriceStruct.Adapter,
        true,
      ),
      friendlyCredit("friendlyCredit", 2u, "Boolean", Type.Boolean, false, NoOpDescriptor, false),
      auxiliaryLoad(
        "auxiliaryLoad",
        3u,
        "AuxiliaryLoadSwitchSettingsStruct",
        Type.Struct,
        false,
        AuxiliaryLoadSwitchSettingsStruct.Adapter,
        false,
      ),
      peakPeriod(
        "peakPeriod",
        4u,
        "PeakPeriodStruct",
        Type.Struct,
        false,
        PeakPeriodStruct.Adapter,
        false,
      ),
      powerThreshold(
        "powerThreshold",
        5u,
        "PowerThresholdStruct",
        Type.Struct,
        false,
        PowerThresholdStruct.Adapter,
        false,
      ),
      /**
       * Nullable UInt that is not wrapped in OptionalValue, unlike its neighbours.
       */
      threshold("threshold", 6u, "UInt", Type.UInt, false, NoOpDescriptor, true),
      label("label", 7u, "String", Type.String, false, NoOpDescriptor, true),
      predicted("predicted", 8u, "Boolean", Type.Boolean, false, NoOpDescriptor, false),
    }
  }

  /**
   * Holds a tariff label, a provider name, an optional and nullable currency, and a block mode, at
   * tags 0 to 3. Every field can be null, and currency can also be absent. The TariffInfo
   * attribute at tag 0 holds this struct.
   */
  public class TariffInformationStruct(
    public val tariffLabel: String? = null,
    public val providerName: String? = null,
    public val currency: OptionalValue<CurrencyStruct?> = OptionalValue.absent(),
    public val blockMode: BlockModeEnum? = null,
  ) : ClusterStruct {
    /**
     * The companion Adapter doubles as the descriptor.
     */
    public override val descriptor: StructDescriptor get() =
      Adapter

    public override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.tariffLabel.tag -> tariffLabel
        StructFields.providerName.tag -> providerName
        StructFields.currency.tag -> currency
        StructFields.blockMode.tag -> blockMode
        else -> null
      }
    }

    public override fun toString(): String =
      "TariffInformationStruct(tariffLabel=${tariffLabel}, providerName=${providerName}, currency=${currency}, blockMode=${blockMode})"

    /**
     * Compares the four fields in tag order, and currency is compared as a wrapper, so presence
     * matters.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is TariffInformationStruct) {
        return false
      }

      if (tariffLabel != other.tariffLabel) {
        return false
      }

      if (providerName != other.providerName) {
        return false
      }

      if (currency != other.currency) {
        return false
      }

      if (blockMode != other.blockMode) {
        return false
      }

      return true
    }

    public override fun hashCode(): Int {
      // Starts at 31 plus the tariffLabel hash, which is 0 for null, the same as 31 * 1 + hash.
      // The remaining three fields are then folded with multiplier 31.
      var result = 31 + (tariffLabel?.hashCode() ?: 0)
      result = 31 * result + (providerName?.hashCode() ?: 0)
      result = 31 * result + currency.hashCode()
      result = 31 * result + (blockMode?.hashCode() ?: 0)
      return result
    }

    public companion object Adapter : StructAdapter<TariffInformationStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Writes all four tags in order through named arguments, passing null values through as they
       * are.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: TariffInformationStruct) {
        writer.string.write(
          tag = StructFields.tariffLabel.tag,
          value = value.tariffLabel
        )
        writer.string.write(
          tag = StructFields.providerName.tag,
          value = value.providerName
        )
        // The CurrencyStruct adapter writes the nested struct for tag 2, whether or not the
        // wrapper holds a value.
        writer.struct(CurrencyStruct.Adapter).write(
          tag = StructFields.currency.tag,
          value = value.currency
        )
        writer.enum(BlockModeEnum.adapter).write(
          tag = StructFields.blockMode.tag,
          value = value.blockMode
        )
      }

      public override fun read(reader: ClusterPayloadReader): TariffInformationStruct {
        // Registers CurrencyStruct.Adapter for tag 2, the only struct-typed field.
        val payload = reader.readPayload(mapOf(
          2u to CurrencyStruct.Adapter,
        ))
        val tariffLabel = payload.string.getNullable(StructFields.tariffLabel.tag, "TariffLabel")
        val providerName = payload.string.getNullable(StructFields.providerName.tag, "ProviderName")
        // The factory supplies a default CurrencyStruct for the raw struct reader.
        val currency = payload.RawFieldReader({ CurrencyStruct() }, CurrencyStruct::class)
          .getOptionalNullable(StructFields.currency.tag, "Currency")
        // blockMode uses getNullable with BlockModeEnum's adapter, so it can be null but is never
        // absent.
        val blockMode = payload.enum(BlockModeEnum.adapter).getNullable(StructFields.blockMode.tag, "BlockMode")
        return TariffInformationStruct(
          tariffLabel = tariffLabel,
          providerName = providerName,
          currency = currency,
          blockMode = blockMode,
        )
      }

      /**
       * Casts the entries into the constructor. The nullable casts accept a missing entry, but the
       * currency wrapper cast does not.
       */
      public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val tariffLabel = fields[StructFields.tariffLabel] as String?
        val providerName = fields[StructFields.providerName] as String?
        val currency = fields[StructFields.currency] as OptionalValue<CurrencyStruct?>
        val blockMode = fields[StructFields.blockMode] as BlockModeEnum?
        return TariffInformationStruct(
          tariffLabel = tariffLabel,
          providerName = providerName,
          currency = currency,
          blockMode = blockMode,
        )
      }

      /**
       * These extensions accept expressions of a nullable TariffInformationStruct, matching the
       * nullable tariffInfo attribute.
       */
      public val TypedExpression<out TariffInformationStruct?>.tariffLabel: TypedExpression<String?>
        get() = fieldSelect(this, StructFields.tariffLabel)

      public val TypedExpression<out TariffInformationStruct?>.providerName: TypedExpression<String?>
        get() = fieldSelect(this, StructFields.providerName)

      public val TypedExpression<out TariffInformationStruct?>.currency: TypedExpression<OptionalValue<CurrencyStruct?>>
        get() = fieldSelect(this, StructFields.currency)

      public val TypedExpression<out TariffInformationStruct?>.blockMode: TypedExpression<BlockModeEnum?>
        get() = fieldSelect(this, StructFields.blockMode)
    }

    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * All four fields are marked nullable, which matches the getNullable and getOptionalNullable
       * reads.
       */
      tariffLabel("tariffLabel", 0u, "String", Type.String, false, NoOpDescriptor, true),
      providerName("providerName", 1u, "String", Type.String, false, NoOpDescriptor, true),
      currency("currency", 2u, "CurrencyStruct", Type.Struct, false, CurrencyStruct.Adapter, true),
      blockMode("blockMode", 3u, "BlockModeEnum", Type.Enum, false, BlockModeEnum.enumDescriptor, true),
      ;
    }
  }

  /**
   * Binds an optional label to lists of day entry IDs and tariff component IDs, at tags 0 to 2.
   * The two lists default to empty.
   */
  public class TariffPeriodStruct(
    public val label: String? = null,
    public val dayEntryIds: List<UInt> = listOf(),
    public val tariffComponentIds: List<UInt> = listOf(),
  ) : ClusterStruct {
    public override val descriptor: StructDescriptor get() =
      Adapter

    public override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.label.tag -> label
        StructFields.dayEntryIds.tag -> dayEntryIds
        StructFields.tariffComponentIds.tag -> tariffComponentIds
        else -> null
      }
    }

    public override fun toString(): String =
      "TariffPeriodStruct(label=${label}, dayEntryIds=${dayEntryIds}, tariffComponentIds=${tariffComponentIds})"

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is TariffPeriodStruct) {
        return false
      }

      if (label != other.label) {
        return false
      }

      if (dayEntryIds != other.dayEntryIds) {
        return false
      }

      if (tariffComponentIds != other.tariffComponentIds) {
        return false
      }

      return true
    }

    /**
     * Starts at 31 plus the label hash, which is 0 for null, then folds both lists.
     */
    public override fun hashCode(): Int {
      var result = 31 + (label?.hashCode() ?: 0)
      result = 31 * result + dayEntryIds.hashCode()
      result = 31 * result + tariffComponentIds.hashCode()
      return result
    }

    public companion object Adapter : StructAdapter<TariffPeriodStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Writes the label and then both lists, with tags taken from StructFields.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: TariffPeriodStruct) {
        writer.string.write(
          tag = StructFields.label.tag,
          value = value.label
        )
        writer.uint.writeList(
          tag = StructFields.dayEntryIds.tag,
          value = value.dayEntryIds
        )
        writer.uint.writeList(
          tag = StructFields.tariffComponentIds.tag,
          value = value.tariffComponentIds
        )
      }

      /**
       * label uses getNullable, and both lists use getList, so they are never null.
       */
      public override fun read(reader: ClusterPayloadReader): TariffPeriodStruct {
        val payload = reader.readPayload()
        val label = payload.string.getNullable(StructFields.label.tag, "Label")
        val dayEntryIds = payload.uint.getList(StructFields.dayEntryIds.tag, "DayEntryIds")
        val tariffComponentIds = payload.uint.getList(StructFields.tariffComponentIds.tag, "TariffComponentIds")
        return TariffPeriodStruct(
          label = label,
          dayEntryIds = dayEntryIds,
          tariffComponentIds = tariffComponentIds,
        )
      }

      /**
       * Casts each entry. The list casts are unchecked at run time, and a missing list entry
       * throws.
       */
      public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val label = fields[StructFields.label] as String?
        val dayEntryIds = fields[StructFields.dayEntryIds] as List<UInt>
        val tariffComponentIds = fields[StructFields.tariffComponentIds] as List<UInt>
        return TariffPeriodStruct(
          label = label,
          dayEntryIds = dayEntryIds,
          tariffComponentIds = tariffComponentIds,
        )
      }

      /**
       * Extensions accept nullable struct expressions, the same as in TariffInformationStruct.
       */
      public val TypedExpression<out TariffPeriodStruct?>.label: TypedExpression<String?>
        get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<out TariffPeriodStruct?>.dayEntryIds: TypedExpression<List<UInt>>
        get() = fieldSelect(this, StructFields.dayEntryIds)

      public val TypedExpression<out TariffPeriodStruct?>.tariffComponentIds: TypedExpression<List<UInt>>
        get() = fieldSelect(this, StructFields.tariffComponentIds)
    }

    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * Only label is marked nullable, and the two list fields set isList.
       */
      label("label", 0u, "String", Type.String, false, NoOpDescriptor, true),
      dayEntryIds("dayEntryIds", 1u, "UInt", Type.UInt, true, NoOpDescriptor, false),
      tariffComponentIds("tariffComponentIds", 2u, "UInt", Type.UInt, true, NoOpDescriptor, false),
      ;
    }
  }

  /**
   * A data class, so equals and toString are generated from the three fields, while hashCode is
   * overridden below. priceType is required, and price and priceLevel are optional.
   */
  data class TariffPriceStruct(
    val priceType: TariffPriceTypeEnum = TariffPriceTypeEnum.Standard,
    val price: OptionalValue<Long> = OptionalValue.absent(),
    val priceLevel: OptionalValue<Short> = OptionalValue.absent(),
  ) : ClusterStruct {

    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.priceType.tag -> priceType
        StructFields.price.tag -> price
        StructFields.priceLevel.tag -> priceLevel
        else -> null
      }

    // Same combination as java.util.Objects.hash over the three fields.
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + priceType.hashCode()
      result = 31 * result + price.hashCode()
      result = 31 * result + priceLevel.hashCode()
      return result
    }

    companion object Adapter : StructAdapter<TariffPriceStruct>, StructDescriptor {
      /**
       * Reads price through getLong() and priceLevel through getShort(), both with getOptional so
       * absence is kept. priceType uses get and is required.
       */
      override fun read(reader: ClusterPayloadReader): TariffPriceStruct =
        reader.readPayload().run {
          TariffPriceStruct(
            priceType = enum(TariffPriceTypeEnum.adapter).get(0u, "PriceType"),
            price = getLong().getOptional(1u, "Price"),
            priceLevel = getShort().getOptional(2u, "PriceLevel"),
          )
        }

      /**
       * writer.run scopes enum, getLong() and getShort() to the writer. The tags match read.
       */
      override fun write(writer: ClusterPayloadWriter, value: TariffPriceStruct) {
        writer.run {
          enum(TariffPriceTypeEnum.adapter).write(0u, value.priceType)
          getLong().write(1u, value.price)
          getShort().write(2u, value.priceLevel)
        }
      }

      /**
       * Casts the entries in constructor order. The OptionalValue casts are unchecked at run time.
       */
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        val priceType = fields[StructFields.priceType] as TariffPriceTypeEnum
        val price = fields[StructFields.price] as OptionalValue<Long>
        val priceLevel = fields[StructFields.priceLevel] as OptionalValue<Short>
        return TariffPriceStruct(priceType, price, priceLevel)
      }

      /**
       * Declared after toStruct but initialized with the companion, from the StructFields entries.
       */
      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      val TypedExpression<out TariffPriceStruct>.price: TypedExpression<OptionalValue<Long>>
        get() = fieldSelect(this, StructFields.price)

      val TypedExpression<out TariffPriceStruct>.priceLevel: TypedExpression<OptionalValue<Short>>
        get() = fieldSelect(this, StructFields.priceLevel)

      val TypedExpression<out TariffPriceStruct>.priceType: TypedExpression<TariffPriceTypeEnum>
        get() = fieldSelect(this, StructFields.priceType)
    }

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * The enum field carries TariffPriceTypeEnum.enumDescriptor. The two optional fields are not
       * marked nullable, since absence is modelled by OptionalValue.
       */
      priceType("priceType", 0u, "TariffPriceTypeEnum", Type.Enum, false, TariffPriceTypeEnum.enumDescriptor, false),
      price("price", 1u, "Long", Type.Long, false, NoOpDescriptor, false),
      priceLevel("priceLevel", 2u, "Short", Type.Short, false, NoOpDescriptor, false),
    }
  }

  /**
   * Five price types, 0 to 4, plus UnknownValue at 0xffffffffffffffff, which equals
   * ULong.MAX_VALUE.
   */
  enum class TariffPriceTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "TariffPriceTypeEnum",
  ) : ClusterEnum {
    Standard(0u),
    Critical(1u),
    Virtual(2u),
    Incentive(3u),
    IncentiveSignal(4u),
    UnknownValue(0xffffffffffffffffu);

    /**
     * Formats through EnumDescriptionFormat, with the type name converted by
     * upperCamelToSnakeUpper.
     */
    fun toDescription(): String =
      EnumDescriptionFormat.format(this, upperCamelToSnakeUpper("TariffPriceTypeEnum"))

    companion object {
      val adapter: EnumAdapter<TariffPriceTypeEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String  = "TariffPriceTypeEnum"
        override val values: Map<ULong, EnumEntry> = toEnumDescriptor(TariffPriceTypeEnum.entries)
      }
    }
  }

  /**
   * Two units plus UnknownValue. The TariffUnit attribute at tag 1 uses this enum.
   */
  enum class TariffUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "TariffUnitEnum",
  ) : ClusterEnum {
    KWh(0u),
    KVAh(1u),
    UnknownValue(0xffffffffffffffffu);

    fun toDescription(): String =
      EnumDescriptionFormat.format(this, upperCamelToSnakeUpper("TariffUnitEnum"))

    companion object {
      // Built from values(), so it covers KWh, KVAh and UnknownValue.
      val adapter: EnumAdapter<TariffUnitEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String  = "TariffUnitEnum"
        override val values: Map<ULong, EnumEntry> = toEnumDescriptor(TariffUnitEnum.entries)
      }
    }
  }
}

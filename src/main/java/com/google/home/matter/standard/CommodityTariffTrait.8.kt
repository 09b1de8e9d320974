package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterBitmapFlag
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.upperCamelToSnakeUpper

class CommodityTariffTrait() {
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
    Standard(0u),
    Holiday(1u),
    Dynamic(2u),
    Event(3u),
    /**
     * Uses ULong.MAX_VALUE so this entry can never collide with the wire values 0 to 3 above.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    /**
     * Prefixes the entry name with the type name converted to upper snake case, separated by a
     * dot.
     */
    fun toDescription(): String = buildString {
      append("DayTypeEnum".upperCamelToSnakeUpper())
      append('.')
      append(name)
    }

    companion object {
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
     * The companion object serves as both the adapter and the descriptor of this struct.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * An unknown tag yields null instead of throwing.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.date.tag -> date
        StructFields.dayType.tag -> dayType
        StructFields.dayEntryIds.tag -> dayEntryIds
        else -> null
      }

    /**
     * Compares the same three fields that hashCode combines, so equal structs always hash alike;
     * the list is compared by content.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayStruct) return false
      if (date != other.date) return false
      if (dayType != other.dayType) return false
      if (dayEntryIds != other.dayEntryIds) return false
      return true
    }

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
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      // ----------------------------------------------------------------------
      // Expression extensions
      // ----------------------------------------------------------------------
      val TypedExpression<out DayStruct>.date: TypedExpression<UInt>
        get() = fieldSelect(StructFields.date)

      val TypedExpression<out DayStruct>.dayType: TypedExpression<DayTypeEnum>
        get() = fieldSelect(StructFields.dayType)

      val TypedExpression<out DayStruct>.dayEntryIds: TypedExpression<List<UInt>>
        get() = fieldSelect(StructFields.dayEntryIds)

      /**
       * Tags 0, 1 and 2 must stay in step with write() and with the tags in StructFields, or
       * values land in the wrong field.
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
       * Writes the fields in tag order 0, 1, 2, the same tags that read() expects.
       */
      override fun write(writer: ClusterPayloadWriter, value: DayStruct) {
        with(writer.uint) {
          write(0u, value.date)
        }
        with(writer.enum(DayTypeEnum.adapter)) { write(1u, value.dayType) }
        with(writer.uint) { writeList(2u, value.dayEntryIds) }
      }

      /**
       * Every field must be present and non-null in the map; a missing or null entry makes the
       * cast to a non-null type throw.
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
       * The tag and isList values here drive getFieldValueById and the descriptor map, so they
       * must match the read and write tags.
       */
      date("date", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      dayType("dayType", 1u, "DayTypeEnum", Type.Enum, false, DayTypeEnum.enumDescriptor, false),
      /**
       * Marked as a list of UInt, which matches the getList and writeList calls used for this
       * field.
       */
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
     * Converts through the adapter first, so the raw value only ever carries the six bits listed
     * in MaskFlags.
     */
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    override fun toString(): String =
      "Feature(pricing=$pricing, friendlyCredit=$friendlyCredit, auxiliaryLoad=$auxiliaryLoad, peakPeriod=$peakPeriod, powerThreshold=$powerThreshold, randomization=$randomization)"

    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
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

        // Only these six bits are read back, so any other bit set in the incoming Bitmap is
        // dropped from the resulting Feature.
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

      val bitmapDescriptor : BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
      }
    }

    /**
     * Each flag is a distinct single bit, so flags are set independently; pricing plus peakPeriod
     * covers 0x1 and 0x8, which together make 0x9.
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

}

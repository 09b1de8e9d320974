package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.fieldSelect
import com.google.home.automation.TypedExpression
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * The CommodityTariff Cluster defines the commodity tariff-related
 * capabilities of this node.
 */
class CommodityTariffTrait(
  val contextParams: ClusterContextParams,
  namespace: String?,
) {
  /**
   * This leaves namespace as null.
   */
  constructor(contextParams: ClusterContextParams) : this(contextParams, null)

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
       * The isNullable flag, the UInt? type and the getNullable read all have to agree. A missing
       * start date is kept as null, not as 0.
       */
      startDate("startDate", 0u, "UInt", Type.UInt, false, isNullable = true),
      /**
       * This is a list field, so it defaults to an empty list instead of null.
       */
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
       * Read and write use the tags 0u and 1u. These must stay equal to the StructFields tags, or
       * fields end up in the wrong slots.
       */
      override fun read(reader: ClusterPayloadReader): CalendarPeriodStruct {
        val payload: ClusterPayload = reader.readPayload()
        return CalendarPeriodStruct(
          payload.uint.getNullable(0u, "StartDate"),
          payload.uint.getList(1u, "DayPatternIds"),
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: CalendarPeriodStruct) {
        writer.uint.write(0u, value.startDate)
        writer.uint.writeList(1u, value.dayPatternIds)
      }

      /**
       * The map must hold a list for dayPatternIds, because casting a missing entry to a non-null
       * List throws. A missing startDate simply becomes null.
       */
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        CalendarPeriodStruct(
          fields[StructFields.startDate] as UInt?,
          fields[StructFields.dayPatternIds] as List<UInt>,
        )
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    // Here an unknown tag and a null startDate both give null.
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

    // This compares the same two fields that hashCode mixes, so equal structs always hash alike.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CalendarPeriodStruct) return false
      if (startDate != other.startDate) return false
      if (dayPatternIds != other.dayPatternIds) return false
      return true
    }

    // A null startDate hashes to 0 and an empty list to 1. So the default struct hashes to 31 *
    // (31 * 1 + 0) + 1 = 962.
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (startDate.hashCode())
      result = 31 * result + dayPatternIds.hashCode()
      return result
    }
  }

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

      override fun read(reader: ClusterPayloadReader): CurrencyStruct {
        val payload: ClusterPayload = reader.readPayload()
        return CurrencyStruct(
          payload.ushort.get(0u, "Currency"),
          payload.ubyte.get(1u, "DecimalPoints"),
        )
      }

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
     * With both fields at their default of 0, the hash is 31 * (31 * 1 + 0) + 0 = 961.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (currency.hashCode())
      result = 31 * result + decimalPoints.hashCode()
      return result
    }
  }

  enum class DayEntryRandomizationTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "DayEntryRandomizationTypeEnum",
  ) : ClusterEnum {
    None(0x0uL),
    Fixed(0x1uL),
    Random(0x2uL),
    RandomPositive(0x3uL),
    RandomNegative(0x4uL),
    /**
     * ULong.MAX_VALUE sits far above the defined values 0 through 4, so this entry cannot share a
     * value with any of them.
     */
    UnknownValue(ULong.MAX_VALUE);

    fun toDescription(): String =
      EnumDescriptionBuilder
        .format(this, "DayEntryRandomizationTypeEnum".upperCamelToSnakeUpper())

    companion object {
      // The adapter is built from values(), so UnknownValue is among the entries it is given.
      val adapter: EnumAdapter<DayEntryRandomizationTypeEnum> =
        EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "DayEntryRandomizationTypeEnum"
          override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
        }
    }
  }
}

package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.toDescriptorMap

/**
 * Private constructor: this class only groups the nested struct types and is never instantiated.
 */
public class CommodityTariffTrait private constructor() {

  /**
   * Every field defaults to null or absent, so an instance built with no arguments is valid.
   */
  public class TariffInformationStruct(
    public val tariffLabel: String? = null,
    public val providerName: String? = null,
    public val currency: OptionalValue<CurrencyStruct?> = OptionalValue.absent(),
    public val blockMode: BlockModeEnum? = null,
  ) : ClusterStruct {
    public override fun getDescriptor(): StructDescriptor {
      return Adapter
    }

    /**
     * Unknown tags also return null, so a null result cannot tell an unset nullable field from a
     * tag this struct lacks.
     */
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
      // Hashes the same four fields that equals compares, keeping equal structs at equal hashes.
      var result = 31 + (tariffLabel?.hashCode() ?: 0)
      result = 31 * result + (providerName?.hashCode() ?: 0)
      // OptionalValue is itself never null, so unlike the other fields it needs no null fallback.
      result = 31 * result + currency.hashCode()
      result = 31 * result + (blockMode?.hashCode() ?: 0)
      return result
    }

    public companion object Adapter : StructAdapter<TariffInformationStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      public override fun write(writer: ClusterPayloadWriter, `value`: TariffInformationStruct) {
        writer.string.write(
          tagId = StructFields.tariffLabel.tag,
          value = value.tariffLabel
        )
        writer.string.write(
          tagId = StructFields.providerName.tag,
          value = value.providerName
        )
        writer.struct(CurrencyStruct.Adapter).write(
          tagId = StructFields.currency.tag,
          value = value.currency
        )
        writer.enum(BlockModeEnum.adapter).write(
          tagId = StructFields.blockMode.tag,
          value = value.blockMode
        )
      }

      public override fun read(reader: ClusterPayloadReader): TariffInformationStruct {
        // Tag 2 carries a nested struct, so its adapter is registered here to decode it. This key
        // must stay equal to StructFields.currency.tag.
        val payload = reader.readPayload(mapOf(
          2u to CurrencyStruct.Adapter,
        ))
        val tariffLabel = payload.string.getNullable(StructFields.tariffLabel.tag, "TariffLabel")
        val providerName = payload.string.getNullable(StructFields.providerName.tag, "ProviderName")
        // The factory supplies a default CurrencyStruct for the raw struct reader.
        val currency = payload.RawFieldReader({ CurrencyStruct() }, CurrencyStruct::class)
          .getOptionalNullable(StructFields.currency.tag, "Currency")
        val blockMode = payload.enum(BlockModeEnum.adapter).getNullable(StructFields.blockMode.tag, "BlockMode")
        return TariffInformationStruct(
          tariffLabel = tariffLabel,
          providerName = providerName,
          currency = currency,
          blockMode = blockMode,
        )
      }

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
       * Builds an automation expression that selects this field; the receiver may be a nullable
       * struct expression.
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

    /**
     * The tags here are the wire tags used by write, read and getFieldValueById, and must stay
     * unique within the struct. The fields map is built from these entries.
     */
    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      tariffLabel("tariffLabel", 0u, "String", Type.String, false, NoOpDescriptor, true),
      providerName("providerName", 1u, "String", Type.String, false, NoOpDescriptor, true),
      /**
       * isNullable is true, while the Kotlin type also allows the whole field to be absent through
       * OptionalValue.
       */
      currency("currency", 2u, "CurrencyStruct", Type.Struct, false, CurrencyStruct.Adapter, true),
      blockMode("blockMode", 3u, "BlockModeEnum", Type.Enum, false, BlockModeEnum.enumDescriptor, true),
      ;
    }
  }

  /**
   * The ID lists default to empty rather than null, since they are not nullable.
   */
  public class TariffPeriodStruct(
    public val label: String? = null,
    public val dayEntryIds: List<UInt> = listOf(),
    public val tariffComponentIds: List<UInt> = listOf(),
  ) : ClusterStruct {
    public override fun getDescriptor(): StructDescriptor {
      return Adapter
    }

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

    public override fun hashCode(): Int {
      var result = 31 + (label?.hashCode() ?: 0)
      result = 31 * result + dayEntryIds.hashCode()
      result = 31 * result + tariffComponentIds.hashCode()
      return result
    }

    public companion object Adapter : StructAdapter<TariffPeriodStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      public override fun write(writer: ClusterPayloadWriter, `value`: TariffPeriodStruct) {
        writer.string.write(
          tagId = StructFields.label.tag,
          value = value.label
        )
        writer.uint.writeList(
          tagId = StructFields.dayEntryIds.tag,
          value = value.dayEntryIds
        )
        writer.uint.writeList(
          tagId = StructFields.tariffComponentIds.tag,
          value = value.tariffComponentIds
        )
      }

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
      label("label", 0u, "String", Type.String, false, NoOpDescriptor, true),
      /**
       * isList is true and isNullable false, matching the non-null List<UInt> that read and
       * toStruct produce.
       */
      dayEntryIds("dayEntryIds", 1u, "UInt", Type.UInt, true, NoOpDescriptor, false),
      tariffComponentIds("tariffComponentIds", 2u, "UInt", Type.UInt, true, NoOpDescriptor, false),
      ;
    }
  }
}

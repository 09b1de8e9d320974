package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

// The tariff price structure, with its field enum and adapter, and the tariff price type and
// tariff unit enums.
class CommodityTariffTrait {

  /**
   * Tag numbers 0, 1 and 2 must stay the same in read, write and StructFields, or values land in
   * the wrong field.
   */
  data class TariffPriceStruct(
    val priceType: TariffPriceTypeEnum = TariffPriceTypeEnum.Standard,
    val price: OptionalValue<Long> = OptionalValue.absent(),
    val priceLevel: OptionalValue<Short> = OptionalValue.absent(),
  ) : ClusterStruct {

    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Returns null for any tag other than 0, 1 or 2. For price and priceLevel it returns the
     * OptionalValue wrapper, not the value inside it.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.priceType.tag -> priceType
        StructFields.price.tag -> price
        StructFields.priceLevel.tag -> priceLevel
        else -> null
      }

    // Same combination as java.util.Objects.hash over the three fields.
    override fun hashCode(): Int {
      // This hash uses the same three fields as the generated equals, so equal structs always get
      // equal hashes.
      var result = 1
      result = 31 * result + priceType.hashCode()
      result = 31 * result + price.hashCode()
      result = 31 * result + priceLevel.hashCode()
      return result
    }

    companion object Adapter : StructAdapter<TariffPriceStruct>, StructDescriptor {
      /**
       * PriceType is read with get while the other two use getOptional. This matches priceType
       * being the only field with no OptionalValue wrapper.
       */
      override fun read(reader: ClusterPayloadReader): TariffPriceStruct =
        reader.readPayload().run {
          TariffPriceStruct(
            priceType = enum(TariffPriceTypeEnum.Adapter).get(0u, "PriceType"),
            price = getLong().getOptional(1u, "Price"),
            priceLevel = getShort().getOptional(2u, "PriceLevel"),
          )
        }

      override fun write(writer: ClusterPayloadWriter, value: TariffPriceStruct) {
        writer.run {
          enum(TariffPriceTypeEnum.Adapter).write(0u, value.priceType)
          getLong().write(1u, value.price)
          getShort().write(2u, value.priceLevel)
        }
      }

      /**
       * Each field must be in the map under its StructFields key. A missing priceType makes the
       * non-null cast fail. The OptionalValue casts are unchecked, so a wrong element type shows
       * up only when the value is used.
       */
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        val priceType = fields[StructFields.priceType] as TariffPriceTypeEnum
        val price = fields[StructFields.price] as OptionalValue<Long>
        val priceLevel = fields[StructFields.priceLevel] as OptionalValue<Short>
        return TariffPriceStruct(priceType, price, priceLevel)
      }

      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      /**
       * These extensions let automation expressions select one field of a struct expression, typed
       * as the field's declared type.
       */
      val TypedExpression<out TariffPriceStruct>.price: TypedExpression<OptionalValue<Long>>
        get() = fieldSelect(StructFields.price)

      val TypedExpression<out TariffPriceStruct>.priceLevel: TypedExpression<OptionalValue<Short>>
        get() = fieldSelect(StructFields.priceLevel)

      val TypedExpression<out TariffPriceStruct>.priceType: TypedExpression<TariffPriceTypeEnum>
        get() = fieldSelect(StructFields.priceType)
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
      priceType("priceType", 0u, "TariffPriceTypeEnum", Type.Enum, false, TariffPriceTypeEnum.EnumDescriptor, false),
      price("price", 1u, "Long", Type.Long, false, NoOpDescriptor, false),
      priceLevel("priceLevel", 2u, "Short", Type.Short, false, NoOpDescriptor, false),
    }
  }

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
    /**
     * UnknownValue sits at the ULong maximum, well away from the listed values 0 to 4.
     */
    UnknownValue(0xffffffffffffffffu);

    fun toDescription(): String =
      EnumDescriptionBuilder.describe(this, upperCamelToSnakeUpper("TariffPriceTypeEnum"))

    companion object {
      val Adapter: EnumAdapter<TariffPriceTypeEnum> = EnumAdapter(values())

      val EnumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String  = "TariffPriceTypeEnum"
        override val values: Map<ULong, EnumEntry> = toEnumDescriptor(TariffPriceTypeEnum.entries)
      }
    }
  }

  enum class TariffUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "TariffUnitEnum",
  ) : ClusterEnum {
    KWh(0u),
    KVAh(1u),
    /**
     * UnknownValue sits at the ULong maximum, well away from the listed values 0 and 1.
     */
    UnknownValue(0xffffffffffffffffu);

    fun toDescription(): String =
      EnumDescriptionBuilder.describe(this, upperCamelToSnakeUpper("TariffUnitEnum"))

    companion object {
      val Adapter: EnumAdapter<TariffUnitEnum> = EnumAdapter(values())

      val EnumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String  = "TariffUnitEnum"
        override val values: Map<ULong, EnumEntry> = toEnumDescriptor(TariffUnitEnum.entries)
      }
    }
  }
}

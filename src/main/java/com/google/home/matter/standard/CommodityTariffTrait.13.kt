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

class CommodityTariffTrait {

  public class TariffComponentStruct
  internal constructor(
    public val tariffComponentId: UInt,
    public val price: OptionalValue<TariffPriceStruct?>,
    public val friendlyCredit: OptionalValue<Boolean>,
    public val auxiliaryLoad: OptionalValue<AuxiliaryLoadSwitchSettingsStruct>,
    public val peakPeriod: OptionalValue<PeakPeriodStruct>,
    public val powerThreshold: OptionalValue<PowerThresholdStruct>,
    public val threshold: UInt?,
    public val label: OptionalValue<String?>,
    public val predicted: OptionalValue<Boolean>,
  ) : ClusterStruct {

    public companion object Adapter : StructAdapter<TariffComponentStruct>, StructDescriptor {
      /**
       * Built from every StructFields entry, so tags must stay unique across entries.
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

      public val TypedExpression<out TariffComponentStruct>.threshold:
        TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.threshold)

      public val TypedExpression<out TariffComponentStruct>.label:
        TypedExpression<OptionalValue<String>>
        get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<out TariffComponentStruct>.predicted:
        TypedExpression<OptionalValue<Boolean>>
        get() = fieldSelect(this, StructFields.predicted)

      /**
       * Only the struct-typed tags 1, 3, 4 and 5 need an adapter here. Every other tag is decoded
       * by the scalar readers below. A new struct field needs its tag added to this map.
       */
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
        // Arguments follow tag order 0 to 8. Each tag and name must match the StructFields entry
        // and the tag used in write.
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
       * A key missing from fields gives null. The casts to UInt and to OptionalValue then throw,
       * so only threshold accepts a missing entry. Callers must provide every other field, even
       * just as an empty OptionalValue.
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
       * Tags are written in ascending order and must match read. The OptionalValue fields pass
       * their wrapper to the writer, which leaves the decision about absent values to it.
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

    // Each entry's tag keys the fields map in the Adapter. isNullable marks the fields whose
    // constructor type admits null: price, threshold and label.
    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      tariffComponentId("tariffComponentId", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * Price is both optional and nullable. OptionalValue tells a missing price apart from one
       * sent as null, and getOptionalNullable keeps those two cases distinct.
       */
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
       * Threshold is nullable but not optional. It is read with getNullable, so it is expected in
       * every payload, and null is a valid value.
       */
      threshold("threshold", 6u, "UInt", Type.UInt, false, NoOpDescriptor, true),
      /**
       * Label is optional and nullable, like price. isNullable here must stay in step with the
       * String? in the constructor.
       */
      label("label", 7u, "String", Type.String, false, NoOpDescriptor, true),
      predicted("predicted", 8u, "Boolean", Type.Boolean, false, NoOpDescriptor, false),
    }
  }
}

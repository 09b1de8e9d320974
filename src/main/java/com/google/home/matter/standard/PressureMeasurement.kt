/*
 * Describes the read-only Pressure Measurement trait so the generic Matter layer can decode its
 * attributes and automations can refer to them. The Attribute enum lists each field with its tag,
 * type and nullability. Its StructDescriptor turns a decoded field map into the attributes struct.
 * The companion hands that descriptor, the attribute adapter, the Feature bitmap adapter and the
 * implementation constructor to one MatterTraitFactory. The companion also exposes lookups by tag
 * or name, typed expression selectors, and attribute handles keyed by trait id and tag.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

/**
 * Provides an interface for reading capabilities of the Pressure Measurement cluster. This trait is
 * read-only; as such, the executable commands of the Pressure Measurement cluster are not
 * applicable and so not contained in this trait.
 */
@Suppress("INCOMPATIBLE_MERGE_TYPES")
interface PressureMeasurement : PressureMeasurementTrait.Attributes, MatterTrait {

  /**
   * Each of the 14 entries pairs a field name with its numeric tag and its decoding info. Tags
   * fall into three blocks: 0x00–0x03 for measured values, 0x10–0x14 for scaled values, and
   * 0xFFF8–0xFFFD (skipping 0xFFFA) for the last five. The last constructor argument, isNullable,
   * is not part of Field and is carried only by this enum.
   */
  enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /**
     * The three measured readings are flagged nullable, while tolerance below is not; the
     * expression and handle types in the companion follow the same split.
     */
    measuredValue("measuredValue", 0x00u, "Short", Type.Short, false, NoOpDescriptor, true),
    minMeasuredValue("minMeasuredValue", 0x01u, "Short", Type.Short, false, NoOpDescriptor, true),
    maxMeasuredValue("maxMeasuredValue", 0x02u, "Short", Type.Short, false, NoOpDescriptor, true),
    tolerance(
      "tolerance",
      0x03u,
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false,
    ),
    scaledValue(
      "scaledValue",
      0x10u,
      "Short",
      Type.Short,
      false,
      NoOpDescriptor,
      true,
    ),
    minScaledValue(
      "minScaledValue",
      0x11u,
      "Short",
      Type.Short,
      false,
      NoOpDescriptor,
      true,
    ),
    maxScaledValue(
      "maxScaledValue",
      0x12u,
      "Short",
      Type.Short,
      false,
      NoOpDescriptor,
      true,
    ),
    scaledTolerance(
      "scaledTolerance",
      0x13u,
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false,
    ),
    scale(
      "scale",
      0x14u,
      "Byte",
      Type.Byte,
      false,
      NoOpDescriptor,
      false,
    ),
    /**
     * The three command and attribute lists are the only entries with isList set, so typeName and
     * typeEnum describe each UInt element rather than the whole value.
     */
    generatedCommandList(
      "generatedCommandList",
      0xFFF8u,
      "UInt",
      Type.UInt,
      true,
      NoOpDescriptor,
      false,
    ),
    acceptedCommandList(
      "acceptedCommandList",
      0xFFF9u,
      "UInt",
      Type.UInt,
      true,
      NoOpDescriptor,
      false,
    ),
    attributeList(
      "attributeList",
      0xFFFBu,
      "UInt",
      Type.UInt,
      true,
      NoOpDescriptor,
      false,
    ),
    /**
     * featureMap is the only entry with a real descriptor instead of NoOpDescriptor, because its
     * Bitmap value decodes into the Feature type named in typeName.
     */
    featureMap(
      "featureMap",
      0xFFFCu,
      "Feature",
      Type.Bitmap,
      false,
      PressureMeasurementTrait.Feature.bitmapDescriptor,
      false,
    ),
    clusterRevision(
      "clusterRevision",
      0xFFFDu,
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false,
    );

    companion object {
      /**
       * Kept in the enum's companion so it can see entries; the factory below receives it as
       * Attribute.StructDescriptor.
       */
      val StructDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Builds a UInt-keyed field map from every enum entry through toDescriptorMap.
          override val fields: Map<UInt, Field> = toDescriptorMap(entries)

          // The arguments are positional, so they must stay in the order of the AttributesImpl
          // constructor. The first nine casts are nullable, so a missing key yields null. The last
          // five are non-null casts, so a missing or null value for any of them throws. The
          // List<UInt> casts are unchecked and do not verify element types.
          @Suppress("UNCHECKED_CAST")
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            PressureMeasurementTrait.AttributesImpl(
              fields[measuredValue] as Short?,
              fields[minMeasuredValue] as Short?,
              fields[maxMeasuredValue] as Short?,
              fields[tolerance] as UShort?,
              fields[scaledValue] as Short?,
              fields[minScaledValue] as Short?,
              fields[maxScaledValue] as Short?,
              fields[scaledTolerance] as UShort?,
              fields[scale] as Byte?,
              fields[generatedCommandList] as List<UInt>,
              fields[acceptedCommandList] as List<UInt>,
              fields[attributeList] as List<UInt>,
              fields[featureMap] as PressureMeasurementTrait.Feature,
              fields[clusterRevision] as UShort,
            )
        }
    }
  }

  /**
   * Every instance returns the one shared companion factory.
   */
  override val factory: TraitFactory<PressureMeasurement>
    get() = Companion

  /**
   * Declared here without a body; each implementation gives its own answer for a given attribute.
   */
  fun supports(attribute: Attribute): Boolean

  /**
   * The "Feature" key is the same string as featureMap's typeName, which pairs that adapter with
   * the bitmap field. ::PressureMeasurementImpl is the constructor the factory uses to build
   * instances.
   */
  companion object :
    TraitFactory<PressureMeasurement>(
      MatterTraitFactory(
        PressureMeasurementTrait.id,
        PressureMeasurementTrait.Attributes.Adapter,
        Attribute.StructDescriptor,
        emptyMap(),
        mapOf("Feature" to PressureMeasurementTrait.Feature.adapter),
        ::PressureMeasurementImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    /**
     * These extensions select one attribute from an expression of this trait through fieldSelect.
     * Each type argument matches the entry's isNullable flag, so measuredValue is Short? here.
     */
    val TypedExpression<out PressureMeasurement>.measuredValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.measuredValue)
      }

    val TypedExpression<out PressureMeasurement>.minMeasuredValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.minMeasuredValue)
      }

    val TypedExpression<out PressureMeasurement>.maxMeasuredValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.maxMeasuredValue)
      }

    /**
     * Non-null because the tolerance entry has isNullable false.
     */
    val TypedExpression<out PressureMeasurement>.tolerance: TypedExpression<UShort>
      get() {
        return fieldSelect(this, Attribute.tolerance)
      }

    val TypedExpression<out PressureMeasurement>.scaledValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.scaledValue)
      }

    val TypedExpression<out PressureMeasurement>.minScaledValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.minScaledValue)
      }

    val TypedExpression<out PressureMeasurement>.maxScaledValue: TypedExpression<Short?>
      get() {
        return fieldSelect(this, Attribute.maxScaledValue)
      }

    val TypedExpression<out PressureMeasurement>.scaledTolerance: TypedExpression<UShort>
      get() {
        return fieldSelect(this, Attribute.scaledTolerance)
      }

    val TypedExpression<out PressureMeasurement>.scale: TypedExpression<Byte>
      get() {
        return fieldSelect(this, Attribute.scale)
      }

    /**
     * The value type is the whole list, even though the entry's typeName is the element type.
     */
    val TypedExpression<out PressureMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, Attribute.generatedCommandList)
      }

    val TypedExpression<out PressureMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, Attribute.acceptedCommandList)
      }

    val TypedExpression<out PressureMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, Attribute.attributeList)
      }

    /**
     * Typed as the Feature bitmap, matching the descriptor on that entry.
     */
    val TypedExpression<out PressureMeasurement>.featureMap:
      TypedExpression<PressureMeasurementTrait.Feature>
      get() {
        return fieldSelect(this, Attribute.featureMap)
      }

    val TypedExpression<out PressureMeasurement>.clusterRevision: TypedExpression<UShort>
      get() {
        return fieldSelect(this, Attribute.clusterRevision)
      }

    /**
     * Scans all entries in declaration order and returns the first with a matching tag; for
     * example, 0x13u yields scaledTolerance. An unknown tag such as 0x04u returns null. values()
     * builds a new array on each call.
     */
    override fun getAttributeById(tagId: UInt): Field? {
      for (value in Attribute.values()) {
        if (value.tag == tagId) return value
      }
      return null
    }

    /**
     * Compares the enum constant's name, not fieldName; here the two are identical strings. The
     * match is case-sensitive, so "ScaledValue" returns null.
     */
    override fun getAttributeByName(name: String): Field? {
      for (value in Attribute.values()) {
        if (value.name == name) return value
      }
      return null
    }

    /**
     * Each get builds a new handle from the trait id and the entry's tag. The type argument
     * records the value type for callers, so nullable entries use Short?.
     */
    val measuredValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )
      }

    val minMeasuredValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )
      }

    val maxMeasuredValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )
      }

    val tolerance: com.google.home.automation.Attribute<UShort>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.tolerance.tag,
        )
      }

    val scaledValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.scaledValue.tag,
        )
      }

    val minScaledValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.minScaledValue.tag,
        )
      }

    val maxScaledValue: com.google.home.automation.Attribute<Short?>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.maxScaledValue.tag,
        )
      }

    /**
     * Non-null UShort, like the scaledTolerance expression above.
     */
    val scaledTolerance: com.google.home.automation.Attribute<UShort>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.scaledTolerance.tag,
        )
      }

    val scale: com.google.home.automation.Attribute<Byte>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.scale.tag,
        )
      }

    val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )
      }

    val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )
      }

    val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )
      }

    /**
     * The handle's value type is the Feature bitmap rather than a raw number.
     */
    val featureMap:
      com.google.home.automation.Attribute<PressureMeasurementTrait.Feature>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )
      }

    val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() {
        return com.google.home.automation.Attribute(
          PressureMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )
      }

    /**
     * Returns a fixed label rather than the default object text.
     */
    override fun toString(): String = "PressureMeasurement"
  }
}

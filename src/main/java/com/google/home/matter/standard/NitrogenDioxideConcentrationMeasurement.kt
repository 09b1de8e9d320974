/*
 * Describes one nitrogen dioxide concentration measurement trait for a smart home SDK: its
 * attribute table, the decoding of raw field values into a typed attributes struct, and a shared
 * factory object. The Attribute enum gives each attribute a name, numeric tag, type, list flag,
 * descriptor and nullability flag. Its structDescriptor turns a field-to-value map into an
 * AttributesImpl. The interface's companion object is the TraitFactory; it wires the trait id,
 * adapters, the descriptor and the implementation constructor together. It also provides
 * automation Attribute handles and TypedExpression field selectors keyed by the same tags, plus
 * lookups of an attribute by name or by tag.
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

/** Matter Standard NitrogenDioxideConcentrationMeasurement trait. */
public interface NitrogenDioxideConcentrationMeasurement :
  NitrogenDioxideConcentrationMeasurementTrait.Attributes, MatterTrait {

  /**
   * Every instance returns the single companion object as its factory, so all instances share one
   * set of adapters, the descriptor and the lookups. Code that compares factories by identity sees
   * the same object for each instance.
   */
  override val factory: TraitFactory<NitrogenDioxideConcentrationMeasurement>
    get() = NitrogenDioxideConcentrationMeasurement

  /** Returns true if the trait has the attribute. */
  public fun supports(attribute: Attribute): Boolean

  /** Defines the attributes of a NitrogenDioxideConcentrationMeasurement trait. */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * Tags 0 through 10 run without gaps in declaration order, so getAttributeById(5u) walks the
     * entries and returns averageMeasuredValue. Here the last flag is true, marking the value as
     * nullable; toStruct casts it to Float?.
     */
    measuredValue("measuredValue", 0u, "Float", Type.Float, false, NoOpDescriptor, true),
    /**
     * The minimum bound of the measured range: a nullable Float at tag 1.
     */
    minMeasuredValue("minMeasuredValue", 1u, "Float", Type.Float, false, NoOpDescriptor, true),
    /**
     * The maximum bound of the measured range: a nullable Float at tag 2, with the same flags as
     * its minimum counterpart.
     */
    maxMeasuredValue("maxMeasuredValue", 2u, "Float", Type.Float, false, NoOpDescriptor, true),
    /**
     * A nullable Float at tag 3; its companion window attribute sits at tag 4.
     */
    peakMeasuredValue("peakMeasuredValue", 3u, "Float", Type.Float, false, NoOpDescriptor, true),
    /**
     * Window attributes are UInt with isNullable false, unlike the Float measurements around them.
     * toStruct still casts them to UInt?, so a missing entry becomes null and does not throw.
     */
    peakMeasuredValueWindow("peakMeasuredValueWindow", 4u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * A nullable Float at tag 5; its window is the entry at tag 6.
     */
    averageMeasuredValue("averageMeasuredValue", 5u, "Float", Type.Float, false, NoOpDescriptor, true),
    /**
     * Same shape as peakMeasuredValueWindow: a UInt with the nullable flag false.
     */
    averageMeasuredValueWindow("averageMeasuredValueWindow", 6u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * This Float attribute carries isNullable false, although toStruct reads it as Float?. An
     * absent value therefore reaches AttributesImpl as null.
     */
    uncertainty("uncertainty", 7u, "Float", Type.Float, false, NoOpDescriptor, false),
    /**
     * Enum-typed attributes pass the enum's own enumDescriptor instead of NoOpDescriptor. The
     * typeName "MeasurementUnitEnum" equals the key under which the companion registers
     * MeasurementUnitEnum.adapter. Renaming one without the other breaks the pairing between this
     * attribute and its adapter.
     */
    measurementUnit(
      "measurementUnit",
      8u,
      "MeasurementUnitEnum",
      Type.Enum,
      false,
      NitrogenDioxideConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
      false,
    ),
    /**
     * Follows the same pattern as measurementUnit. The typeName "MeasurementMediumEnum" matches
     * its adapter key in the companion's enum map.
     */
    measurementMedium(
      "measurementMedium",
      9u,
      "MeasurementMediumEnum",
      Type.Enum,
      false,
      NitrogenDioxideConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
      false,
    ),
    /**
     * The third enum attribute: its typeName "LevelValueEnum" pairs with LevelValueEnum.adapter in
     * the companion's enum map.
     */
    levelValue(
      "levelValue",
      10u,
      "LevelValueEnum",
      Type.Enum,
      false,
      NitrogenDioxideConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
      false,
    ),
    /**
     * Tags from 65528 up are Matter global attribute IDs (0xFFF8 and above) shared by every
     * cluster, not specific to this one. Here isList is true, matching toStruct, which reads the
     * value as List<UInt>.
     */
    generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, true, NoOpDescriptor, false),
    /**
     * Tag 65529 follows 65528. toStruct casts this value to List<UInt>, even though its isList
     * argument is false.
     */
    acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * Tag 65530 is skipped, so getAttributeById(65530u) finds no entry and returns null. Like
     * acceptedCommandList, this attribute is read as List<UInt> in toStruct.
     */
    attributeList("attributeList", 65531u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * The only Bitmap attribute. It uses Feature.bitmapDescriptor, and its typeName "Feature" is
     * the key of the single entry in the companion's bitmap adapter map.
     */
    featureMap(
      "featureMap",
      65532u,
      "Feature",
      Type.Bitmap,
      false,
      NitrogenDioxideConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      false,
    ),
    /**
     * The semicolon ends the entry list; the companion object that follows builds on
     * Attribute.entries, which contains exactly the sixteen constants above.
     */
    clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false);

    /**
     * structDescriptor is built once, when this companion initialises. The interface's companion
     * passes that same instance to MatterTraitFactory.
     */
    public companion object {
      /** Defines the descriptor for the attributes. */
      public val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // The map is computed once from every enum entry, in declaration order, through
          // toDescriptorMap. Its UInt keys let a caller resolve a Field from a raw numeric id.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // Each value is looked up by its Field key and cast to the declared Kotlin type. A key
          // missing from the map yields null. That is accepted for the eleven nullable casts, but
          // a cast to a non-null type, such as List<UInt>, Feature or UShort, then throws. A value
          // of the wrong class throws ClassCastException. The List<UInt> element type is not
          // checked at runtime because of type erasure.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // The arguments are passed by position, so their order must match the constructor
            // parameters of AttributesImpl. Swapping two Float entries, such as minMeasuredValue
            // and maxMeasuredValue, would still compile but would silently exchange the values.
            return NitrogenDioxideConcentrationMeasurementTrait.AttributesImpl(
              fields[measuredValue] as Float?,
              fields[minMeasuredValue] as Float?,
              fields[maxMeasuredValue] as Float?,
              fields[peakMeasuredValue] as Float?,
              fields[peakMeasuredValueWindow] as UInt?,
              fields[averageMeasuredValue] as Float?,
              fields[averageMeasuredValueWindow] as UInt?,
              fields[uncertainty] as Float?,
              fields[measurementUnit] as NitrogenDioxideConcentrationMeasurementTrait.MeasurementUnitEnum?,
              fields[measurementMedium] as NitrogenDioxideConcentrationMeasurementTrait.MeasurementMediumEnum?,
              fields[levelValue] as NitrogenDioxideConcentrationMeasurementTrait.LevelValueEnum?,
              fields[generatedCommandList] as List<UInt>,
              fields[acceptedCommandList] as List<UInt>,
              fields[attributeList] as List<UInt>,
              fields[featureMap] as NitrogenDioxideConcentrationMeasurementTrait.Feature,
              fields[clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /** NitrogenDioxideConcentrationMeasurement messages and models. */
  public companion object :
    TraitFactory<NitrogenDioxideConcentrationMeasurement>(
      MatterTraitFactory(
        NitrogenDioxideConcentrationMeasurementTrait.id,
        NitrogenDioxideConcentrationMeasurementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "LevelValueEnum" to NitrogenDioxideConcentrationMeasurementTrait.LevelValueEnum.adapter,
          "MeasurementMediumEnum" to NitrogenDioxideConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
          "MeasurementUnitEnum" to NitrogenDioxideConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
        ),
        mapOf("Feature" to NitrogenDioxideConcentrationMeasurementTrait.Feature.adapter),
        ::NitrogenDioxideConcentrationMeasurementImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    /** Defines the MeasuredValue matter attribute. */
    public val measuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    /** Defines the MinMeasuredValue matter attribute. */
    public val minMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    /** Defines the MaxMeasuredValue matter attribute. */
    public val maxMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    /** Defines the PeakMeasuredValue matter attribute. */
    public val peakMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag,
        )

    /** Defines the PeakMeasuredValueWindow matter attribute. */
    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag,
        )

    /** Defines the AverageMeasuredValue matter attribute. */
    public val averageMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag,
        )

    /** Defines the AverageMeasuredValueWindow matter attribute. */
    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag,
        )

    /** Defines the Uncertainty matter attribute. */
    public val uncertainty: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag,
        )

    /** Defines the MeasurementUnit matter attribute. */
    public val measurementUnit:
      com.google.home.automation.Attribute<NitrogenDioxideConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag,
        )

    /** Defines the MeasurementMedium matter attribute. */
    public val measurementMedium:
      com.google.home.automation.Attribute<NitrogenDioxideConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag,
        )

    /** Defines the LevelValue matter attribute. */
    public val levelValue:
      com.google.home.automation.Attribute<NitrogenDioxideConcentrationMeasurementTrait.LevelValueEnum>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag,
        )

    /** Defines the GeneratedCommandList matter attribute. */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /** Defines the AcceptedCommandList matter attribute. */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /** Defines the AttributeList matter attribute. */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /** Defines the FeatureMap matter attribute. */
    public val featureMap:
      com.google.home.automation.Attribute<NitrogenDioxideConcentrationMeasurementTrait.Feature>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /** Defines the ClusterRevision matter attribute. */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          NitrogenDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.measuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.measuredValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.uncertainty:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.uncertainty)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.measurementUnit:
      TypedExpression<NitrogenDioxideConcentrationMeasurementTrait.MeasurementUnitEnum?>
      get() = fieldSelect(this, Attribute.measurementUnit)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.measurementMedium:
      TypedExpression<NitrogenDioxideConcentrationMeasurementTrait.MeasurementMediumEnum?>
      get() = fieldSelect(this, Attribute.measurementMedium)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.levelValue:
      TypedExpression<NitrogenDioxideConcentrationMeasurementTrait.LevelValueEnum?>
      get() = fieldSelect(this, Attribute.levelValue)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.featureMap:
      TypedExpression<NitrogenDioxideConcentrationMeasurementTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /** Partial NitrogenDioxideConcentrationMeasurementExpr. */
    public val TypedExpression<out NitrogenDioxideConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * The search compares the enum constant's name, which here equals fieldName for every entry.
     * It is case-sensitive and linear, so "MeasuredValue" returns null while "measuredValue"
     * returns the first entry.
     */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.find { it.name == name }

    /**
     * The search is a linear scan over the tags. The tags are distinct, so at most one entry
     * matches. Any id outside the sixteen declared tags, for example 11u or 65530u, returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.find { it.tag == tagId }

    /**
     * The result is a constant label, so every log line or string form of the factory shows the
     * same fixed name, whatever the device or instance.
     */
    override fun toString(): String =
      "NitrogenDioxideConcentrationMeasurement"
  }
}

/*
 * Describes the PM10 concentration measurement trait as a Matter cluster and wires it into the
 * trait framework. The Attribute enum gives each attribute its tag, list flag, type names, value
 * descriptor and nullability. Its structDescriptor rebuilds an AttributesImpl from a map of
 * decoded field values. The companion passes that descriptor, the enum and bitmap adapters and the
 * constructor reference to MatterTraitFactory. It also offers tag and name lookups and typed
 * references for automations. No mutable state is kept: every getter builds a new object from
 * constants.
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
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.Attributes
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.AttributesImpl
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.Feature
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.LevelValueEnum
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.MeasurementMediumEnum
import com.google.home.matter.standard.Pm10ConcentrationMeasurementTrait.MeasurementUnitEnum
import com.google.home.toDescriptorMap

/** The Pm10ConcentrationMeasurement Trait. */
public sealed interface Pm10ConcentrationMeasurement :
  Pm10ConcentrationMeasurementTrait.Attributes, MatterTrait {
  /** Available Attributes */
  public enum class Attribute(
    override val tag: UInt,
    override val isList: Boolean,
    override val fieldName: String,
    override val typeName: String,
    override val typeEnum: Type,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * Constructor arguments run tag, isList, fieldName, typeName, typeEnum, descriptor,
     * isNullable, so this entry is tag 0u, a single nullable Float with no extra descriptor; the
     * tag is what getAttributeById matches.
     */
    measuredValue(0u, false, "measuredValue", "Float", Type.Float, NoOpDescriptor, true),

    minMeasuredValue(1u, false, "minMeasuredValue", "Float", Type.Float, NoOpDescriptor, true),

    maxMeasuredValue(2u, false, "maxMeasuredValue", "Float", Type.Float, NoOpDescriptor, true),

    peakMeasuredValue(3u, false, "peakMeasuredValue", "Float", Type.Float, NoOpDescriptor, true),

    /**
     * The two window entries are the only UInt attributes that are not lists; toStruct casts them
     * as UInt?.
     */
    peakMeasuredValueWindow(4u, false, "peakMeasuredValueWindow", "UInt", Type.UInt, NoOpDescriptor, false),

    averageMeasuredValue(5u, false, "averageMeasuredValue", "Float", Type.Float, NoOpDescriptor, true),

    averageMeasuredValueWindow(6u, false, "averageMeasuredValueWindow", "UInt", Type.UInt, NoOpDescriptor, false),

    uncertainty(7u, false, "uncertainty", "Float", Type.Float, NoOpDescriptor, false),

    /**
     * Enum-typed entries carry their enum's descriptor, and their typeName string matches a key in
     * the enum adapter map passed to MatterTraitFactory in the companion below.
     */
    measurementUnit(8u, false, "measurementUnit", "MeasurementUnitEnum", Type.Enum, MeasurementUnitEnum.enumDescriptor, false),

    measurementMedium(9u, false, "measurementMedium", "MeasurementMediumEnum", Type.Enum, MeasurementMediumEnum.enumDescriptor, false),

    levelValue(10u, false, "levelValue", "LevelValueEnum", Type.Enum, LevelValueEnum.enumDescriptor, false),

    /**
     * Tags 65528 and up are the cluster-wide global attributes; isList is true and typeName "UInt"
     * names the element type, so toStruct casts the value to List<UInt>.
     */
    generatedCommandList(65528u, true, "generatedCommandList", "UInt", Type.UInt, NoOpDescriptor, false),

    acceptedCommandList(65529u, true, "acceptedCommandList", "UInt", Type.UInt, NoOpDescriptor, false),

    attributeList(65531u, true, "attributeList", "UInt", Type.UInt, NoOpDescriptor, false),

    /**
     * A bitmap rather than an enum: typeName "Feature" is the key in the bitmap adapter map given
     * to MatterTraitFactory.
     */
    featureMap(65532u, false, "featureMap", "Feature", Type.Bitmap, Feature.bitmapDescriptor, false),

    clusterRevision(65533u, false, "clusterRevision", "UShort", Type.UShort, NoOpDescriptor, false),
    /**
     * The semicolon ends the constant list so the companion object can follow.
     */
    ;

    public companion object {
      /**
       * Single shared descriptor that both lists the fields and rebuilds the attribute struct from
       * decoded values.
       */
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
        // entries holds all sixteen constants in declaration order.
        override val fields: Map<UInt, Field> = entries.toDescriptorMap()
        // A key missing from the map reads as null, which the nullable casts accept. The three
        // command and attribute lists, featureMap and clusterRevision use non-null casts, so those
        // five keys must hold values or the cast throws. A value of another type throws
        // ClassCastException, except that the List<UInt> casts do not check element types.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = AttributesImpl(
          measuredValue = fields[measuredValue] as Float?,
          minMeasuredValue = fields[minMeasuredValue] as Float?,
          maxMeasuredValue = fields[maxMeasuredValue] as Float?,
          peakMeasuredValue = fields[peakMeasuredValue] as Float?,
          peakMeasuredValueWindow = fields[peakMeasuredValueWindow] as UInt?,
          averageMeasuredValue = fields[averageMeasuredValue] as Float?,
          averageMeasuredValueWindow = fields[averageMeasuredValueWindow] as UInt?,
          uncertainty = fields[uncertainty] as Float?,
          measurementUnit = fields[measurementUnit] as MeasurementUnitEnum?,
          measurementMedium = fields[measurementMedium] as MeasurementMediumEnum?,
          levelValue = fields[levelValue] as LevelValueEnum?,
          generatedCommandList = fields[generatedCommandList] as List<UInt>,
          acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
          attributeList = fields[attributeList] as List<UInt>,
          featureMap = fields[featureMap] as Feature,
          clusterRevision = fields[clusterRevision] as UShort,
        )
      }
    }
  }

  public fun supports(attribute: Attribute): Boolean

  /**
   * Every instance returns the one companion object, so all instances share a single factory.
   */
  override val factory: TraitFactory<Pm10ConcentrationMeasurement>
    get() = Companion

  /**
   * Argument order matters to MatterTraitFactory: trait id, attribute adapter, struct descriptor,
   * enum adapters keyed by typeName, bitmap adapters keyed by typeName, then the implementation
   * constructor. The adapter-map keys must match the typeName strings in the Attribute entries.
   */
  public companion object : TraitFactory<Pm10ConcentrationMeasurement>(
    MatterTraitFactory(
      Pm10ConcentrationMeasurementTrait.id,
      Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf("LevelValueEnum" to LevelValueEnum.adapter,"MeasurementMediumEnum" to MeasurementMediumEnum.adapter,"MeasurementUnitEnum" to MeasurementUnitEnum.adapter),
      mapOf("Feature" to Feature.adapter),
      ::Pm10ConcentrationMeasurementImpl,
      emptyMap(),
      emptyMap(),
    )
  ) {
    /**
     * A linear search over the sixteen entries. For example, 65532u finds featureMap, while 11u or
     * any other unlisted tag returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.find { it.tag == tagId }
    /**
     * Matches the enum constant name rather than fieldName; the two are the same for every entry
     * here. The match is case-sensitive, so "measuredValue" is found and "MeasuredValue" returns
     * null.
     */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.find { it.name == name }
    /**
     * Fixed label, which does not depend on any attribute values.
     */
    override fun toString(): String = "Pm10ConcentrationMeasurement"

    /**
     * Each getter builds a new reference from the trait id and the entry's tag, here 0u, with
     * nothing cached. The type parameter carries the attribute's Kotlin type for automation use.
     */
    public val measuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.measuredValue.tag)

    public val minMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.minMeasuredValue.tag)

    public val maxMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.maxMeasuredValue.tag)

    public val peakMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.peakMeasuredValue.tag)

    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.peakMeasuredValueWindow.tag)

    public val averageMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.averageMeasuredValue.tag)

    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.averageMeasuredValueWindow.tag)

    /**
     * uncertainty and the enum-typed references below use non-null type parameters, in line with
     * isNullable false on their entries.
     */
    public val uncertainty: com.google.home.automation.Attribute<Float>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.uncertainty.tag)

    public val measurementUnit: com.google.home.automation.Attribute<MeasurementUnitEnum>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.measurementUnit.tag)

    public val measurementMedium: com.google.home.automation.Attribute<MeasurementMediumEnum>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.measurementMedium.tag)

    public val levelValue: com.google.home.automation.Attribute<LevelValueEnum>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.levelValue.tag)

    /**
     * The three global list attributes are typed as List<UInt>, matching the casts in toStruct.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.generatedCommandList.tag)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.acceptedCommandList.tag)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.attributeList.tag)

    /**
     * Typed as the Feature bitmap, so automations read the decoded bitmap rather than a raw
     * number.
     */
    public val featureMap: com.google.home.automation.Attribute<Feature>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.featureMap.tag)

    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(Pm10ConcentrationMeasurementTrait.id.traitId, Attribute.clusterRevision.tag)

    /**
     * These extension properties take effect only where the companion is an implicit receiver or
     * the property is imported. Each one wraps the receiver expression in a fieldSelect on the
     * matching Attribute entry. Its result type copies the Kotlin type of the reference above.
     */
    public val TypedExpression<out Pm10ConcentrationMeasurement>.measuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.measuredValue)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.minMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.maxMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.peakMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.peakMeasuredValueWindow: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.averageMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.averageMeasuredValueWindow: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /**
     * Selects the uncertainty field with a non-null Float type, like its plain reference in the
     * list above.
     */
    public val TypedExpression<out Pm10ConcentrationMeasurement>.uncertainty: TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.measurementUnit: TypedExpression<MeasurementUnitEnum>
      get() = fieldSelect(this, Attribute.measurementUnit)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.measurementMedium: TypedExpression<MeasurementMediumEnum>
      get() = fieldSelect(this, Attribute.measurementMedium)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.levelValue: TypedExpression<LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    /**
     * The list selectors yield expressions over List<UInt>, so automation code must treat their
     * results as lists.
     */
    public val TypedExpression<out Pm10ConcentrationMeasurement>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out Pm10ConcentrationMeasurement>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * The featureMap selector is typed as Feature, the same bitmap type the adapter map registers.
     */
    public val TypedExpression<out Pm10ConcentrationMeasurement>.featureMap: TypedExpression<Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * The last selector reads clusterRevision as a non-null UShort, matching its non-null cast in
     * toStruct.
     */
    public val TypedExpression<out Pm10ConcentrationMeasurement>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

  }
}

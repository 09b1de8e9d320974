/*
 * Describes the PM1 concentration measurement cluster as a Matter trait and gives each attribute a
 * field entry with its wire tag, type name, type kind, list flag, descriptor and nullability. The
 * shared struct descriptor turns a map of those fields into the trait's attribute value object.
 * The companion object is the factory for the trait. It registers the trait id, the attributes
 * adapter, that descriptor, the enum and bitmap adapters keyed by type name, and the
 * implementation constructor. It also resolves fields by name or tag. For each attribute it offers
 * a reference and a typed-expression selector, and both are built from the same tag.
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
 * The cluster exposes the measured level of PM1.
 *
 * The server provides this information in both numerical and enumerated form. Measurement fields
 * are provided in both raw and discrete bucket levels.
 */
public interface Pm1ConcentrationMeasurement :
  Pm1ConcentrationMeasurementTrait.Attributes, MatterTrait {
  /**
   * Every instance returns the one companion object as its factory, so all instances share the
   * adapters, descriptors and lookups registered there.
   */
  public override val factory: TraitFactory<Pm1ConcentrationMeasurement>
    get() = Companion

  /** Returns true if the specified [attribute] is supported by this trait. */
  public fun supports(attribute: Attribute): Boolean

  /** Generated enum for [Pm1ConcentrationMeasurement] trait. */
  @Suppress("EnumEntryName")
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean = false,
  ) : Field {
    /**
     * The measurement attributes use tags 0x00 through 0x0a in order, and getAttributeById matches
     * raw tags against these values, so a changed tag changes which entry a lookup finds.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0x00u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Same Float shape as measuredValue; only the tag and names differ.
     */
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 0x01u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 0x02u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 0x03u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * No isNullable argument is given, so this entry takes the default false, unlike the nullable
     * Float entries around it.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 0x04u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
    ),
    /**
     * Nullable Float like the other measured values, at tag 0x05.
     */
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 0x05u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * A UInt window with no isNullable argument, so the flag is false, like
     * peakMeasuredValueWindow.
     */
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 0x06u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
    ),
    /**
     * A Float entry that keeps the default isNullable of false, unlike the other Float attributes.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 0x07u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
    ),
    /**
     * The typeName string must match the key "MeasurementUnitEnum" in the companion's enum adapter
     * map, and the descriptor comes from the trait's enum itself.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 0x08u,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = Pm1ConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
    ),
    /**
     * Paired with the "MeasurementMediumEnum" key in the companion's enum adapter map.
     */
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 0x09u,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = Pm1ConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
    ),
    /**
     * Paired with the "LevelValueEnum" key in the companion's enum adapter map.
     */
    levelValue(
      fieldName = "levelValue",
      tag = 0x0au,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = Pm1ConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
    ),
    /**
     * The global attributes sit at tags 0xfff8 and above, apart from the measurement tags. For
     * list entries, typeName gives the element type, and isList marks the value as a list of it.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xfff8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
    ),
    /**
     * Same list-of-UInt shape as generatedCommandList, at tag 0xfff9.
     */
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xfff9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
    ),
    /**
     * Tag 0xfffb; tag 0xfffa has no entry, so a lookup for it returns null.
     */
    attributeList(
      fieldName = "attributeList",
      tag = 0xfffbu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
    ),
    /**
     * A bitmap field; its typeName "Feature" is the key for the bitmap adapter map in the
     * companion factory.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 0xfffcu,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = Pm1ConcentrationMeasurementTrait.Feature.bitmapDescriptor,
    ),
    /**
     * The semicolon ends the entry list; the companion object below belongs to the enum.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xfffdu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
    );

    /**
     * Holds the struct descriptor that the trait's companion factory passes to MatterTraitFactory.
     */
    public companion object {
      /**
       * One descriptor object is created with the enum's companion and is then reused for every
       * conversion.
       */
      val structDescriptor =
        object : StructDescriptor {
          // Built from every entry of this enum, so an added entry is included without further
          // edits here.
          override val fields = entries.toDescriptorMap()

          // Reads each attribute from the map and casts it. For a nullable cast, a missing key or
          // a null value gives null. For the four non-null casts (the three lists and featureMap,
          // plus clusterRevision), a missing or null value throws. A value of the wrong type also
          // throws at its cast.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Casts to Float? accept a Float, a null or a missing key.
            val measuredValue = fields[Attribute.measuredValue] as Float?
            val minMeasuredValue = fields[Attribute.minMeasuredValue] as Float?
            val maxMeasuredValue = fields[Attribute.maxMeasuredValue] as Float?
            val peakMeasuredValue = fields[Attribute.peakMeasuredValue] as Float?
            val peakMeasuredValueWindow = fields[Attribute.peakMeasuredValueWindow] as UInt?
            val averageMeasuredValue = fields[Attribute.averageMeasuredValue] as Float?
            val averageMeasuredValueWindow = fields[Attribute.averageMeasuredValueWindow] as UInt?
            val uncertainty = fields[Attribute.uncertainty] as Float?
            val measurementUnit =
              fields[Attribute.measurementUnit]
                as Pm1ConcentrationMeasurementTrait.MeasurementUnitEnum?
            val measurementMedium =
              fields[Attribute.measurementMedium]
                as Pm1ConcentrationMeasurementTrait.MeasurementMediumEnum?
            val levelValue =
              fields[Attribute.levelValue] as Pm1ConcentrationMeasurementTrait.LevelValueEnum?
            val generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>
            // Only the List type is checked at run time, so a list of other element types passes
            // here and fails later when an element is read as UInt.
            val acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>
            // The same unchecked list cast as the two lines above it.
            val attributeList = fields[Attribute.attributeList] as List<UInt>
            // A non-null cast: the map must hold a Feature value.
            val featureMap = fields[Attribute.featureMap] as Pm1ConcentrationMeasurementTrait.Feature
            // A non-null cast: the map must hold a UShort.
            val clusterRevision = fields[Attribute.clusterRevision] as UShort
            // The arguments are positional, so their order must match the AttributesImpl
            // constructor. Swapping two values of the same type, such as two Floats, still
            // compiles and assigns them to the wrong fields.
            return Pm1ConcentrationMeasurementTrait.AttributesImpl(
              measuredValue,
              minMeasuredValue,
              maxMeasuredValue,
              peakMeasuredValue,
              peakMeasuredValueWindow,
              averageMeasuredValue,
              averageMeasuredValueWindow,
              uncertainty,
              measurementUnit,
              measurementMedium,
              levelValue,
              generatedCommandList,
              acceptedCommandList,
              attributeList,
              featureMap,
              clusterRevision,
            )
          }
        }
    }
  }

  /**
   * The companion is the trait's factory. It passes the trait id, the attributes adapter, the
   * struct descriptor, the three enum adapters and the Feature bitmap adapter keyed by type name,
   * the implementation constructor and two empty maps to MatterTraitFactory.
   */
  public companion object :
    TraitFactory<Pm1ConcentrationMeasurement>(
      factory =
        MatterTraitFactory(
          Pm1ConcentrationMeasurementTrait.id,
          Pm1ConcentrationMeasurementTrait.Attributes.Adapter,
          Attribute.structDescriptor,
          mapOf(
              "LevelValueEnum" to Pm1ConcentrationMeasurementTrait.LevelValueEnum.adapter,
              "MeasurementMediumEnum" to
                Pm1ConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
              "MeasurementUnitEnum" to Pm1ConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
            ),
          mapOf("Feature" to Pm1ConcentrationMeasurementTrait.Feature.adapter),
          ::Pm1ConcentrationMeasurementImpl,
          emptyMap(),
          emptyMap(),
        )
    ) {
    /**
     * Returns a fixed trait name rather than the default object description.
     */
    override fun toString(): String = "Pm1ConcentrationMeasurement"

    /**
     * Matches the enum constant name, not fieldName; the two are the same for every entry. The
     * search is linear and case-sensitive. For example, "levelValue" finds levelValue, while
     * "LevelValue" gives null.
     */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.find { it.name == name }

    /**
     * Linear search on the raw tag. For example, 0x0au gives levelValue, 0xfffcu gives featureMap,
     * and 0xfffau gives null.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.find { attribute -> attribute.tag == tagId }

    /**
     * Each access builds a new Attribute reference from the trait id and this attribute's tag, for
     * use in automation expressions.
     */
    val measuredValue: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.measuredValue.tag,
        )

    /**
     * Selects this field from an expression of the trait type; the out projection also accepts
     * expressions typed as a subtype.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.measuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.measuredValue)

    /**
     * A reference built the same way as measuredValue, from tag 0x01.
     */
    val minMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.minMeasuredValue.tag,
        )

    /**
     * A selector for minMeasuredValue on a trait expression.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    /**
     * A reference for tag 0x02.
     */
    val maxMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.maxMeasuredValue.tag,
        )

    /**
     * A selector for maxMeasuredValue.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /**
     * A reference for tag 0x03.
     */
    val peakMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.peakMeasuredValue.tag,
        )

    /**
     * A selector for peakMeasuredValue.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    /**
     * Typed UInt? here, even though the enum entry keeps isNullable false.
     */
    val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.peakMeasuredValueWindow.tag,
        )

    /**
     * A selector for peakMeasuredValueWindow, typed nullable.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /**
     * A reference for tag 0x05.
     */
    val averageMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.averageMeasuredValue.tag,
        )

    /**
     * A selector for averageMeasuredValue.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    /**
     * A nullable UInt reference, like peakMeasuredValueWindow.
     */
    val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.averageMeasuredValueWindow.tag,
        )

    /**
     * A selector for averageMeasuredValueWindow.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /**
     * Typed Float?, although the uncertainty entry is not flagged nullable.
     */
    val uncertainty: com.google.home.automation.Attribute<Float?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.uncertainty.tag,
        )

    /**
     * A selector for uncertainty.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.uncertainty:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.uncertainty)

    /**
     * The value type is the trait's unit enum, which the "MeasurementUnitEnum" adapter handles.
     */
    val measurementUnit:
      com.google.home.automation.Attribute<Pm1ConcentrationMeasurementTrait.MeasurementUnitEnum?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.measurementUnit.tag,
        )

    /**
     * A selector for the unit enum field.
     */
    val TypedExpression<
      out Pm1ConcentrationMeasurement
    >.measurementUnit:
      TypedExpression<Pm1ConcentrationMeasurementTrait.MeasurementUnitEnum?>
      get() =
        fieldSelect(this, Attribute.measurementUnit)

    /**
     * A reference to the medium enum attribute at tag 0x09.
     */
    val measurementMedium:
      com.google.home.automation.Attribute<Pm1ConcentrationMeasurementTrait.MeasurementMediumEnum?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.measurementMedium.tag,
        )

    /**
     * A selector for the medium enum field.
     */
    val TypedExpression<
      out Pm1ConcentrationMeasurement
    >.measurementMedium:
      TypedExpression<Pm1ConcentrationMeasurementTrait.MeasurementMediumEnum?>
      get() =
        fieldSelect(this,
          Attribute.measurementMedium)

    /**
     * A reference to the level enum attribute at tag 0x0a.
     */
    val levelValue:
      com.google.home.automation.Attribute<Pm1ConcentrationMeasurementTrait.LevelValueEnum?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.levelValue.tag,
        )

    /**
     * A selector for the level enum field.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.levelValue:
      TypedExpression<Pm1ConcentrationMeasurementTrait.LevelValueEnum?>
      get() = fieldSelect(this, Attribute.levelValue)

    /**
     * Typed as a nullable list, while toStruct requires this value to be present.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.generatedCommandList.tag,
        )

    /**
     * A selector for generatedCommandList.
     */
    public val TypedExpression<out Pm1ConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>?>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * A reference for tag 0xfff9.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.acceptedCommandList.tag,
        )

    /**
     * A selector for acceptedCommandList.
     */
    public val TypedExpression<out Pm1ConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>?>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * A reference for tag 0xfffb.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.attributeList.tag,
        )

    /**
     * A selector for attributeList.
     */
    public val TypedExpression<out Pm1ConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>?>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * The reference carries the Feature bitmap type that the factory's bitmap adapter handles.
     */
    val featureMap:
      com.google.home.automation.Attribute<Pm1ConcentrationMeasurementTrait.Feature?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.featureMap.tag,
        )

    /**
     * A selector for featureMap.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.featureMap:
      TypedExpression<Pm1ConcentrationMeasurementTrait.Feature?>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Typed UShort?, although toStruct requires clusterRevision to be present.
     */
    val clusterRevision: com.google.home.automation.Attribute<UShort?>
      get() =
        com.google.home.automation.Attribute(
          traitId = Pm1ConcentrationMeasurementTrait.id.traitId,
          tag = Attribute.clusterRevision.tag,
        )

    /**
     * A selector for clusterRevision, the last attribute.
     */
    val TypedExpression<out Pm1ConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort?>
      get() = fieldSelect(this, Attribute.clusterRevision)
  }
}

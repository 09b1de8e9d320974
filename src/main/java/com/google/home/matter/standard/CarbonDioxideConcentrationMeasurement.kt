/*
 * Describes the Matter carbon dioxide concentration measurement cluster so that its attribute
 * values can be decoded, read from devices and used in automations. The Attribute enum lists each
 * field with its numeric tag, type name, type kind, descriptor and nullability. Its struct
 * descriptor turns a map of field-to-value pairs into a
 * CarbonDioxideConcentrationMeasurementTrait.AttributesImpl. The companion object passes the trait
 * id, the adapters, that descriptor and the implementation constructor to a MatterTraitFactory. It
 * also builds automation attribute references from the same tags and offers fieldSelect extensions
 * on expressions. Each instance returns that companion as its factory, so every instance shares
 * one factory.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.toDescriptorMap
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory

/**
 * This interface provides the attributes for the Matter Carbon Dioxide Concentration Measurement
 * cluster.
 */
public interface CarbonDioxideConcentrationMeasurement :
  CarbonDioxideConcentrationMeasurementTrait.Attributes, MatterTrait {

  /** An attribute representing the fields of the cluster. */
  public enum class Attribute(
    public override val fieldName: String,
    public override val tag: UInt,
    public override val typeName: String,
    public override val typeEnum: Type,
    public override val isList: Boolean,
    public override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * The first of the eleven cluster-specific entries, tagged 0u through 10u in declaration
     * order. It is nullable and of type Float, and toStruct reads it with a Float? cast, so a
     * missing key or a null value becomes a null measuredValue rather than an exception.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * The lower bound of the reading, tag 1u. Like the other Float readings it is marked nullable
     * and decoded with a nullable cast.
     */
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 1u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * The upper bound of the reading, tag 2u, with the same nullable Float handling as
     * minMeasuredValue.
     */
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 2u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * The peak reading, tag 3u. It is paired with peakMeasuredValueWindow, the next entry, which
     * holds a UInt rather than a Float.
     */
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 3u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * A UInt entry marked non-nullable. toStruct still reads it with a UInt? cast, so an absent
     * key decodes to null instead of throwing.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 4u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The average reading, tag 5u, with nullable Float handling like the other measured values.
     */
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 5u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * The UInt partner of averageMeasuredValue, tag 6u. It is decoded with a nullable cast, as
     * peakMeasuredValueWindow is.
     */
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 6u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The last Float entry, and the only one marked non-nullable. toStruct reads it as Float?, so
     * a missing value yields null.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 7u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The first enum-typed entry. Its descriptor comes from the trait's MeasurementUnitEnum, and
     * its typeName string equals the "MeasurementUnitEnum" key in the companion's enum adapter
     * map.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 8u,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CarbonDioxideConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * Its typeName matches the "MeasurementMediumEnum" key in the companion's enum adapter map.
     * The value is cast to MeasurementMediumEnum? in toStruct.
     */
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 9u,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CarbonDioxideConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * The last cluster-specific entry, tag 10u. Its typeName matches the "LevelValueEnum" adapter
     * key in the companion.
     */
    levelValue(
      fieldName = "levelValue",
      tag = 10u,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CarbonDioxideConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * The global entries begin here with tags 65528u and up. The tags jump from 10u, and no entry
     * uses 65530u, so getAttributeById(65530u) returns null. toStruct casts this value to a
     * non-null List<UInt>, so the map must hold a non-null list for this key, or the cast throws.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 65529u. toStruct needs a non-null list here too, and because generic types are erased
     * the unchecked cast does not verify that the elements are UInt.
     */
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 65531u, decoded with the same non-null List<UInt> cast as the two command lists.
     */
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The only bitmap entry. Its typeName "Feature" is the key under which the companion registers
     * Feature.adapter, and toStruct casts the value to a non-null Feature.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = CarbonDioxideConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * The last entry, and the semicolon ends the entry list. toStruct casts it to a non-null
     * UShort, so a map without this key makes decoding throw.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    /**
     * Holds the single struct descriptor that the companion's MatterTraitFactory receives for
     * decoding whole attribute sets.
     */
    public companion object {
      /**
       * An anonymous StructDescriptor built once when the companion is initialised and shared by
       * every caller.
       */
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Built from all fifteen entries by toDescriptorMap. Adding an entry to the enum adds it
        // here automatically, but toStruct must be extended by hand.
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

        // Looks each attribute up by its enum constant and casts the value to the matching
        // constructor parameter. For example, a map with only the five global entries set yields
        // an AttributesImpl whose eleven cluster-specific fields are all null. Removing any of the
        // five global entries causes a cast failure, and a value of the wrong runtime type throws
        // ClassCastException.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          CarbonDioxideConcentrationMeasurementTrait.AttributesImpl(
            measuredValue = fields[Attribute.measuredValue] as Float?,
            minMeasuredValue = fields[Attribute.minMeasuredValue] as Float?,
            maxMeasuredValue = fields[Attribute.maxMeasuredValue] as Float?,
            peakMeasuredValue = fields[Attribute.peakMeasuredValue] as Float?,
            peakMeasuredValueWindow = fields[Attribute.peakMeasuredValueWindow] as UInt?,
            averageMeasuredValue = fields[Attribute.averageMeasuredValue] as Float?,
            averageMeasuredValueWindow = fields[Attribute.averageMeasuredValueWindow] as UInt?,
            uncertainty = fields[Attribute.uncertainty] as Float?,
            measurementUnit =
              fields[Attribute.measurementUnit] as
                CarbonDioxideConcentrationMeasurementTrait.MeasurementUnitEnum?,
            measurementMedium =
              fields[Attribute.measurementMedium] as
                CarbonDioxideConcentrationMeasurementTrait.MeasurementMediumEnum?,
            levelValue =
              fields[Attribute.levelValue] as
                CarbonDioxideConcentrationMeasurementTrait.LevelValueEnum?,
            generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
            acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
            attributeList = fields[Attribute.attributeList] as List<UInt>,
            featureMap =
              fields[Attribute.featureMap] as
                CarbonDioxideConcentrationMeasurementTrait.Feature,
            clusterRevision = fields[Attribute.clusterRevision] as UShort,
          )
      }
    }
  }

  /** Companion object for accessing static methods and properties. */
  public companion object : TraitFactory<CarbonDioxideConcentrationMeasurement>(
    MatterTraitFactory<CarbonDioxideConcentrationMeasurement>(
      CarbonDioxideConcentrationMeasurementTrait.id,
      CarbonDioxideConcentrationMeasurementTrait.Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf(
        "LevelValueEnum" to CarbonDioxideConcentrationMeasurementTrait.LevelValueEnum.adapter,
        "MeasurementMediumEnum" to
          CarbonDioxideConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
        "MeasurementUnitEnum" to
          CarbonDioxideConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
      ),
      mapOf("Feature" to CarbonDioxideConcentrationMeasurementTrait.Feature.adapter),
      ::CarbonDioxideConcentrationMeasurementImpl,
      emptyMap(),
      emptyMap(),
    )
  ) {
    /**
     * Each of these getters builds a new automation Attribute on every read, pairing the trait
     * id's traitId with the entry's tag. Nothing is cached, so two reads give two separate
     * objects.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Refers to tag 65531u of this trait. The type argument List<UInt> matches the cast used for
     * this field in toStruct.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * The getters are in alphabetical order, not tag order. This one refers to tag 5u.
     */
    public val averageMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag,
        )

    /**
     * Refers to tag 6u. It is typed UInt, the same type that toStruct reads for this field.
     */
    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag,
        )

    /**
     * Refers to tag 65533u, and its UShort type argument matches the entry's typeEnum.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Typed with the Feature bitmap, the same type that the "Feature" adapter in the factory's
     * bitmap map is registered for.
     */
    public val featureMap:
      com.google.home.automation.Attribute<CarbonDioxideConcentrationMeasurementTrait.Feature>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * Refers to tag 65528u of this trait.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /**
     * Typed with LevelValueEnum, so the value is read as the enum registered under the
     * "LevelValueEnum" adapter key.
     */
    public val levelValue:
      com.google.home.automation.Attribute<
        CarbonDioxideConcentrationMeasurementTrait.LevelValueEnum
      >
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag,
        )

    /**
     * Refers to tag 2u. The type argument is the non-null Float, even though the entry is marked
     * nullable.
     */
    public val maxMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    /**
     * For example, this yields an Attribute built from
     * CarbonDioxideConcentrationMeasurementTrait.id.traitId and tag 0u.
     */
    public val measuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    /**
     * Refers to tag 9u, typed with the MeasurementMediumEnum that has its own adapter in the
     * factory.
     */
    public val measurementMedium:
      com.google.home.automation.Attribute<
        CarbonDioxideConcentrationMeasurementTrait.MeasurementMediumEnum
      >
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag,
        )

    /**
     * Refers to tag 8u, typed with the MeasurementUnitEnum whose enumDescriptor the matching entry
     * uses.
     */
    public val measurementUnit:
      com.google.home.automation.Attribute<
        CarbonDioxideConcentrationMeasurementTrait.MeasurementUnitEnum
      >
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag,
        )

    /**
     * Refers to tag 1u of this trait.
     */
    public val minMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    /**
     * Refers to tag 3u.
     */
    public val peakMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag,
        )

    /**
     * Refers to tag 4u, and the type argument is UInt rather than Float.
     */
    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag,
        )

    /**
     * The last getter, referring to tag 7u. The name lookups below scan Attribute.values(), which
     * creates a new array on each call, and they compare the enum constant name rather than
     * fieldName. The two are spelled the same for every entry, so either lookup finds the same
     * constant.
     */
    public val uncertainty: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          CarbonDioxideConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag,
        )

    /** Returns the attribute whose enum name matches the given name, or null if not found. */
    override fun getAttributeByName(name: String): Field? =
      Attribute.values().firstOrNull { it.name == name }

    /** Returns the attribute associated with the given tag ID, or null if not found. */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.values().firstOrNull { it.tag == tagId }

    /**
     * Performs a field selection on an acceptedCommandList attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * Performs a field selection on a attributeList attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Performs a field selection on a averageMeasuredValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    /**
     * Performs a field selection on a averageMeasuredValueWindow attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /**
     * Performs a field selection on a clusterRevision attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Performs a field selection on a featureMap attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.featureMap:
      TypedExpression<CarbonDioxideConcentrationMeasurementTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Performs a field selection on a generatedCommandList attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Performs a field selection on a levelValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.levelValue:
      TypedExpression<CarbonDioxideConcentrationMeasurementTrait.LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    /**
     * Performs a field selection on a maxMeasuredValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /**
     * Performs a field selection on a measuredValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.measuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.measuredValue)

    /**
     * Performs a field selection on a measurementMedium attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.measurementMedium:
      TypedExpression<CarbonDioxideConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() = fieldSelect(this, Attribute.measurementMedium)

    /**
     * Performs a field selection on a measurementUnit attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.measurementUnit:
      TypedExpression<CarbonDioxideConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() = fieldSelect(this, Attribute.measurementUnit)

    /**
     * Performs a field selection on a minMeasuredValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    /**
     * Performs a field selection on a peakMeasuredValue attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    /**
     * Performs a field selection on a peakMeasuredValueWindow attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /**
     * Performs a field selection on a uncertainty attribute.
     *
     * @return A TypedExpression that selects the specified attribute.
     */
    @Suppress("UNCHECKED_CAST")
    public val TypedExpression<out CarbonDioxideConcentrationMeasurement>.uncertainty:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)

    /**
     * Returns a fixed string, so logs that print the factory show the cluster name and not the
     * default object identity.
     */
    public override fun toString(): String = "CarbonDioxideConcentrationMeasurement"
  }

  /** Checks if an attribute is supported. */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Returns the shared companion, so every instance reports the same factory object, together with
   * the adapters and struct descriptor it was built with.
   */
  public override val factory: TraitFactory<CarbonDioxideConcentrationMeasurement>
    get() = Companion

}

/*
 * Describes the attributes of a formaldehyde concentration measurement trait for a Matter-based
 * home API and wires them into a trait factory. The nested Attribute enum gives each attribute its
 * tag, type name, type kind, list flag, descriptor and nullability. Its struct descriptor turns a
 * map of decoded values keyed by Field into a
 * FormaldehydeConcentrationMeasurementTrait.AttributesImpl. The interface's companion object is
 * both the shared TraitFactory, built from the trait id, adapters, that descriptor and the
 * implementation constructor, and the place where fields are looked up by tag or name. It also
 * exposes each attribute to automation code, either as a trait-id-plus-tag Attribute reference or
 * as a fieldSelect on a TypedExpression of this trait.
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
 * Measurement of the formaldehyde concentration.
 */
public interface FormaldehydeConcentrationMeasurement :
  FormaldehydeConcentrationMeasurementTrait.Attributes,
  MatterTrait {
  /**
   * Attributes for the FormaldehydeConcentrationMeasurement trait.
   *
   * @property fieldName String representation of the attribute.
   * @property tag Encoded value of the attribute.
   * @property typeName String representation of the attribute data type.
   * @property typeEnum Enumerated representation of the attribute data type.
   * @property isList Boolean that is true if the attribute data type is a list.
   * @property descriptor Descriptor of the attribute data type, or NoOpDescriptor.
   * @property isNullable True if the attribute is nullable, false otherwise.
   */
  public enum class Attribute(
    public override val fieldName: String,
    public override val tag: UInt,
    public override val typeName: String,
    public override val typeEnum: Type,
    public override val isList: Boolean,
    public override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    // 0x0000 MeasuredValue
    measuredValue(
      fieldName = "measuredValue",
      tag = 0x0000u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    // 0x0001 MinMeasuredValue
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 0x0001u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    // 0x0002 MaxMeasuredValue
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 0x0002u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    // 0x0003 PeakMeasuredValue
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 0x0003u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    // 0x0004 PeakMeasuredValueWindow
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 0x0004u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0x0005 AverageMeasuredValue
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 0x0005u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    // 0x0006 AverageMeasuredValueWindow
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 0x0006u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0x0007 Uncertainty
    uncertainty(
      fieldName = "uncertainty",
      tag = 0x0007u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0x0008 MeasurementUnit
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 0x0008u,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = FormaldehydeConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
      isNullable = false,
    ),

    // 0x0009 MeasurementMedium
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 0x0009u,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = FormaldehydeConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
      isNullable = false,
    ),

    // 0x000A LevelValue
    levelValue(
      fieldName = "levelValue",
      tag = 0x000Au,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = FormaldehydeConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
      isNullable = false,
    ),

    // 0xFFF8 GeneratedCommandList
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0xFFF9 AcceptedCommandList
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0xFFFB AttributeList
    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    // 0xFFFC FeatureMap
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = FormaldehydeConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),

    // 0xFFFD ClusterRevision
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xFFFDu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    /**
     * Holds the struct descriptor shared by the whole enum, so the field table and the struct
     * builder live in one place. The factory below passes it into MatterTraitFactory as
     * Attribute.structDescriptor.
     */
    public companion object {
      /** StructDescriptor for the FormaldehydeConcentrationMeasurement trait. */
      public val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Built from all sixteen Attribute entries in declaration order through toDescriptorMap,
          // giving a map keyed by UInt. A new enum entry appears here on its own, but toStruct
          // below reads fields by name and must be extended by hand.
          public override val fields: Map<UInt, Field> =
            Attribute.entries.toDescriptorMap()
          // Reads each attribute from the map and casts it to its Kotlin type. Casts to nullable
          // types, such as Float?, UInt? and the three enum types, yield null when the key is
          // absent or its value is null. The four casts to non-null types (the three List<UInt>
          // fields, Feature and UShort) throw on a missing or null entry. For example, a map
          // holding only measuredValue=0.05f and those four entries gives a struct whose
          // measuredValue is 0.05 and whose other readings are null. Element types of the List
          // casts are not checked at this point because of type erasure.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            FormaldehydeConcentrationMeasurementTrait.AttributesImpl(
              measuredValue = fields[Attribute.measuredValue] as Float?,
              minMeasuredValue = fields[Attribute.minMeasuredValue] as Float?,
              maxMeasuredValue = fields[Attribute.maxMeasuredValue] as Float?,
              peakMeasuredValue = fields[Attribute.peakMeasuredValue] as Float?,
              peakMeasuredValueWindow = fields[Attribute.peakMeasuredValueWindow] as UInt?,
              averageMeasuredValue = fields[Attribute.averageMeasuredValue] as Float?,
              averageMeasuredValueWindow = fields[Attribute.averageMeasuredValueWindow] as UInt?,
              uncertainty = fields[Attribute.uncertainty] as Float?,
              measurementUnit =
                fields[Attribute.measurementUnit] as FormaldehydeConcentrationMeasurementTrait.MeasurementUnitEnum?,
              measurementMedium =
                fields[Attribute.measurementMedium] as FormaldehydeConcentrationMeasurementTrait.MeasurementMediumEnum?,
              levelValue =
                fields[Attribute.levelValue] as FormaldehydeConcentrationMeasurementTrait.LevelValueEnum?,
              generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
              attributeList = fields[Attribute.attributeList] as List<UInt>,
              featureMap =
                fields[Attribute.featureMap] as FormaldehydeConcentrationMeasurementTrait.Feature,
              clusterRevision = fields[Attribute.clusterRevision] as UShort,
            )
        }
    }
  }

  /**
   * Every instance returns the same companion singleton, so the lookups and automation accessors
   * below are reached from any trait object through this property.
   */
  public override val factory: TraitFactory<FormaldehydeConcentrationMeasurement>
    get() = Companion

  /** Checks whether the specified attribute is supported. */
  public fun supports(attribute: Attribute): Boolean

  /**
   * The companion object is the factory itself. MatterTraitFactory gets, in order, the trait id,
   * the attribute adapter, the struct descriptor and a map of enum adapters. It then gets a map of
   * bitmap adapters, the constructor reference for FormaldehydeConcentrationMeasurementImpl and
   * two empty maps. The enum adapter keys "LevelValueEnum", "MeasurementMediumEnum" and
   * "MeasurementUnitEnum", and the bitmap key "Feature", are the same strings as the typeName
   * values of levelValue, measurementMedium, measurementUnit and featureMap in Attribute. Keep the
   * two places in step when renaming a type.
   */
  public companion object :
    TraitFactory<FormaldehydeConcentrationMeasurement>(
      factory =
        MatterTraitFactory(
          FormaldehydeConcentrationMeasurementTrait.id,
          FormaldehydeConcentrationMeasurementTrait.Attributes.Adapter,
          Attribute.structDescriptor,
          mapOf(
              "LevelValueEnum" to FormaldehydeConcentrationMeasurementTrait.LevelValueEnum.adapter,
              "MeasurementMediumEnum" to
                FormaldehydeConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
              "MeasurementUnitEnum" to
                FormaldehydeConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
            ),
          mapOf("Feature" to FormaldehydeConcentrationMeasurementTrait.Feature.adapter),
          ::FormaldehydeConcentrationMeasurementImpl,
          emptyMap(),
          emptyMap(),
        ),
    ) {
    /**
     * The fixed name is what the factory shows when printed. getAttributeById searches the entries
     * linearly and returns the first whose tag equals the argument, so 0xFFFCu gives featureMap
     * and an unknown tag such as 0x000Bu gives null. getAttributeByName compares against the enum
     * constant name, which here equals fieldName and is case-sensitive, so "levelValue" matches
     * and "LevelValue" does not. Each Attribute property getter builds a fresh automation
     * Attribute from the trait id and the enum tag on every read. The TypedExpression extensions
     * wrap fieldSelect so automation expressions can select one attribute of this trait.
     */
    override fun toString(): String = "FormaldehydeConcentrationMeasurement"

    /** Returns the [Field] corresponding to the specified tag value or `null`. */
    public override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.find { it.tag == tagId }

    /** Returns the [Field] corresponding the specified field name or `null`. */
    public override fun getAttributeByName(name: String): Field? =
      Attribute.entries.find { it.name == name }

    /** 0xFFF9 AcceptedCommandList */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /** 0xFFFB AttributeList */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /** 0x0005 AverageMeasuredValue */
    public val averageMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag,
        )

    /** 0x0006 AverageMeasuredValueWindow */
    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag,
        )

    /** 0xFFFD ClusterRevision */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /** 0xFFFC FeatureMap */
    public val featureMap:
      com.google.home.automation.Attribute<FormaldehydeConcentrationMeasurementTrait.Feature>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /** 0xFFF8 GeneratedCommandList */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /** 0x000A LevelValue */
    public val levelValue:
      com.google.home.automation.Attribute<FormaldehydeConcentrationMeasurementTrait.LevelValueEnum>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag,
        )

    /** 0x0002 MaxMeasuredValue */
    public val maxMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    /** 0x0000 MeasuredValue */
    public val measuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    /** 0x0009 MeasurementMedium */
    public val measurementMedium:
      com.google.home.automation.Attribute<FormaldehydeConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag,
        )

    /** 0x0008 MeasurementUnit */
    public val measurementUnit:
      com.google.home.automation.Attribute<FormaldehydeConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag,
        )

    /** 0x0001 MinMeasuredValue */
    public val minMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    /** 0x0003 PeakMeasuredValue */
    public val peakMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag,
        )

    /** 0x0004 PeakMeasuredValueWindow */
    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag,
        )

    /** 0x0007 Uncertainty */
    public val uncertainty: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          FormaldehydeConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag,
        )

    /** 0xFFF9 AcceptedCommandList */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /** 0xFFFB AttributeList */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /** 0x0005 AverageMeasuredValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    /** 0x0006 AverageMeasuredValueWindow */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /** 0xFFFD ClusterRevision */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /** 0xFFFC FeatureMap */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.featureMap:
      TypedExpression<FormaldehydeConcentrationMeasurementTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /** 0xFFF8 GeneratedCommandList */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /** 0x000A LevelValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.levelValue:
      TypedExpression<FormaldehydeConcentrationMeasurementTrait.LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    /** 0x0002 MaxMeasuredValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /** 0x0000 MeasuredValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.measuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.measuredValue)

    /** 0x0009 MeasurementMedium */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.measurementMedium:
      TypedExpression<FormaldehydeConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() = fieldSelect(this, Attribute.measurementMedium)

    /** 0x0008 MeasurementUnit */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.measurementUnit:
      TypedExpression<FormaldehydeConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() = fieldSelect(this, Attribute.measurementUnit)

    /** 0x0001 MinMeasuredValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    /** 0x0003 PeakMeasuredValue */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    /** 0x0004 PeakMeasuredValueWindow */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /** 0x0007 Uncertainty */
    public val TypedExpression<out FormaldehydeConcentrationMeasurement>.uncertainty:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)
  }
}

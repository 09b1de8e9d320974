/*
 * Describes the temperature measurement trait: its attributes, their numeric ids and types, and
 * the factory that builds trait instances. Each Attribute entry carries the name, id, type and
 * nullability used by both the id and name lookups and the struct descriptor, which turns a map of
 * decoded field values into an AttributesImpl. The companion serves as the trait's factory, wiring
 * the trait id, attribute adapter, struct descriptor and the TemperatureMeasurementImpl
 * constructor into a MatterTraitFactory. It also exposes, for automations, attribute references
 * keyed by trait id and tag, plus extension properties that select a field from a typed trait
 * expression.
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
import kotlin.UInt
import kotlin.UShort

interface TemperatureMeasurement : TemperatureMeasurementTrait.Attributes, MatterTrait {

  /**
   * The getter returns the companion object, so every instance shares one factory rather than
   * holding its own.
   */
  override val factory: TraitFactory<TemperatureMeasurement>
    get() = TemperatureMeasurement

  /**
   * The constructor takes tag as a plain Int and converts it into the UInt property below;
   * isNullable does not override a Field member and marks which attributes may carry null.
   */
  enum class Attribute(
    override val fieldName: String,
    tag: Int,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /**
     * The three measured values are the only nullable entries, matching the nullable Short casts
     * in toStruct.
     */
    measuredValue("measuredValue", 0, "Short", Type.Short, false, NoOpDescriptor, true),
    minMeasuredValue("minMeasuredValue", 1, "Short", Type.Short, false, NoOpDescriptor, true),
    maxMeasuredValue("maxMeasuredValue", 2, "Short", Type.Short, false, NoOpDescriptor, true),
    tolerance("tolerance", 3, "UShort", Type.UShort, false, NoOpDescriptor, false),
    /**
     * The list attributes set isList to true while typeName names the element type, so
     * generatedCommandList is a list of UInt values.
     */
    generatedCommandList(
      "generatedCommandList",
      65528,
      "UInt",
      Type.UInt,
      true,
      NoOpDescriptor,
      false,
    ),
    acceptedCommandList(
      "acceptedCommandList",
      65529,
      "UInt",
      Type.UInt,
      true,
      NoOpDescriptor,
      false,
    ),
    attributeList("attributeList", 65531, "UInt", Type.UInt, true, NoOpDescriptor, false),
    featureMap("featureMap", 65532, "UInt", Type.UInt, false, NoOpDescriptor, false),
    clusterRevision("clusterRevision", 65533, "UShort", Type.UShort, false, NoOpDescriptor, false);

    /**
     * This tag is the numeric attribute id used by the lookups and automation references below.
     * Tags are non-negative, so toUInt keeps the value: measuredValue's tag 0 becomes 0u.
     */
    override val tag: UInt = tag.toUInt()

    companion object {
      // Builds the attribute struct from decoded field values; the global attributes are required.
      val structDescriptor =
        object : StructDescriptor {
          // The descriptor's field map is built from all enum entries, so a new entry is included
          // here automatically.
          override val fields = Attribute.entries.toDescriptorMap()

          @Suppress("UNCHECKED_CAST")
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Each value is fetched by its enum key and cast unchecked; the first four accept a
            // missing key as null, while a missing or null global field makes its non-null cast
            // throw, and the List casts do not check element types.
            return TemperatureMeasurementTrait.AttributesImpl(
              measuredValue = fields[measuredValue] as Short?,
              minMeasuredValue = fields[minMeasuredValue] as Short?,
              maxMeasuredValue = fields[maxMeasuredValue] as Short?,
              tolerance = fields[tolerance] as UShort?,
              generatedCommandList = fields[generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
              attributeList = fields[attributeList] as List<UInt>,
              featureMap = fields[featureMap] as UInt,
              clusterRevision = fields[clusterRevision] as UShort,
            )
          }
        }
    }
  }

  fun supports(attribute: Attribute): Boolean

  /**
   * Passes the trait id, the attribute adapter, the struct descriptor above and the
   * TemperatureMeasurementImpl constructor reference to MatterTraitFactory; the other four
   * arguments are empty maps.
   */
  companion object :
    TraitFactory<TemperatureMeasurement>(
      MatterTraitFactory(
        TemperatureMeasurementTrait.id,
        TemperatureMeasurementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::TemperatureMeasurementImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {

    /**
     * Each access builds a new reference from the trait id and the tag.
     */
    val measuredValue: com.google.home.automation.Attribute<Short>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    val minMeasuredValue: com.google.home.automation.Attribute<Short>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    val maxMeasuredValue: com.google.home.automation.Attribute<Short>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    val tolerance: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.tolerance.tag,
        )

    /**
     * Typed as List<UInt>, matching the list cast that toStruct applies to this attribute.
     */
    val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          TemperatureMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Each extension passes the receiver expression and its enum field to fieldSelect; the
     * declared result type mirrors the attribute type, so measuredValue yields
     * TypedExpression<Short>.
     */
    val TypedExpression<out TemperatureMeasurement>.measuredValue: TypedExpression<Short>
      get() = fieldSelect(this, Attribute.measuredValue)

    val TypedExpression<out TemperatureMeasurement>.minMeasuredValue: TypedExpression<Short>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    val TypedExpression<out TemperatureMeasurement>.maxMeasuredValue: TypedExpression<Short>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    val TypedExpression<out TemperatureMeasurement>.tolerance: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.tolerance)

    val TypedExpression<out TemperatureMeasurement>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    val TypedExpression<out TemperatureMeasurement>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    val TypedExpression<out TemperatureMeasurement>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    val TypedExpression<out TemperatureMeasurement>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    val TypedExpression<out TemperatureMeasurement>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Linear search over the enum by tag: 65533u returns clusterRevision, while an id with no
     * entry, such as 65530u, returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? {
      return Attribute.values().firstOrNull { it.tag == tagId }
    }

    /**
     * Matches the enum constant name, which here equals fieldName, case-sensitively: "tolerance"
     * finds the entry, "Tolerance" returns null.
     */
    override fun getAttributeByName(name: String): Field? {
      return Attribute.values().firstOrNull { it.name == name }
    }

    /**
     * A fixed trait name, independent of any instance state.
     */
    override fun toString(): String {
      return "TemperatureMeasurement"
    }
  }
}

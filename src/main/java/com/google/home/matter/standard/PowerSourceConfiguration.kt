/*
 * Describes the power source configuration cluster as a Matter trait: one enum lists its six
 * attributes with their wire tags and value types, and a struct descriptor rebuilds an attributes
 * object from a map keyed by those enum entries. The companion object passes the trait id,
 * attribute adapter, descriptor and implementation constructor to a MatterTraitFactory. It also
 * resolves attributes by tag or by name and exposes selectors for automations. Instances, the
 * descriptor and the lookups all depend on the same Attribute entries, so changes to tags or types
 * should be made there.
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

@Suppress("WARNINGS")
interface PowerSourceConfiguration : PowerSourceConfigurationTrait.Attributes, MatterTrait {
  /**
   * Returns the companion object, so every instance reports the same shared factory.
   */
  override val factory: TraitFactory<PowerSourceConfiguration>
    get() = PowerSourceConfiguration

  // Function to check if a given attribute is supported or not.
  fun supports(attribute: Attribute): Boolean

  /**
   * Each entry carries the tag used on the wire and the type name and Type used to decode its
   * value; getAttributeById, getAttributeByName and the struct descriptor all search these
   * entries.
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
     * This is the only entry in the cluster-specific range; the rest use the Matter global
     * attribute tags 0xFFF8 to 0xFFFD.
     */
    sources(
      fieldName = "sources",
      tag = 0x0000u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xFFFDu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    companion object {
      val structDescriptor =
        object : StructDescriptor {
          // Built by toDescriptorMap from every Attribute entry, so adding an entry includes it
          // here with no further change.
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Looks up each value by its enum entry. The list casts are unchecked, so wrong element
          // types only fail when the elements are read.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Nullable cast: if sources is missing from the map, the result holds null.
            val sources: List<UShort>? =
              fields[PowerSourceConfiguration.Attribute.sources] as List<UShort>?
            val generatedCommandList: List<UInt> =
              fields[PowerSourceConfiguration.Attribute.generatedCommandList] as List<UInt>
            val acceptedCommandList: List<UInt> =
              fields[PowerSourceConfiguration.Attribute.acceptedCommandList] as List<UInt>
            val attributeList: List<UInt> =
              fields[PowerSourceConfiguration.Attribute.attributeList] as List<UInt>
            val featureMap: UInt = fields[PowerSourceConfiguration.Attribute.featureMap] as UInt
            val clusterRevision: UShort =
              fields[PowerSourceConfiguration.Attribute.clusterRevision] as UShort
            return PowerSourceConfigurationTrait.AttributesImpl(
              sources = sources,
              generatedCommandList = generatedCommandList,
              acceptedCommandList = acceptedCommandList,
              attributeList = attributeList,
              featureMap = featureMap,
              clusterRevision = clusterRevision,
            )
          }
        }
    }
  }

  /**
   * The factory gets empty maps for all four map arguments and builds instances through the
   * PowerSourceConfigurationImpl constructor reference.
   */
  companion object :
    TraitFactory<PowerSourceConfiguration>(
      MatterTraitFactory(
        PowerSourceConfigurationTrait.id,
        PowerSourceConfigurationTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::PowerSourceConfigurationImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    /**
     * Linear search over the entries: 0xFFFCu resolves to featureMap, and any tag not in the enum
     * returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.firstOrNull { it.tag == tagId }

    /**
     * Compares with the enum constant's name rather than fieldName. The two are identical here,
     * and the match is case-sensitive, so "FeatureMap" returns null.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.entries.firstOrNull { it.name == name }

    override fun toString(): String = "PowerSourceConfiguration"

    // Attribute Selectors
    val sources
      get() = com.google.home.automation.Attribute<List<UShort>>(PowerSourceConfigurationTrait.id.traitId, Attribute.sources.tag)
    /**
     * Each selector getter builds a new Attribute object on every access from the trait id and the
     * entry's tag, with its type argument matching the value type used in toStruct.
     */
    val generatedCommandList
      get() = com.google.home.automation.Attribute<List<UInt>>(PowerSourceConfigurationTrait.id.traitId, Attribute.generatedCommandList.tag)
    val acceptedCommandList
      get() = com.google.home.automation.Attribute<List<UInt>>(PowerSourceConfigurationTrait.id.traitId, Attribute.acceptedCommandList.tag)
    val attributeList
      get() = com.google.home.automation.Attribute<List<UInt>>(PowerSourceConfigurationTrait.id.traitId, Attribute.attributeList.tag)
    val featureMap
      get() = com.google.home.automation.Attribute<UInt>(PowerSourceConfigurationTrait.id.traitId, Attribute.featureMap.tag)
    val clusterRevision
      get() = com.google.home.automation.Attribute<UShort>(PowerSourceConfigurationTrait.id.traitId, Attribute.clusterRevision.tag)

    // Extension properties on the expression to provide a clean alias
    val TypedExpression<out PowerSourceConfiguration>.sources: TypedExpression<List<UShort>>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.sources)
    /**
     * Each extension applies fieldSelect to an expression of this trait with the matching enum
     * entry, so the selected field is typed like the attribute.
     */
    val TypedExpression<out PowerSourceConfiguration>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.generatedCommandList)
    val TypedExpression<out PowerSourceConfiguration>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.acceptedCommandList)
    val TypedExpression<out PowerSourceConfiguration>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.attributeList)
    val TypedExpression<out PowerSourceConfiguration>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.featureMap)
    val TypedExpression<out PowerSourceConfiguration>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, PowerSourceConfiguration.Attribute.clusterRevision)
  }
}

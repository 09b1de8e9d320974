/*
 * Describes the ProxyValid Matter cluster as a trait that exposes only the five global attributes,
 * each identified by a fixed tag. The Attribute enum holds each attribute's tag, type name and
 * nullability, and its struct descriptor turns a map keyed by those enum entries into a
 * ProxyValidTrait.AttributesImpl value. The companion object is the single factory every instance
 * returns, wiring the trait id, adapter, descriptor and ProxyValidImpl constructor into a
 * MatterTraitFactory. It also offers two forms of each attribute for automations, a field
 * selection on a typed expression and a standalone Attribute built from trait id and tag, plus
 * lookups by tag or name.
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

/** The ProxyValid Matter cluster trait. */
interface ProxyValid : ProxyValidTrait.Attributes, MatterTrait {

  /**
   * Every instance hands back the same companion object, so all ProxyValid values share one
   * factory and its lookups.
   */
  override val factory: TraitFactory<ProxyValid>
    get() = Companion

  /** Returns whether this trait supports the attribute with the given [attribute]. */
  fun supports(attribute: Attribute): Boolean

  /** Attributes of the ProxyValid trait. */
  enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /** List of IDs of the commands this cluster generates. */
    generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, false, NoOpDescriptor, false),

    /** List of IDs of the commands this cluster accepts. */
    acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, false, NoOpDescriptor, false),

    /** List of IDs of the attributes this cluster supports. */
    attributeList("attributeList", 65531u, "UInt", Type.UInt, false, NoOpDescriptor, false),

    /** Indicates a bitmap of features supported by this cluster. */
    featureMap("featureMap", 65532u, "UInt", Type.UInt, false, NoOpDescriptor, false),

    /** Indicates the revision of this cluster. */
    clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false);

    companion object {
      /**
       * Single shared descriptor whose fields table and toStruct both derive from the five enum
       * entries, so adding an entry means updating both the enum and the constructor call below.
       */
      val structDescriptor = object : StructDescriptor {
        // Each key must be present with a non-null value of the matching type, since a missing key
        // yields null and casting null to these non-null types throws; the List<UInt> casts check
        // only the list, not its elements.
        override fun toStruct(fields: Map<Field, *>): ClusterStruct = ProxyValidTrait.AttributesImpl(
          generatedCommandList = fields[generatedCommandList] as List<UInt>,
          acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
          attributeList = fields[attributeList] as List<UInt>,
          featureMap = fields[featureMap] as UInt,
          clusterRevision = fields[clusterRevision] as UShort,
        )
        // Built from Attribute.entries through toDescriptorMap, so it always lists exactly the
        // enum's entries under UInt keys.
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
      }
    }
  }

  /**
   * The constructor reference is how the factory creates ProxyValidImpl instances; the four maps
   * passed here are all empty.
   */
  companion object : TraitFactory<ProxyValid>(
    MatterTraitFactory(
      ProxyValidTrait.id,
      ProxyValidTrait.Attributes.Adapter,
      ProxyValid.Attribute.structDescriptor,
      emptyMap(),
      emptyMap(),
      ::ProxyValidImpl,
      emptyMap(),
      emptyMap(),
    )
  ) {
    /**
     * Extension form used inside automation expressions: selects this attribute from an expression
     * typed as ProxyValid, keeping the result typed as a list of UInt.
     */
    public val TypedExpression<out ProxyValid>.generatedCommandList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, ProxyValid.Attribute.generatedCommandList)

    /**
     * Standalone form that pairs the trait id with the enum tag, so this resolves to tag 65528.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(ProxyValidTrait.id.traitId,
          ProxyValid.Attribute.generatedCommandList.tag)

    public val TypedExpression<out ProxyValid>.acceptedCommandList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, ProxyValid.Attribute.acceptedCommandList)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(ProxyValidTrait.id.traitId,
          ProxyValid.Attribute.acceptedCommandList.tag)

    public val TypedExpression<out ProxyValid>.attributeList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, ProxyValid.Attribute.attributeList)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(ProxyValidTrait.id.traitId,
          ProxyValid.Attribute.attributeList.tag)

    /**
     * Selecting featureMap yields a single UInt expression rather than a list.
     */
    public val TypedExpression<out ProxyValid>.featureMap: TypedExpression<UInt>
      get() =
      fieldSelect(this, ProxyValid.Attribute.featureMap)

    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
      com.google.home.automation.Attribute(ProxyValidTrait.id.traitId,
          ProxyValid.Attribute.featureMap.tag)

    public val TypedExpression<out ProxyValid>.clusterRevision: TypedExpression<UShort>
      get() =
      fieldSelect(this, ProxyValid.Attribute.clusterRevision)

    /**
     * Resolves to tag 65533 and is typed UShort, matching the enum entry's declared type.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
      com.google.home.automation.Attribute(ProxyValidTrait.id.traitId,
          ProxyValid.Attribute.clusterRevision.tag)

    /**
     * Returns the [Field] with the given [tagId], or `null` if no field with that tag exists.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      ProxyValid.Attribute.entries.find { it.tag == tagId }

    /**
     * Returns the [Field] with the given [name], or `null` if no field with that name exists.
     */
    override fun getAttributeByName(name: String): Field? =
      ProxyValid.Attribute.entries.find { it.name == name }

    /**
     * Fixed name, independent of any instance state.
     */
    override fun toString(): String = "ProxyValid"
  }
}

/*
 * Models the PulseWidthModulation Matter cluster as a trait whose attributes are only the five
 * global ones, from generatedCommandList at tag 65528 to clusterRevision at tag 65533. Data flows
 * from a map of enum entries to values through the nested struct descriptor, which casts each
 * value and builds a PulseWidthModulationTrait.AttributesImpl. The companion object acts as the
 * shared TraitFactory: it passes the trait id, attribute adapter, that descriptor and the
 * PulseWidthModulationImpl constructor to MatterTraitFactory. For automations it exposes each
 * attribute twice, as a field selection on a typed expression and as a tag-based Attribute, and
 * resolves attributes by tag or enum name with a linear search over the five entries that returns
 * null on no match.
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

/** The PulseWidthModulation Matter cluster trait. */
interface PulseWidthModulation : PulseWidthModulationTrait.Attributes, MatterTrait {

  /**
   * Returns the companion rather than a new object, so identity comparisons between factories of
   * any two instances hold.
   */
  override val factory: TraitFactory<PulseWidthModulation>
    get() = Companion

  /** Returns whether this trait supports the attribute with the given [attribute]. */
  fun supports(attribute: Attribute): Boolean

  /** Attributes of the PulseWidthModulation trait. */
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
       * Shared descriptor tying the enum to the struct type; its field table and the constructor
       * call each name all five entries.
       */
      val structDescriptor = object : StructDescriptor {
        // Precondition: the map holds every entry with a value of the declared type, because a
        // missing key gives null and the non-null casts then throw; list elements are not checked
        // by the cast.
        override fun toStruct(fields: Map<Field, *>): ClusterStruct = PulseWidthModulationTrait.AttributesImpl(
          generatedCommandList = fields[generatedCommandList] as List<UInt>,
          acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
          attributeList = fields[attributeList] as List<UInt>,
          featureMap = fields[featureMap] as UInt,
          clusterRevision = fields[clusterRevision] as UShort,
        )
        // Derived from Attribute.entries via toDescriptorMap, keeping the table in step with the
        // enum automatically.
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
      }
    }
  }

  /**
   * All four map arguments are empty here, and the Impl constructor reference supplies instances
   * of this trait.
   */
  companion object : TraitFactory<PulseWidthModulation>(
    MatterTraitFactory(
      PulseWidthModulationTrait.id,
      PulseWidthModulationTrait.Attributes.Adapter,
      PulseWidthModulation.Attribute.structDescriptor,
      emptyMap(),
      emptyMap(),
      ::PulseWidthModulationImpl,
      emptyMap(),
      emptyMap(),
    )
  ) {
    /**
     * Resolved when a PulseWidthModulation-typed expression is the receiver, producing a typed
     * selection of the generated command list.
     */
    public val TypedExpression<out PulseWidthModulation>.generatedCommandList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, PulseWidthModulation.Attribute.generatedCommandList)

    /**
     * Builds the reference from the trait id's traitId and the enum tag, here 65528.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(PulseWidthModulationTrait.id.traitId,
          PulseWidthModulation.Attribute.generatedCommandList.tag)

    public val TypedExpression<out PulseWidthModulation>.acceptedCommandList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, PulseWidthModulation.Attribute.acceptedCommandList)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(PulseWidthModulationTrait.id.traitId,
          PulseWidthModulation.Attribute.acceptedCommandList.tag)

    /**
     * Same selection pattern applied to attributeList, tag 65531.
     */
    public val TypedExpression<out PulseWidthModulation>.attributeList: TypedExpression<List<UInt>>
      get() =
      fieldSelect(this, PulseWidthModulation.Attribute.attributeList)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
      com.google.home.automation.Attribute(PulseWidthModulationTrait.id.traitId,
          PulseWidthModulation.Attribute.attributeList.tag)

    public val TypedExpression<out PulseWidthModulation>.featureMap: TypedExpression<UInt>
      get() =
      fieldSelect(this, PulseWidthModulation.Attribute.featureMap)

    /**
     * Refers to the feature bitmap by tag 65532 for use in automation definitions.
     */
    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
      com.google.home.automation.Attribute(PulseWidthModulationTrait.id.traitId,
          PulseWidthModulation.Attribute.featureMap.tag)

    public val TypedExpression<out PulseWidthModulation>.clusterRevision: TypedExpression<UShort>
      get() =
      fieldSelect(this, PulseWidthModulation.Attribute.clusterRevision)

    /**
     * Typed UShort, the only attribute of the five not typed as UInt.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
      com.google.home.automation.Attribute(PulseWidthModulationTrait.id.traitId,
          PulseWidthModulation.Attribute.clusterRevision.tag)

    /**
     * Returns the [Field] with the given [tagId], or `null` if no field with that tag exists.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      PulseWidthModulation.Attribute.entries.find { it.tag == tagId }

    /**
     * Returns the [Field] with the given [name], or `null` if no field with that name exists.
     */
    override fun getAttributeByName(name: String): Field? =
      PulseWidthModulation.Attribute.entries.find { it.name == name }

    /**
     * Returns the cluster name as a constant string.
     */
    override fun toString(): String = "PulseWidthModulation"
  }
}

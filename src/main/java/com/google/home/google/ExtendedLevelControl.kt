package com.google.home.google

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
 * Extended Level Control trait which is a Google extended implementation for Level Control cluster.
 *
 * @property defaultStepSize Default step size.
 */
public interface ExtendedLevelControl :
  ExtendedLevelControlTrait.Attributes,
  MatterTrait{

  /**
   * Every instance reports the companion object as its factory, so all ExtendedLevelControl values
   * share one descriptor and one set of adapters.
   */
  override val factory: TraitFactory<ExtendedLevelControl>
    get() = ExtendedLevelControl

  /**
   * Only an attribute check exists because this trait declares no Command enum and registers an
   * empty commands map.
   */
  public fun supports(attribute: Attribute): Boolean

  /** The attributes of the `ExtendedLevelControl` trait. */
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
     * This trait has no entry at tag 0x0. getAttributeById returns the first entry with a matching
     * tag, so any added entry needs a tag not already used here.
     */
    defaultStepSize("defaultStepSize", 0x1u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * Tags 0xFFF8 to 0xFFFD are the Matter global attribute ids every cluster carries, and their
     * values or list elements decode as plain UInt and UShort values through NoOpDescriptor.
     */
    generatedCommandList("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true, NoOpDescriptor, false),
    acceptedCommandList("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true, NoOpDescriptor, false),
    attributeList("attributeList", 0xFFFBu, "UInt", Type.UInt, true, NoOpDescriptor, false),
    featureMap("featureMap", 0xFFFCu, "UInt", Type.UInt, false, NoOpDescriptor, false),
    clusterRevision("clusterRevision", 0xFFFDu, "UShort", Type.UShort, false, NoOpDescriptor, false);

    /**
     * Internal, so the companion factory below can reach the decoder but it stays out of the
     * public API.
     */
    internal companion object {
      val structDescriptor =
        object : StructDescriptor {
          // Built once from Attribute.entries when the descriptor is created, so a new enum entry
          // is included without editing this map.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // A missing defaultStepSize decodes to null through the nullable cast. The other five
          // casts are non-null, so a map missing any of them throws rather than producing a
          // partial struct.
          override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
            // The List casts are unchecked because of erasure, so element types are not verified
            // here. The UInt and UShort casts are checked and throw ClassCastException on a
            // mismatch.
            @Suppress("UNCHECKED_CAST")
            return ExtendedLevelControlTrait.AttributesImpl(
              defaultStepSize =
                fields[Attribute.defaultStepSize] as UInt?,
              generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
              attributeList = fields[Attribute.attributeList] as List<UInt>,
              featureMap = fields[Attribute.featureMap] as UInt,
              clusterRevision = fields[Attribute.clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /** Companion Object for `ExtendedLevelControl`. */
  public companion object :
    TraitFactory<ExtendedLevelControl>(
      MatterTraitFactory(
        ExtendedLevelControlTrait.id,
        ExtendedLevelControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(

        ),
        emptyMap(),
        ::ExtendedLevelControlImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    /**
     * Default step size.
     *
     * @return An attribute instance that identifies the defaultStepSize attribute (0x1) in this trait.
     */
    public val defaultStepSize: com.google.home.automation.Attribute<UInt?>
      get() =
        com.google.home.automation.Attribute<UInt?>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.defaultStepSize.tag,
        )

    /**
     * Default step size.
     *
     * @return An expression representing the defaultStepSize attribute of type UInt? in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.defaultStepSize: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.defaultStepSize)

    /**
     * Get all Generated Command Ids from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the generatedCommandList attribute (0xFFF8) in this trait.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /**
     * Get all Generated Command Ids from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An expression representing the generatedCommandList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Get all Accepted Command Ids from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the acceptedCommandList attribute (0xFFF9) in this trait.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Get all Accepted Command Ids from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An expression representing the acceptedCommandList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * Get all Attribute IDs from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the attributeList attribute (0xFFFB) in this trait.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * Get all Attribute IDs from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An expression representing the attributeList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Get the FeatureMap from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the featureMap attribute (0xFFFC) in this trait.
     */
    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute<UInt>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * Get the FeatureMap from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An expression representing the featureMap attribute of type UInt in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Get the ClusterRevision from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the clusterRevision attribute (0xFFFD) in this trait.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute<UShort>(
          ExtendedLevelControlTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Get the ClusterRevision from the `ExtendedLevelControl` trait in the device being invoked on.
     *
     * @return An expression representing the clusterRevision attribute of type UShort in this trait.
     */
    public val TypedExpression<out ExtendedLevelControl>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /** Returns the attribute with the given tag, or null if this trait has none. */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.values().firstOrNull { it.tag == tagId }

    /** Returns the attribute with the given enum name, or null if this trait has none. */
    override fun getAttributeByName(name: String): Field? =
      Attribute.values().firstOrNull { it.name == name }

    /**
     * Fixed name, so logs and debug output show the trait instead of the companion's default
     * object identity.
     */
    override fun toString(): String = "ExtendedLevelControl"
  }
}

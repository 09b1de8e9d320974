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
 * A trait which represents Google's extension to `KeypadInput` cluster.
 *
 * @property supportedKeys List of supported keys.
 */
public interface ExtendedKeypadInput :
  ExtendedKeypadInputTrait.Attributes,
  MatterTrait,
  ExtendedKeypadInputCommands {

  /**
   * Every instance reports the companion object as its factory, so all ExtendedKeypadInput values
   * share one descriptor, one set of adapters and one command map.
   */
  override val factory: TraitFactory<ExtendedKeypadInput>
    get() = ExtendedKeypadInput

  /**
   * Takes only entries of this trait's own Command enum, so a command id from another trait cannot
   * be passed in.
   */
  public fun supports(command: Command): Boolean

  /**
   * Takes only entries of this trait's own Attribute enum, so an attribute from another trait
   * cannot be passed in.
   */
  public fun supports(attribute: Attribute): Boolean

  /** The attributes of the `ExtendedKeypadInput` trait. */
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
     * Only this entry has a real descriptor: Key.Adapter decodes its struct values, while the
     * primitive entries below use NoOpDescriptor. getAttributeByName matches the enum name, so
     * renaming this entry changes lookups by name.
     */
    supportedKeys("supportedKeys", 0x0u, "Key", Type.Struct, true, ExtendedKeypadInputTrait.Key.Adapter, false),
    /**
     * Tags 0xFFF8 to 0xFFFD are the Matter global attribute ids every cluster carries.
     * getAttributeById returns the first entry whose tag matches, so each tag must stay unique
     * within this enum.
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

          // A missing supportedKeys decodes to null through the nullable cast. The other five
          // casts are non-null, so a map missing any of them throws rather than producing a
          // partial struct.
          override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
            // The List casts are unchecked because of erasure: element types are not verified
            // here, and a wrong element only fails where it is read. The UInt and UShort casts are
            // checked and throw ClassCastException on a mismatch.
            @Suppress("UNCHECKED_CAST")
            return ExtendedKeypadInputTrait.AttributesImpl(
              supportedKeys =
                fields[Attribute.supportedKeys] as List<ExtendedKeypadInputTrait.Key>?,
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

  /** The commands of the `ExtendedKeypadInput` trait. */
  public enum class Command(public val tag: UInt) {
    /**
     * The factory's commands map and extendedSendKey both key this command by
     * ExtendedSendKeyCommand.requestId as a string, not by this tag.
     */
    ExtendedSendKey(0x0u),
  }

  /** Companion Object for `ExtendedKeypadInput`. */
  public companion object :
    TraitFactory<ExtendedKeypadInput>(
      MatterTraitFactory(
        ExtendedKeypadInputTrait.id,
        ExtendedKeypadInputTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "KeyCode" to ExtendedKeypadInputTrait.KeyCode.adapter,
        ),
        emptyMap(),
        ::ExtendedKeypadInputImpl,
        emptyMap(),
        mapOf(
          ExtendedKeypadInputTrait.ExtendedSendKeyCommand.requestId.toString() to ExtendedKeypadInputTrait.ExtendedSendKeyCommand,
        ),
      )
    ) {

     /**
     * Get all Supported Keys from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the supportedKeys attribute (0x0) in this trait.
     */
    public val supportedKeys: com.google.home.automation.Attribute<List<ExtendedKeypadInputTrait.Key>?>
      get() =
        com.google.home.automation.Attribute<List<ExtendedKeypadInputTrait.Key>?>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.supportedKeys.tag,
        )

    /**
     * Get all Supported Keys from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the supportedKeys attribute of type List<ExtendedKeypadInputTrait.Key>? in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.supportedKeys: TypedExpression<List<ExtendedKeypadInputTrait.Key>?>
      get() = fieldSelect(this, Attribute.supportedKeys)

    /**
     * Get all Generated Command Ids from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the generatedCommandList attribute (0xFFF8) in this trait.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /**
     * Get all Generated Command Ids from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the generatedCommandList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Get all Accepted Command Ids from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the acceptedCommandList attribute (0xFFF9) in this trait.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Get all Accepted Command Ids from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the acceptedCommandList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * Get all Attribute IDs from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the attributeList attribute (0xFFFB) in this trait.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * Get all Attribute IDs from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the attributeList attribute of type List<UInt> in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Get the FeatureMap from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the featureMap attribute (0xFFFC) in this trait.
     */
    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute<UInt>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * Get the FeatureMap from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the featureMap attribute of type UInt in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Get the ClusterRevision from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An attribute instance that identifies the clusterRevision attribute (0xFFFD) in this trait.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute<UShort>(
          ExtendedKeypadInputTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Get the ClusterRevision from the `ExtendedKeypadInput` trait in the device being invoked on.
     *
     * @return An expression representing the clusterRevision attribute of type UShort in this trait.
     */
    public val TypedExpression<out ExtendedKeypadInput>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Builds the Send Key (Extended) command of the `ExtendedKeypadInput` trait.
     *
     * @param keyCode The key to send.
     * @return An instance of the command to invoke
     */
    public fun extendedSendKey(
      keyCode: ExtendedKeypadInputTrait.Key,
    ): com.google.home.automation.Command =
      com.google.home.automation.Command(
        ExtendedKeypadInput,
        ExtendedKeypadInputTrait.ExtendedSendKeyCommand.requestId.toString(),
        mutableMapOf(
          ExtendedKeypadInputTrait.ExtendedSendKeyCommand.Request.CommandFields.keyCode to keyCode,
        ),
      )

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
    override fun toString(): String = "ExtendedKeypadInput"
  }
}

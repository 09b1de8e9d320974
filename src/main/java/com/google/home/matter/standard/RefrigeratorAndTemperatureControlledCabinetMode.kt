/*
 * Describes one Matter trait for a refrigerator or temperature-controlled cabinet mode, and wires
 * it so it can be decoded, read and driven from automations. The interface combines the trait's
 * attributes, its commands and its identity as a Matter trait. The nested Attribute enum gives
 * each attribute a numeric tag and a type, and its descriptor turns a map of decoded fields into
 * an attributes struct. The companion object is the trait factory: it passes the trait id,
 * adapters, that descriptor, the implementation constructor and the ChangeToMode command to
 * MatterTraitFactory. It also builds automation attribute references, typed expressions and the
 * change-mode command.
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
 * Generic Interface implemented by traits or modes of this device type.
 * RefrigeratorAndTemperatureControlledCabinetModeTrait.
 */
public interface RefrigeratorAndTemperatureControlledCabinetMode :
  RefrigeratorAndTemperatureControlledCabinetModeTrait.Attributes,
  MatterTrait,
  RefrigeratorAndTemperatureControlledCabinetModeCommands {

  /** Returns the factory of this trait. */
  override val factory: TraitFactory<RefrigeratorAndTemperatureControlledCabinetMode> get() =
    Companion

  /** Returns whether the given attribute is supported. */
  public fun supports(attribute: Attribute): Boolean

  /** Returns whether the given command is supported. */
  public fun supports(command: Command): Boolean

  /** This enum represents the allowed Attributes for device type. */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor = NoOpDescriptor,
    val isNullable: Boolean = false,
  ) : Field {
    /** Tag ID for attribute SupportedModes. */
    supportedModes(
      fieldName = "supportedModes",
      tag = 0u,
      typeName = "ModeOptionStruct",
      typeEnum = Type.Struct,
      isList = true,
      descriptor = RefrigeratorAndTemperatureControlledCabinetModeTrait.ModeOptionStruct.Adapter,
    ),
    /** Tag ID for attribute CurrentMode. */
    currentMode(
      fieldName = "currentMode",
      tag = 1u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
    ),
    /** Tag ID for attribute GeneratedCommandList. */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
    ),
    /** Tag ID for attribute AcceptedCommandList. */
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
    ),
    /** Tag ID for attribute AttributeList. */
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
    ),
    /** Tag ID for attribute FeatureMap. */
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
    ),
    /** Tag ID for attribute ClusterRevision. */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
    );

    /**
     * Holds a single descriptor shared by every attribute of this trait. It is built from the
     * enum's own entries.
     */
    public companion object {
      /**
       * The trait factory in the outer companion is given this descriptor, so changing it changes
       * how every attribute struct of this trait is assembled.
       */
      public val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Built from every enum entry, so a new Attribute constant is included here without
          // further edits.
          override val fields: Map<UInt, Field> = toDescriptorMap(entries)

          // The arguments are passed by position, so their order must match the AttributesImpl
          // constructor. supportedModes and currentMode are cast to nullable types, so a missing
          // entry becomes null. The other five are cast to non-null types, so a missing or null
          // entry throws here. The list casts check only that the value is a List, because element
          // types are erased at runtime.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            RefrigeratorAndTemperatureControlledCabinetModeTrait.AttributesImpl(
              fields[supportedModes]
                as List<RefrigeratorAndTemperatureControlledCabinetModeTrait.ModeOptionStruct>?,
              fields[currentMode] as UByte?,
              fields[generatedCommandList] as List<UInt>,
              fields[acceptedCommandList] as List<UInt>,
              fields[attributeList] as List<UInt>,
              fields[featureMap] as UInt,
              fields[clusterRevision] as UShort,
            )
        }
    }
  }

  /** This enum represents the allowed Commands for device type. */
  public enum class Command(
    public val tag: UInt
  ) {
    /**
     * The only command in this enum, with tag 0u; supports(command) is asked about values of this
     * enum.
     */
    ChangeToMode(
      0u
    ),
  }

  /** Factory object for [RefrigeratorAndTemperatureControlledCabinetMode]. */
  public companion object : TraitFactory<RefrigeratorAndTemperatureControlledCabinetMode>(MatterTraitFactory(
  RefrigeratorAndTemperatureControlledCabinetModeTrait.id,
  RefrigeratorAndTemperatureControlledCabinetModeTrait.Attributes.Adapter,
  RefrigeratorAndTemperatureControlledCabinetMode.Attribute.structDescriptor,
  mapOf("ModeTag" to RefrigeratorAndTemperatureControlledCabinetModeTrait.ModeTag.adapter),
  mapOf(),
  ::RefrigeratorAndTemperatureControlledCabinetModeImpl,
  mapOf(),
  mapOf(RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.requestId.toString() to RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand)
  )) {

    /** Builds an automation command that changes the mode to [newMode]. */
    public fun changeToMode(newMode: UByte): com.google.home.automation.Command =
      com.google.home.automation.Command(
        this,
        RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.requestId.toString(),
        mutableMapOf(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Request.CommandFields.newMode to newMode
        ),
      )

    /**
     * Each read of this getter builds a new automation Attribute from the trait's traitId and the
     * enum tag, here 65529u. Nothing is cached.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Scans the constants in declaration order and returns the first whose tag matches. For
     * example, 1u returns currentMode, and a tag no constant uses, such as 2u, returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.values().firstOrNull { it.tag == tagId }

    /**
     * Matches the constant's enum name, not its fieldName property. For every constant shown the
     * two strings are identical, so "currentMode" finds currentMode. The match is case-sensitive,
     * so "CurrentMode" returns null.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.values().firstOrNull { it.name == name }

    /**
     * The reference is typed as a List of UInt, and its tag comes from Attribute.attributeList,
     * which is 65531u.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * Typed UShort, which matches the enum's typeEnum for clusterRevision, and uses tag 65533u.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Typed UByte, the same type that changeToMode takes for newMode. An automation can therefore
     * compare or pass mode values without converting them. Uses tag 1u.
     */
    public val currentMode: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.currentMode.tag,
        )

    /**
     * Typed UInt and refers to tag 65532u.
     */
    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * The reference is typed as a List of UInt, and its tag comes from
     * Attribute.generatedCommandList, which is 65528u.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /**
     * The only reference typed with a struct element type, ModeOptionStruct. It matches the
     * Adapter set as that constant's descriptor. Uses tag 0u.
     */
    public val supportedModes:
      com.google.home.automation.Attribute<List<RefrigeratorAndTemperatureControlledCabinetModeTrait.ModeOptionStruct>>
      get() =
        com.google.home.automation.Attribute(
          RefrigeratorAndTemperatureControlledCabinetModeTrait.id.traitId,
          Attribute.supportedModes.tag,
        )

    /**
     * Extension properties like this one work on an expression that yields this trait. fieldSelect
     * picks the field by its enum constant, which lets automations read an attribute as a typed
     * sub-expression.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * Selects attributeList from a trait expression; the result is typed as a List of UInt.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Selects clusterRevision from a trait expression and keeps the UShort type.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Selects currentMode from a trait expression as a UByte, so it can be compared with values
     * passed to changeToMode.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.currentMode: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.currentMode)

    /**
     * Selects featureMap from a trait expression as a UInt.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Selects generatedCommandList from a trait expression as a List of UInt.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Selects supportedModes from a trait expression as a list of ModeOptionStruct.
     */
    public val TypedExpression<out RefrigeratorAndTemperatureControlledCabinetMode>.supportedModes:
      TypedExpression<List<RefrigeratorAndTemperatureControlledCabinetModeTrait.ModeOptionStruct>>
      get() = fieldSelect(this, Attribute.supportedModes)

    /**
     * Returns a fixed string, the interface's simple name, rather than a per-instance value.
     */
    override fun toString() = "RefrigeratorAndTemperatureControlledCabinetMode"
  }
}

/*
 * Declares the Matter diagnostic-logs trait for the home automation API. It ties together the five
 * attribute fields, the single command tag and a companion factory that passes adapters, a struct
 * descriptor, the implementation constructor and a command map to MatterTraitFactory. Incoming
 * attribute values reach the program as a field map, which Attribute.structDescriptor turns into
 * an AttributesImpl. Going the other way, the companion builds automation Attribute references,
 * typed expression selectors and RetrieveLogsRequest commands. An optional transfer file
 * designator is sent only when the caller's builder lambda assigns it.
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
import com.google.home.matter.serialization.OptionalValue
import com.google.home.toDescriptorMap

public interface DiagnosticLogs : DiagnosticLogsTrait.Attributes, MatterTrait, DiagnosticLogsCommands {
  override val factory: TraitFactory<DiagnosticLogs>
    get() = Companion

  public fun supports(attribute: Attribute): Boolean

  public fun supports(command: Command): Boolean

  /**
   * Each entry carries the tag, type name, Type value and descriptor that the companion's lookups
   * and the fieldSelect selectors read, so changing a tag changes every reference built from it.
   */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    public companion object {
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Builds the UInt-keyed field map from all five entries, so adding an entry also changes
        // what this descriptor exposes.
        override val fields: Map<UInt, Field> = entries.toDescriptorMap()

        // Each value is cast to a non-null type, so a missing or null field throws here. The
        // List<UInt> casts are unchecked, so element types are not verified at this point.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
          val generatedCommandList: List<UInt> = fields[Attribute.generatedCommandList] as
              List<UInt>
          val acceptedCommandList: List<UInt> = fields[Attribute.acceptedCommandList] as
              List<UInt>
          val attributeList: List<UInt> = fields[Attribute.attributeList] as List<UInt>
          val featureMap: UInt = fields[Attribute.featureMap] as UInt
          val clusterRevision: UShort = fields[Attribute.clusterRevision] as UShort
          // The arguments are positional and must stay in the order of the AttributesImpl
          // constructor.
          return DiagnosticLogsTrait.AttributesImpl(generatedCommandList, acceptedCommandList,
              attributeList, featureMap, clusterRevision)
        }
      }
    }
  }

  /**
   * Holds the only command this trait exposes, with tag 0.
   */
  public enum class Command(
    public val tag: UInt,
  ) {
    RetrieveLogsRequest(0u),
  }

  /**
   * The command map key is the string form of requestId, the same string retrieveLogsRequest uses
   * as commandId, so the two must stay in step for a built command to resolve.
   */
  public companion object : TraitFactory<DiagnosticLogs>(MatterTraitFactory<DiagnosticLogs>(
      DiagnosticLogsTrait.id,
      DiagnosticLogsTrait.Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf(
        "IntentEnum" to DiagnosticLogsTrait.IntentEnum.adapter,
        "StatusEnum" to DiagnosticLogsTrait.StatusEnum.adapter,
        "TransferProtocolEnum" to DiagnosticLogsTrait.TransferProtocolEnum.adapter,
      ),
      mapOf(),
      ::DiagnosticLogsImpl,
      mapOf(),
      mapOf("${DiagnosticLogsTrait.RetrieveLogsRequestCommand.requestId}" to
          DiagnosticLogsTrait.RetrieveLogsRequestCommand)
  )) {
    /**
     * Does a linear search over the enum entries and returns null when no tag matches, for example
     * 65530, which no entry uses.
     */
    public override fun getAttributeById(tagId: UInt): Field? =
        DiagnosticLogs.Attribute.entries.firstOrNull { it.tag == tagId }

    /**
     * Matches the Kotlin constant name, not fieldName. For these entries the two are identical,
     * and the comparison is case-sensitive.
     */
    public override fun getAttributeByName(name: String): Field? =
        DiagnosticLogs.Attribute.entries.firstOrNull { it.name == name }

    /**
     * Each access creates a new Attribute from the trait id and the entry's tag, and no instance
     * is cached.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute<List<UInt>>(DiagnosticLogsTrait.id.traitId, DiagnosticLogs.Attribute.generatedCommandList.tag,)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute<List<UInt>>(DiagnosticLogsTrait.id.traitId, DiagnosticLogs.Attribute.acceptedCommandList.tag,)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute<List<UInt>>(DiagnosticLogsTrait.id.traitId, DiagnosticLogs.Attribute.attributeList.tag,)

    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute<UShort>(DiagnosticLogsTrait.id.traitId, DiagnosticLogs.Attribute.clusterRevision.tag,)

    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute<UInt>(DiagnosticLogsTrait.id.traitId,
          DiagnosticLogs.Attribute.featureMap.tag,)

    /**
     * Always includes intent and requestedProtocol. The optional fields are added only after the
     * caller's lambda has run against a presence-tracking OptionalArgs object.
     */
    public fun retrieveLogsRequest(
      intent: DiagnosticLogsTrait.IntentEnum,
      requestedProtocol: DiagnosticLogsTrait.TransferProtocolEnum,
      optionalArgs: DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs.() -> Unit = {},
    ): com.google.home.automation.Command {
      val commandId = DiagnosticLogsTrait.RetrieveLogsRequestCommand.requestId.toString()
      val requestFields = mutableMapOf<Field, Any?>(
        DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request.CommandFields.intent to intent,
        DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request.CommandFields.requestedProtocol to
            requestedProtocol,
      )
      // Records which optional arguments the caller actually set.
      val optionalValues = object : DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs {
        // Slot 0 records whether transferFileDesignator was assigned.
        private val presence = BooleanArray(1)

        // The setter marks presence on any assignment, including one that repeats the initial
        // value, so presence reflects whether the setter ran rather than what the value is.
        override var transferFileDesignator: String = ""
          set(value) {
            presence[0] = true
            field = value
          }

        fun transferFileDesignatorAsOptional(): OptionalValue<String> =
            if (presence[0]) OptionalValue.present(transferFileDesignator) else OptionalValue.absent()
      }
      // The lambda must run before the presence check below, otherwise an assigned designator
      // would be reported as absent and left out.
      optionalValues.optionalArgs()
      // The designator goes into requestFields only if the setter ran, and is left out of the map
      // entirely otherwise.
      optionalValues.transferFileDesignatorAsOptional().doWhenPresent {
        requestFields[DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request.CommandFields.transferFileDesignator] =
            it
      }
      return com.google.home.automation.Command(DiagnosticLogs, commandId,
          requestFields)
    }

    /**
     * These extension properties let automation expressions select an attribute from a
     * DiagnosticLogs expression through fieldSelect, using the matching enum entry.
     */
    public val TypedExpression<out DiagnosticLogs>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, DiagnosticLogs.Attribute.acceptedCommandList)

    public val TypedExpression<out DiagnosticLogs>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, DiagnosticLogs.Attribute.attributeList)

    public val TypedExpression<out DiagnosticLogs>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, DiagnosticLogs.Attribute.clusterRevision)

    public val TypedExpression<out DiagnosticLogs>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, DiagnosticLogs.Attribute.featureMap)

    public val TypedExpression<out DiagnosticLogs>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, DiagnosticLogs.Attribute.generatedCommandList)

    /**
     * Returns a fixed name for the factory object.
     */
    public override fun toString(): String = "DiagnosticLogs"
  }
}

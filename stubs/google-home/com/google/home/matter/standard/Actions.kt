/*
 * Stand-in (Google Home API SDK, not served): the trait interface Actions, its cluster object
 * ActionsTrait, its implementation, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface Actions : ActionsTrait.Attributes, MatterTrait, ActionsCommands {
  override val factory: TraitFactory<Actions>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  enum class Attribute(field: Field) : Field by field {
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ActionsTrait.AttributesImpl(
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  enum class Command(val tag: UInt) {
    InstantAction(0x0u),
    InstantActionWithTransition(0x1u),
    StartAction(0x2u),
    StartActionWithDuration(0x3u),
    StopAction(0x4u),
    PauseAction(0x5u),
    PauseActionWithDuration(0x6u),
    ResumeAction(0x7u),
    EnableAction(0x8u),
    EnableActionWithDuration(0x9u),
    DisableAction(0xAu),
    DisableActionWithDuration(0xBu),
  }
  companion object :
    TraitFactory<Actions>(
      MatterTraitFactory(
        ActionsTrait.id,
        ActionsTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::ActionsImpl,
        emptyMap(),
        mapOf(ActionsTrait.InstantActionCommand.requestId.toString() to ActionsTrait.InstantActionCommand, ActionsTrait.InstantActionWithTransitionCommand.requestId.toString() to ActionsTrait.InstantActionWithTransitionCommand, ActionsTrait.StartActionCommand.requestId.toString() to ActionsTrait.StartActionCommand, ActionsTrait.StartActionWithDurationCommand.requestId.toString() to ActionsTrait.StartActionWithDurationCommand, ActionsTrait.StopActionCommand.requestId.toString() to ActionsTrait.StopActionCommand, ActionsTrait.PauseActionCommand.requestId.toString() to ActionsTrait.PauseActionCommand, ActionsTrait.PauseActionWithDurationCommand.requestId.toString() to ActionsTrait.PauseActionWithDurationCommand, ActionsTrait.ResumeActionCommand.requestId.toString() to ActionsTrait.ResumeActionCommand, ActionsTrait.EnableActionCommand.requestId.toString() to ActionsTrait.EnableActionCommand, ActionsTrait.EnableActionWithDurationCommand.requestId.toString() to ActionsTrait.EnableActionWithDurationCommand, ActionsTrait.DisableActionCommand.requestId.toString() to ActionsTrait.DisableActionCommand, ActionsTrait.DisableActionWithDurationCommand.requestId.toString() to ActionsTrait.DisableActionWithDurationCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "Actions"
  }
}

object ActionsTrait {
  val id: ClusterId = ClusterId(0x25u, "Actions")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Actions.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0xFFF8u -> generatedCommandList
      0xFFF9u -> acceptedCommandList
      0xFFFBu -> attributeList
      0xFFFCu -> featureMap
      0xFFFDu -> clusterRevision
      else -> null
    }
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        val present = mutableListOf<UInt>()
        // In this stub the attributeList handed to AttributesImpl is always the five tags of
        // Actions.Attribute (0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD), whatever the payload holds
        // at 0xFFFB, so supports(attribute) is true for every entry. In the SDK, attributeList
        // holds the tags that the device reports.
        return AttributesImpl(
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Actions")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object InstantActionCommand : CommandDescriptor {
    override val commandName: String = "InstantActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object InstantActionWithTransitionCommand : CommandDescriptor {
    override val commandName: String = "InstantActionWithTransitionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent(), val transitionTime: UShort = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        0x2u -> transitionTime
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>, fields[CommandFields.transitionTime] as UShort)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"), payload.ushort.get(0x2u, "TransitionTime"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
          writer.ushort.write(0x2u, value.transitionTime)
        }
      }
    }
  }
  object StartActionCommand : CommandDescriptor {
    override val commandName: String = "StartActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object StartActionWithDurationCommand : CommandDescriptor {
    override val commandName: String = "StartActionWithDurationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x3u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent(), val duration: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        0x2u -> duration
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        duration(field("duration", 0x2u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>, fields[CommandFields.duration] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"), payload.uint.get(0x2u, "Duration"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
          writer.uint.write(0x2u, value.duration)
        }
      }
    }
  }
  object StopActionCommand : CommandDescriptor {
    override val commandName: String = "StopActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x4u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object PauseActionCommand : CommandDescriptor {
    override val commandName: String = "PauseActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x5u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object PauseActionWithDurationCommand : CommandDescriptor {
    override val commandName: String = "PauseActionWithDurationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x6u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent(), val duration: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        0x2u -> duration
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        duration(field("duration", 0x2u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>, fields[CommandFields.duration] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"), payload.uint.get(0x2u, "Duration"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
          writer.uint.write(0x2u, value.duration)
        }
      }
    }
  }
  object ResumeActionCommand : CommandDescriptor {
    override val commandName: String = "ResumeActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x7u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object EnableActionCommand : CommandDescriptor {
    override val commandName: String = "EnableActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x8u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object EnableActionWithDurationCommand : CommandDescriptor {
    override val commandName: String = "EnableActionWithDurationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x9u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent(), val duration: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        0x2u -> duration
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        duration(field("duration", 0x2u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>, fields[CommandFields.duration] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"), payload.uint.get(0x2u, "Duration"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
          writer.uint.write(0x2u, value.duration)
        }
      }
    }
  }
  object DisableActionCommand : CommandDescriptor {
    override val commandName: String = "DisableActionCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0xAu)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
        }
      }
    }
  }
  object DisableActionWithDurationCommand : CommandDescriptor {
    override val commandName: String = "DisableActionWithDurationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0xBu)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var invokeId: UInt
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var invokeId: UInt = 0u
        set(value) { given += "invokeId"; field = value }
      fun invokeIdAsOptional(): OptionalValue<UInt> =
        if ("invokeId" in given) OptionalValue.present(invokeId) else OptionalValue.absent()
    }
    class Request(val actionId: UShort = 0u, val invokeId: OptionalValue<UInt> = OptionalValue.absent(), val duration: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> actionId
        0x1u -> invokeId
        0x2u -> duration
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        actionId(field("actionId", 0x0u, "UShort", Type.UShort)),
        invokeId(field("invokeId", 0x1u, "UInt", Type.UInt)),
        duration(field("duration", 0x2u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.actionId] as UShort, fields[CommandFields.invokeId] as OptionalValue<UInt>, fields[CommandFields.duration] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ActionId"), payload.uint.getOptional(0x1u, "InvokeId"), payload.uint.get(0x2u, "Duration"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.actionId)
          writer.uint.write(0x1u, value.invokeId)
          writer.uint.write(0x2u, value.duration)
        }
      }
    }
  }
}

class ActionsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ActionsTrait.Attributes,
) : MatterTraitImpl(metadata, client), Actions, ActionsTrait.Attributes by attributes {
  override fun supports(attribute: Actions.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: Actions.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun instantAction(actionId: UShort, optionalArgs: ActionsTrait.InstantActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.InstantActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.InstantActionCommand.requestId, ActionsTrait.InstantActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.InstantActionCommand.Request.Adapter)
  }
  override fun instantActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.InstantActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.InstantActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.InstantActionCommand.requestId, ActionsTrait.InstantActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.InstantActionCommand.Request.Adapter))
  }
  override suspend fun instantActionWithTransition(actionId: UShort, transitionTime: UShort, optionalArgs: ActionsTrait.InstantActionWithTransitionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.InstantActionWithTransitionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.InstantActionWithTransitionCommand.requestId, ActionsTrait.InstantActionWithTransitionCommand.Request(actionId, args.invokeIdAsOptional(), transitionTime), ActionsTrait.InstantActionWithTransitionCommand.Request.Adapter)
  }
  override fun instantActionWithTransitionBatchable(actionId: UShort, transitionTime: UShort, optionalArgs: ActionsTrait.InstantActionWithTransitionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.InstantActionWithTransitionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.InstantActionWithTransitionCommand.requestId, ActionsTrait.InstantActionWithTransitionCommand.Request(actionId, args.invokeIdAsOptional(), transitionTime), ActionsTrait.InstantActionWithTransitionCommand.Request.Adapter))
  }
  override suspend fun startAction(actionId: UShort, optionalArgs: ActionsTrait.StartActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.StartActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.StartActionCommand.requestId, ActionsTrait.StartActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.StartActionCommand.Request.Adapter)
  }
  override fun startActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.StartActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.StartActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.StartActionCommand.requestId, ActionsTrait.StartActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.StartActionCommand.Request.Adapter))
  }
  override suspend fun startActionWithDuration(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.StartActionWithDurationCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.StartActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.StartActionWithDurationCommand.requestId, ActionsTrait.StartActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.StartActionWithDurationCommand.Request.Adapter)
  }
  override fun startActionWithDurationBatchable(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.StartActionWithDurationCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.StartActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.StartActionWithDurationCommand.requestId, ActionsTrait.StartActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.StartActionWithDurationCommand.Request.Adapter))
  }
  override suspend fun stopAction(actionId: UShort, optionalArgs: ActionsTrait.StopActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.StopActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.StopActionCommand.requestId, ActionsTrait.StopActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.StopActionCommand.Request.Adapter)
  }
  override fun stopActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.StopActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.StopActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.StopActionCommand.requestId, ActionsTrait.StopActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.StopActionCommand.Request.Adapter))
  }
  override suspend fun pauseAction(actionId: UShort, optionalArgs: ActionsTrait.PauseActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.PauseActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.PauseActionCommand.requestId, ActionsTrait.PauseActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.PauseActionCommand.Request.Adapter)
  }
  override fun pauseActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.PauseActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.PauseActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.PauseActionCommand.requestId, ActionsTrait.PauseActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.PauseActionCommand.Request.Adapter))
  }
  override suspend fun pauseActionWithDuration(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.PauseActionWithDurationCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.PauseActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.PauseActionWithDurationCommand.requestId, ActionsTrait.PauseActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.PauseActionWithDurationCommand.Request.Adapter)
  }
  override fun pauseActionWithDurationBatchable(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.PauseActionWithDurationCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.PauseActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.PauseActionWithDurationCommand.requestId, ActionsTrait.PauseActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.PauseActionWithDurationCommand.Request.Adapter))
  }
  override suspend fun resumeAction(actionId: UShort, optionalArgs: ActionsTrait.ResumeActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.ResumeActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.ResumeActionCommand.requestId, ActionsTrait.ResumeActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.ResumeActionCommand.Request.Adapter)
  }
  override fun resumeActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.ResumeActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.ResumeActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.ResumeActionCommand.requestId, ActionsTrait.ResumeActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.ResumeActionCommand.Request.Adapter))
  }
  override suspend fun enableAction(actionId: UShort, optionalArgs: ActionsTrait.EnableActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.EnableActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.EnableActionCommand.requestId, ActionsTrait.EnableActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.EnableActionCommand.Request.Adapter)
  }
  override fun enableActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.EnableActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.EnableActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.EnableActionCommand.requestId, ActionsTrait.EnableActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.EnableActionCommand.Request.Adapter))
  }
  override suspend fun enableActionWithDuration(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.EnableActionWithDurationCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.EnableActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.EnableActionWithDurationCommand.requestId, ActionsTrait.EnableActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.EnableActionWithDurationCommand.Request.Adapter)
  }
  override fun enableActionWithDurationBatchable(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.EnableActionWithDurationCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.EnableActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.EnableActionWithDurationCommand.requestId, ActionsTrait.EnableActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.EnableActionWithDurationCommand.Request.Adapter))
  }
  override suspend fun disableAction(actionId: UShort, optionalArgs: ActionsTrait.DisableActionCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.DisableActionCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.DisableActionCommand.requestId, ActionsTrait.DisableActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.DisableActionCommand.Request.Adapter)
  }
  override fun disableActionBatchable(actionId: UShort, optionalArgs: ActionsTrait.DisableActionCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.DisableActionCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.DisableActionCommand.requestId, ActionsTrait.DisableActionCommand.Request(actionId, args.invokeIdAsOptional()), ActionsTrait.DisableActionCommand.Request.Adapter))
  }
  override suspend fun disableActionWithDuration(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.DisableActionWithDurationCommand.OptionalArgs.() -> Unit) {
    val args = ActionsTrait.DisableActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    sendCommand(ActionsTrait.DisableActionWithDurationCommand.requestId, ActionsTrait.DisableActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.DisableActionWithDurationCommand.Request.Adapter)
  }
  override fun disableActionWithDurationBatchable(actionId: UShort, duration: UInt, optionalArgs: ActionsTrait.DisableActionWithDurationCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = ActionsTrait.DisableActionWithDurationCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(ActionsTrait.DisableActionWithDurationCommand.requestId, ActionsTrait.DisableActionWithDurationCommand.Request(actionId, args.invokeIdAsOptional(), duration), ActionsTrait.DisableActionWithDurationCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is ActionsImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}

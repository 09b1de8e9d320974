/*
 * Stand-in (Google Home API SDK, not served): the trait interface OnOff, its cluster object
 * OnOffTrait, its implementation, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface OnOff : OnOffTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<OnOff>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun off()
  suspend fun on()
  suspend fun toggle()
  /**
   * Of the cluster's own attributes, only onOff is listed. The SDK's OnOff also has
   * globalSceneControl, onTime, offWaitTime and startUpOnOff, which this stub cannot find by id or
   * name, and which its adapter neither reads nor writes.
   */
  enum class Attribute(field: Field) : Field by field {
    onOff(field("onOff", 0x0u, "Boolean", Type.Boolean)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = OnOffTrait.AttributesImpl(
          fields[onOff] as Boolean?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  /**
   * Only the three commands without fields are listed. The SDK's OnOff also has offWithEffect,
   * onWithRecallGlobalScene and onWithTimedOff. Here supports(command) cannot be asked about
   * those, and no method sends them.
   */
  enum class Command(val tag: UInt) {
    Off(0x0u),
    On(0x1u),
    Toggle(0x2u),
  }
  companion object :
    TraitFactory<OnOff>(
      MatterTraitFactory(
        OnOffTrait.id,
        OnOffTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::OnOffImpl,
        emptyMap(),
        mapOf(OnOffTrait.OffCommand.requestId.toString() to OnOffTrait.OffCommand, OnOffTrait.OnCommand.requestId.toString() to OnOffTrait.OnCommand, OnOffTrait.ToggleCommand.requestId.toString() to OnOffTrait.ToggleCommand),
      )
    ) {
    val onOff: com.google.home.automation.Attribute<Boolean>
      get() = com.google.home.automation.Attribute(OnOffTrait.id.traitId, Attribute.onOff.tag)
    val TypedExpression<out OnOff>.onOff: TypedExpression<Boolean>
      get() = fieldSelect(this, Attribute.onOff)
    /**
     * The companion builds automation commands only for off and on. The SDK's companion also
     * offers toggle and the other OnOff commands, so automation code that calls OnOff.toggle()
     * does not compile against this stub.
     */
    fun off(): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      return com.google.home.automation.Command(this, OnOffTrait.OffCommand.requestId.toString(), fields)
    }
    fun on(): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      return com.google.home.automation.Command(this, OnOffTrait.OnCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "OnOff"
  }
}

object OnOffTrait {
  val id: ClusterId = ClusterId(0x6u, "OnOff")
  interface Attributes : ClusterStruct {
    val onOff: Boolean?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = OnOff.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> onOff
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
        return AttributesImpl(
          payload.boolean.readAttribute(0x0u, "OnOff", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.boolean.writeAttribute(writer, 0x0u, value.onOff, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val onOff: Boolean? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("OnOff")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object OffCommand : CommandDescriptor {
    override val commandName: String = "OffCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
  }
  object OnCommand : CommandDescriptor {
    override val commandName: String = "OnCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
  }
  object ToggleCommand : CommandDescriptor {
    override val commandName: String = "ToggleCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
  }
}

class OnOffImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: OnOffTrait.Attributes,
) : MatterTraitImpl(metadata, client), OnOff, OnOffTrait.Attributes by attributes {
  override fun supports(attribute: OnOff.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: OnOff.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun off() {
    sendCommand(OnOffTrait.OffCommand.requestId, OnOffTrait.OffCommand.Request(), OnOffTrait.OffCommand.Request.Adapter)
  }
  override suspend fun on() {
    sendCommand(OnOffTrait.OnCommand.requestId, OnOffTrait.OnCommand.Request(), OnOffTrait.OnCommand.Request.Adapter)
  }
  override suspend fun toggle() {
    sendCommand(OnOffTrait.ToggleCommand.requestId, OnOffTrait.ToggleCommand.Request(), OnOffTrait.ToggleCommand.Request.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is OnOffImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}

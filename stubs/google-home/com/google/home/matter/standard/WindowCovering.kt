/*
 * Stand-in (Google Home API SDK, not served): the trait interface WindowCovering, its cluster object
 * WindowCoveringTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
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

/**
 * Only the lift positions and the UpOrOpen, DownOrClose, StopMotion and GoToLiftPercentage
 * commands are carried here, while the Window Covering cluster of Matter and the SDK's trait also
 * define tilt positions, status and mode attributes and commands such as GoToLiftValue,
 * GoToTiltValue and GoToTiltPercentage; a payload or caller that relies on those finds no
 * attribute, command tag or method for them in this stub.
 */
interface WindowCovering : WindowCoveringTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<WindowCovering>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun upOrOpen()
  suspend fun downOrClose()
  suspend fun stopMotion()
  suspend fun goToLiftPercentage(liftPercent100thsValue: UShort)
  enum class Attribute(field: Field) : Field by field {
    currentPositionLift(field("currentPositionLift", 0x3u, "UShort", Type.UShort)),
    currentPositionLiftPercentage(field("currentPositionLiftPercentage", 0x8u, "UByte", Type.UByte)),
    targetPositionLiftPercent100ths(field("targetPositionLiftPercent100ths", 0xBu, "UShort", Type.UShort)),
    currentPositionLiftPercent100ths(field("currentPositionLiftPercent100ths", 0xEu, "UShort", Type.UShort)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = WindowCoveringTrait.AttributesImpl(
          fields[currentPositionLift] as UShort?,
          fields[currentPositionLiftPercentage] as UByte?,
          fields[targetPositionLiftPercent100ths] as UShort?,
          fields[currentPositionLiftPercent100ths] as UShort?,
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
    UpOrOpen(0x0u),
    DownOrClose(0x1u),
    StopMotion(0x2u),
    GoToLiftPercentage(0x5u),
  }
  companion object :
    TraitFactory<WindowCovering>(
      MatterTraitFactory(
        WindowCoveringTrait.id,
        WindowCoveringTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::WindowCoveringImpl,
        emptyMap(),
        mapOf(WindowCoveringTrait.UpOrOpenCommand.requestId.toString() to WindowCoveringTrait.UpOrOpenCommand, WindowCoveringTrait.DownOrCloseCommand.requestId.toString() to WindowCoveringTrait.DownOrCloseCommand, WindowCoveringTrait.StopMotionCommand.requestId.toString() to WindowCoveringTrait.StopMotionCommand, WindowCoveringTrait.GoToLiftPercentageCommand.requestId.toString() to WindowCoveringTrait.GoToLiftPercentageCommand),
      )
    ) {
    val currentPositionLift: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(WindowCoveringTrait.id.traitId, Attribute.currentPositionLift.tag)
    val TypedExpression<out WindowCovering>.currentPositionLift: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.currentPositionLift)
    val currentPositionLiftPercent100ths: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(WindowCoveringTrait.id.traitId, Attribute.currentPositionLiftPercent100ths.tag)
    val TypedExpression<out WindowCovering>.currentPositionLiftPercent100ths: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.currentPositionLiftPercent100ths)
    fun upOrOpen(): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      return com.google.home.automation.Command(this, WindowCoveringTrait.UpOrOpenCommand.requestId.toString(), fields)
    }
    fun downOrClose(): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      return com.google.home.automation.Command(this, WindowCoveringTrait.DownOrCloseCommand.requestId.toString(), fields)
    }
    fun goToLiftPercentage(liftPercent100thsValue: UShort): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      fields[WindowCoveringTrait.GoToLiftPercentageCommand.Request.CommandFields.liftPercent100thsValue] = liftPercent100thsValue
      return com.google.home.automation.Command(this, WindowCoveringTrait.GoToLiftPercentageCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "WindowCovering"
  }
}

object WindowCoveringTrait {
  val id: ClusterId = ClusterId(0x102u, "WindowCovering")
  interface Attributes : ClusterStruct {
    val currentPositionLift: UShort?
    val currentPositionLiftPercentage: UByte?
    val targetPositionLiftPercent100ths: UShort?
    val currentPositionLiftPercent100ths: UShort?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = WindowCovering.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x3u -> currentPositionLift
      0x8u -> currentPositionLiftPercentage
      0xBu -> targetPositionLiftPercent100ths
      0xEu -> currentPositionLiftPercent100ths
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
          payload.ushort.readAttribute(0x3u, "CurrentPositionLift", present),
          payload.ubyte.readAttribute(0x8u, "CurrentPositionLiftPercentage", present),
          payload.ushort.readAttribute(0xBu, "TargetPositionLiftPercent100ths", present),
          payload.ushort.readAttribute(0xEu, "CurrentPositionLiftPercent100ths", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.ushort.writeAttribute(writer, 0x3u, value.currentPositionLift, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x8u, value.currentPositionLiftPercentage, value.attributeList)
        writer.ushort.writeAttribute(writer, 0xBu, value.targetPositionLiftPercent100ths, value.attributeList)
        writer.ushort.writeAttribute(writer, 0xEu, value.currentPositionLiftPercent100ths, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val currentPositionLift: UShort? = null,
    override val currentPositionLiftPercentage: UByte? = null,
    override val targetPositionLiftPercent100ths: UShort? = null,
    override val currentPositionLiftPercent100ths: UShort? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("WindowCovering")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object UpOrOpenCommand : CommandDescriptor {
    override val commandName: String = "UpOrOpenCommand"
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
  object DownOrCloseCommand : CommandDescriptor {
    override val commandName: String = "DownOrCloseCommand"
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
  object StopMotionCommand : CommandDescriptor {
    override val commandName: String = "StopMotionCommand"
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
  object GoToLiftPercentageCommand : CommandDescriptor {
    override val commandName: String = "GoToLiftPercentageCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x5u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val liftPercent100thsValue: UShort = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> liftPercent100thsValue
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        liftPercent100thsValue(field("liftPercent100thsValue", 0x0u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.liftPercent100thsValue] as UShort)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "LiftPercent100thsValue"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.liftPercent100thsValue)
        }
      }
    }
  }
}

class WindowCoveringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: WindowCoveringTrait.Attributes,
) : MatterTraitImpl(metadata, client), WindowCovering, WindowCoveringTrait.Attributes by attributes {
  override fun supports(attribute: WindowCovering.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: WindowCovering.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun upOrOpen() {
    sendCommand(WindowCoveringTrait.UpOrOpenCommand.requestId, WindowCoveringTrait.UpOrOpenCommand.Request(), WindowCoveringTrait.UpOrOpenCommand.Request.Adapter)
  }
  override suspend fun downOrClose() {
    sendCommand(WindowCoveringTrait.DownOrCloseCommand.requestId, WindowCoveringTrait.DownOrCloseCommand.Request(), WindowCoveringTrait.DownOrCloseCommand.Request.Adapter)
  }
  override suspend fun stopMotion() {
    sendCommand(WindowCoveringTrait.StopMotionCommand.requestId, WindowCoveringTrait.StopMotionCommand.Request(), WindowCoveringTrait.StopMotionCommand.Request.Adapter)
  }
  override suspend fun goToLiftPercentage(liftPercent100thsValue: UShort) {
    sendCommand(WindowCoveringTrait.GoToLiftPercentageCommand.requestId, WindowCoveringTrait.GoToLiftPercentageCommand.Request(liftPercent100thsValue), WindowCoveringTrait.GoToLiftPercentageCommand.Request.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is WindowCoveringImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}

/*
 * Stand-in (Google Home API SDK, not served): its cluster object SelfTestTrait, its commands, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object SelfTestTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.SelfTest", "SelfTest")
  interface Attributes : ClusterStruct {
    val manualTest: Test?
    val audioTest: Test?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = SelfTest.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> manualTest
      0x1u -> audioTest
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
        val payload = reader.readPayload(mapOf(0x0u to Test, 0x1u to Test))
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.RawFieldReader({ Test() }, Test::class).readAttribute(0x0u, "ManualTest", present),
          payload.RawFieldReader({ Test() }, Test::class).readAttribute(0x1u, "AudioTest", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.struct(Test).writeAttribute(writer, 0x0u, value.manualTest, value.attributeList)
        writer.struct(Test).writeAttribute(writer, 0x1u, value.audioTest, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val manualTest: Test? = null,
    override val audioTest: Test? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("SelfTest")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  /**
   * SelfTestStatus declares only UnknownValue in this stub, so no real status can be represented
   * or decoded into a named value. The SDK enum names the actual self-test statuses.
   */
  enum class SelfTestStatus(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SelfTestStatus",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SelfTestStatus> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SelfTestStatus"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  /**
   * ErrorCode declares only UnknownValue in this stub. The SDK enum, by contrast, lists the actual
   * self-test error codes.
   */
  enum class ErrorCode(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ErrorCode",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ErrorCode> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ErrorCode"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  /**
   * Test has no fields in this stub: read returns an empty Test without reading the payload, and
   * write emits nothing. As a result, manualTest and audioTest carry no data through the
   * attributes, the UpdateStructureSelfTestStatus request or StructureSelfTest events, unlike the
   * SDK struct, which holds each test's data.
   */
  class Test() : FieldValues("Test") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<Test>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        Test()
      override fun read(reader: ClusterPayloadReader): Test = Test()
      override fun write(writer: ClusterPayloadWriter, value: Test) {}
    }
  }
  /**
   * DeviceStatus is empty in this stub, with no fields, no read from the payload and nothing
   * written. setExecutionSummary therefore sends warning and critical lists whose entries carry no
   * device information, whereas the SDK struct describes each device.
   */
  class DeviceStatus() : FieldValues("DeviceStatus") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<DeviceStatus>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        DeviceStatus()
      override fun read(reader: ClusterPayloadReader): DeviceStatus = DeviceStatus()
      override fun write(writer: ClusterPayloadWriter, value: DeviceStatus) {}
    }
  }
  object UpdateStructureSelfTestStatusCommand : CommandDescriptor {
    override val commandName: String = "UpdateStructureSelfTestStatusCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val manualTest: Test = Test(), val audioTest: Test = Test()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> manualTest
        0x1u -> audioTest
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        manualTest(field("manualTest", 0x0u, "Test", Type.Struct, false, Test)),
        audioTest(field("audioTest", 0x1u, "Test", Type.Struct, false, Test)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.manualTest] as Test, fields[CommandFields.audioTest] as Test)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x0u to Test, 0x1u to Test))
          return Request(payload.RawFieldReader({ Test() }, Test::class).get(0x0u, "ManualTest"), payload.RawFieldReader({ Test() }, Test::class).get(0x1u, "AudioTest"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.struct(Test).write(0x0u, value.manualTest)
          writer.struct(Test).write(0x1u, value.audioTest)
        }
      }
    }
  }
  object SetExecutionSummaryCommand : CommandDescriptor {
    override val commandName: String = "SetExecutionSummaryCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val warningDevices: List<DeviceStatus> = emptyList(), val criticalDevices: List<DeviceStatus> = emptyList()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> warningDevices
        0x1u -> criticalDevices
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        warningDevices(field("warningDevices", 0x0u, "DeviceStatus", Type.Struct, true, DeviceStatus)),
        criticalDevices(field("criticalDevices", 0x1u, "DeviceStatus", Type.Struct, true, DeviceStatus)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.warningDevices] as List<DeviceStatus>, fields[CommandFields.criticalDevices] as List<DeviceStatus>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x0u to DeviceStatus, 0x1u to DeviceStatus))
          return Request(payload.RawFieldReader({ DeviceStatus() }, DeviceStatus::class).getList(0x0u, "WarningDevices"), payload.RawFieldReader({ DeviceStatus() }, DeviceStatus::class).getList(0x1u, "CriticalDevices"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.struct(DeviceStatus).writeList(0x0u, value.warningDevices)
          writer.struct(DeviceStatus).writeList(0x1u, value.criticalDevices)
        }
      }
    }
  }
  interface StructureSelfTest : ClusterStruct {
    val priority: UInt?
    val triggeredDeviceId: String?
    val manualTest: Test?
    val audioTest: Test?
    val errorCode: String?
    override val descriptor: StructDescriptor get() = SelfTest.StructureSelfTestEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> triggeredDeviceId
      0x2u -> manualTest
      0x3u -> audioTest
      0x4u -> errorCode
      else -> null
    }
  }
  class StructureSelfTestImpl(override val priority: UInt? = null, override val triggeredDeviceId: String? = null, override val manualTest: Test? = null, override val audioTest: Test? = null, override val errorCode: String? = null) : FieldValues("StructureSelfTest"), StructureSelfTest {
    companion object Adapter : StructAdapter<StructureSelfTest> {
      val id: ScopedEventId = ScopedEventId(SelfTestTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): StructureSelfTest {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x2u to Test, 0x3u to Test))
        return StructureSelfTestImpl(payload.uint.getOptionalNullable(0x0u, "Priority").orNull, payload.string.getOptionalNullable(0x1u, "TriggeredDeviceId").orNull, payload.RawFieldReader({ Test() }, Test::class).getOptionalNullable(0x2u, "ManualTest").orNull, payload.RawFieldReader({ Test() }, Test::class).getOptionalNullable(0x3u, "AudioTest").orNull, payload.string.getOptionalNullable(0x4u, "ErrorCode").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: StructureSelfTest) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.priority)
        writer.string.write(0x1u, value.triggeredDeviceId)
        writer.struct(Test).write(0x2u, value.manualTest)
        writer.struct(Test).write(0x3u, value.audioTest)
        writer.string.write(0x4u, value.errorCode)
      }
    }
  }
}

interface SelfTestCommands {
  suspend fun updateStructureSelfTestStatus(manualTest: SelfTestTrait.Test, audioTest: SelfTestTrait.Test)
  fun updateStructureSelfTestStatusBatchable(manualTest: SelfTestTrait.Test, audioTest: SelfTestTrait.Test): BatchableCommand<Unit>
  suspend fun setExecutionSummary(warningDevices: List<SelfTestTrait.DeviceStatus>, criticalDevices: List<SelfTestTrait.DeviceStatus>)
  fun setExecutionSummaryBatchable(warningDevices: List<SelfTestTrait.DeviceStatus>, criticalDevices: List<SelfTestTrait.DeviceStatus>): BatchableCommand<Unit>
}

class SelfTestImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SelfTestTrait.Attributes,
) : MatterTraitImpl(metadata, client), SelfTest, SelfTestTrait.Attributes by attributes {
  override fun supports(attribute: SelfTest.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: SelfTest.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun updateStructureSelfTestStatus(manualTest: SelfTestTrait.Test, audioTest: SelfTestTrait.Test) {
    sendCommand(SelfTestTrait.UpdateStructureSelfTestStatusCommand.requestId, SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request(manualTest, audioTest), SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request.Adapter)
  }
  override fun updateStructureSelfTestStatusBatchable(manualTest: SelfTestTrait.Test, audioTest: SelfTestTrait.Test): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(SelfTestTrait.UpdateStructureSelfTestStatusCommand.requestId, SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request(manualTest, audioTest), SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request.Adapter))
  }
  override suspend fun setExecutionSummary(warningDevices: List<SelfTestTrait.DeviceStatus>, criticalDevices: List<SelfTestTrait.DeviceStatus>) {
    sendCommand(SelfTestTrait.SetExecutionSummaryCommand.requestId, SelfTestTrait.SetExecutionSummaryCommand.Request(warningDevices, criticalDevices), SelfTestTrait.SetExecutionSummaryCommand.Request.Adapter)
  }
  override fun setExecutionSummaryBatchable(warningDevices: List<SelfTestTrait.DeviceStatus>, criticalDevices: List<SelfTestTrait.DeviceStatus>): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(SelfTestTrait.SetExecutionSummaryCommand.requestId, SelfTestTrait.SetExecutionSummaryCommand.Request(warningDevices, criticalDevices), SelfTestTrait.SetExecutionSummaryCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is SelfTestImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}

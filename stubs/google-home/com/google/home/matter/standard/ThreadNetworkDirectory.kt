/*
 * Stand-in (Google Home API SDK, not served): the trait interface ThreadNetworkDirectory, written from
 * its callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.field
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

interface ThreadNetworkDirectory : ThreadNetworkDirectoryTrait.Attributes, MatterTrait, Updatable<ThreadNetworkDirectory, ThreadNetworkDirectoryTrait.MutableAttributes> {
  override val factory: TraitFactory<ThreadNetworkDirectory>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun addNetwork(operationalDataset: ByteArray)
  fun addNetworkBatchable(operationalDataset: ByteArray): BatchableCommand<Unit?>
  suspend fun removeNetwork(extendedPanId: ByteArray)
  fun removeNetworkBatchable(extendedPanId: ByteArray): BatchableCommand<Unit?>
  suspend fun getOperationalDataset(extendedPanId: ByteArray): ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response
  fun getOperationalDatasetBatchable(extendedPanId: ByteArray): BatchableCommand<ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response?>
  enum class Attribute(field: Field) : Field by field {
    preferredExtendedPanId(field("preferredExtendedPanId", 0x0u, "ByteArray", Type.ByteArray)),
    threadNetworks(field("threadNetworks", 0x1u, "ThreadNetworkStruct", Type.Struct, true)),
    threadNetworkTableSize(field("threadNetworkTableSize", 0x2u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val StructDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ThreadNetworkDirectoryTrait.AttributesImpl(
          fields[preferredExtendedPanId] as ByteArray?,
          fields[threadNetworks] as List<ThreadNetworkDirectoryTrait.ThreadNetworkStruct>?,
          fields[threadNetworkTableSize] as UByte?,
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
    AddNetwork(0x0u),
    RemoveNetwork(0x1u),
    GetOperationalDataset(0x2u),
  }
  companion object :
    TraitFactory<ThreadNetworkDirectory>(
      MatterTraitFactory(
        ThreadNetworkDirectoryTrait.id,
        ThreadNetworkDirectoryTrait.Attributes.Adapter,
        Attribute.StructDescriptor,
        emptyMap(),
        emptyMap(),
        ::ThreadNetworkDirectoryImpl,
        emptyMap(),
        mapOf(ThreadNetworkDirectoryTrait.AddNetworkCommand.requestId.toString() to ThreadNetworkDirectoryTrait.AddNetworkCommand, ThreadNetworkDirectoryTrait.RemoveNetworkCommand.requestId.toString() to ThreadNetworkDirectoryTrait.RemoveNetworkCommand, ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.requestId.toString() to ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ThreadNetworkDirectory"
  }
}

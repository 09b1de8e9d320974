/*
 * Stand-in (Google Home API SDK, not served): the trait interface WebRtcLiveView, written from its
 * callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

/**
 * Describes a trait whose attributes are a talkback type plus the common command lists, attribute
 * list, feature map and cluster revision. Its companion hands a MatterTraitFactory the cluster id,
 * the attribute adapter and descriptor, and a constructor reference. It also passes the five
 * commands, keyed by the string form of each command's requestId. Attributes are found by tag or
 * by name by scanning the enum entries.
 */
interface WebRtcLiveView : WebRtcLiveViewTrait.Attributes, MatterTrait, WebRtcLiveViewCommands {
  override val factory: TraitFactory<WebRtcLiveView>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  enum class Attribute(field: Field) : Field by field {
    supportedTalkbackType(field("supportedTalkbackType", 0x0u, "TalkbackType", Type.Enum, false, WebRtcLiveViewTrait.TalkbackType.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val StructDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = WebRtcLiveViewTrait.AttributesImpl(
          fields[supportedTalkbackType] as WebRtcLiveViewTrait.TalkbackType?,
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
    StartLiveView(0x0u),
    StopLiveView(0x2u),
    StartTalkback(0x3u),
    StopTalkback(0x4u),
    ExtendLiveView(0x5u),
  }
  companion object :
    TraitFactory<WebRtcLiveView>(
      MatterTraitFactory(
        WebRtcLiveViewTrait.id,
        WebRtcLiveViewTrait.Attributes.Adapter,
        Attribute.StructDescriptor,
        emptyMap(),
        emptyMap(),
        ::WebRtcLiveViewImpl,
        emptyMap(),
        mapOf(WebRtcLiveViewTrait.StartLiveViewCommand.requestId.toString() to WebRtcLiveViewTrait.StartLiveViewCommand, WebRtcLiveViewTrait.StopLiveViewCommand.requestId.toString() to WebRtcLiveViewTrait.StopLiveViewCommand, WebRtcLiveViewTrait.StartTalkbackCommand.requestId.toString() to WebRtcLiveViewTrait.StartTalkbackCommand, WebRtcLiveViewTrait.StopTalkbackCommand.requestId.toString() to WebRtcLiveViewTrait.StopTalkbackCommand, WebRtcLiveViewTrait.ExtendLiveViewCommand.requestId.toString() to WebRtcLiveViewTrait.ExtendLiveViewCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "WebRtcLiveView"
  }
}

/*
 * Stand-in (Google Home API SDK, not served): the platform traits that the copy describes in an
 * XTrait class (attributes, commands and their parsers) and whose trait classes it lacks.
 */
package com.google.home.google

import com.google.android.gms.internal.home.ProtoFields
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory

/** How a device is known on its Matter fabric (an internal trait of the device object). */
class MatterMapping private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: MatterMappingTrait.Attributes,
) : PlatformTrait(metadata, client), MatterMappingTrait.Attributes by attributes {
  override val factory: TraitFactory<MatterMapping> = Companion

  companion object :
    TraitFactory<MatterMapping>(
      PlatformTraitFactory(MatterMappingTrait.ID, MatterMappingTrait.Attributes, emptyMap(), ::MatterMapping, emptyMap(), emptyMap())
    )
}

/** Creates and deletes the rooms of a structure. */
class RoomManagement private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: RoomManagementTrait.Attributes,
) : PlatformTrait(metadata, client), RoomManagementTrait.Attributes by attributes {
  override val factory: TraitFactory<RoomManagement> = Companion

  /** Creates a room; returns its id. */
  suspend fun createRoom(name: String? = null): String? =
    sendCommand(
      RoomManagementTrait.CreateRoom.commandId,
      RoomManagementTrait.CreateRoom.RequestPayload(name),
      RoomManagementTrait.CreateRoom.ResponseParser(),
    )

  suspend fun deleteRoom(roomId: String? = null): Unit =
    sendCommand(RoomManagementTrait.DeleteRoom.commandId, RoomManagementTrait.DeleteRoom.RequestPayload(roomId))

  companion object :
    TraitFactory<RoomManagement>(
      PlatformTraitFactory(
        RoomManagementTrait.ID,
        RoomManagementTrait.Attributes,
        emptyMap(),
        ::RoomManagement,
        emptyMap(),
        mapOf(
          RoomManagementTrait.CreateRoom.commandId to RoomManagementTrait.CreateRoom,
          RoomManagementTrait.DeleteRoom.commandId to RoomManagementTrait.DeleteRoom,
        ),
      )
    )
}

/** The queries a device reserves for starting automations by voice. */
class VoiceStarter private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: VoiceStarterTrait.Attributes,
) : PlatformTrait(metadata, client), VoiceStarterTrait.Attributes by attributes {
  override val factory: TraitFactory<VoiceStarter> = Companion

  companion object :
    TraitFactory<VoiceStarter>(
      PlatformTraitFactory(
        VoiceStarterTrait.ID,
        VoiceStarterTrait.Attributes,
        emptyMap(),
        ::VoiceStarter,
        mapOf(VoiceStarterTrait.OkGoogleEventImpl.ID to VoiceStarterTrait.OkGoogleEventImpl),
        emptyMap(),
      )
    )
}

/** What a camera's video analysis finds. */
class VideoAnalysis private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: VideoAnalysisTrait.Attributes,
) : PlatformTrait(metadata, client), VideoAnalysisTrait.Attributes by attributes {
  override val factory: TraitFactory<VideoAnalysis> = Companion

  companion object :
    TraitFactory<VideoAnalysis>(
      PlatformTraitFactory(
        VideoAnalysisTrait.ID,
        VideoAnalysisTrait.Attributes,
        emptyMap(),
        ::VideoAnalysis,
        mapOf(VideoAnalysisTrait.QueryMatchedEventImpl.ID to VideoAnalysisTrait.QueryMatchedEventImpl),
        emptyMap(),
      )
    )
}

/**
 * The link between the user's account at a cloud service and a structure (an object of type
 * home.internal.types.CloudAccountLink holds it). Its commands' requests: linkCloudAccount's OAuth
 * code (1) and structure id (2); setTargetStructure's link id (1) and structure id (2).
 */
class CloudAccountLinking private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  @Suppress("UNUSED_PARAMETER") attributes: Any?,
) : PlatformTrait(metadata, client) {
  override val factory: TraitFactory<CloudAccountLinking> = Companion

  suspend fun linkCloudAccount(oauthCode: String, structureId: Id) {
    client.sendCommand("$CLOUD_ACCOUNT_LINKING_ID.LinkCloudAccount", request(oauthCode, structureId))
  }

  suspend fun setTargetStructure(linkId: String, structureId: Id) {
    client.sendCommand("$CLOUD_ACCOUNT_LINKING_ID.SetTargetStructure", request(linkId, structureId))
  }

  private fun request(first: String, structureId: Id): ByteArray =
    ProtoFields.Builder().apply { set(1, first); set(2, structureId.id) }.build().toByteArray()

  companion object :
    TraitFactory<CloudAccountLinking>(
      PlatformTraitFactory(CLOUD_ACCOUNT_LINKING_ID, NoAttributes, emptyMap(), ::CloudAccountLinking, emptyMap(), emptyMap())
    )

  /** The trait has no attributes. */
  private object NoAttributes : Parser<Unit> {
    override fun parseFrom(byteArray: ByteArray) = Unit

    override fun encode(payload: Unit): ByteArray = ByteArray(0)
  }
}

private const val CLOUD_ACCOUNT_LINKING_ID = "home.internal.traits.CloudAccountLinkingTrait"

/** The traits the SDK makes up itself from others; none here. */
object SyntheticTraitRegistry {
  val traits: List<TraitFactory<out Trait>> = emptyList()
}

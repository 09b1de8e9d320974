/*
 * Wraps a structure-level platform trait whose one command moves a list of devices into a room.
 * Instances come only from the companion factory, which registers the trait id, attribute parser
 * and that command. The instance method sends the command at once, while the companion method
 * builds an unsent Command.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.automation.Command

public class DeviceManagement
private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: DeviceManagementTrait.Attributes,
) : PlatformTrait(metadata, client), DeviceManagementTrait.Attributes by attributes {

  // Returns the companion, so every instance shares the one factory that registered its command.
  override val factory: TraitFactory<DeviceManagement> = Companion

  // Suspends until sendCommand returns, then ResponseParser turns the reply into a list of
  // DeviceInRoom entries.
  public suspend fun moveDevicesToRoom(
    roomId: String? = null,
    deviceIdsList: List<String>,
  ): List<DeviceManagementTrait.DeviceInRoom> =
    sendCommand(
      DeviceManagementTrait.MoveDevicesToRoom.commandId,
      DeviceManagementTrait.MoveDevicesToRoom.RequestPayload(roomId, deviceIdsList),
      DeviceManagementTrait.MoveDevicesToRoom.ResponseParser(),
    )

  public companion object :
    TraitFactory<DeviceManagement>(
      PlatformTraitFactory(
        "home.platform.traits.structure.DeviceManagementTrait",
        DeviceManagementTrait.Attributes,
        emptyMap(),
        ::DeviceManagement,
        emptyMap(),
        mapOf(
          DeviceManagementTrait.MoveDevicesToRoom.commandId to
            DeviceManagementTrait.MoveDevicesToRoom
        ),
      )
    ) {

    public fun moveDevicesToRoom(roomId: String? = null, deviceIdsList: List<String>): Command =
      Command(
        DeviceManagement,
        DeviceManagementTrait.MoveDevicesToRoom.commandId,
        mutableMapOf<DeviceManagementTrait.MoveDevicesToRoom.MoveDevicesToRoomRequest.CommandFields, Any>().apply {
          // The room is only sent when one is given
          roomId?.let {
            put(DeviceManagementTrait.MoveDevicesToRoom.MoveDevicesToRoomRequest.CommandFields.roomId, it)
          }
          // The device list is always put, even when empty, unlike the optional room.
          put(
            DeviceManagementTrait.MoveDevicesToRoom.MoveDevicesToRoomRequest.CommandFields.deviceIdsList,
            deviceIdsList,
          )
        },
      )
  }
}

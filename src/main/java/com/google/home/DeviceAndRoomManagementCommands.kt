package com.google.home

import com.google.home.google.DeviceManagement
import com.google.home.google.RoomManagement

import kotlinx.coroutines.flow.first

/**
 * Creates a new room within a structure.
 *
 * Requires the [RoomManagement] trait.
 *
 * @receiver The structure to create the room in
 * @param name The name for the new room
 * @return The created [Room]
 */
public suspend fun Structure.createRoom(name: String): Room {
  // first() takes the current trait value once and throws if the flow completes without emitting.
  val roomManagement = trait(RoomManagement).first()
  // A null ID from the trait becomes an internal HomeException, so this function never returns
  // without a room.
  val roomId =
    roomManagement.createRoom(name)
      ?: throw HomeException.internal("Failed to create room")

  // first() suspends until the room list emits an entry for the new ID, so callers get a full Room
  // rather than only its ID.
  return rooms().itemFlow(Id(roomId)).first()
}

/**
 * Deletes a room.
 *
 * Requires the [RoomManagement] trait.
 *
 * @receiver The structure containing the room
 * @param room The room to delete
 */
public suspend fun Structure.deleteRoom(room: Room) {
  deleteRoom(room.id)
}

/**
 * Deletes a room by its ID.
 *
 * Requires the [RoomManagement] trait.
 *
 * @receiver The structure containing the room
 * @param roomId The ID of the room to delete
 */
public suspend fun Structure.deleteRoom(roomId: Id) {
  val roomManagement = trait(RoomManagement).first()
  roomManagement.deleteRoom(roomId.value)
}

/**
 * Moves devices to a room.
 *
 * Requires the [DeviceManagement] trait.
 *
 * @receiver The structure containing the devices and room
 * @param room The target room
 * @param devices The list of devices to move
 */
public suspend fun Structure.moveDevicesToRoom(
  room: Room,
  devices: List<HomeDevice>,
) {
  val deviceIds = devices.map { it.id }
  moveDevicesToRoom(room.id, deviceIds)
}

/**
 * Moves devices to a room by room ID and device IDs.
 *
 * Requires the [DeviceManagement] trait.
 *
 * @receiver The structure containing the devices
 * @param roomId The target room's ID
 * @param deviceIds The list of device IDs to move
 */
public suspend fun Structure.moveDevicesToRoom(
  roomId: Id,
  deviceIds: List<Id>,
) {
  val deviceManagement = trait(DeviceManagement).first()
  // The trait works on raw ID values, so the Id wrappers are unwrapped here.
  deviceManagement.moveDevicesToRoom(roomId.value, deviceIds.map { it.value })
}

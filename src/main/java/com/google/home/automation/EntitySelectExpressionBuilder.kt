package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Room
import com.google.home.RoomType
import com.google.home.Structure
import com.google.home.StructureType

/** Selects a single room by id. */
public fun Room.atExecutionTime(): TypedExpression<TypedEntity<RoomType>> {
  // The room becomes a Constant entity tagged RoomType, which getDevicesOfType accepts as its
  // receiver.
  return TypedExpressionImpl(Constant(Entity(this, RoomType)))
}

/** Extension function to get the devices from a room. */
@JvmName("getDevicesOfTypeFromRoom")
public fun <T : DeviceType> TypedExpression<TypedEntity<RoomType>>.getDevicesOfType(
  deviceType: DeviceTypeFactory<T>?,
): TypedExpression<List<TypedEntity<T>>> {
  // Both overloads erase to the same JVM signature, so the JvmName annotations keep them apart. A
  // null deviceType is still wrapped as a Constant.
  return TypedExpressionImpl(
    GetDevicesOfType(
      this.expression,
      Constant(deviceType),
    )
  )
}

/** Extension function to get the devices from a structure. */
@JvmName("getDevicesOfTypeFromStructure")
public fun <T : DeviceType> TypedExpression<TypedEntity<StructureType>>.getDevicesOfType(
  deviceType: DeviceTypeFactory<T>?,
): TypedExpression<List<TypedEntity<T>>> {
  return TypedExpressionImpl(
    GetDevicesOfType(
      this.expression,
      Constant(deviceType),
    )
  )
}

/** Selects a single structure by id. */
public fun Structure.atExecutionTime(): TypedExpression<TypedEntity<StructureType>> {
  return TypedExpressionImpl(Constant(Entity(this, StructureType)))
}

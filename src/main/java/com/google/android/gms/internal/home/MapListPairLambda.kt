/*
 * Pairs the component map with the device data list, both unchanged, in the shape mergeDevices
 * takes.
 */
package com.google.android.gms.internal.home

import com.google.home.Id

internal suspend fun mapAndList(
  map: Map<Id, List<ComponentData2>>,
  list: List<ComponentData>,
): Pair<Map<Id, List<ComponentData2>>, List<ComponentData>> {
  return map to list
}

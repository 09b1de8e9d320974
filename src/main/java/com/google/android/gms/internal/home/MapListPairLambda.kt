package com.google.android.gms.internal.home

import com.google.home.Id

/**
 * Returns both inputs unchanged, paired in the shape mergeDevices destructures.
 */
internal suspend fun mapAndList(
  map: Map<Id, List<ComponentInfo>>,
  list: List<ComponentData>,
): Pair<Map<Id, List<ComponentInfo>>, List<ComponentData>> {
  return map to list
}

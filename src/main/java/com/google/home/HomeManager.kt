/*
 * Joins device, structure and room access into one manager interface.
 */
package com.google.home

import kotlinx.coroutines.flow.SharedFlow

interface HomeManager : HasHomeDevices, HasStructures, HasRooms {
  suspend fun zzr(): Any?

  fun zza(): SharedFlow<*>
}

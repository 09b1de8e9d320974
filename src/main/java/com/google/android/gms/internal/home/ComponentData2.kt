package com.google.android.gms.internal.home

import com.google.home.DeviceType
import com.google.home.Id
import com.google.home.SourceConnectivity
import com.google.home.Trait

/** The data required to create a [Component]. */
internal data class ComponentData2(
  val id: Id,
  val sourceConnectivity: SourceConnectivity,
  val supportedTraits: Set<Trait>,
  val supportedTypes: Set<DeviceType>,
  val parentDeviceId: Id?,
  val parentNode: Id?
)

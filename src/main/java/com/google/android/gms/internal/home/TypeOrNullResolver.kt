/*
 * Maps a type id to its registered device type factory through the component's registry, or null
 * when unregistered.
 */
package com.google.android.gms.internal.home

import com.google.home.DeviceTypeFactory
import com.google.home.Id

internal class TypeOrNullResolver(private val component: Component) : (Id) -> DeviceTypeFactory<*>? {
  override fun invoke(typeId: Id): DeviceTypeFactory<*>? =
    component.homeManager.implementation.factoryRegistry.getTypeOrNull(typeId.value)
}

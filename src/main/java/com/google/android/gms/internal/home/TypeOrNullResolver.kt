package com.google.android.gms.internal.home

import com.google.home.Id

/**
 * Returns null for ids the registry lacks, so mapNotNull callers drop them.
 */
internal class TypeOrNullResolver(private val component: Component) : (Id) -> Any? {
  override fun invoke(typeId: Id): Any? =
    component.homeManager.implementation.factoryRegistry.getTypeOrNull(typeId.value)
}

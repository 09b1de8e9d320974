/*
 * Predicate rejecting type ids in the home.internal.types namespace.
 */
package com.google.android.gms.internal.home

import com.google.home.Id

internal object NotInternalTypeFilter : (Id) -> Boolean {
  override fun invoke(typeId: Id) = !typeId.id.startsWith("home.internal.types")
}

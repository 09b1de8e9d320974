package com.google.home.automation

import com.google.android.gms.internal.home.zzaqd

/** Filters a map based on a provided predicate. */
public fun <K : Any, V : Any> TypedExpression<out Map<K, V>>.filter(
  body: (TypedExpression<K>, TypedExpression<V>) -> TypedExpression<Boolean>
): TypedExpression<out Map<K, V>> {
  // Two separate names are drawn, key first and then value. body gets their references in that
  // order, and each one is declared as keyInstance or valueInstance.
  val keyReference = zzaqd.zza()
  val valueReference = zzaqd.zza()
  val predicate = body(keyReference.asReference(), valueReference.asReference())
  return TypedExpressionImpl<Map<K, V>>(
    MapFilter(
      mapExpression = this.expression,
      keyInstance = ReferenceDeclaration(keyReference),
      valueInstance = ReferenceDeclaration(valueReference),
      predicate = predicate.expression,
    )
  )
}

/** Returns a list of the keys of a map. */
public val <K : Any, V : Any> TypedExpression<out Map<K, V>>.keys: TypedExpression<List<K>>
  get() = TypedExpressionImpl<List<K>>(MapKeys(this.expression))

/** Returns the size of the map. */
public val TypedExpression<out Map<*, *>>.size: TypedExpression<Int>
  get() = TypedExpressionImpl<Int>(MapSize(this.expression))

/** Returns a list of the values of a map. */
public val <K : Any, V : Any> TypedExpression<out Map<K, V>>.values: TypedExpression<List<V>>
  get() = TypedExpressionImpl<List<V>>(MapValues(this.expression))

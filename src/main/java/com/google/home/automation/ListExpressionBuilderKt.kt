package com.google.home.automation

import com.google.android.gms.internal.home.zzaqd

/**
 * Represents the logical "AND" operation of a given predicate over a list.
 */
public fun <T : Any> TypedExpression<out List<T>>.all(body: (TypedExpression<T>) -> TypedExpression<Boolean>): TypedExpression<Boolean> {
  // The same name becomes both the reference passed to body and the declared elementInstance, so
  // references in the predicate bind to each list element. body runs once here, not once per
  // element.
  val name = zzaqd.zza()
  val predicate = body(name.asReference())
  return TypedExpressionImpl<Boolean>(
    ListAllMatch(
      listExpression = this.expression,
      elementInstance = ReferenceDeclaration(name),
      predicate = predicate.expression,
    )
  )
}

/**
 * Represents the logical "OR" operation of a given predicate over a list.
 */
public fun <T : Any> TypedExpression<out List<T>>.any(body: (TypedExpression<T>) -> TypedExpression<Boolean>): TypedExpression<Boolean> {
  // As in all, one name links the reference given to body with elementInstance, and body is called
  // only once while building.
  val name = zzaqd.zza()
  val predicate = body(name.asReference())
  return TypedExpressionImpl<Boolean>(
    ListAnyMatch(
      listExpression = this.expression,
      elementInstance = ReferenceDeclaration(name),
      predicate = predicate.expression,
    )
  )
}

/** Wraps this reference name in a [Reference] expression. */
public fun <T : Any> String.asReference(): TypedExpression<T> =
  TypedExpressionImpl<T>(Reference(referenceDeclaration = ReferenceDeclaration(this)))

/** Checks if an element is contained within the list. */
public fun <T : Any> TypedExpression<out List<T>>.contains(
  element: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl<Boolean>(ListContains(this.expression, element.expression))

/** Filters a list based on a provided predicate. */
public fun <T : Any> TypedExpression<out List<T>>.filter(
  body: (TypedExpression<T>) -> TypedExpression<Boolean>
): TypedExpression<out List<T>> {
  // The name ties the body's reference to elementInstance. The predicate decides which elements
  // stay, and the result is still a List<T>.
  val name = zzaqd.zza()
  val predicate = body(name.asReference())
  return TypedExpressionImpl<List<T>>(
    ListFilter(
      listExpression = this.expression,
      elementInstance = ReferenceDeclaration(name),
      predicate = predicate.expression,
    )
  )
}

/** Returns the size of the list. */
public val TypedExpression<out List<*>>.size: TypedExpression<Int>
  get() = TypedExpressionImpl<Int>(ListSize(this.expression))

/**
 * Converts an `Expression` into an `Expression` which calculates
 * whether an element is contained within a list expression.
 */
public fun <T : Any> TypedExpression<T>.inList(listExpression: TypedExpression<out List<T>>): TypedExpression<Boolean> {
  // Unlike contains, the element comes first and the list is a separate expression that is
  // evaluated alongside it.
  return TypedExpressionImpl<Boolean>(
    ListIn(
      element = this.expression,
      listExpression = listExpression.expression,
    )
  )
}

/** Returns a list's item by index, starting indexing at zero. */
@JvmName("listGet_Int")
public operator fun <T : Any> TypedExpression<out List<T>>.get(constant: Int): TypedExpression<T> =
  TypedExpressionImpl<T>(ListGet(this.expression, Constant(constant)))

/** Returns a list's item by index, starting indexing at zero. */
@JvmName("listGet_UInt")
public operator fun <T : Any> TypedExpression<out List<T>>.get(constant: UInt): TypedExpression<T> =
  TypedExpressionImpl<T>(ListGet(this.expression, Constant(constant)))

/**
 * Applies a predicate to each element of a list and returns a new list with the results.
 */
public fun <T : Any, U : Any> TypedExpression<out List<T>>.map(
  body: (TypedExpression<T>) -> TypedExpression<U>
): TypedExpression<out List<U>> {
  // The body's result, of any type U, is stored in the predicate slot, and the name binds its
  // reference to each element.
  val name = zzaqd.zza()
  val predicate = body(name.asReference())
  return TypedExpressionImpl<List<U>>(
    ListMap(
      listExpression = this.expression,
      elementInstance = ReferenceDeclaration(name),
      predicate = predicate.expression,
    )
  )
}

/**
 * Represents the logical negation of "OR" over a predicate.
 */
public fun <T : Any> TypedExpression<out List<T>>.none(body: (TypedExpression<T>) -> TypedExpression<Boolean>): TypedExpression<Boolean> {
  // Uses the same binding as all and any, and builds a ListNoneMatch over the predicate.
  val name = zzaqd.zza()
  val predicate = body(name.asReference())
  return TypedExpressionImpl<Boolean>(
    ListNoneMatch(
      listExpression = this.expression,
      elementInstance = ReferenceDeclaration(name),
      predicate = predicate.expression,
    )
  )
}

/** Checks if an element is contained within the list. */
public fun <T> TypedExpression<out List<T>>.contains(constant: T): TypedExpression<Boolean> =
  TypedExpressionImpl<Boolean>(
    ListContains(
      listExpression = this.expression,
      element = Constant(constant as Any),
    )
  )

/**
 * Converts an `Expression` into an `Expression` which calculates
 * whether an element is contained within a list.
 */
public fun <T : Any> TypedExpression<T>.inList(list: List<T>): TypedExpression<Boolean> {
  // The plain list is embedded as a Constant, so its contents are fixed when the expression is
  // built.
  return TypedExpressionImpl<Boolean>(
    ListIn(
      element = this.expression,
      listExpression = Constant(list),
    )
  )
}

/** Returns a list's item by index, starting indexing at zero. */
@JvmName("listGet_Int")
public operator fun <T : Any> TypedExpression<out List<T>>.get(index: TypedExpression<out Int>): TypedExpression<T> =
  TypedExpressionImpl<T>(ListGet(this.expression, index.expression))

/** Returns a list's item by index, starting indexing at zero. */
@JvmName("listGet_UInt")
public operator fun <T : Any> TypedExpression<out List<T>>.get(index: TypedExpression<out UInt>): TypedExpression<T> =
  TypedExpressionImpl<T>(ListGet(this.expression, index.expression))

package com.google.home.automation

import com.google.home.HasId
import com.google.home.HomeObjectType
import com.google.home.TypeFactory

/** Creates a constant expression for the given entity. */
public fun <T : HomeObjectType> entity(
  entityObject: HasId,
  type: TypeFactory<T>,
): TypedExpression<TypedEntity<T>> {
  // The type comes only from the caller's factory and is not checked against entityObject here.
  return TypedExpressionImpl(Constant(Entity(entityObject, type)))
}

package com.google.home.automation

import com.google.home.Field

/**
 * Creates a [FieldSelect] expression or updates an existing one.
 *
 * This function handles creating a new [FieldSelect] or updating an existing one by appending
 * a new selected field.
 *
 * @param T The type of the expression to select from.
 * @param U The type of the field being selected.
 * @param selectFrom The expression to select fields from.
 * @param selectedField The field to be selected from the object.
 * @return A [TypedExpression] that represents the field selection.
 */
public fun <T, U> fieldSelect(
  selectFrom: TypedExpression<out T>,
  selectedField: Field,
): TypedExpression<U> {
  val expression = selectFrom.expression
  // Selecting from an existing FieldSelect appends the field instead of nesting, so selecting a,
  // then b, gives one FieldSelect over the same source with fields [a, b].
  return if (expression is FieldSelect) {
    TypedExpressionImpl(expression.copy(selected = expression.selected.plus(selectedField)))
  } else {
    TypedExpressionImpl(FieldSelect(selectFrom = expression, selected = listOf(selectedField)))
  }
}

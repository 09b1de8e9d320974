/*
 * Stand-in (Google Home API SDK, not served): the expression nodes that the copy's builder functions
 * create, each holding its operands.
 */
package com.google.home.automation

import com.google.home.Field
import com.google.home.HasId
import com.google.home.TypeFactory

/** A constant value. */
data class Constant(val value: Any?) : Expression

/** Declares the name an element (or key, value) of a list or map is referred to by. */
data class ReferenceDeclaration(val name: String) : Expression

data class Equals(val operand1: Expression, val operand2: Expression) : Expression

data class NotEquals(val operand1: Expression, val operand2: Expression) : Expression

data class GreaterThan(val operand1: Expression, val operand2: Expression) : Expression

data class GreaterThanOrEquals(val operand1: Expression, val operand2: Expression) : Expression

data class LessThan(val operand1: Expression, val operand2: Expression) : Expression

data class LessThanOrEquals(val operand1: Expression, val operand2: Expression) : Expression

data class Between(val value: Expression, val lower: Expression, val upper: Expression) : Expression

/** Between for times of day, days and months, where the range may wrap around. */
data class BetweenTimes(val value: Expression, val lower: Expression, val upper: Expression) : Expression

data class And(val operand1: Expression, val operand2: Expression) : Expression

data class Or(val operand1: Expression, val operand2: Expression) : Expression

data class Not(val operand: Expression) : Expression

data class Plus(val operand1: Expression, val operand2: Expression) : Expression

data class Minus(val operand1: Expression, val operand2: Expression) : Expression

data class Multiply(val operand1: Expression, val operand2: Expression) : Expression

data class Divide(val operand1: Expression, val operand2: Expression) : Expression

data class ListAllMatch(
  val listExpression: Expression,
  val elementInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

data class ListAnyMatch(
  val listExpression: Expression,
  val elementInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

data class ListNoneMatch(
  val listExpression: Expression,
  val elementInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

data class ListFilter(
  val listExpression: Expression,
  val elementInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

data class ListMap(
  val listExpression: Expression,
  val elementInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

data class ListContains(val listExpression: Expression, val element: Expression) : Expression

data class ListIn(val element: Expression, val listExpression: Expression) : Expression

data class ListGet(val listExpression: Expression, val index: Expression) : Expression

data class MapFilter(
  val mapExpression: Expression,
  val keyInstance: ReferenceDeclaration,
  val valueInstance: ReferenceDeclaration,
  val predicate: Expression,
) : Expression

/** The devices of a type in a structure or room. */
data class GetDevicesOfType(val entity: Expression, val deviceType: Expression) : Expression

/** Fields selected one after the other from a struct (a trait's attributes, an event, a struct). */
data class FieldSelect(val selectFrom: Expression, val selected: List<Field>) : Expression

/** A home object (structure, room, device) with its type. */
data class Entity(val entityObject: HasId, val type: TypeFactory<*>)

/** A home object of the type T, as an automation's expressions see it. */
interface TypedEntity<T>

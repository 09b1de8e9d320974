/*
 * Stand-in (Google Home API SDK, not served): the candidates for automation nodes that the copy's
 * CommandCandidate and EventCandidate are, with the types their fields have.
 */
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory

/** A node that could be added to an automation for one entity and trait. */
interface NodeCandidate {
  val entity: HasId
  val types: List<DeviceTypeFactory<out DeviceType>>
  val trait: TraitFactory<out Trait>
  val fields: Map<String, FieldDetails>
  val fieldDetailsMap: Map<Field, FieldDetails>
  val unsupportedReasons: List<UnsupportedCandidateReason>
}

interface ActionCandidate : NodeCandidate

interface StarterCandidate : NodeCandidate {
  fun createStarter(params: List<Any?>): Starter
}

/** What may be given for a field of a candidate. */
interface FieldDetails

interface CommandFieldDetails : FieldDetails

interface EventFieldDetails : FieldDetails

/** Why a candidate can't be used. */
interface UnsupportedCandidateReason

enum class SensitivityLevel {
  UNSPECIFIED,
}

/** A limit on the values of a field. */
interface Constraint

/** The base unit of a constraint's unit. */
interface BaseUnit

/** A problem found in an automation. */
open class ValidationIssue(val node: Node, val severity: ValidationIssueSeverity, val type: ValidationIssueType) {
  override fun equals(other: Any?): Boolean =
    other is ValidationIssue && other.node == node && other.severity == severity && other.type == type

  override fun hashCode(): Int = 31 * (31 * node.hashCode() + severity.hashCode()) + type.hashCode()
}

interface ValidationIssueSeverity

enum class ValidationIssueType {
  InvalidCustomCameraEventQuery,
}

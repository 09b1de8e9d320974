package com.google.home.automation

import com.google.home.CommandDescriptor
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory

/**
 * Represents a candidate action that can be performed on an entity.
 *
 * This class is a concrete implementation of [ActionCandidate]. It holds all the
 * necessary information about a specific command, such as its ID, the type of
 * device it applies to, any required parameters, and any reasons why the action
 * might not be supported.
 *
 * @property sensitivityLevel The sensitivity level of the command.
 */
public class CommandCandidate
internal constructor(
  override val entity: HasId,
  override val types: List<DeviceTypeFactory<out DeviceType>>,
  override val trait: TraitFactory<out Trait>,
  override val fields: Map<String, CommandFieldDetails>,
  override val fieldDetailsMap: Map<Field, FieldDetails>,
  override val unsupportedReasons: List<UnsupportedCandidateReason>,
  public val commandId: String,
  public val commandDescriptor: CommandDescriptor,
) : ActionCandidate {

  // Stays UNSPECIFIED unless the secondary constructor sets it. It is private, so outside this
  // class it only shows through equals and hashCode.
  private var sensitivityLevel: SensitivityLevel = SensitivityLevel.UNSPECIFIED
    get() = field
    private set(value) {
      field = value
    }
  internal constructor(
    entity: HasId,
    types: List<DeviceTypeFactory<out DeviceType>>,
    trait: TraitFactory<out Trait>,
    fields: Map<String, CommandFieldDetails>,
    fieldDetailsMap: Map<Field, FieldDetails>,
    unsupportedReasons: List<UnsupportedCandidateReason>,
    commandId: String,
    commandDescriptor: CommandDescriptor,
    sensitivityLevel: SensitivityLevel)
      : this(entity, types, trait, fields, fieldDetailsMap, unsupportedReasons, commandId, commandDescriptor) {
    // Runs after the primary constructor has set UNSPECIFIED, and overwrites it.
    this.sensitivityLevel = sensitivityLevel
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Two candidates that differ only in sensitivityLevel are not equal.
    return other is CommandCandidate &&
      entity == other.entity &&
      types == other.types &&
      trait == other.trait &&
      fields == other.fields &&
      fieldDetailsMap == other.fieldDetailsMap &&
      unsupportedReasons == other.unsupportedReasons &&
      commandId == other.commandId &&
      commandDescriptor == other.commandDescriptor && sensitivityLevel == other.sensitivityLevel
  }

  // Folds the same fields that equals compares, multiplying by 31 at each step, so equal
  // candidates hash alike. Int overflow just wraps around.
  override fun hashCode(): Int =
    ((((((((31 * entity.hashCode() + types.hashCode()) * 31 +
      trait.hashCode()) * 31 + fields.hashCode()) * 31 + fieldDetailsMap.hashCode()) * 31 +
      unsupportedReasons.hashCode()) *
      31 +
      commandId.hashCode()) *
      31 +
      commandDescriptor.hashCode()) * 31) + sensitivityLevel.hashCode()

  // Shows only the entity id and leaves out sensitivityLevel, so two unequal candidates can print
  // the same text.
  override fun toString(): String =
    "${ this::class.simpleName }(entity=${entity.id}, types=$types, trait=$trait, fields=$fields, " +
      "fieldDetailsMap=$fieldDetailsMap, unsupportedReasons=$unsupportedReasons, commandId=$commandId, " +
      "commandDescriptor=$commandDescriptor)"

  /**
   * Creates an [Action] from this candidate.
   *
   * @param params The parameters for the action.
   * @return An [Action] object.
   */
  public fun createAction(params: Map<String, Any?>): Action {
    // Only the first device type is used, and an empty types list gives the Action a null type.
    // The params are passed through as given.
    return Action(
      this.entity,
      this.types.firstOrNull(),
      Command(this.trait, this.commandId, params),
    )
  }
}

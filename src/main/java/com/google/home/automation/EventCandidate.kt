package com.google.home.automation

import com.google.android.gms.internal.home.zzaqd
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory

/**
 * A candidate for an event that can be used to create a [Starter].
 *
 * This class holds information about a potential event within the automation
 * system, including its ID and the factory used to create the [Event] object.
 *
 * @property eventId The identifier of the event.
 * @property eventFactory The factory to create the event.
 */
public class EventCandidate
internal constructor(
  override val entity: HasId,
  override val types: List<DeviceTypeFactory<out DeviceType>>,
  override val trait: TraitFactory<out Trait>,
  override val fields: Map<String, EventFieldDetails>,
  override val fieldDetailsMap: Map<Field, FieldDetails>,
  override val unsupportedReasons: List<UnsupportedCandidateReason>,
  public val eventId: String,
  public val eventFactory: EventFactory<out Event>,
) : StarterCandidate {

  // Every constructor property is compared, so the same eventId from a different eventFactory
  // gives an unequal candidate.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is EventCandidate &&
      entity == other.entity &&
      types == other.types &&
      trait == other.trait &&
      fields == other.fields &&
      fieldDetailsMap == other.fieldDetailsMap &&
      unsupportedReasons == other.unsupportedReasons &&
      eventId == other.eventId &&
      eventFactory == other.eventFactory
  }

  // Folds the same fields that equals compares, with a multiplier of 31, so equal candidates hash
  // alike.
  override fun hashCode(): Int =
    ((((((31 * entity.hashCode() + types.hashCode()) * 31 +
      trait.hashCode()) * 31 + fields.hashCode()) * 31 +
      fieldDetailsMap.hashCode()) * 31 +
      unsupportedReasons.hashCode()) * 31 +
      eventId.hashCode()) * 31 +
      eventFactory.hashCode()

  // Prints the entity by id only.
  override fun toString(): String =
    "${ this::class.simpleName }(entity=${entity.id}, types=$types, trait=$trait, fields=$fields, " +
      "fieldDetailsMap=$fieldDetailsMap, unsupportedReasons=$unsupportedReasons, " +
      "eventId=$eventId, eventFactory=$eventFactory)"

  /**
   * Creates an [Starter] from this event candidate and a list of data.
   *
   * @param params A list of data representing the data for the
   *   [Event].
   * @return An [Starter] object.
   */
  public override fun createStarter(params: List<Any?>): Starter {
    // Only the first device type is used, and an empty types list gives the Starter a null type.
    // zzaqd.zza() is evaluated on every call, not once per candidate.
    return Starter(
      this.entity,
      this.types.firstOrNull(),
      this.eventFactory,
      params,
      zzaqd.zza(),
    )
  }
}

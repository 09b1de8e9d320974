/*
 * Subscribes to event flows for a single component, checking each request against the component's
 * reported status before handing it to the event controller. The status is read once from
 * objectData when the object is built, and `has` looks up trait ids in it. The all-events overload
 * passes `has` to the controller rather than checking anything itself. The single-event and
 * per-trait overloads check support first; when support is missing they throw
 * HomeException.notFound under strictOperationValidation, or otherwise return an empty flow.
 */
package com.google.android.gms.internal.home

import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.HasEvents
import com.google.home.HomeConfig
import com.google.home.HomeException
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Event subscriptions for a single component, checked against the traits and events the
 * component reports before they are handed to the event controller.
 */
internal class ObjectEventSource(
    private val objectData: zzarc,
    private val eventController: zzts,
    private val homeConfig: HomeConfig,
) : HasEvents {

    /**
     * This is computed once at construction and may be null; when it is null, `has` and the event
     * check both yield false, so every event or trait subscription is treated as unsupported.
     */
    private val componentStatus: zzaqx? =
        zzaqx.zza.zzd(objectData) as zzaqx?

    /** Whether the component reports the trait of the given factory. */
    private fun has(factory: TraitFactory<*>): Boolean =
        componentStatus?.zzb()?.contains(factory.factory.traitId) ?: false

    override fun events(): Flow<Event> {
        zzwi.zza().zzb().zza("Subscribing all events on component %s", objectData.zza())
        // The `has` reference is handed to zzc as-is, so trait availability is left for the
        // controller to evaluate.
        return eventController.zzc(objectData.zza(), ::has)
    }

    @Throws(HomeException::class)
    override fun <T : Event> events(event: EventFactory<T>): Flow<T> {
        // The event's id comes from zztv.zzd and is looked up in the same zzb() collection that
        // `has` uses for trait ids.
        val supportedEvent = (componentStatus?.zzb()?.contains(zztv.zzd(event.factory))) ?: false
        if (supportedEvent) {
            zzwi.zza().zzb().zza(
                "Subscribing on component %s for event %s",
                objectData.zza(),
                "${zztv.zze(event.factory)}(${event.factory.eventId})",
            )
            return eventController.zza(objectData.zza(), event)
        } else {
            zzwi.zza().zzc().zza(
                "Event %s is not supported on the current object %s",
                "${zztv.zze(event.factory)}(${event.factory.eventId})",
                objectData.zza(),
            )
            // With strict validation the failure is an exception; without it, callers get a flow
            // that completes with no items.
            if (homeConfig.strictOperationValidation) {
                throw HomeException.notFound(
                    "Event is not available on this device : " + event.factory.eventId,
                )
            } else {
                return emptyFlow()
            }
        }
    }

    @Throws(HomeException::class)
    override fun <T : Trait> events(trait: TraitFactory<T>): Flow<Event> {
        // This runs before the availability check, so a trait with no events returns an empty flow
        // even when it is absent and strict validation is on.
        if (trait.factory.supportedEvents.isEmpty()) {
            zzwi.zza().zza().zza("Trait does not have any events: %s", trait.factory.traitId)
            return emptyFlow()
        }
        if (!has(trait)) {
            zzwi.zza().zzd().zza(
                "Trait is not available for event subscription: %s",
                trait.factory.traitId,
            )
            if (homeConfig.strictOperationValidation) {
                throw HomeException.notFound(
                    "Trait is not available for event subscription: " + trait.factory.traitId,
                )
            } else {
                return emptyFlow()
            }
        }
        zzwi.zza().zzb().zza(
            "Subscribing all events on component %s on trait %s",
            objectData.zza(),
            trait.factory.traitId,
        )
        return eventController.zzb(objectData.zza(), trait)
    }
}

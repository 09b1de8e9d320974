/*
 * Builds a device view from a trait state source and a set of reported components. Construction
 * fails with a HomeException when the snapshot holds no types trait or the source has no Device
 * trait. The supported type and trait id sets are fixed at construction by merging the types
 * trait's lists with each component's lists. The has checks read those fixed sets, while the type
 * and trait flows are rebuilt from the component store's live flow for this device. Name,
 * structure and room are read once from the Device trait. Decommissioning needs both a
 * MatterMapping and a DeviceDecommission trait, and custom values go to a per-device value store.
 */
package com.google.android.gms.internal.home

import com.google.home.DecommissionEligibility
import com.google.home.DecommissionIneligibleReason
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.GenericDeviceType
import com.google.home.GenericTrait
import com.google.home.HasConnectivityState
import com.google.home.HasCustomAppData
import com.google.home.HasGenericTraits
import com.google.home.HomeDevice
import com.google.home.HomeError
import com.google.home.HomeException
import com.google.home.Id
import com.google.home.Room
import com.google.home.SourceConnectivity
import com.google.home.Structure
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.automation.NodeCandidate
import com.google.home.google.Device
import com.google.home.google.DeviceDecommission
import com.google.home.google.MatterMapping
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.emptyFlow

/**
 * [HomeDevice] implementation built from a device's trait state and the components reported for it.
 */
internal class HomeDeviceImpl
/**
 * Property initializers run in declaration order, so the types-trait and Device-trait checks below
 * throw from this constructor before the init block runs.
 */
@Throws(HomeException::class)
constructor(
    private val deviceId: Id,
    internal val traitProvider: DeviceStateSource,
    private val components: Set<ComponentData2>,
    private val homeManager: InternalHomeManager,
) : HomeDevice, HasGenericTraits, HasCustomAppData {

    override val id: Id
        get() = deviceId

    // Parsed from the provider's current snapshot; a snapshot without a supported types trait
    // aborts construction.
    private val typesTrait =
        ComponentTraitList.factory.fromSnapshot(traitProvider.snapshot())
            ?: throw HomeException.invalidArgument(
                "For Device ${deviceId.id} Found no supported types trait."
            )

    // Union of the types trait's ids and every component's ids, with duplicates removed by toSet.
    // For example, A,B from the trait and B,C from a component give {A,B,C}. A null list from the
    // trait leaves only component ids.
    private val supportedTypes =
        ((typesTrait.typeIds()?.map { Id(it) } ?: emptySet()) +
            components.flatMap { component -> component.typeIds() }).toSet()

    // Built the same way as supportedTypes, but from trait ids.
    private val supportedTraits =
        ((typesTrait.traitIds()?.map { Id(it) } ?: emptySet()) +
            components.flatMap { it.traitIds() }).toSet()

    // The Device trait is required; name, structure, room and setName all depend on it.
    private val device =
        traitProvider.trait(Device)
            ?: throw HomeException.invalidArgument("For Device ${deviceId.id} Found no device trait.")

    // Resolved on the first isMatterDevice read. Because toString, equals and hashCode read
    // isMatterDevice, calling any of them also triggers this lookup.
    private val matterDeviceLazy = lazy {
        traitProvider.trait(MatterMapping) != null
    }

    // A missing name becomes an empty string so that name is never null.
    override val name: String = device.name ?: ""

    // Null or blank object ids both map to a null structureId. roomId below follows the same rule.
    override val structureId: Id? =
        device.structureObjectId?.takeIf { it.isNotBlank() }?.let { Id(it) }

    override val roomId: Id? = device.roomObjectId?.takeIf { it.isNotBlank() }?.let { Id(it) }

    // Computed once from the connectivity of the components given at construction. Later component
    // updates do not change it.
    override val sourceConnectivity: SourceConnectivity =
        HasConnectivityState.computeSourceConnectivity(components.map { it.sourceConnectivity() }.toList())

    private val agentIdLazy = lazy<Id?> { null }

    // Shared source for the types, genericTraits, genericTypes and typed flows.
    // distinctUntilChanged drops consecutive equal component sets before they are mapped.
    private val componentsFlow: Flow<Set<Component>> =
        homeManager
            .componentStore()
            .componentsFlow(deviceId)
            .distinctUntilChanged()

    // Read by both decommission methods, so the DeviceDecommission trait is looked up at most once
    // per instance.
    private val decommissionLazy = lazy {
        traitProvider.trait(DeviceDecommission)
    }

    private val valueStore: DeviceValueStore = DeviceValueStore(homeManager, deviceId)

    init {
        // Only types that pass this filter are checked for repeats across components.
        val filteredSupportedTypes =
            supportedTypes.filter { typeId ->
                val typeIdStr = typeId.id
                // Internal types and the listed Matter types are left out of the
                // duplicate-component warning.
                !typeIdStr.startsWith("home.internal.types.") &&
                    typeIdStr !in IGNORED_TYPE_IDS
            }

        // Maps each remaining type to the components that list it and logs the types found on more
        // than one. For example, type X on components c1 and c2 produces one log line with count
        // 2. Construction continues either way.
        filteredSupportedTypes
            .associateWith { typeId ->
                components.filter { typeId in it.typeIds() }
            }
            .filter { entry -> entry.value.size > 1 }
            .forEach { (type, components) ->
                LoggerHolder.instance()
                    .logger()
                    .log(
                        "For Device %s Found %d components with type %s: %s",
                        deviceId,
                        components.size,
                        type,
                        components.joinToString { component -> component.toString() },
                    )
            }

        lazy { traitProvider.trait(MatterMapping)?.nodeId }
    }

    // Runs upstream work in the manager scope's context when it has one, and in an empty context
    // otherwise.
    override fun types(): Flow<Set<DeviceType>> {
        return TypesFlow(componentsFlow)
            .distinctUntilChanged()
            .flowOn(homeManager.scope().coroutineContext ?: EmptyCoroutineContext)
    }

    override fun genericTraits(): Flow<Set<GenericTrait>> {
        return GenericTraitsFlow(componentsFlow).distinctUntilChanged()
    }

    override fun genericTypes(): Flow<Set<GenericDeviceType>> {
        return GenericTypesFlow(componentsFlow).distinctUntilChanged()
    }

    // Checks the construction-time set, so a type that appears only later in componentsFlow is not
    // reported here.
    override fun <T : DeviceType> has(type: DeviceTypeFactory<T>): Boolean {
        return type.factory.typeId in supportedTypes
    }

    // An unsupported type yields a flow that completes without emitting. For a supported type,
    // nulls are filtered so collectors receive only present values.
    override fun <T : DeviceType> type(type: DeviceTypeFactory<T>): Flow<T> {
        return if (type.factory.typeId in supportedTypes) {
            TypedFlow(componentsFlow, type)
                .distinctUntilChanged()
                .flowOn(homeManager.scope().coroutineContext ?: EmptyCoroutineContext)
                .filterNotNull()
        } else {
            emptyFlow()
        }
    }

    // Unlike type(), this skips the supportedTypes check and passes nulls through to collectors.
    override fun <T : DeviceType> typeOrNull(type: DeviceTypeFactory<T>): Flow<T?> {
        return TypedFlow(componentsFlow, type)
            .distinctUntilChanged()
            .flowOn(homeManager.scope().coroutineContext ?: EmptyCoroutineContext)
    }

    // The factory's string trait id is wrapped in an Id so it can be compared with
    // supportedTraits.
    override fun <T : Trait> has(trait: TraitFactory<T>): Boolean {
        return Id(trait.factory.traitId) in supportedTraits
    }

    @Deprecated("This API is being removed shortly.")
    @Throws(HomeException::class)
    override fun <T : Trait> getSourceConnectivity(
        trait: TraitFactory<T>,
    ): SourceConnectivity {
        // Throws for every trait passed in.
        throw HomeException.invalidArgument(
            "getSourceConnectivity is not supported for HomeDevice"
        )
    }

    @Throws(HomeException::class)
    override suspend fun room(): Room? {
        // Returns null when there is no room id, and also when there is a room id but no
        // structure.
        val roomId = roomId ?: return null
        // No room if device has no structure
        if (structureId == null) return null

        // A room id that the manager cannot resolve raises notFound instead of returning null.
        return homeManager.rooms().get(roomId)
            ?: throw HomeException.notFound("Object was fetched but not found : ${roomId.id}")
    }

    @Throws(HomeException::class)
    override suspend fun structure(): Structure? {
        // Returns null without a structure id; an id that cannot be resolved raises notFound.
        val structureId = structureId ?: return null

        return homeManager.structures().get(structureId)
            ?: throw HomeException.notFound("Object was fetched but not found : ${structureId.id}")
    }

    override val isMatterDevice: Boolean
        get() = matterDeviceLazy.value

    @Throws(DeviceUpdateException::class, HomeException::class)
    override suspend fun setName(name: String): HomeDevice {
        // Suspends after the update until the manager's device flow emits this id with the new
        // name. The device returned comes from that flow, because this instance's name is fixed at
        // construction.
        device.update { setName(name) }
        return homeManager
            .devices()
            .itemFlow(deviceId)
            .first { it != null && it.name == name }
    }

    override val agentId: Id?
        get() = agentIdLazy.value

    override suspend fun checkDecommissionEligibility(): DecommissionEligibility {
        // Checks run in order: non-Matter devices get NonMatterDevice, then the trait's response
        // is mapped. A missing trait or a null response falls through to the generic Other reason.
        if (!isMatterDevice) {
            return DecommissionEligibility.Ineligible(
                DecommissionIneligibleReason.NonMatterDevice
            )
        }

        val decommissionTrait = decommissionLazy.value
        if (decommissionTrait != null) {
            val response = decommissionTrait.checkDecommissionEligibility(deviceId.id)
            if (response != null) {
                return DecommissionResponseMapper.toEligibility(response)
            }
        }

        return DecommissionEligibility.Ineligible(
            DecommissionIneligibleReason.Other(
                "Decommissioning is not supported for this device."
            )
        )
    }

    @Throws(HomeException::class)
    override suspend fun decommissionDevice(): Set<Id> {
        // Non-Matter devices are rejected with invalidArgument before the DeviceDecommission trait
        // is looked up.
        if (!isMatterDevice) {
            throw HomeException.invalidArgument(
                "Decommissioning is only supported for Matter devices.",
                errors =
                    arrayOf(
                        HomeError(
                            21,
                            "Non-Matter devices are not eligible for decommissioning.",
                        )
                    ),
            )
        }
        // Checked here so the non-null assertion on decommissionLazy below holds.
        if (decommissionLazy.value == null) {
            throw HomeException.unavailable(
                "Decommissioning is not supported for this device.",
                errors =
                    arrayOf(
                        HomeError(
                            21,
                            "The device did not have a valid DeviceDecommission trait.",
                        )
                    ),
            )
        }

        return with(
            DecommissionResponseMapper.toDecommissionResponse(
                decommissionLazy.value!!.decommissionDevice(deviceId.id)
            )
        ) {
            // An ineligible result becomes failedPrecondition with the eligibility in its error
            // text, and an unknown result becomes unknown. Any other result is treated as
            // SuccessResponse and its device ids are returned.
            when (this) {
                is IneligibleResponse ->
                    throw HomeException.failedPrecondition(
                        "Decommissioning failed because the device is not eligible for decommissioning.",
                        errors =
                            arrayOf(
                                HomeError(
                                    21,
                                    "Decommissioning failed due to: ${this.eligibility()}",
                                )
                            ),
                    )
                is UnknownResponse ->
                    throw HomeException.unknown("Decommissioning failed for unknown reason.")
                else -> (this as SuccessResponse).deviceIds()
            }
        }
    }

    // Candidates come from the manager's candidate provider for this device; candidates below
    // makes the same call.
    override fun allCandidates(): Flow<Set<NodeCandidate>> =
        homeManager.candidateProvider().candidatesFor(this)

    override fun candidates(): Flow<Set<NodeCandidate>> =
        homeManager.candidateProvider().candidatesFor(this)

    // The value store is keyed by this device's id, so keys are scoped to this device.
    @Throws(HomeException::class)
    override suspend fun deleteValue(key: String) = valueStore.deleteValue(key)

    @Throws(HomeException::class)
    override suspend fun getValue(key: String): String? = valueStore.getValue(key)

    @Throws(HomeException::class)
    override suspend fun updateValue(key: String, value: String) =
        valueStore.updateValue(key, value)

    // Reading isMatterDevice here resolves the MatterMapping lookup if it has not run yet.
    override fun toString(): String =
        "HomeDevice(id=$deviceId, name=$name, structureId=${structureId ?: "null"}, " +
            "roomId=${roomId ?: "null"}, supportedTraits=$supportedTraits, supportedTypes=$supportedTypes, " +
            "isMatterDevice=$isMatterDevice, sourceConnectivity=$sourceConnectivity)"

    // Compares the derived, construction-time fields rather than the provider or the raw
    // components. Two instances whose components differ but whose merged id sets match still
    // compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeDeviceImpl) return false

        // Compare core HomeDevice properties for equality
        val nameMatch = ((name == other.name) || (name == other.name))

        // Mismatched nullness of structureId returns false early; roomId is handled the same way
        // below.
        if (structureId == null && other.structureId != null) return false
        if (structureId != null && other.structureId == null) return false

        val structureIdMatch =
            ((structureId == null && other.structureId == null) ||
                ((structureId != null) && (other.structureId != null)) &&
                    (structureId.equals(other.structureId)))

        if (roomId == null && other.roomId != null) return false
        if (roomId != null && other.roomId == null) return false

        val roomIdMatch =
            ((roomId == null && other.roomId == null) ||
                ((roomId != null) && (other.roomId != null)) && (roomId.equals(other.roomId)))

        return (deviceId == other.deviceId &&
            nameMatch &&
            structureIdMatch &&
            roomIdMatch &&
            supportedTraits == other.supportedTraits &&
            supportedTypes == other.supportedTypes &&
            isMatterDevice == other.isMatterDevice &&
            sourceConnectivity == other.sourceConnectivity)
    }

    // Combines exactly the fields that equals compares, so equal instances hash alike. A null
    // structureId or roomId contributes 0.
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (structureId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + supportedTraits.hashCode()
        result = 31 * result + supportedTypes.hashCode()
        result = 31 * result + isMatterDevice.hashCode()
        result = 31 * result + sourceConnectivity.hashCode()
        return result
    }

    companion object {
        /**
         * Listed type ids are excluded only from the duplicate-component log and still count as
         * supported.
         */
        private val IGNORED_TYPE_IDS =
            listOf(
                "home.matter.0000.types.0011",
                "home.matter.0000.types.0012",
                "home.matter.0000.types.0014",
                "home.matter.0000.types.050d",
            )
    }

    // Returns true when either argument is null, when the snapshot differs from receivedDevice, or
    // when the component sets differ. The list is turned into a set, so order and repeats are
    // ignored: a list of c1, c2 and c1 again equals the set {c1, c2}.
    fun differsFrom(receivedDevice: ComponentData?, receivedComponents: List<*>?): Boolean {
        if (receivedDevice == null) {
            return true
        }
        if (receivedComponents == null) {
            return true
        }

        if (traitProvider.snapshot() != receivedDevice || components != receivedComponents.toSet()) {
            return true
        }

        return false
    }
}

/*
 * Extension functions that turn a Component's raw trait data into typed traits, device types and
 * trait maps, and roll per-trait source connectivity up into one summary. Factories come from the
 * home manager's factory registry. Keys under the home.internal prefixes are skipped, and
 * TraitInstantiator receives the component data plus per-trait metadata. createGenericDeviceType
 * decodes its traits through buildTraitMap and summarises their metadata through computeMetadata
 * and computeSourceConnectivity. The creators return null when the component lacks the requested
 * trait or type, so callers drop such results with mapNotNull.
 */
package com.google.android.gms.internal.home

import com.google.home.ConnectivityState
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.GenericDeviceType
import com.google.home.GenericTrait
import com.google.home.HasConnectivityState
import com.google.home.HomeManager
import com.google.home.Id
import com.google.home.LocalityType
import com.google.home.SourceConnectivity
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.matter.MatterTraitFactory

internal fun Component.createTrait(
  trait: TraitFactory<*>,
  homeManager: InternalHomeManager
): Trait? {
  if (!this.has(trait)) return null
  val metadata = Trait.TraitMetadata(this.getSourceConnectivity(trait))

  return TraitInstantiator.createTrait(
    trait.factory,
    this.data,
    metadata,
    homeManager.componentData()
  )
}

internal fun Component.createDeviceType(
  type: DeviceTypeFactory<*>,
  notifyUpstream: Boolean
): DeviceType? {
  if (!this.has(type)) return null

  // These are the trait ids the device type declares; whether any of them appear among the
  // component's non-internal trait keys decides which metadata function is passed below.
  val requiredTraits = type.factory.traits.map { it.factory.traitId }.toSet()
  val componentTraits = this.data.traits.filter { !it.key.startsWith("home.internal.traits") }
  val componentTraitSet = componentTraits.keys.toSet()
  val traitMetadata =
    componentTraits.entries.associate {
      val traitId = Id(it.key)
      traitId to Trait.TraitMetadata(this.getSourceConnectivity(it.key))
    }

  // With no overlap, none of the type's traits are present, so the metadata function gets the
  // required set to filter by; any overlap takes the connected path.
  return if (componentTraitSet.intersect(requiredTraits).isEmpty()) {
    TraitInstantiator.createDeviceType(
      type.factory,
      this.data,
      traitMetadata,
      SetFilteredMetadataFn(notifyUpstream, requiredTraits),
      this.homeManager as HomeManager
    )
  } else {
    // A NullPointerException while instantiating becomes null, which getDeviceTypes then drops
    // through mapNotNull.
    try {
      TraitInstantiator.createDeviceType(
        type.factory,
        this.data,
        traitMetadata,
        ConnectedMetadataFn(notifyUpstream),
        this.homeManager as HomeManager
      )
    } catch (_: NullPointerException) {
      null
    }
  }
}

internal fun computeSourceConnectivity(
  traitMetadata: List<Trait.TraitMetadata>?
): SourceConnectivity =
  SourceConnectivity(
    connectivityState = computeConnectivityState(traitMetadata),
    dataSourceLocality = computeLocality(traitMetadata),
    backingHubs = computeBackingHubs(traitMetadata)
  )

private fun computeConnectivityState(traitMetadata: List<Trait.TraitMetadata>?): ConnectivityState =
  when {
    // Null metadata reports ONLINE while an empty list reports UNKNOWN; otherwise traits without
    // source connectivity are ignored when combining.
    traitMetadata == null -> ConnectivityState.ONLINE
    traitMetadata.isEmpty() -> ConnectivityState.UNKNOWN
    else ->
      HasConnectivityState.computeSourceConnectivity(
          traitMetadata.mapNotNull { it.sourceConnectivity }
        )
        .connectivityState
  }

private fun computeLocality(traitMetadata: List<Trait.TraitMetadata>?): LocalityType =
  traitMetadata?.let { metadata ->
    metadata.mapNotNull { it.sourceConnectivity?.dataSourceLocality }.let {
      localities ->
      when {
        localities.isEmpty() -> LocalityType.UNSPECIFIED
        // Two traits reporting the same locality collapse to that locality; two traits reporting
        // different ones give MIXED.
        localities.toSet().size == 1 -> localities.first()
        else -> LocalityType.MIXED
      }
    }
  }
    ?: LocalityType.UNSPECIFIED

private fun computeBackingHubs(traitMetadata: List<Trait.TraitMetadata>?): Set<Id> =
  traitMetadata
    ?.let { metadata ->
      metadata.flatMap { it.sourceConnectivity?.backingHubs ?: emptySet() }.toSet()
    }
    ?: emptySet()

internal fun Component.getComponentIds(
  notifyUpstream: Boolean
): Set<Any> =
  this.traitIds
    .asSequence()
    .filter(NotInternalTypeFilter)
    .mapNotNull(TypeOrNullResolver(this))
    .filter(MatterDeviceTypeCheck)
    .mapNotNull(DeviceTypeComponentMapper(this, notifyUpstream))
    .toSet()

// Among the components not carrying the ignored type, this one is primary if it has the
// smallest id (when no endpoint components exist) or the smallest endpoint id among endpoints.
internal fun Component.isPrimaryComponent(components: Set<HomeComponent>): Boolean {
  if (components.isEmpty()) return false
  if (this.traitIds.contains(Component.ignoredTypeId)) return false

  val candidates =
    components.filter { !(it as Component).traitIds.contains(Component.ignoredTypeId) }

  if (this !is EndpointComponent) {
    val first = candidates.minBy { it.id.value }
    return id == first.id && candidates.filterIsInstance<EndpointComponent>().isEmpty()
  }

  return id == candidates.filterIsInstance<EndpointComponent>().minBy { it.endpointId }.id
}

internal fun Component.buildTraitMap(
  filterSet: Set<String>?
): Map<String, GenericTrait> {
  val traitNames =
    this.data.traits.keys.filterNot { it.startsWith("home.internal.traits") }.map { it }
  val genericTraitFactories =
    traitNames
      .mapNotNull { traitId ->
        this.homeManager.implementation.factoryRegistry.getTraitOrNull(traitId)
      }
      .toSet()

  val traitMetadatas =
    genericTraitFactories.associate {
      // Metadata is keyed by the factory's trait id, so a trait key with no registered factory has
      // no entry and is skipped when the map is built.
      Id(it.factory.traitId) to
        Trait.TraitMetadata(this.getSourceConnectivity(it))
    }
  val matterTraitFactories =
    genericTraitFactories
      .filter { it.factory is MatterTraitFactory<*> }
      .associateBy { it.factory.traitId }

  // A null filterSet keeps every trait; otherwise only keys in the set survive.
  val traits = this.data.traits.filter { filterSet == null || it.key in filterSet }

  return traits.mapNotNull { entry ->
    val genTrait = (traitMetadatas[Id(entry.key)] ?: return@mapNotNull null)
    Pair(
      entry.key,
      DecodedGenericTrait(
        entry,
        matterTraitFactories,
        genTrait,
        this
      )
    )
  }.toMap()
}

internal fun Component.getDeviceTypes(
  notifyUpstream: Boolean
): Set<DeviceType> =
  this.traitIds
    .filterNot { it.value.startsWith("home.internal.types") }
    .mapNotNull { homeManager.implementation.factoryRegistry.getTypeOrNull(it.value) }
    .mapNotNull { this.createDeviceType(it, notifyUpstream) }
    .toSet()

internal fun Component.createGenericDeviceType(
  genericType: DeviceTypeFactory<*>,
  notifyUpstream: Boolean
): GenericDeviceType? {
  if (!this.has(genericType)) return null

  val requiredTraits = genericType.factory.traits.map { it.factory.traitId }.toSet()
  val componentTraits = this.data.traits
  val componentTraitSet = componentTraits.keys.toSet()
  // With no required trait present, the result is an empty GenericDeviceType whose metadata comes
  // from the filtered-metadata function applied to an empty list.
  if (componentTraitSet.intersect(requiredTraits).isEmpty()) {
    val metadata = SetFilteredMetadataFn(notifyUpstream, requiredTraits)(listOf())
    return GenericDeviceType(
      emptySet(),
      genericType,
      metadata
    )
  } else {
    val metadataOf: (List<Trait>?) -> DeviceType.Metadata =
      { traitList -> computeMetadata(notifyUpstream, traitList) }

    // Only traits named by the type are decoded, and the connectivity summary is computed from
    // exactly those traits.
    val traits: Map<String, GenericTrait> = this.buildTraitMap(requiredTraits)
    return DeviceTypeImpl(
      component = this,
      genericType = genericType,
      traits = traits.values.toSet(),
      metadata = metadataOf(traits.values.toList())
    )
  }
}

private fun computeMetadata(notifyUpstream: Boolean, traits: List<Trait>?): DeviceType.Metadata =
  DeviceType.Metadata(
    notifyUpstream,
    computeSourceConnectivity(traits?.map { it.metadata }),
  )

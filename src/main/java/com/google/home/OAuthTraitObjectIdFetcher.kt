package com.google.home

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Suspends until a non-null id arrives; throws NoSuchElementException if the flow completes first.
 */
internal class OAuthTraitObjectIdFetcher(private val home: Home) {
  /** Waits for the first non-null OAuth trait object id in the home manager's metadata. */
  suspend fun fetch(): String? =
    home.homeManager.zza().map { it.oAuthTraitObjectId }.first { it != null }
}

/*
 * Runs the token fetch for the selected account on the coroutine context the caller supplies, and
 * returns the token wrapped in a Result.
 */
package com.google.android.gms.home.internal

import android.accounts.Account

import com.google.home.HomeError
import com.google.home.HomeException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

/**
 * Client token fetching function while using 1P flow. Fails when the fetched token is null or
 * empty.
 */
internal suspend fun fetchClientToken(
  coroutineContext: CoroutineContext,
  permissionsManager: PermissionsUiManager,
  selectedAccount: Account,
): Result<String> {

  val token =
    withContext(coroutineContext) {
      // Fetch token using 1P flow
      fetchOnePToken(permissionsManager, selectedAccount)
    }
  return token.let {
    // A null token and a zero-length token both become an unauthenticated HomeException failure.
    // Any non-empty string, however short, is returned as a success.
    if (it.isNullOrEmpty()) {
      Result.failure(
        HomeException.unauthenticated(
          errorMsg =
            "Fetching 1P access token using 1P flow failed with null or empty token",
          error = HomeError(internalRepresentation = 3, message = ""),
        )
      )
    } else {
      Result.success(it)
    }
  }
}

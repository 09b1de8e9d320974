package com.google.home

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Handles connection events by refreshing the OAuth token of the current account.
 *
 * The logic is as follows:
 * 1. When a connection event is received, this collector is triggered.
 * 2. It first checks if a user account is available. If not, it does nothing.
 * 3. If an account is present, it checks for an OAuth token in the local cache.
 * 4. **If a cached token exists:** It updates the session with the cached token by calling
 *    `fetchAndUpdateTokenForAccount(account, true)`.
 * 5. **If no token is cached:** It fetches a token for the account from the server by calling
 *    `fetchAndUpdateTokenForAccount(account)`.
 */
internal class ConnectionEventCollector(
  private val home: Home,
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    Log.i(home.instanceTag, "Connection event received, refreshing token if account is available.")
    // The account is read under its lock as a snapshot; it can change before the fetch below runs.
    val account = home.interactionClientLock.withLock { home.currentAccount }
    if (account == null) {
      Log.i(
        home.instanceTag,
        "Account is null, skipping fetching a token on service reconnection.",
      )
      return
    }
    // Only the token's presence selects the branch; its value is never passed on.
    val cachedToken =
      home.cachedTokenLock.withLock {
        home.cachedOAuthToken
      }
    if (cachedToken != null) {
      Log.i(
        home.instanceTag,
        "Cached OAuth token is available, updating the session with the cached token after service reconnection.",
      )
      // Both branches run outside the locks, which guard only the reads above.
      home.fetchAndUpdateTokenForAccount(account, true)
    } else {
      Log.i(
        home.instanceTag,
        "Cached OAuth token is null, fetching a token from server after service reconnection.",
      )
      home.fetchAndUpdateTokenForAccount(account)
    }
  }
}

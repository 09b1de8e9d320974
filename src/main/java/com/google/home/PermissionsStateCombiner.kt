package com.google.home

/** Combines the token refresh state and the permissions grant into a [PermissionsState]. */
internal class PermissionsStateCombiner {

  suspend operator fun invoke(
    tokenRefreshState: Home.Companion.TokenRefreshState,
    hasPermissionsGrant: Boolean,
  ): PermissionsState {
    // Any token state other than TOKEN_FETCH_SUCCESSFUL yields NOT_GRANTED, even with the grant
    // present.
    if (
      tokenRefreshState == Home.Companion.TokenRefreshState.TOKEN_FETCH_SUCCESSFUL &&
        hasPermissionsGrant
    )
      return PermissionsState.GRANTED
    return PermissionsState.NOT_GRANTED
  }
}

/*
 * Builds a Home client bound to a caller-supplied UserAccount, for the provided-account flow.
 * Every argument is forwarded unchanged to the Home constructor, with null fixed in its seventh
 * slot. The account is also exposed as the userAccount override. The class adds no logic of its
 * own, so all initialization, authorization and shutdown behavior comes from Home.
 */
package com.google.home

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.home.internal.AuthorizationClient
import com.google.android.gms.home.internal.GhpGoogleAuthUtilWrapper
import com.google.android.gms.home.internal.PermissionsUiManager
import com.google.android.gms.home.internal.zza
import com.google.android.gms.home.internal.zze
import com.google.android.gms.home.permissions.PermissionsClient
import java.time.Duration
import kotlinx.coroutines.Job

class HomeWithProvidedAccount
/**
 * Only userAccount, context and permissionsClient lack defaults. The OAuth timeout defaults to ten
 * seconds, and previousShutdownJob, like the other nullable overrides, is passed through as null
 * unless given.
 */
internal constructor(
  context: Context,
  permissionsClient: PermissionsClient,
  authorizationClient: AuthorizationClient = zza(context),
  homeConfig: HomeConfig = HomeConfig(),
  googleApiAvailability: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance(),
  permissionsUiManagerOverride: PermissionsUiManager? = null,
  override val userAccount: UserAccount,
  homeManagerOverride: HomeManager? = null,
  previousShutdownJob: Job? = null,
  use1pAuthFlow: Boolean = false,
  googleAuthUtilWrapper: GhpGoogleAuthUtilWrapper = zze.zza(context),
  paralellizeInitializationFlow: Boolean = false,
  oAuthTimeout: Duration = Duration.ofSeconds(10),
) :
  Home(
      context,
      permissionsClient,
      authorizationClient,
      homeConfig,
      googleApiAvailability,
      permissionsUiManagerOverride,
      null,
      userAccount,
      homeManagerOverride,
      previousShutdownJob,
      use1pAuthFlow,
      googleAuthUtilWrapper,
      paralellizeInitializationFlow,
      oAuthTimeout,
    ),
  HomeClientWithProvidedAccount

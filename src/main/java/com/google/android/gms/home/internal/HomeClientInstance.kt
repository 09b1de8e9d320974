/*
 * Pairs a cached Home client with the account it was built for, or null when it was built without
 * one.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.home.Home

internal data class HomeClientInstance(val homeClient: Home, val account: GoogleSignInAccount?)

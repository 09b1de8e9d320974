/*
 * Stand-in (Google Home API SDK, not served): the client of the Home module's permissions API.
 */
package com.google.android.gms.home.permissions

/** Reaches the Home module's permissions service for the app. */
interface PermissionsClient

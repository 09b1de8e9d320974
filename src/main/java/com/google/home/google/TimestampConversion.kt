package com.google.home.google

import com.google.android.gms.internal.home.zzavs

import java.time.Instant

/**
 * Provides conversion functionality between [zzavs] and [Instant].
 */

/** Converts a [zzavs] to an [Instant]. */
public fun zzavs.toObject(): Instant = Instant.ofEpochSecond(zzc(), zze())

/** Converts an [Instant] to a [zzavs]. */
public fun Instant.toProto(): zzavs =
    zzavs.zzf()
        .apply {
            // Seconds and nanoseconds are written as a pair. For example, half a second before the
            // epoch is -1 and 500000000, since nano is never negative.
            zza(epochSecond)
            zzb(nano)
        }
        .zzJ()

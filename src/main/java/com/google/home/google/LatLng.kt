/*
 * Holds a latitude and longitude pair and converts it to and from zzbcv, reading zzc() as latitude
 * and zze() as longitude.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzbcv

/** A latitude and longitude. */
public data class LatLng(public val latitude: Double, public val longitude: Double) {

    public constructor(proto: zzbcv) : this(proto.zzc(), proto.zze())

    /**
     * Builds a new zzbcv by setting latitude through zza and longitude through zzb.
     */
    public fun toProto(): zzbcv {
        val builder = zzbcv.zzf()
        builder.zza(latitude)
        builder.zzb(longitude)
        return builder.zzJ() as zzbcv
    }

    public companion object {
        public fun zzbcv.toObject(): LatLng = LatLng(zzc(), zze())
    }
}

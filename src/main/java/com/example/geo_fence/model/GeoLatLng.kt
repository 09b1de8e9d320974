/*
 * Holds a mutable latitude/longitude pair and converts it to and from a flat JSON object keyed
 * "latitude" and "longitude".
 */
package com.example.geo_fence.model

import org.json.JSONObject

data class GeoLatLng(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) {

    val toJson: String
        get() = "{\"latitude\":${latitude},\"longitude\":${longitude}}"

    companion object {
        /**
         * Both keys must be present and numeric, since getDouble throws a JSONException otherwise.
         */
        fun fromJson(json: String): GeoLatLng {
            val gmsLatLngBounds = GeoLatLng(0.0, 0.0)
            val jsonObject = JSONObject(json)
            gmsLatLngBounds.latitude = jsonObject.getDouble("latitude")
            gmsLatLngBounds.longitude = jsonObject.getDouble("longitude")
            return gmsLatLngBounds
        }
    }
}

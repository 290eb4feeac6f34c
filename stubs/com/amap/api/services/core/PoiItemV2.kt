// Replacement of AMap's search library (its server can't be reached here): a POI.
package com.amap.api.services.core

class PoiItemV2(
    val title: String,
    val snippet: String,
    val adCode: String,
    val cityCode: String,
    val cityName: String,
    val latLonPoint: LatLonPoint,
)

// Replacement of AMap's search library (its server can't be reached here): a point.
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)

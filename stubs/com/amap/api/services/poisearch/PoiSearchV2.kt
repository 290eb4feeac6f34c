// Replacement of AMap's search library, whose server can't be reached here: searches the POI table
// pois.csv beside it (title, address, adcode, city code, city name, latitude, longitude).
package com.amap.api.services.poisearch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PoiSearchV2(private val context: Context, private val query: Query) {
    private var bound: SearchBound? = null
    private var listener: OnPoiSearchListener? = null

    class Query(val keyword: String, val type: String, val city: String) {
        internal var pageNum = 1
        internal var pageSize = 20

        fun setPageNum(num: Int) { pageNum = num }
        fun setPageSize(size: Int) { pageSize = size }
    }

    class SearchBound(val center: LatLonPoint, val radiusInMeters: Int)

    interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResultV2?, code: Int)
        fun onPoiItemSearched(item: PoiItemV2?, code: Int)
    }

    fun setBound(bound: SearchBound) { this.bound = bound }

    fun setOnPoiSearchListener(listener: OnPoiSearchListener) { this.listener = listener }

    fun searchPOIAsyn() {
        Log.i("PoiSearchV2", "search '${query.keyword}' in '${query.city}' page ${query.pageNum}")
        val bound = bound
        // AMap's query type also narrows the search by POI category, and its server does the
        // keyword matching. Here the type is never read and the keyword must appear literally in
        // the title, so an empty keyword keeps every row.
        val found = table.filter { poi ->
            poi.title.contains(query.keyword) &&
                (query.city.isEmpty() || poi.cityName.startsWith(query.city) || query.city == poi.cityCode || query.city == poi.adCode) &&
                (bound == null || distance(bound.center, poi.latLonPoint) <= bound.radiusInMeters)
        }.sortedBy { poi -> bound?.let { distance(it.center, poi.latLonPoint) } ?: 0.0 }
        val page = found.drop((query.pageNum - 1) * query.pageSize).take(query.pageSize)
        Handler(Looper.getMainLooper()).post { listener?.onPoiSearched(PoiResultV2(ArrayList(page)), 1000) }
    }

    companion object {
        private val table: List<PoiItemV2> by lazy {
            PoiSearchV2::class.java.getResourceAsStream("pois.csv")!!.bufferedReader().readLines()
                .filter { it.isNotBlank() }
                .map { line ->
                    val f = line.split(",")
                    PoiItemV2(f[0], f[1], f[2], f[3], f[4], LatLonPoint(f[5].toDouble(), f[6].toDouble()))
                }
        }

        /** Great-circle distance in meters. */
        private fun distance(a: LatLonPoint, b: LatLonPoint): Double {
            val lat1 = Math.toRadians(a.latitude)
            val lat2 = Math.toRadians(b.latitude)
            val h = sin((lat2 - lat1) / 2).let { it * it } +
                cos(lat1) * cos(lat2) * sin(Math.toRadians(b.longitude - a.longitude) / 2).let { it * it }
            return 2 * 6371000 * asin(sqrt(h))
        }
    }
}

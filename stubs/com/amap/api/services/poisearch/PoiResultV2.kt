// Replacement of AMap's search library (its server can't be reached here): one page of POIs.
package com.amap.api.services.poisearch

import com.amap.api.services.core.PoiItemV2

class PoiResultV2(val pois: ArrayList<PoiItemV2>)

/*
 * Checks the app's face-verification, device-info and POI search calls end to end over the method
 * channel. The face SDK and AMap search answer here from fixed codes and a local POI table.
 */
package com.mirenix.xingyou

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceAndSearchTest {
    private val app = App()

    private fun names(method: String, vararg arguments: Pair<String, String>) =
        (app.call(method, mapOf(*arguments)) as List<*>).map { (it as Map<*, *>)["name"] }

    @Test
    fun realNameAuthRepliesCode() {
        assertEquals("1000", app.call("realNameAuth", mapOf("CertifyId" to "cert-1")))
        // The face SDK here answers 2006 for an empty certify ID and 1000 otherwise; the app is
        // expected to hand these back as strings.
        assertEquals("2006", app.call("realNameAuth", mapOf("CertifyId" to "")))
    }

    @Test
    fun returnMetaInfoDescribesDevice() {
        assertEquals("com.mirenix.xingyou", JSONObject(app.call("returnMetaInfo") as String).getString("appName"))
    }

    @Test
    fun searchRepliesMappedPois() {
        val poi = (app.call("search", mapOf("city" to "北京", "keyword" to "故宫")) as List<*>).single()
        assertEquals(mapOf("name" to "故宫博物院", "address" to "东城区景山前街4号", "adcode" to "110101",
            "latitude" to 39.916345, "longitude" to 116.397155, "city" to "北京市"), poi)
    }

    @Test
    fun aroundKeepsThreeKilometresNearestFirst() {
        assertEquals(listOf("天安门广场", "故宫博物院", "王府井百货大楼"),
            names("around", "latitude" to "39.9042", "longitude" to "116.3975"))
    }

    @Test
    fun searchRules() {
        // "021" matches a city code and "110108" an adcode. A real city with a keyword found only
        // in another city gives an empty list.
        assertEquals(listOf("外滩", "东方明珠广播电视塔", "上海站"), names("search", "city" to "021"))
        assertEquals(listOf("颐和园"), names("search", "city" to "110108"))
        assertEquals(emptyList<Any>(), names("search", "city" to "上海", "keyword" to "故宫"))
    }
}

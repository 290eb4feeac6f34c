/*
 * Connects Flutter to native SDKs over the "callNativeMethod" channel. configureFlutterEngine
 * creates the channel, stores it in XYApication.methodChannel and installs one handler that
 * dispatches on call.method. Branches for one-click login, push setup and binding, real-name
 * verification and POI search each answer the Result either immediately or from an SDK callback
 * that fires later. State shared with the rest of the app lives in XYApication's companion:
 * bindingPush writes userId there and reads aliToken before calling bindTimPush.
 */
package com.mirenix.xingyou

import alipay.yunpushcore.rpc.ResultPbPB
import android.text.TextUtils
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.mobile.common.rpc.RpcException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.mirenix.xingyou.utils.LogHelper
import com.mirenix.xingyou.utils.ToastHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mpaas.android.mPaaS
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mps.adapter.api.MPPush
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {
    /**
     * App ID and key passed to TIMPushManager.registerPush in imPushInit.
     */
    val imPushSdkAppId = 0
    val imPushAppKey="YOUR_IM_PUSH_APP_KEY"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
        // The channel name must match the one the Dart side uses. The channel is kept in the
        // companion object so code outside this activity can reach it.
        XYApication.methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "callNativeMethod")
        // Called after the assignment above, so the safe call finds a channel and installs the
        // handler.
        setMethodCallHandler()
    }

    private fun setMethodCallHandler(){
        XYApication.methodChannel?.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            // 这里处理 flutter 调用过来的方法
            LogHelper.i("MethodCallHandler  method:${call.method} \n arguments: ${call.arguments}")
            when (call.method) {
                "openOneClicklogin" -> {
                    oneKeyLogin(result)
                }
                "checkVerifyEnable" -> {
                    sdkInit(result)
                }
                "pushSdkInit" -> {
                    // 初始化推送日志组件
                    MPLogger.init(XYApication.instance)
                    // 初始化 mPaaS SDK
                    mPaaS(this.application)
                    // MPLogger and the mPaaS SDK are set up first, then MPPush is initialised.
                    // Badge settings follow, and clearBadges runs once here.
                    MPPush.init(this.application)
                    // 设置 Badge 自动清除角标功能
                    MPPush.setBadgeAutoClearEnabled(this.application, true)
                    // 设置 Badge 重置页面实现类的全限定路径名
                    MPPush.setBadgeActivityClassName(this.application, "com.mirenix.xingyou.MainActivity")
                    MPPush.clearBadges(this.application)
                    // Dart gets null right away because none of these calls report a result.
                    result.success(null)
                }
                "bindingPush" -> {
                    // userId is stored even when it is null or no aliToken exists, and bindTimPush
                    // below runs in every case.
                    val userId: String? = call.argument("userid")
                    XYApication.userId = userId
                    val token: String? = XYApication.aliToken
                    if (!token.isNullOrEmpty() && !userId.isNullOrEmpty()){
                        // MPPush.bind runs on a new thread. Only RpcException is caught, and the
                        // outcome is only logged, never sent to Dart.
                        Thread {
                            try {
                                val pb: ResultPbPB = MPPush.bind(this.application, userId, token)
                                LogHelper.e("阿里绑定结果-1======${pb.success}=====${pb.message}")
                            } catch (e: RpcException) {
                                LogHelper.e("阿里绑定失败-1======${e.message}")
                            }
                        }.start()
                    }
                    XYApication.bindTimPush()
                    // Answered before the background bind finishes.
                    result.success(null)
                }
                "imPushInit" -> {
                    imPushInit(result)
                }
                "realNameAuth" -> {
                    // The argument key is "CertifyId", with that capitalisation.
                    val certifyId: String? = call.argument("CertifyId")
                    val facade: ZIMFacade = ZIMFacadeBuilder.create(this)
                    // Dart receives only the response code, converted to a string.
                    val callback = ZIMCallback { response ->
                        result.success("${response.code}")
                        true
                    }
                    facade.verify(certifyId,true,null, callback)
                }
                "returnMetaInfo" -> {
                    // install runs before getMetaInfos.
                    ZIMFacade.install(this)
                    val metaInfos = ZIMFacade.getMetaInfos(this)
                    result.success(metaInfos)
                }
                "around", "search" ->{
                    val city: String? = call.argument("city")
                    val keyword: String? = call.argument("keyword")
                    val latitude: String? = call.argument("latitude")
                    val longitude: String? = call.argument("longitude")
                    // Missing arguments become empty strings. With an empty latitude or longitude,
                    // getAmapSearch runs without a bound.
                    getAmapSearch(city?:"", keyword?:"", latitude?:"", longitude?:"", result)
                }
            }
        }
    }

    /**
     * Result is answered from the registration callback. An error's integer code becomes the
     * string error code.
     */
    fun imPushInit(result: MethodChannel.Result){
        TIMPushManager.getInstance().registerPush(context, imPushSdkAppId, imPushAppKey, object : TIMPushCallback<Any?>() {
            override fun onSuccess(o: Any?) {
                //注册Push服务成功
                result.success(null)
            }
            override fun onError(i: Int, s: String?, o: Any?) {
                //注册Push服务失败
                result.error("$i", s, null)
            }
        })
    }

    /**
     * Configures the shared PhoneNumberAuthHelper with XYApication.AUTH_SECRET and starts
     * checkEnvAvailable(1). Dart gets the string form of Unit without waiting for the outcome of
     * that check.
     */
    fun sdkInit(result: MethodChannel.Result) {
        //初始化sdk
        val phoneNumberAuthHelper: PhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, null)
        phoneNumberAuthHelper.reporter.setLoggerEnable(true)
        phoneNumberAuthHelper.setAuthSDKInfo(XYApication.AUTH_SECRET)
        phoneNumberAuthHelper.checkEnvAvailable(1)
        LogHelper.i("checkEnvAvailable  ${Unit}")
        result.success(Unit.toString())
    }

    /**
     * The listener is attached before the auth page is configured and getLoginToken is called with
     * 5000. This way every token callback reaches resultMethod.
     */
    fun oneKeyLogin(resultMethod: MethodChannel.Result) {
        val mPhoneNumberAuthHelper: PhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, null)
        mPhoneNumberAuthHelper.setAuthListener(object : TokenResultListener {
            //成功受理回调
            override fun onTokenSuccess(s: String?) {
                LogHelper.i("onTokenSuccess  ${s}")
                val tokenRet = TokenRet.fromJson(s)
                LogHelper.i("tokenRet.code  ${tokenRet.code}")
                // Only "600000" answers Dart with the token. "600001" keeps the page open and
                // waits for a later callback. Any other code shows its message, closes the page
                // and answers Dart with that code.
                when (tokenRet.code){
                    "600000" -> {
                        mPhoneNumberAuthHelper.quitLoginPage()
                        mPhoneNumberAuthHelper.setAuthListener(null)
                        resultMethod.success(mapOf( "returnCode" to tokenRet.code,"returnData" to tokenRet.token))
                    }
                    "600001" -> {
                    }
                    else->{
                        ToastHelper.showToast(tokenRet.msg)
                        mPhoneNumberAuthHelper.quitLoginPage()
                        mPhoneNumberAuthHelper.setAuthListener(null)
                        resultMethod.success(mapOf("returnCode" to tokenRet.code))
                    }
                }
            }

            //失败受理回调
            override fun onTokenFailed(s: String?) {
                LogHelper.i("onTokenFailed  ${s}")
                // Failure is sent through success() with code "600012", so Dart tells outcomes
                // apart by returnCode. Detached first so a later failure cannot answer it again.
                mPhoneNumberAuthHelper.setAuthListener(null)
                resultMethod.success(mapOf( "returnCode" to "600012"))
            }

        })
        CustomXmlConfig(this, mPhoneNumberAuthHelper).configAuthPage()
        // Results arrive later through the listener above, not from this call.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000)
    }

    /**
     * Runs an asynchronous AMap POI search for keyword in city, page 1 with 10 items. When both
     * coordinates are given, the search is bounded around that point. Dart gets a list of maps
     * with name, address, adcode, latitude, longitude and city.
     */
    private fun getAmapSearch(city: String, keyword: String, latitude: String, longitude: String, result: MethodChannel.Result) {
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型
        //city表示POI搜索区域
        val query: PoiSearchV2.Query = PoiSearchV2.Query(keyword, "", city)
        query.setPageNum(1) //设置查询页码
        query.setPageSize(10) //设置每页返回的POI数据条数
        val poiSearchV2 = PoiSearchV2(this, query) //初始化poisearch对象
        //设置周边搜索的中心点以及半径
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            poiSearchV2.setBound(PoiSearchV2.SearchBound(
                LatLonPoint(latitude.toDouble() ,longitude.toDouble()),3*1000
            ))
        }
        poiSearchV2.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItemV2?, p1: Int) {
                LogHelper.i("onPoiItemSearched  ${p0}")
            }

            // A null result or null pois yields an empty list sent to Dart. The status p1 is not
            // consulted.
            override fun onPoiSearched(p0: PoiResultV2?, p1: Int) {
                val list: ArrayList<Map<String,Any>> = arrayListOf()
                p0?.pois?.forEach { poi ->
                    val map: MutableMap<String,Any> = hashMapOf()
                    map["name"] = poi.title
                    map["address"] = poi.snippet
                    map["adcode"] = poi.adCode
                    // Coordinates are read from poi.latLonPoint, not from the request.
                    map["latitude"] = poi.latLonPoint.latitude
                    map["longitude"] = poi.latLonPoint.longitude
                    map["city"] = poi.cityName
                    LogHelper.i("onPoiSearched  ${poi.latLonPoint.latitude}    ${poi.cityCode}")
                    list.add(map)
                }
                result.success(list)
            }

        })
        poiSearchV2.searchPOIAsyn()
    }
}

/*
 * Holds process-wide state in a companion object that MainActivity reads and writes: the
 * Application instance, the Flutter channel, user and token values, and per-vendor business IDs.
 * bindTimPush turns device_type and channelToken into a push token registration with
 * TIMPushManager.
 */
package com.mirenix.xingyou

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushManager
import io.flutter.plugin.common.MethodChannel

class XYApication : Application() {
    companion object {
        var instance : Application ?= null
        var methodChannel : MethodChannel ?= null
        var userId : String?= null
        var tencentImId : String?= null
        var aliToken : String?= null
        var device_type : Int = 0
        var channelToken : String?= null
        var xm_id : Int = 38587//小米业务ID
        var hw_id : Int = 38588//华为业务ID
        var vivo_id : Int = 38590//vivo业务ID
        var oppo_id : Int = 38589//oppo业务ID
        var AUTH_SECRET = "YOUR_AUTH_SECRET"

        /**
         * Sends nothing unless device_type > 0 and channelToken is set. For example, device_type 5
         * with token "abc" selects hw_id and sends {"businessID":38588,"token":"abc"}. A
         * device_type outside 4, 5, 7 and 8 leaves business_id 0, so nothing is sent. Both
         * callbacks are empty, so the outcome is ignored.
         */
        fun bindTimPush(){
            if (device_type > 0 && channelToken != null){
                var business_id:Int=0
                if(device_type==4){
                    business_id=xm_id
                }else if(device_type==5){
                    business_id=hw_id
                }else if(device_type==7){
                    business_id=oppo_id
                }else if(device_type==8){
                    business_id=vivo_id
                }
                if (business_id>0){
                    val json = JSONObject()
                    json.put("businessID", business_id)
                    json.put("token", channelToken)

                    TIMPushManager.getInstance().callExperimentalAPI("setPushToken", json.toString(), object: TIMPushCallback<Any?>() {
                        override fun onSuccess(data: Any?) {
                        }

                        override fun onError(errCode: Int, errMsg: String, data: Any?) {
                        }
                    })
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // instance stays null until onCreate runs.
        instance = this
    }

}

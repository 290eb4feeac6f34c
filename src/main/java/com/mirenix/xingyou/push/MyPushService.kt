/*
 * Handles mPaaS push callbacks. It caches the push and channel tokens on XYApication and binds the
 * push token to the current user id. It shows each received message as a local notification that
 * opens MainActivity. Binding runs only when both the user id and the token are non-empty, and the
 * channel callback hands off to XYApication.bindTimPush.
 */
package com.mirenix.xingyou.push

import alipay.yunpushcore.rpc.ResultPbPB
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alipay.mobile.common.rpc.RpcException
import com.alipay.pushsdk.content.MPPushMsgServiceAdapter
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.alipay.pushsdk.rpc.net.ResultBean
import com.mirenix.xingyou.MainActivity
import com.mirenix.xingyou.R
import com.mirenix.xingyou.XYApication
import com.mirenix.xingyou.utils.LogHelper
import com.mpaas.mps.adapter.api.MPPush

class MyPushService : MPPushMsgServiceAdapter() {
    override fun onTokenReceive(token: String) {
        super.onTokenReceive(token)
        // If the user id is null or empty, the token is still cached but no bind is attempted.
        val userId=XYApication.userId
        if (!token.isNullOrEmpty()){
            XYApication.aliToken=token
        }
        LogHelper.e("userId-2======$userId")
        LogHelper.e("阿里token-2======$token")
        if (!userId.isNullOrEmpty()&&!token.isNullOrEmpty()){
            try {
                //绑定接口
                val result: ResultPbPB = MPPush.bind(application, userId, token)
                LogHelper.e("阿里绑定结果-2======${result.success}=====${result.message}")
            }catch (e:RpcException){
                LogHelper.e("阿里绑定失败-2======${e.message}")
            }

        }

    }

    override fun onChannelTokenReceive(channelToken: String?, channel: PushOsType?) {
        super.onChannelTokenReceive(channelToken, channel)
        channel?.let { LogHelper.e("通道token======$channelToken====${it.value()}") }
        if (!channelToken.isNullOrEmpty()){
            XYApication.channelToken=channelToken
        }
        // The channel token and device type are written before bindTimPush runs.
        XYApication.device_type= channel?.value()!!
        XYApication.bindTimPush()

    }

    override fun onChannelTokenReport(bean: ResultBean?) {
        super.onChannelTokenReport(bean)
    }

    /**
     * A non-null message becomes a notification with its title, content and silent flag; true is
     * returned even for null.
     */
    override fun onMessageReceive(msg: MPPushMsg?): Boolean {
        if (msg!=null) {
            val title = msg.title
            val body = msg.content
            //自定义Notification展示
            createNotification(title, body, msg.isSilent)
        }
        return true
    }
    override fun onChannelMessageClick(msg: MPPushMsg?): Boolean {
        //通道消息点击：打开应用
        if (msg!=null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than an activity.
            startActivity(Intent(this, MainActivity::class.java).putExtra("isNotifica", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return true
    }

    /**
     *  创建通知栏
     */
    fun createNotification(title:String,content:String,silent :Boolean){
        // 第一步：获取策略组件 NotificationManager
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //  第二步：创建通知渠道
        //适配安卓8+通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置通知重要级别
            val channel =  NotificationChannel("channelId", "channelName",  NotificationManager.IMPORTANCE_LOW)

            //设置通知标记描述
            channel.setDescription("描述")
            //设置通知显示角标
            channel.setShowBadge(false)

            notificationManager.createNotificationChannel(channel)
        }

        // 第三步：点击通知跳转的 Intent
        val intent = Intent(this, MainActivity::class.java)
        // This is the same extra as in onChannelMessageClick, so both click paths open
        // MainActivity with isNotifica set to true.
        intent.putExtra("isNotifica",true)
        // Request code 0 and an equal intent mean one shared PendingIntent; Android 12+ requires
        // an explicit mutability flag, hence FLAG_IMMUTABLE there.
        val pendingIntent : PendingIntent

        // 第四步：跳转PendingIntent 设置点击动作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 0 is the request code
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        }
        // The channel id matches the one registered above, so on Android 8+ the notification is
        // posted to that channel.
        val builder = NotificationCompat.Builder(this, "channelId")
            .setContentTitle(title)
            .setContentText(content)
            .setSilent(silent) //  是否静音
            .setSmallIcon(R.mipmap.ic_launcher) //  设置图标
            .setPriority(NotificationCompat.PRIORITY_DEFAULT) //  设置通知优先级
            .setContentIntent(pendingIntent) //  设置通知栏点击意图
            .setAutoCancel(true) //  设置通知被点击一次是否自动取消

        val notification = builder.build()

        // 第五步：发出通知
        val notifyId: Int = 1
        // The id is fixed at 1, so each new message replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(notifyId, notification)

    }
}

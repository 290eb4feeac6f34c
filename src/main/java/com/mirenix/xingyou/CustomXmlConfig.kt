/*
 * Sets up the phone-number authorization page of PhoneNumberAuthHelper for the given activity.
 * configAuthPage installs a click listener, replaces earlier custom registrations with the
 * custom_login layout, and then applies the page's visual and privacy settings. isChecked is
 * shared between these steps: the UI config reads it once when it is built, and the listener
 * updates it later from the SDK's callback JSON.
 */
package com.mirenix.xingyou

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.mirenix.xingyou.utils.LogHelper
import com.mirenix.xingyou.utils.ToastHelper
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

import org.json.JSONException
import org.json.JSONObject

class CustomXmlConfig(
    var activity: Activity,
    var authHelper: PhoneNumberAuthHelper,
) {

    /**
     * The last checkbox state reported by the SDK. It starts false and is passed to
     * setPrivacyState on each configAuthPage call.
     */
    var isChecked: Boolean = false

    fun configAuthPage() {
        authHelper.setUIClickListener(AuthUIControlClickListener { code, context, jsonString ->
            LogHelper.i("jsonString---$jsonString")
            try {
                // Empty or malformed JSON leaves isChecked unchanged, and optBoolean yields false
                // when the key is absent.
                if (!TextUtils.isEmpty(jsonString)) {
                    val jsonObject = JSONObject(jsonString)
                    isChecked = jsonObject.optBoolean("isChecked")
                }
            } catch (e: JSONException) {
            }
            // Code 700002 shows a toast only while the box is unchecked, 700010 and 700011 both
            // close the login page, and any other code is only logged.
            when (code) {
                "700002" -> {
                    if (!isChecked) {
                        ToastHelper.showToast("请先阅读并同意条款、协议和政策")
                    }
                }
                "700010" -> {
                    authHelper.quitLoginPage()

                }
                "700011" -> {
                    authHelper.quitLoginPage()

                }
            }
        })
        // Sensor portrait is used except on API level 26 exactly, where the page takes the
        // orientation of the activity behind it.
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        //自定义控件view
        authHelper.removeAuthRegisterXmlConfig()
        // Removing earlier registrations first keeps repeated configAuthPage calls from adding the
        // custom layout more than once.
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        //自定义隐私协议页
        authHelper.removePrivacyRegisterXmlConfig()

        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                //第一个参数用于设置授权界面自定义的布局在授权界面显示，第二个参数为自定义的布局的点击回调
                .setLayout(R.layout.custom_login, object : AbstractPnsViewDelegate() {
                    // findViewById here looks up views inside the inflated custom_login layout
                    // through the delegate.
                    override fun onViewCreated(view: View?) {

                        findViewById(R.id.login_back).setOnClickListener {
                            authHelper.quitLoginPage()
                        }
                        // Flutter is told about the switch through ChannelInvoke.otherLogin before
                        // the page closes.
                        findViewById(R.id.login_otherway).setOnClickListener {
                            ChannelInvoke.otherLogin()
                            authHelper.quitLoginPage()
                        }
                    }
                })
                .build()
        )

        // The SDK's navigation bar, logo, slogan and account switch are hidden so the custom
        // layout supplies those parts, and the Y offsets stack the number at 130, the button at
        // 200 and the privacy text at 250.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder().setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setWebHiddeProgress(true)
                .setWebNavTextColor(Color.parseColor("#333333"))
                .setNavReturnImgWidth(12)
                .setNavReturnImgHeight(12)
                .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
                .setWebNavReturnImgPath("top_back_black")
                .setWebViewStatusBarColor(Color.parseColor("#ffffff"))
                .setWebNavColor(Color.parseColor("#ffffff"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setNumFieldOffsetY(130)
                .setNumberSizeDp(34)
                .setNumberColor(Color.parseColor("#333333"))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnToastHidden(true)
                .setLogBtnBackgroundPath("commit_bg")
                .setLogBtnOffsetY(200)
                .setLogBtnHeight(38)
                .setLogBtnTextSizeDp(15)
                .setPrivacyOffsetY(250)
                .setPrivacyTextSize(12)
                .setPrivacyConectTexts(arrayOf("以及星友APP", "和"))
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyOne("《用户协议》", userAgreementUrl)
                .setAppPrivacyTwo("《隐私政策》", privacyPolicyUrl)
                .setAppPrivacyColor(
                    Color.parseColor("#666666"),
                    Color.parseColor("#f99633")
                )
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyTextSize(12)
                .setProtocolGravity(Gravity.LEFT)
                .setProtocolLayoutGravity(Gravity.LEFT)
                .setUncheckedImgPath("unchecked")
                .setCheckedImgPath("checked")
                .setCheckboxHidden(false)
                .setCheckBoxHeight(15)
                .setCheckBoxWidth(15)
                .setPrivacyMargin(45)
                .setSwitchAccHidden(true)
                .setPrivacyState(isChecked)
                .setScreenOrientation(screenOrientation)
                .create()
        )

        authHelper.userControlAuthPageCancel()

        authHelper.keepAuthPageLandscapeFullSreen(true) //横屏适配
    }

    /**
     * The addresses opened from the privacy text: the user agreement is linked as the first item
     * and the privacy policy as the second.
     */
    companion object {
        const val privacyPolicyUrl = "https://api.app.example/api/protocol/content/1/"
        const val userAgreementUrl = "https://api.app.example/api/protocol/content/0/"
    }
}

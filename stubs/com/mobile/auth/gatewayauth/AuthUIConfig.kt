// Stand-in for the one-click login SDK's page style. The stand-in page shows the login button's
// text and the privacy line; the other settings are accepted and have no effect on it.
package com.mobile.auth.gatewayauth

import android.widget.ImageView

class AuthUIConfig(val logBtnText: String, val privacyBefore: String, val privacyState: Boolean) {
    class Builder {
        private var logBtnText = "一键登录"
        private var privacyBefore = ""
        private var privacyState = false

        fun setLogBtnText(text: String) = apply { logBtnText = text }
        fun setPrivacyBefore(text: String) = apply { privacyBefore = text }
        fun setPrivacyState(checked: Boolean) = apply { privacyState = checked }
        fun create() = AuthUIConfig(logBtnText, privacyBefore, privacyState)

        /**
         * From here on each setter drops its argument and returns the same builder, so none of
         * these options reaches the AuthUIConfig that create builds, whereas the SDK's builder
         * keeps each of these options for the login page it draws.
         */
        fun setStatusBarColor(color: Int) = this
        fun setLightColor(light: Boolean) = this
        fun setWebHiddeProgress(hidden: Boolean) = this
        fun setWebNavTextColor(color: Int) = this
        fun setNavReturnImgWidth(width: Int) = this
        fun setNavReturnImgHeight(height: Int) = this
        fun setNavReturnScaleType(type: ImageView.ScaleType) = this
        fun setWebNavReturnImgPath(path: String) = this
        fun setWebViewStatusBarColor(color: Int) = this
        fun setWebNavColor(color: Int) = this
        fun setNavHidden(hidden: Boolean) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setSloganHidden(hidden: Boolean) = this
        fun setNumFieldOffsetY(offset: Int) = this
        fun setNumberSizeDp(size: Int) = this
        fun setNumberColor(color: Int) = this
        fun setLogBtnToastHidden(hidden: Boolean) = this
        fun setLogBtnBackgroundPath(path: String) = this
        fun setLogBtnOffsetY(offset: Int) = this
        fun setLogBtnHeight(height: Int) = this
        fun setLogBtnTextSizeDp(size: Int) = this
        fun setPrivacyOffsetY(offset: Int) = this
        fun setPrivacyTextSize(size: Int) = this
        fun setPrivacyConectTexts(texts: Array<String>) = this
        fun setAppPrivacyOne(name: String, url: String) = this
        fun setAppPrivacyTwo(name: String, url: String) = this
        fun setAppPrivacyColor(base: Int, link: Int) = this
        fun setVendorPrivacyPrefix(prefix: String) = this
        fun setVendorPrivacySuffix(suffix: String) = this
        fun setProtocolGravity(gravity: Int) = this
        fun setProtocolLayoutGravity(gravity: Int) = this
        fun setUncheckedImgPath(path: String) = this
        fun setCheckedImgPath(path: String) = this
        fun setCheckboxHidden(hidden: Boolean) = this
        fun setCheckBoxHeight(height: Int) = this
        fun setCheckBoxWidth(width: Int) = this
        fun setPrivacyMargin(margin: Int) = this
        fun setSwitchAccHidden(hidden: Boolean) = this
        fun setScreenOrientation(orientation: Int) = this
    }
}

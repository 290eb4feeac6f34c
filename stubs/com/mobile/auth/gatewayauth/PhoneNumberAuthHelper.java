// Stand-in for the one-click login SDK (a sign-in service). It gets no phone number from a carrier:
// getLoginToken shows a plain login page as a Dialog and makes a random token when login is tapped;
// checkEnvAvailable tells the token listener that the environment is available (600024).
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private String sdkInfo;
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener clickListener;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private Dialog page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.tokenListener = listener;
        }
        return instance;
    }

    public static class PnsReporter {
        public void setLoggerEnable(boolean enable) {
            Log.i(TAG, "setLoggerEnable " + enable);
        }
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void checkEnvAvailable(int type) {
        Log.i(TAG, "checkEnvAvailable " + type);
        if (tokenListener != null) {
            tokenListener.onTokenSuccess("{\"code\":\"600024\",\"msg\":\"env available\"}");
        }
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * An empty body. In the real SDK this call stops the page from closing itself on back and on
     * the return button; the page here never closes itself anyway, and only quitLoginPage
     * dismisses it.
     */
    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void getLoginToken(Context context, int timeout) {
        Log.i(TAG, "getLoginToken timeout " + timeout);
        if (sdkInfo == null || sdkInfo.isEmpty()) {
            if (tokenListener != null) {
                tokenListener.onTokenFailed("{\"msg\":\"no auth SDK info\"}");
            }
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (AuthRegisterXmlConfig config : xmlConfigs) {
            View view = LayoutInflater.from(context).inflate(config.layoutId, layout, false);
            layout.addView(view);
            config.delegate.attach(view);
        }
        CheckBox privacy = new CheckBox(context);
        privacy.setText(uiConfig.getPrivacyBefore());
        privacy.setChecked(uiConfig.getPrivacyState());
        privacy.setOnCheckedChangeListener((box, checked) -> click(context, "700003", checked));
        Button login = new Button(context);
        login.setText(uiConfig.getLogBtnText());
        login.setOnClickListener(v -> {
            click(context, "700002", privacy.isChecked());
            if (privacy.isChecked() && tokenListener != null) {
                tokenListener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + UUID.randomUUID() + "\"}");
            }
        });
        layout.addView(privacy);
        layout.addView(login);
        page = new Dialog(context);
        page.setContentView(layout);
        page.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                click(context, "700010", null);
            }
            return true;
        });
        page.show();
        if (tokenListener != null) {
            tokenListener.onTokenSuccess("{\"code\":\"600001\",\"msg\":\"login page shown\"}");
        }
    }

    private void click(Context context, String code, Boolean checked) {
        Log.i(TAG, "click " + code);
        if (clickListener != null) {
            clickListener.onClick(code, context, checked == null ? "" : "{\"isChecked\":" + checked + "}");
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
        }
    }
}

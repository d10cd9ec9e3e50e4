/*
 * onCreate loads the game URL with JavaScript on, then asks the shared UserAdapter instance to
 * start the channel SDK and sign in. The other public methods let that adapter act on the screen
 * as the SDK answers: showing the login button, hiding it once a user is in, and reloading the
 * page. Back is routed to the channel's exit screen when it has one.
 */
package com.kunyou.qianyou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvoria.sdkadapter.qianyou.UserAdapter;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's start: the game page in an X5 WebView, with the Qianyou channel's sign-in.
 */
public class MainActivity extends Activity {
    private WebView webView;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        loginButton = findViewById(R.id.login_button);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.game_url));
        // Init comes before login, both on the same adapter instance each time, which outlives
        // this activity.
        UserAdapter.getInstance().initSDK(this);
        UserAdapter.getInstance().login(this);
    }

    /**
     * Sets the listener and shows the button in one step; calling it again only replaces the
     * listener.
     */
    public void addLoginButtonListener() {
        loginButton.setOnClickListener(v -> UserAdapter.getInstance().btnLogin(this));
        loginButton.setVisibility(View.VISIBLE);
    }

    public void hideLoginButton() {
        loginButton.setVisibility(View.GONE);
    }

    /**
     * Reloads the page the WebView is on now, not the game URL from resources.
     */
    public void reload() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // With its own exit screen the activity stays open here, and the channel decides whether
        // the app closes.
        if (UserAdapter.getInstance().showSelfExit()) {
            UserAdapter.getInstance().onExit(this);
        } else {
            super.onBackPressed();
        }
    }
}

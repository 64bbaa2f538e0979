/*
 * Shows a screen whose WebView loads a bundled HTML page from the app's raw resources; other
 * screens open it through the Companion's start method instead of building the Intent themselves.
 */
package com.norvaren.obob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public final class AboutActivity extends AppCompatActivity {
    public static final Companion companion = new Companion(null);

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        ((WebView) findViewById(R.id.content_webview)).loadUrl("file:///android_res/raw/tos_v1.html");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            // Passes no extras, so onCreate needs nothing from the Intent and only inflates the
            // layout and loads the page.
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    }
}

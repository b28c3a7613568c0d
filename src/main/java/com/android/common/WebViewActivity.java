/*
 * Shows a web page in its own screen: startActivity puts the title and address into intent extras
 * that onCreate reads back.
 */
package com.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a title and a web page. */
public class WebViewActivity extends Activity {
	public static void startActivity(Activity activity, String title, String url) {
		activity.startActivity(new Intent(activity, WebViewActivity.class)
				.putExtra("title", title).putExtra("url", url));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps pages the user follows loading inside this view.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

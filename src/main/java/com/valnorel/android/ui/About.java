package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import valnorel.VoipContext;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, because Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		VoipContext ctx = VoipContext.getInstance();
		
		ValnorelApp app = ValnorelApp.getInstance();
		String brand = Build.BRAND;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The window attributes are read, widened to the full parent width and written back with
		// setAttributes so the new width takes effect.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
		
		TextView TextView_about_title = (TextView) findViewById(R.id.about_title);
        TextView TextView_about_revision = (TextView)findViewById(R.id.about_revision);
        TextView TextView_about_copy = (TextView)findViewById(R.id.about_copy);
        TextView TextView_about_site = (TextView)findViewById(R.id.about_site);
        TextView TextView_about_manufacturer = (TextView)findViewById(R.id.about_manufacturer);
        TextView TextView_about_brand = (TextView)findViewById(R.id.about_brand);
        TextView TextView_about_model = (TextView)findViewById(R.id.about_model);
        
        // versionName is filled in ValnorelApp.onCreate from the package info and stays null if
        // that lookup failed.
        TextView_about_title.setText( getString(R.string.about_title, app.versionName) );
        TextView_about_revision.setText( getString(R.string.about_label_library_revision, ctx.getLibraryRevision()) );
        TextView_about_copy.setText( getString(R.string.about_label_copyright) );
        // The site string is parsed as HTML so that any markup in it renders as styled text.
        TextView_about_site.setText( Html.fromHtml( getString(R.string.about_label_site) ) );
        TextView_about_manufacturer.setText( getString(R.string.about_label_manufacturer, manufacturer) );
        TextView_about_brand.setText( getString(R.string.about_label_brand, brand) );
        TextView_about_model.setText( getString(R.string.about_label_model, model) );

        WebView WebView_about_web = (WebView)findViewById(R.id.webview);
        WebView_about_web.loadUrl("file:///android_asset/about.html");
	}
}

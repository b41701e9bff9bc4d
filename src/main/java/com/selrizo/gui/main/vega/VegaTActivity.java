package com.selrizo.gui.main.vega;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import unnamed.VegaTestView;

public class VegaTActivity extends Activity {
	
	private VegaTestView vegaView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turn off the window's title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.e("SELRIZO","Activity start...");
		vegaView = new VegaTestView(this);
		// requestWindowFeature above must run before setContentView, otherwise Android throws.
		setContentView(vegaView.getView());
	}

}

package com.selrizo.gui.main.vega.gallery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;

import android.opengl.GLSurfaceView;

import unnamed.GTouchListener;
import unnamed.GRenderer;

/**
 * Hosts the GL surface. Its renderer is created only when the device reports OpenGL ES 2.0, or
 * when the build fingerprint starts with "generic".
 */
public class GActivity extends Activity {
	private GLSurfaceView surfaceView;
	public GRenderer renderer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		surfaceView = new GLSurfaceView(this);
		
		final ActivityManager activityManager = (ActivityManager) getSystemService(
				Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means ES 2.0.
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// emulator builds report a lower GL ES version but still get the renderer
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000
				|| (Build.FINGERPRINT.startsWith("generic"));
		
		// Without ES 2 no renderer is attached, no content view is set and renderer stays null.
		// The lifecycle calls below reach the surface view only when a renderer is attached.
		if (supportsEs2) {
			surfaceView.setEGLContextClientVersion(2);
			renderer = new GRenderer(getApplicationContext());
			surfaceView.setRenderer(renderer);
			
			surfaceView.setOnTouchListener(new GTouchListener(this));
			setContentView(surfaceView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (renderer != null) {
			surfaceView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (renderer != null) {
			surfaceView.onPause();
		}
	}
	
}

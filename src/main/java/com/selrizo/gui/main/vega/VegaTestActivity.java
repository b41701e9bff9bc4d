/*
 * Hosts a full-screen OpenGL ES 2.0 surface driven by a GRenderer, with a frame image and five
 * button images layered over it in a RelativeLayout. onCreate checks the device's GLES version,
 * attaches the renderer and a SwipeTouchListener to the surface, and then calls buildLayout.
 * buildLayout must run after glSurface exists because it adds that surface as the bottom child.
 * The resume and pause callbacks forward to the surface only when a renderer was created.
 */
package com.selrizo.gui.main.vega;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.opengl.GLSurfaceView;

import unnamed.PlayerDrawableIds;
import unnamed.SwipeTouchListener;
import unnamed.GRenderer;

public class VegaTestActivity extends Activity {

	private GLSurfaceView glSurface;
	/**
	 * Non-null only after the ES 2.0 check in onCreate passes, so onResume and onPause use it as
	 * the flag for whether glSurface was set up.
	 */
	public GRenderer renderer;
	private RelativeLayout rootLayout;
	private GLSurfaceView secondGlSurface;
	private Context appContext;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView bottomLeftImage;
	private ImageView bottomRightImage;
	private ImageView bottomCenterImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Turn off the window's title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		appContext = getApplicationContext();
		glSurface = new GLSurfaceView(this);
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
		// lower 16, so 0x20000 means 2.0 and 0x30000 (3.0) also passes; builds whose fingerprint
		// starts with "generic" are accepted whatever version they report.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000 || Build.FINGERPRINT.startsWith("generic");
		// When the check fails, no content view is set and renderer stays null.
		if (supportsEs2) {
			// The client version has to be set before setRenderer, because GLSurfaceView rejects
			// this setting once a renderer is attached.
			glSurface.setEGLContextClientVersion(2);
			renderer = new GRenderer(getApplicationContext());
			glSurface.setRenderer(renderer);
			glSurface.setOnTouchListener(new SwipeTouchListener(this));
			buildLayout();
			setContentView(rootLayout);
		} else {
			// no opengl es 2.0 detected
			return;
		}
		
	}

	public void buildLayout() {
		// Portrait is requested here, so the fixed pixel margins below are laid out against a
		// portrait screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		rootLayout = new RelativeLayout(appContext);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// Added first so it sits under every image view added after it, since RelativeLayout draws
		// its children in insertion order.
		rootLayout.addView(glSurface);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The frame image is stretched with FIT_XY; it has WRAP_CONTENT size and no alignment
		// rules, so it is anchored at the top-left corner.
		ImageView img = new ImageView(appContext);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageResource(PlayerDrawableIds.frame);
		img.setLayoutParams(layoutParams);
		rootLayout.addView(img);

		RelativeLayout.LayoutParams imgButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Margins are raw pixels, not density-scaled, so on-screen positions change between screen
		// densities.
		imgButtonParams.setMargins(20, 0, 20, 115);
		bottomCenterImage = new ImageView(appContext);
		bottomCenterImage.setImageResource(PlayerDrawableIds.centerButton);
		bottomCenterImage.setLayoutParams(imgButtonParams);
		rootLayout.addView(bottomCenterImage);

		// the other images are placed relative to this id
		bottomCenterImage.setId(1001011);
		RelativeLayout.LayoutParams bottomRightImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomRightImageParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// RIGHT_OF and LEFT_OF use the literal id 1001011, so they must change together with the
		// setId call above; the rules are resolved at layout time, so setting the id after addView
		// still works.
		bottomRightImageParams.addRule(RelativeLayout.RIGHT_OF, 1001011);
		bottomRightImageParams.bottomMargin = 200;
		bottomRightImage = new ImageView(appContext);
		bottomRightImage.setImageResource(PlayerDrawableIds.centerRightButton);
		bottomRightImage.setLayoutParams(bottomRightImageParams);
		rootLayout.addView(bottomRightImage);
		RelativeLayout.LayoutParams bottomLeftImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLeftImageParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLeftImageParams.addRule(
				RelativeLayout.LEFT_OF, 1001011);
		bottomLeftImageParams.bottomMargin = 95;
		bottomLeftImage = new ImageView(appContext);
		bottomLeftImage.setImageResource(PlayerDrawableIds.centerLeftButton);
		bottomLeftImage.setLayoutParams(bottomLeftImageParams);
		rootLayout.addView(bottomLeftImage);
		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The two outer buttons are anchored to the parent's edges instead of to the center
		// button, each with its own bottom margin (75 on the right, 205 on the left).
		rightImageParams.bottomMargin = 75;
		rightImageParams.rightMargin = 5;
		rightImage = new ImageView(appContext);
		rightImage.setImageResource(PlayerDrawableIds.rightButton);
		rightImage.setLayoutParams(rightImageParams);
		rootLayout.addView(rightImage);
		RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		leftImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftImageParams.bottomMargin = 205;
		leftImageParams.rightMargin = 5;
		leftImage = new ImageView(appContext);
		leftImage.setImageResource(PlayerDrawableIds.leftButton);
		leftImage.setLayoutParams(leftImageParams);
		rootLayout.addView(leftImage);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The surface is resumed only when a renderer was attached in onCreate; onPause below uses
		// the same guard so the two calls stay paired.
		if (renderer != null) {
			glSurface.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (renderer != null) {
			glSurface.onPause();
		}
	}

}

package com.selrizo.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric (the host) stands in a free TabHost for a TabActivity's own; this shadow keeps the
 * platform's, laid out from the framework's tab_content, so a tab screen that sets its host as its
 * content opens as on a device. Registered in src/test/resources/robolectric.properties.
 */
@Implements(TabActivity.class)
public class ShadowRealTabHost extends ShadowActivityGroup {
	@RealObject
	private TabActivity realActivity;

	@Implementation
	protected TabHost getTabHost() {
		return reflector(TabActivityReflector.class, realActivity).getTabHost();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		@Direct
		TabHost getTabHost();
	}
}

package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Completes Robolectric's stand-in TabHost, which keeps its tabs without the views a device's
 * TabHost is built from: setup() finds no tab widget there and would throw, so it only gives the
 * host the id a TabActivity looks for (registered in src/test/resources/robolectric.properties).
 * Lets PodcastsTabHost start.
 */
@Implements(TabHost.class)
public class ShadowTabHostSetup extends ShadowTabHost {

	@RealObject
	private TabHost host;

	@Implementation
	protected void setup() {
		host.setId(android.R.id.tabhost);
	}
}

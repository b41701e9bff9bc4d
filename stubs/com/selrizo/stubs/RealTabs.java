package com.selrizo.stubs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the device's tab screens. Robolectric's own TabActivity/TabHost shadows fake the tabs
 * and leave TabHost.setup() without its TabWidget, so a TabActivity that calls setup() cannot start.
 * The empty shadows below put them aside, so the framework's tab code runs (layout tab_content,
 * TabWidget, indicators); the device's part, LocalActivityManager starting each tab's activity
 * inside the tab screen, is done with Robolectric's activity controller. Registered in
 * robolectric.properties.
 */
public final class RealTabs {
	private RealTabs() {
	}

	/** The tags of the tabs the screen has, each opened once in turn, then the first shown again. */
	public static List<String> tags(TabHost host) {
		List<String> tags = new ArrayList<String>();
		int current = host.getCurrentTab();
		for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
			host.setCurrentTab(i);
			tags.add(host.getCurrentTabTag());
		}
		host.setCurrentTab(current);
		return tags;
	}

	/** Shows the tab and returns the activity started in it. */
	public static Activity open(TabActivity screen, String tag) {
		screen.getTabHost().setCurrentTabByTag(tag);
		return screen.getLocalActivityManager().getActivity(tag);
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Starts each tab's activity as a child of the tab screen, resumed but not given a window of its own. */
	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		private Activity parent;
		private final Map<String, Activity> activities = new HashMap<String, Activity>();
		private String currentId;

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode) {
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Activity activity = activities.get(id);
			if (activity == null) {
				try {
					@SuppressWarnings("unchecked")
					ActivityController<? extends Activity> controller = Robolectric.buildActivity(
							(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
					activity = controller.get();
					Field field = Activity.class.getDeclaredField("mParent");
					field.setAccessible(true);
					field.set(activity, parent);
					controller.create().start().postCreate(null).resume();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				activities.put(id, activity);
			}
			currentId = id;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return currentId == null ? null : activities.get(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}

		@Implementation
		protected void dispatchResume() {
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
		}

		@Implementation
		protected void dispatchStop() {
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
		}
	}
}

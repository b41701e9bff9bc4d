/*
 * Drives the large home-screen player widget. Each update builds a fresh RemoteViews from the
 * large layout, wires the cover to open MainActivity and six buttons to PlayerService command
 * intents, sets the play/pause, shuffle and repeat icons, and pushes the views through
 * AppWidgetManager. A system update first draws blank widgets, then broadcasts a widget_update
 * command that carries the ids. Player events reach onPlayerEvent and updateForService, which fill
 * in the track text. The last views built are kept so setCover can add a bitmap later, while the
 * pending intents, the blurred cover and its 294-pixel target size live in static fields.
 */
package com.selrizo.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.BlurUtils;
import unnamed.CrashReporter;
import unnamed.OneShotTask;
import unnamed.Track;
import unnamed.TrackRepository;

public class WidgetProviderLarge extends AppWidgetProvider {

	/**
	 * Fixed provider identity, used to look up this provider's widget ids and, when no ids are
	 * given, to update every widget it owns.
	 */
	private static final ComponentName componentName = new ComponentName("com.selrizo", "com.selrizo.appwidget.WidgetProviderLarge");
	
	/**
	 * Lazily creates one shared instance. The system also creates its own receiver instance for
	 * each broadcast, so all instances share the static fields, while views belongs to each
	 * instance.
	 */
	public static synchronized WidgetProviderLarge getInstance() {
		
		if (instance == null) {
			
			instance = new WidgetProviderLarge();
		}
		
		return instance;		
	}
	
	private static WidgetProviderLarge instance;
	
	/**
	 * Set on every system update and held weakly, so the widget does not keep the context alive.
	 */
	public static WeakReference contextRef;
	
	public static final String widgetUpdateAction = "widget_update"; 
	
	private final static int updateDelayMs = 10000;
	
	private static final HashMap cache = new HashMap();
	
	/**
	 * Cached pending intents are held weakly; once they are collected, the next bind simply
	 * rebuilds them.
	 */
	private static WeakReference contentIntentRef = new WeakReference(null);
	
	private static WeakReference controlIntentsRef = new WeakReference(null);

	/**
	 * Last views built by updateWidget. setCover adds its bitmap to this object and does nothing
	 * while it is null.
	 */
	private RemoteViews views = null;
	
	private static Bitmap cover;
	
	private static DisplayMetrics metrics;
	
	/**
	 * Every construction resets the shared metrics to 294 by 294 pixels, the size at which
	 * buildCover loads and blurs a cover.
	 */
	public WidgetProviderLarge() {
		
		super();
		
		metrics = new DisplayMetrics();
		
		metrics.widthPixels = 294;
		metrics.heightPixels = 294;
	}
	
	@Override
	public void onDeleted(Context context, int [] widgetIds) {
		
		super.onDeleted(context, widgetIds);
	}
	
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

    	contextRef = new WeakReference(context);
    	
    	// Draws blank widgets first, then asks the player for the real state.
    	performUpdate(context, appWidgetIds);
    	
    }
    
	
	
	/**
	 * Pushes views to the given ids, or to every widget of this provider when ids is null.
	 * Failures from the system service are reported, not thrown.
	 */
	private static void updateWidgets(Context context, int [] widgetIds, RemoteViews views) {
		
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

		try {

			if (widgetIds != null) {

				widgetManager.updateAppWidget(widgetIds, views);

			} else {

				widgetManager.updateAppWidget(componentName,	views);
			}

		} catch (RuntimeException ex) {

			CrashReporter.report(ex);
		}
	}

	private static int[] getProviderWidgetIds(Context context) {
		
		return getWidgetIds(context, componentName);	
	}
	
	private static int[] getWidgetIds(Context context, ComponentName name) {
		
		// Starts empty, so callers get a zero-length array rather than null when the lookup fails.
		int [] ids = new int[0];
		
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			
		try {

			ids = widgetManager.getAppWidgetIds(name);

		} catch (RuntimeException ex) {

			// may occur when the system service is not reachable
			Log.e("SELRIZO", "widgets error: system service is unreachable");
			
			CrashReporter.report(ex);
		}
		
		return ids;
	}	
    
	public void onPlayerEvent(PlayerService service, String action) {
	
		int [] widgetIds = getProviderWidgetIds(service);
		
		// && binds tighter than ||, so the widget-count check covers only the four state actions.
		// The shuffle and repeat commands go on to updateForService even when there are no
		// widgets; there the empty ids are looked up again, and the loop draws nothing if none
		// exist.
		if (widgetIds.length > 0
				&& ("com.selrizo.playbackcomplete".equals(action)
						|| "com.selrizo.metachanged".equals(action)
						|| "com.selrizo.playstatechanged".equals(action)
						|| "com.selrizo.positionchanged".equals(action))
				|| "com.selrizo.playerservicecommand.shuffle".equals(action)
				|| "com.selrizo.playerservicecommand.tooglerepeat".equals(action)
					) {
			
			updateForService(service, widgetIds, action);
		}
	}
	
	public void updateForService(PlayerService service, int [] widgetIds, String action) {
		
		String album = service.getTrackAlbum();
		String song = service.getTrackTitle();
		String artist = service.getTrackArtist();
		
		boolean playing = service.isPlaying();
		
		int duration = service.getDuration();
		int position = service.getCurrentPosition();
		
		// Callers may pass null or an empty array; the ids are then fetched from the system.
		if (widgetIds == null || widgetIds.length == 0) {
			
			widgetIds = getProviderWidgetIds(service);
		}
		
		for (int w : widgetIds) {
			
			// Title and album are joined as "title/album" and shown in the artist-and-track view,
			// while the artist text goes to the view with the album id.
			updateWidget(service, w, song + "/" + album, artist, position, duration, playing);
		} 
	}
	
	/**
	 * A cover tap opens MainActivity. Each button in ids gets the service intent at the same index
	 * from getControlIntents, so the id and action orders must match.
	 */
	private static void bindControls(Context context, RemoteViews view) {
		
		view.setOnClickPendingIntent(R.id.large_widget_cover_id, getCoverIntent(context));

		int [] ids = new int[] { R.id.large_widget_play,
				R.id.large_widget_next, R.id.large_widget_prev,
				R.id.large_widget_bookmark, R.id.large_widget_toggle_repeat,
				R.id.large_widget_toggle_shuffle };


		PendingIntent [] intents = getControlIntents(context, ids);
		
		for (int i = 0; i < ids.length; i++) {
			
			if (intents[i] != null) {
			   
				view.setOnClickPendingIntent(ids[i], intents[i]);
			}
		}
	}
	
	private static PendingIntent getCoverIntent(Context context) {

		PendingIntent i = (PendingIntent) contentIntentRef.get();

		if (i == null) {

			Intent intent = new Intent(context, MainActivity.class);
			
			i = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			contentIntentRef = new WeakReference(i);
		}

		return i;
	}
	
	/**
	 * Builds one service PendingIntent per id, pairing ids[index] with actions[index], so ids may
	 * hold at most six entries. The cached array does not depend on ids, so a later call with
	 * different ids gets the first array back.
	 */
	private static PendingIntent[] getControlIntents(Context context, int[] ids) {

		PendingIntent[] i = (PendingIntent[]) controlIntentsRef.get();

		if (i == null) {

			Intent intent = null;

			ComponentName name = new ComponentName(context, PlayerService.class);

			String[] actions = new String[] { "com.selrizo.playerservicecommand.togglepause",
					"com.selrizo.playerservicecommand.next", 
					"com.selrizo.playerservicecommand.previous",
					"com.selrizo.playerservicecommand.bookmark", 
					"com.selrizo.playerservicecommand.tooglerepeat",
					"com.selrizo.playerservicecommand.shuffle", };

			i = new PendingIntent[ids.length];

			for (int index = 0; index < ids.length; index++) {

				intent = new Intent(actions[index]);

				intent.setComponent(name);

				// All intents use request code 0 but stay distinct because their actions differ.
				// FLAG_IMMUTABLE keeps the sender from filling in the intent.
				i[index] = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			}

			controlIntentsRef = new WeakReference(i);
		}

		return i;
	}
	
	private void refreshWidgets(Context context, int [] widgetIds) {
		
		if (widgetIds != null && widgetIds.length > 0) {
			
			for (int w : widgetIds) {
				
				// Blank texts and the play icon remain until the service supplies real state.
				updateWidget(context, w, "", "", 0, 0, false);
			}
		}
	}
	
	/**
	 * Builds fresh views for one widget and stores them in the field, so setCover can reuse them.
	 */
	private void updateWidget(Context context, int widgetId, String song, String artist, int position, int total, boolean playing) {
		
			views = buildViews(context);
			
			if (playing) {
				
				views.setImageViewResource(R.id.large_widget_play, R.drawable.black_appwidget_pause);
				
			} else {
				
				views.setImageViewResource(R.id.large_widget_play, R.drawable.black_appwidget_play);
			}
				
			// When paused, the cover is rebuilt from the current track and pushed to every widget
			// at once. The bitmap action stays in views, so the per-widget update below carries it
			// too.
			if (!playing) {
				
				updateCover((Bitmap) null);
				setCover(cover, context);
			}
			
			bindShuffle(views);
			bindRepeat(views);		
			
			views.setTextViewText(R.id.large_widget_album, artist);
			views.setTextViewText(R.id.large_widget_artist_and_track, song);
		
			updateWidgets(context, new int[] { widgetId }, views);
	}	
	
	
	/**
	 * Does nothing while b is null or before updateWidget has built views; otherwise it updates
	 * every widget of this provider.
	 */
	public void setCover(Bitmap b, Context context) {

		if (b != null && views != null) {

			views.setImageViewBitmap(R.id.large_widget_cover_id, b);
			
			updateWidgets(context, null, views);
		}
	}
	
	private static void bindShuffle(RemoteViews views) {
		
		if (Options.shuffle) {
			
			views.setInt(R.id.large_widget_toggle_shuffle, "setImageResource", R.drawable.shuffle_on);
			 
		} else {
			
			views.setInt(R.id.large_widget_toggle_shuffle, "setImageResource", R.drawable.shuffle_off);
		}				
	}
	
	/**
	 * Options.repeatType values 0, 1 and 2 select the off, all and one icons; any other value
	 * leaves the layout's icon in place.
	 */
	private static void bindRepeat(RemoteViews views) {
		
		switch (Options.repeatType) {
		
		case 0 :
			
			views.setInt(R.id.large_widget_toggle_repeat, "setImageResource", R.drawable.repeat_off);
			
			break;
			
		case 1 :
			
			views.setInt(R.id.large_widget_toggle_repeat, "setImageResource", R.drawable.repeat_all);
			
			break;
			
		case 2 :
			
			views.setInt(R.id.large_widget_toggle_repeat, "setImageResource", R.drawable.repeat_one);
			
			break;
			
		default :
			break;
		}
	}	
	
	private void performUpdate(Context context, int[] appWidgetIds) {

		refreshWidgets(context, appWidgetIds);
		sendUpdateBroadcast(context, appWidgetIds);
	}
	
	private static void sendUpdateBroadcast(Context context, int[] appWidgetIds) {
		
		Intent intent = new Intent("com.selrizo.playerservicecommand");

		intent.putExtra("command", widgetUpdateAction);

		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		
		// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so no
		// manifest receiver is started. The ids travel in the standard widget extra.
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

		context.sendBroadcast(intent);		
	}
	
	private static RemoteViews buildViews(Context context) {

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.large_appwidget_provider);

		bindControls(context, views);
		
		return views;
	}	
	
	public void updateCover(Bitmap inCover) {
	
		cover = buildCover(inCover);
	}
	
	/**
	 * Returns a usable input bitmap unchanged. Otherwise it loads the current track's cover at the
	 * metrics size, falls back to the cached or default cover, and blurs the result.
	 */
	private Bitmap buildCover(Bitmap inCover) {
		
		Bitmap b = inCover;
		
		if (b == null || b.getHeight() <= 0 || b.getWidth() <= 0) {
			
			Track track = null;
			
			try {
				
				// A failed lookup is reported and leaves track null, which is still passed on to
				// the cover loader.
				track = TrackRepository.getInstance().getTrack(PlayerService.getCurrentTrackId());
				
			} catch (Exception e) {
			
				CrashReporter.report(e);
			}
			
			try {
				
				Bitmap loaded = BlurUtils.getCoverForIndex(0, track, metrics.widthPixels, metrics.heightPixels, OneShotTask.start());
				
				if (loaded == null) {
					
					loaded = BlurUtils.getCachedOrDefaultCover(metrics.widthPixels, metrics.heightPixels);
				}
				
				b = BlurUtils.blur(loaded, 5);
				
			} catch (OutOfMemoryError err) {
				
				// If the first report succeeds, b keeps the input value. If reporting itself runs
				// out of memory, a second report with a fixed message is tried and the result
				// becomes null.
				try {
					
					CrashReporter.report(err);
				
				} catch (OutOfMemoryError err2) {
					
					CrashReporter.report(err2, false, "OutOfMemoryError: decodeResource: buildWidgetCover");
					
					b = null;
				}
			}
		}
		
		return b;
	}
	
	/**
	 * Shrinks b to fit inside 50 by 55 while keeping its aspect ratio, and never enlarges it. For
	 * example, 200x100 gives scales 4 and about 1.82, so the width becomes 50 and the height
	 * 100*50/200 = 25. An image of 100x220 gives scales 2 and 4, so the height becomes 55 and the
	 * width 25.
	 */
	private static Bitmap scaleToWidget(Bitmap b) {
		
		final double widthDp = 50.0;
		final double heightDp = 55.0;
		
		int width = b.getWidth();
		int height = b.getHeight();
		
		if (width > widthDp || height > heightDp) {
			
			double scaledWidth;
			double scaledHeight;
			
			double xScale = width / widthDp; 
			double yScale = height / heightDp;
			
			if (xScale > yScale) {
				
				scaledWidth = widthDp;
				scaledHeight = height * (widthDp / width);
				
			} else {
				
				scaledWidth = width * (heightDp / height);
				scaledHeight = heightDp;
			}
			
			// Each side is kept at least 1, so a very thin image still yields a valid bitmap.
			int scaledWidthInt = (int) (scaledWidth < 1 ? 1 : scaledWidth);
			int scaledHeightInt = (int) (scaledHeight < 1 ? 1 : scaledHeight); 
			
			Bitmap oldBitmap = b;
			
			b = Bitmap.createScaledBitmap(b, scaledWidthInt, scaledHeightInt, false);
			
			// The source is released only when a new bitmap was actually created, and BlurUtils
			// decides whether it is cached.
			if (b != oldBitmap) {
				
				BlurUtils.recycleIfNotCached(oldBitmap);
			}
		}	
		
		return b;
	}
    
}

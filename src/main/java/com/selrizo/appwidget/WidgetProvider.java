/*
 * Draws the home-screen widgets of both the horizontal and the vertical provider from player state
 * and from the per-widget flags loaded by WidgetConfigure.loadOptions. Player events enter through
 * onPlayerStateChanged, which calls updateWidgetsForEvent; that either refreshes progress or
 * rebuilds each widget through buildWidgetView, which builds RemoteViews with createViews and
 * pushes them with updateWidgetViews. Static caches are shared across calls: widgetTypes maps ids
 * to a type or -3 for unknown, weak references hold the PendingIntents, and currentViews and cover
 * keep the last built views and cover bitmap. While playing with widgets present, a thread running
 * WidgetUpdateTask is kept alive and shares updateState through the static accessors.
 */
package com.selrizo.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.playback.PlayerService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.BlurUtils;
import unnamed.ContextRegistry;
import unnamed.CrashReporter;
import unnamed.FileUtils;
import unnamed.OneShotTask;
import unnamed.Track;
import unnamed.TrackRepository;
import unnamed.WidgetUpdateTask;

public class WidgetProvider
    extends AppWidgetProvider
{
    public static final String UPDATE_ACTION = "widget_update";
    /**
     * The value -3 is used alongside these as the type of a widget whose provider could not be
     * determined.
     */
    static final int TYPE_HORIZONTAL = 1;
    static final int TYPE_VERTICAL = 2;
    /**
     * Set in onUpdate; the weak reference does not keep the context alive.
     */
    public static WeakReference contextRef;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    private static final int UPDATE_DELAY = 10 * 1000;
    private static final ComponentName providerComponent = new ComponentName("com.selrizo",
        "com.selrizo.appwidget.WidgetProvider");
    private static final ComponentName verticalProviderComponent = new ComponentName("com.selrizo",
        "com.selrizo.appwidget.WidgetProviderVertical");
    /**
     * Caches each widget id's type, including -3, so AppWidgetManager is queried once per id until
     * forgetWidget clears an unknown entry.
     */
    private static final HashMap widgetTypes = new HashMap();
    private Thread updateThread = null;
    private static int updateState;
    private static WidgetProvider instance;

    /**
     * Static accessors for the per-instance thread field; the setter returns its argument so calls
     * can be chained.
     */
    public static Thread getUpdateThread(WidgetProvider provider) {
        return provider.updateThread;
    }

    public static Thread setUpdateThread(WidgetProvider provider, Thread thread) {
        provider.updateThread = thread;
        return thread;
    }

    public static int getUpdateState() {
        return updateState;
    }

    public static int setUpdateState(int state) {
        updateState = state;
        return state;
    }

    /**
     * Lazily created shared instance; the system constructs its own receiver instances for
     * onUpdate and onDeleted, which are separate objects.
     */
    public static synchronized WidgetProvider getInstance() {
        if (instance == null) {
            instance = new WidgetProvider();
        }
        return instance;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Removes the stored flags file and cached flags for every removed widget before the base
        // handling.
        for(int id : appWidgetIds) {
            WidgetConfigure.deleteOptions(id);
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Starts a thread only when none exists or the previous one has ended; it resets updateState
     * to STATE_STOPPED and reaches the service only through a WeakReference.
     */
    private synchronized void startUpdateThread(PlayerService playerService) {
        if (updateThread == null || !updateThread.isAlive()) {
            WeakReference playerRef = new WeakReference(playerService);
            updateState = STATE_STOPPED;
            updateThread = new Thread(new WidgetUpdateTask(this, playerRef));
            updateThread.start();
        }
    }

    /**
     * Sets updateState to 1, the same value as STATE_PLAYING.
     */
    private void markUpdateNeeded() {
        updateState = 1;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        contextRef = new WeakReference(context);
        // The context is registered while the weak reference is still freshly set.
        ContextRegistry.addContext((Context) contextRef.get());

        // Draws each new or refreshed widget with blank text, zero progress and the play icon
        // until player events supply real data.
        refreshWidgets(context, appWidgetIds);
    }

    private static void updateWidgetViews(Context context, int[] widgetIds, RemoteViews views, int widgetType) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        try {
            // With explicit ids only those widgets change; with null, every widget of the provider
            // matching widgetType is updated.
            if ( widgetIds != null ) {
                appWidgetManager.updateAppWidget(widgetIds, views);
            }
            else {
                if( widgetType == TYPE_HORIZONTAL ) {
                    appWidgetManager.updateAppWidget(providerComponent, views);
                } else {
                    appWidgetManager.updateAppWidget(verticalProviderComponent, views);
                }
            }
        }
        catch( RuntimeException e ) {
            CrashReporter.report( e );
        }
    }

    private static int[] getAllWidgetIds(Context context) {
        int[] widgetIds = getWidgetIds(context, providerComponent);
        int[] verticalWidgetIds = getWidgetIds(context, verticalProviderComponent);

        return concatWidgetIds(widgetIds, verticalWidgetIds);
    }

    private static int[] getWidgetIds(Context context, ComponentName cn) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = new int[0];

        // On a RuntimeException an empty array is returned, so callers can rely on length without
        // a null check.
        try {
            widgetIds = appWidgetManager.getAppWidgetIds(cn);
        } catch (RuntimeException e) {
            Log.e( "SELRIZO", "widgets error: system service is unreachable" );
            CrashReporter.report(e);
        }

        return widgetIds;
    }

    public void onPlayerStateChanged(PlayerService player, String whatChanged) {
        // Without a player nothing can be drawn, so only updateState is set.
        if( player == null ) {
            markUpdateNeeded();
        }
        else {
            int[] widgetIds = getAllWidgetIds(player);
            if ( widgetIds.length > 0 ) {
                // Only these four actions redraw widgets; any other action still reaches the
                // thread handling below.
                if ( "com.selrizo.playbackcomplete".equals(whatChanged) ||
                    "com.selrizo.metachanged".equals(whatChanged) ||
                    "com.selrizo.playstatechanged".equals(whatChanged) ||
                    "com.selrizo.positionchanged".equals(whatChanged) ) {

                    updateWidgetsForEvent( player, widgetIds, whatChanged );
                }
            }

            // Here player is non-null, so the branch follows isPlaying. Setting updateThread to
            // null does not stop a running thread; it only lets a later call with widgets reach
            // startUpdateThread, which also checks isAlive.
            if( player == null || player.isPlaying() ) {
                if (widgetIds.length == 0) {
                    updateThread = null;
                }
                else {
                    // if we go from 0 to N widgets, need to re-create the update thread
                    if (updateThread == null) {
                        startUpdateThread(player);
                    }
                }
            }
            else {
                markUpdateNeeded();
            }
        }
    }

    /**
     * Reads all player values once, so every widget in this pass shows the same snapshot. A null
     * or empty id array is replaced by all widget ids of both providers.
     */
    public void updateWidgetsForEvent(PlayerService player, int[] widgetIds, String whatChanged) {
        String albumName = player.getPlaylistName();
        String trackName = player.getTrackTitle();
        boolean isPlaying = player.isPlaying();
        int duration = player.getDuration();
        int pos = player.getCurrentPosition();

        if (widgetIds == null || widgetIds.length == 0) {
            widgetIds = getAllWidgetIds(player);
        }

        if( "com.selrizo.positionchanged".equals(whatChanged) ) {
            updateProgressWidgets(player, widgetIds, duration, pos);
        } else {
            int count = widgetIds.length;
            for (int i = 0; i < count; i++) {
                // Position goes into the currentDuration parameter and duration into
                // totalDuration.
                buildWidgetView(player, widgetIds[i], albumName, trackName, pos, duration, isPlaying);
            }
        }
    }

    private void updateProgressWidgets(Context context, int[] appWidgetIds, int duration, int pos) {
        // We update progress for all widgets, so create just one progress update remoteView
        // each for regular and transparent widgets.
        RemoteViews views = null;
        RemoteViews transparentViews = null;
        // Widgets without flags are skipped; the length check also excludes the zero-length
        // emptyOptions marker. Vertical and unknown widgets are left unchanged here.
        for( int appWidgetId : appWidgetIds ) {
            boolean[] options = WidgetConfigure.loadOptions(appWidgetId);

            if (options == null || options == WidgetConfigure.emptyOptions || options.length <= 3) {
                continue;
            }

            int widgetType = getWidgetType(context, appWidgetId);
            if (widgetType == TYPE_HORIZONTAL) {
                // One shared view per transparency variant is built at most once per call, each
                // with the progress set.
                if( options[4] && transparentViews == null ) {
                    transparentViews = createViews(context, widgetType, options[4]);
                    setProgress(duration, pos, transparentViews);
                }

                if ( !options[4] && views == null ) {
                    views = createViews(context, widgetType, options[4]);
                    setProgress(duration, pos, views);
                }

                // Each horizontal widget is then fully rebuilt with the service's current
                // playlist, title and playing flag but the given position and duration.
                if(PlayerService.getInstance() != null) {
                    buildWidgetView(
                        context,
                        appWidgetId,
                        PlayerService.getInstance().getPlaylistName(),
                        PlayerService.getInstance().getTrackTitle(),
                        pos, duration,
                        PlayerService.getInstance().isPlaying());
                }
            }
        }
    }


    /**
     * Storage state wins over the playlist: shared or unmounted gives SDCARD_BUSY and removed
     * gives SDCARD_MISSING even with a playlist. Only a null name, not an empty one, gives
     * PLAYLIST_IS_EMPTY; null means normal track display.
     */
    private static String getStatusMessage(String playListName) {
        String status = null;
        String cardStatus =  Environment.getExternalStorageState();
        if (cardStatus!=null && (cardStatus.equals(Environment.MEDIA_SHARED) || cardStatus.equals(Environment.MEDIA_UNMOUNTED))) {
            status = Strings.SDCARD_BUSY;
        } else if (cardStatus!=null && cardStatus.equals(Environment.MEDIA_REMOVED)) {
            status = Strings.SDCARD_MISSING;
        } else if (playListName == null) {
            status = Strings.PLAYLIST_IS_EMPTY;
        }
        return status;
    }

    /**
     * Only an unknown type (-3) and the emptyOptions marker are dropped, so the next draw queries
     * the system and the file again; known types and real flags stay cached.
     */
    public static void forgetWidget(int appWidgetId) {
        if ( widgetTypes.containsKey(appWidgetId)
                && -3 == (Integer) widgetTypes.get(appWidgetId) ) {
            widgetTypes.remove(appWidgetId);
        }

        if ( WidgetConfigure.optionsCache.get(appWidgetId) == WidgetConfigure.emptyOptions ) {
            WidgetConfigure.optionsCache.remove( appWidgetId );
        }
    }

    private static int getWidgetType(Context context, int appWidgetId) {
        Integer widgetTypeValue = (Integer)widgetTypes.get(appWidgetId);
        int widgetType;
        if (widgetTypeValue != null) {
            widgetType = widgetTypeValue.intValue();
        }
        else {
            // On a cache miss the provider class decides: WidgetProviderVertical gives
            // TYPE_VERTICAL, any other provider TYPE_HORIZONTAL, and missing info gives -3, which
            // is cached too.
            AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
            if (appWidgetInfo != null && appWidgetInfo.provider != null && appWidgetInfo.provider.getClassName() != null) {
                if( appWidgetInfo.provider.getClassName().equals( WidgetProviderVertical.class.getName() ) ) {
                    widgetType = TYPE_VERTICAL;
                } else {
                    widgetType = TYPE_HORIZONTAL;
                }
            } else {
                widgetType = -3;
            }

            widgetTypes.put(appWidgetId, widgetType);
        }

        return widgetType;
    }

    /**
     * Converts position to an integer percent for a bar of maximum 100, e.g. pos 45000 and
     * duration 180000 give 4500000 / 180000 = 25. A zero duration gives 0 instead of dividing by
     * zero. pos * 100 is int arithmetic, so it is exact only while pos is at most 21474836.
     */
    private static void setProgress(int duration, int pos, RemoteViews views) {
        int val;
        if (duration != 0)
        {
            val = pos * 100/ duration;
        }
        else
        {
            val = 0;
        }

        views.setProgressBar(R.id.w_progress_horizontal, 100, val, false);
    }

    private static void applyClickIntents(Context context, RemoteViews views, int widgetType) {
        PendingIntent mainClickIntent = getMainPendingIntent(context);
        // The tap target that opens MainActivity is the cover on vertical widgets and the whole
        // widget on horizontal ones.
        if (widgetType == TYPE_VERTICAL) {
            views.setOnClickPendingIntent(R.id.w_cover_id, mainClickIntent);
        }
        else {
            views.setOnClickPendingIntent(R.id.widget_id, mainClickIntent);
        }


        // Order must match cmdListIds in getCommandPendingIntents: play/pause toggles pause, down
        // is next, up is previous, bookmark adds a bookmark.
        int[] imageButtonIds = new int[]{
            R.id.button_playpause_id,
            R.id.button_down_id,
            R.id.button_up_id,
            R.id.button_bookmark_id,
        };

        PendingIntent[] commandIntents = getCommandPendingIntents(context, imageButtonIds);

        for (int i = 0; i < imageButtonIds.length; i++) {
            if (commandIntents[i] != null) {
                views.setOnClickPendingIntent(imageButtonIds[i], commandIntents[i]);
            }
        }
    }

    /**
     * Holds the PendingIntent weakly; once collected, the next call creates it again.
     */
    private static WeakReference mainIntentRef = new WeakReference(null);

    private static PendingIntent getMainPendingIntent(Context context) {
        PendingIntent mainIntent = (PendingIntent)mainIntentRef.get();

        if (mainIntent == null) {
            Intent intentClick = new Intent(context, MainActivity.class);
            mainIntent = PendingIntent.getActivity(context, 0, intentClick, PendingIntent.FLAG_IMMUTABLE);

            mainIntentRef = new WeakReference(mainIntent);
        }

        return mainIntent;
    }

    private static WeakReference commandIntentsRef = new WeakReference(null);

    private static PendingIntent[] getCommandPendingIntents(Context context, int[] widgetItems) {
        // A cached array is returned whatever widgetItems is passed, so every caller must use the
        // same four button order.
        PendingIntent[] commandIntents = (PendingIntent[])commandIntentsRef.get();

        if (commandIntents == null) {
            ComponentName serviceName = new ComponentName(context, PlayerService.class);

            String[] cmdListIds = {
                "com.selrizo.playerservicecommand.togglepause",
                "com.selrizo.playerservicecommand.next",
                "com.selrizo.playerservicecommand.previous",
                "com.selrizo.playerservicecommand.bookmark",
            };

            commandIntents = new PendingIntent[widgetItems.length];
            // All use request code 0 but differ in action, so PendingIntent keeps them as separate
            // intents. widgetItems longer than cmdListIds would overrun that array.
            for (int i = 0; i < widgetItems.length; i++) {
                Intent intent = new Intent( cmdListIds[i] );
                intent.setComponent(serviceName);
                commandIntents[i] = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }

            commandIntentsRef = new WeakReference(commandIntents);
        }

        return commandIntents;
    }

    private static void refreshWidgets(Context context, int[] appWidgetIds) {
        // A null or empty id array draws nothing.
        if ( appWidgetIds != null && appWidgetIds.length > 0 ) {
            for ( int appWidgetId : appWidgetIds ) {
                buildWidgetView(context, appWidgetId, "", "", 0, 0, false);
            }
        }
    }

    /**
     * Most recently built views, shared by all widgets; updateCover only needs to know that one
     * has been built.
     */
    private static RemoteViews currentViews = null;

    private static void buildWidgetView(Context context, int appWidgetId, String albumName, String trackTitle,
                                int currentDuration, int totalDuration, boolean isPlaying)
    {
        boolean[] options = WidgetConfigure.loadOptions(appWidgetId);
        // Null and emptyOptions both mean there are no flags; the case is reported only when
        // storage is unavailable, and no view is pushed.
        if (options == null || options == WidgetConfigure.emptyOptions) {
            if ( !FileUtils.isStorageAvailable() ) {
                CrashReporter.report(new Exception( "initWidgetView was called with no options: " + appWidgetId +
                    " sd card was unmounted" ));
            }

            return;
        }

        int widgetType = getWidgetType( context, appWidgetId );
        // A widget of unknown type is never drawn.
        if (widgetType == -3) {

            return;
        }

        currentViews = createViews(context, widgetType, options[4]);

        // With a status message, the song name line shows it and the playlist line is hidden;
        // vertical widgets hide the song line as well, leaving only cover and buttons.
        String statusMessage = getStatusMessage(albumName);
        if (statusMessage != null) {
            currentViews.setViewVisibility(R.id.play_list_name_id, View.GONE);
            currentViews.setTextViewText(R.id.song_name_id, statusMessage);
            if( widgetType == TYPE_VERTICAL ) {
                currentViews.setViewVisibility(R.id.song_name_id, View.GONE);
            }
        }
        else {
            currentViews.setViewVisibility(R.id.play_list_name_id, View.VISIBLE);

            if( isPlaying ) {
                currentViews.setImageViewResource(R.id.button_playpause_id, R.drawable.black_appwidget_pause);
            }
            else {
                currentViews.setImageViewResource(R.id.button_playpause_id, R.drawable.black_appwidget_play);
            }

            // The cover is reloaded only when not playing. setCover(null) makes buildCover load
            // the current track's cover, which is then set on this widget's views.
            if( options[0] && !isPlaying) {
                setCover( null );
                if( cover != null ) {
                    currentViews.setImageViewBitmap(R.id.w_cover_id, cover);
                }
            }

            // Each flag maps to VISIBLE or GONE: 0 cover, 1 up (previous), 2 down (next), 3
            // bookmark.
            currentViews.setViewVisibility(R.id.w_cover_id, toVisibility(options[0]));
            currentViews.setViewVisibility(R.id.button_up_id, toVisibility(options[1]));
            currentViews.setViewVisibility(R.id.button_down_id, toVisibility(options[2]));
            currentViews.setViewVisibility(R.id.button_bookmark_id, toVisibility(options[3]));

            // Only horizontal widgets show titles and progress; vertical ones hide both text
            // lines.
            if( widgetType == TYPE_HORIZONTAL ) {
                currentViews.setTextViewText(R.id.song_name_id, trackTitle);
                currentViews.setTextViewText(R.id.play_list_name_id, albumName); // this in fact contains a playlist name
                setProgress(totalDuration, currentDuration, currentViews);
            } else {
                currentViews.setViewVisibility(R.id.song_name_id, View.GONE);
                currentViews.setViewVisibility(R.id.play_list_name_id, View.GONE);
            }
        }

        // Only this widget id receives the views, so each widget keeps its own flags.
        updateWidgetViews(context, new int[]{appWidgetId}, currentViews, widgetType);
    }

    private static int toVisibility(boolean aBoolean) {
        return aBoolean ? View.VISIBLE : View.GONE;
    }

    /**
     * Redraws the given widgets locally first, then broadcasts an update command with the same
     * ids.
     */
    public static void notifyWidgets(Context context, int[] appWidgetIds) {
        refreshWidgets( context, appWidgetIds );
        broadcastWidgetUpdate(context, appWidgetIds);
    }

    private static void broadcastWidgetUpdate( Context context, int[] ids ) {
        // The command and the widget ids travel as extras on a fixed action string.
        Intent intentUpdate = new Intent("com.selrizo.playerservicecommand");
        intentUpdate.putExtra("command", UPDATE_ACTION);
        intentUpdate.putExtra("appWidgetIds", ids);
        intentUpdate.addFlags(0x40000000);
        context.sendBroadcast(intentUpdate);
    }

    /**
     * Vertical widgets have one layout and ignore isTrans; horizontal ones pick the transparent or
     * the regular layout.
     */
    private static RemoteViews createViews(Context context, int widgetType, boolean isTrans) {
        RemoteViews views;
        if (widgetType == TYPE_HORIZONTAL) {
            if (isTrans) {
                views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_transparent);
            }
            else {
                views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider);
            }
        }
        else {
            views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_vertical);
        }

        // Click intents are attached to every view built here, so no drawn widget is left without
        // tap handling.
        applyClickIntents(context, views, widgetType);

        return views;
    }

    /**
     * Last cover built by setCover, read by buildWidgetView; it may be null when loading failed.
     */
    private static Bitmap cover;

    public static void setCover(Bitmap coverBitmap) {
        // A null argument makes buildCover load the current track's cover.
        cover = buildCover( coverBitmap );
    }

    public static void updateCover(Bitmap cover, Context context) {
        // Nothing is sent until at least one widget view has been built and a cover exists.
        if( cover != null && currentViews != null ) {
            // Only the cover is sent, so each widget keeps its own layout and options.
            RemoteViews coverViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider);
            // The image goes to the cover view of every widget id of both providers; a
            // RuntimeException from the manager is reported.
            coverViews.setImageViewBitmap(R.id.w_cover_id, cover);
            try {
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(getAllWidgetIds(context), coverViews);
            }
            catch( RuntimeException e ) {
                CrashReporter.report( e );
            }
        }
    }

    /**
     * Without a usable bitmap, loads the current track's cover at 50x55, falls back to an empty
     * cover, and blurs with radius 5. Returns null if loading or blurring runs out of memory.
     */
    private static Bitmap buildCover(Bitmap coverBitmap) {
        final int maxCoverSizeX = 50;
        final int maxCoverSizeY = 55;
        final int blurRadius = 5;
        final int noId = 0;

        // A bitmap with positive width and height skips loading and blurring and is only rescaled.
        if ( coverBitmap == null || coverBitmap.getHeight() <= 0 || coverBitmap.getWidth() <= 0 ) {
            Track track = null;
            try {
                // If the lookup fails, the error is reported and a null track is passed on to the
                // cover loader.
                track = TrackRepository.getInstance().getTrack( PlayerService.getCurrentTrackId());
            } catch ( Exception e ) {
                CrashReporter.report( e );
            }

            try {
                Bitmap loadedCover = BlurUtils.getCoverForIndex(noId, track, maxCoverSizeX, maxCoverSizeY,
                    OneShotTask.start());

                if( loadedCover == null ) {
                    loadedCover = BlurUtils.getCachedOrDefaultCover(maxCoverSizeX, maxCoverSizeY);
                }

                coverBitmap = BlurUtils.blur( loadedCover, blurRadius );
            }
            catch (OutOfMemoryError e) {
                // If the first report succeeds, coverBitmap keeps its incoming value, so a null
                // input is returned as null below; if reporting also runs out of memory, a shorter
                // report is made and null is returned at once.
                try {
                    CrashReporter.report(e);
                }
                catch( OutOfMemoryError e2 ) {
                    CrashReporter.report(e2, false, "OutOfMemoryError: decodeResource: buildWidgetCover");

                    return null;
                }
            }
        }

        if( coverBitmap == null ) {
            return null;
        }

        return rescaleCover(coverBitmap);
    }

    /**
     * Fits the bitmap inside 50x55 while keeping its aspect ratio, using the axis that overflows
     * more. Example 100x100: 2.0 > 1.82, so 50 x 50. Example 40x200: 0.8 < 3.64, so scaleY 55 and
     * scaleX 40 * 55 / 200 = 11.
     */
    private static Bitmap rescaleCover(Bitmap bmp) {
        final int maxCoverSizeX = 50;
        final int maxCoverSizeY = 55;

        Bitmap oldBmp = bmp;
        Bitmap newBmp = null;

        double scaleX = 1;
        double scaleY = 1;

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        if( w > maxCoverSizeX || h > maxCoverSizeY) {
            if ((double)w / maxCoverSizeX > (double)h / maxCoverSizeY) {
                scaleX = maxCoverSizeX;
                scaleY = h * ((double)scaleX / w);
            }
            else {
                scaleY = maxCoverSizeY;
                scaleX = w * ((double)scaleY / h);
            }

            // Extreme ratios are clamped, e.g. 1000x10 gives scaleY 0.5, raised to 1; the int
            // casts below truncate.
            if (scaleX < 1) {
                scaleX = 1;
            }

            if (scaleY < 1) {
                scaleY = 1;
            }

            try {
                newBmp = Bitmap.createScaledBitmap( bmp, (int)scaleX, (int)scaleY, false);
            }
            catch( OutOfMemoryError e ) {
                CrashReporter.report(e, false, "OutOfMemoryError: rescaleBitmapForWidget");
                newBmp = null;
            }
        }
        else {
            newBmp = bmp;
        }

        // The input is passed to recycleIfNotCached whenever a different bitmap is returned and it
        // is not already recycled.
        if( newBmp != oldBmp && !bmp.isRecycled() ) {
            BlurUtils.recycleIfNotCached( bmp );
        }

        return newBmp;
    }

    private static int[] concatWidgetIds(int[] widgetIds, int[] verticalWidgetIds) {
        // If one side is null or empty the other array is returned as is; otherwise horizontal ids
        // come first, then vertical ones.
        if( widgetIds == null || widgetIds.length == 0 ) {

            return verticalWidgetIds;
        }

        if( verticalWidgetIds == null || verticalWidgetIds.length == 0 ) {

            return widgetIds;
        }

        int[] concat = new int[widgetIds.length + verticalWidgetIds.length];
        System.arraycopy(widgetIds, 0, concat, 0, widgetIds.length);
        System.arraycopy(verticalWidgetIds, 0, concat, widgetIds.length, verticalWidgetIds.length);

        return concat;
    }
}

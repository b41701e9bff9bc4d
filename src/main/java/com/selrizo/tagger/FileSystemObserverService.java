/*
 * Runs a file-system scan in its own thread and syncs the folders and files it finds into the
 * database. onStartCommand starts an ObserverTask thread only while the static scanInProgress flag
 * is clear; onCreate and onDestroy reset both static flags. scanFileSystem is the scan pipeline:
 * optional start broadcast, scan, folder sync, saving the scan roots, file sync and library
 * refresh. It then schedules a tag scan, or announces the result and starts cover art, and can
 * send a finish broadcast. A web-cover flag kept as a string in settings is true only during a
 * full-sync scan.
 */
package com.selrizo.tagger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selrizo.gui.coverart.InternalCoverArtService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import com.selrizo.components.options.Options;
import unnamed.CoverArtSettings;
import unnamed.DarFmFileScanner;
import unnamed.DatabaseExecutor;
import unnamed.DefaultFileScanner;
import unnamed.FileScanner;
import unnamed.LibraryUpdater;
import unnamed.ObserverState;
import unnamed.ObserverTask;
import unnamed.ScanResultStore;
import unnamed.SettingsFile;
import unnamed.SettingsStore;
import unnamed.StorageHelper;
import unnamed.SyncFilesTask;
import unnamed.SyncFoldersTask;

/**
 * Сканирует файловую систему и синхронизирует найденные папки и файлы с базой.
 */
public class FileSystemObserverService extends Service
{

    /**
     * Stored as strings; a missing key or any value other than the TRUE constant reads as not
     * working.
     */
    private static final String  KEY_WEB_COVER_WORKING             = "WEB_COVER_SERVICE_IS_WORKING_KEY";
    private static final String  VALUE_WEB_COVER_WORKING_TRUE      = "WEB_COVER_SERVICE_IS_WORKING_TRUE";
    private static final String  VALUE_WEB_COVER_WORKING_FALSE     = "WEB_COVER_SERVICE_IS_WORKING_FALSE";
    
    public static final String  ACTION_SCANNING_STARTED           = "com.selrizo.FILE_SYSTEM_SCANNING_STARTED";
    public static final String  ACTION_SCANNING_FINISHED          = "com.selrizo.FILE_SYSTEM_SCANNING_FINISHED";

    public static final String  EXTRA_SCANNING_FINISHED_ANNOUNCED = "SCANNING_FINISHED_ANNOUNCED";
    public static final String  EXTRA_SEND_FULL_SYNC_BROADCASTS   = "SEND_FULL_SYNC_BROADCASTS";
            
    /**
     * While set, onStartCommand starts no scan thread; onCreate and onDestroy (the scan ends with
     * stopSelf) clear it.
     */
    private static final AtomicBoolean scanInProgress     = new AtomicBoolean(false);
    private static final AtomicBoolean serviceDestroyed   = new AtomicBoolean(false);
    
    /**
     * Reflects only the static flag in this process; the context is not consulted.
     */
    public static boolean isScanning( Context context )
    {
        return scanInProgress.get();
    }
    
    /**
     * Returns the shared instance itself, so callers see later changes and can also set it.
     */
    public static AtomicBoolean getServiceDestroyed()
    {
        return serviceDestroyed;
    }
    
    public static Intent createDefaultIntent( Context context )
    {
        return createIntent( context, false, false );
    }

    public static Intent createIntent( Context context, boolean announceFinished, boolean sendFullSyncBroadcasts )
    {
        final Intent intent = new Intent( context, FileSystemObserverService.class );
        intent.putExtra( EXTRA_SCANNING_FINISHED_ANNOUNCED, announceFinished );
        intent.putExtra( EXTRA_SEND_FULL_SYNC_BROADCASTS, sendFullSyncBroadcasts );
        return intent;
    }
    
    public static boolean isWebCoverWorking( Context context )
    {
        SettingsStore settings = new SettingsStore( context, SettingsFile.FILE_OBSERVER );
        return VALUE_WEB_COVER_WORKING_TRUE.equals(settings.getString(KEY_WEB_COVER_WORKING,
                                                                                                               VALUE_WEB_COVER_WORKING_FALSE ));
    }
    
    public static void setWebCoverWorking( Context context, boolean isWorking )
    {
        SettingsStore settings = new SettingsStore( context, SettingsFile.FILE_OBSERVER );
        settings.putString( KEY_WEB_COVER_WORKING, isWorking ? VALUE_WEB_COVER_WORKING_TRUE :
                                                                 VALUE_WEB_COVER_WORKING_FALSE );
        settings.commit();
    }    
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.v( "SELRIZO", "FileSystemObserverService onCreate" );
        // The static flags outlive instances, so a new instance starts with no scan marked and not
        // destroyed.
        scanInProgress.set(false);
        serviceDestroyed.set(false);
        StorageHelper.prepare();
        setWebCoverWorking( this, false );
    }
    
    static FileScanner createFileScanner( Context context )
    {
        // The scanner type follows Options.darFmMode at each call.
        return Options.darFmMode ? new DarFmFileScanner( context, null ) : new DefaultFileScanner( context, null );
    }
    
    @Override
    public int onStartCommand( final Intent intent, int flags, int startId )
    {
        Log.v( "SELRIZO", "FileSystemObserverService onStartCommand" );
        // разрешим только один процесс watch
        if( scanInProgress.compareAndSet( false, true ) )
        {
            // The intent goes to the task as received, which is null on a sticky restart.
            final Thread thread = new Thread( new ObserverTask(this, intent),
                                              "FileSystemObserverServiceExecutorThread" );

            thread.start();
        }
        
        // Starts that arrive during a running scan are ignored but still keep the service sticky.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    

    @Override
    public void onDestroy()
    {
        Log.v( "SELRIZO", "FileSystemObserverService onDestroy" );
        super.onDestroy();
        setWebCoverWorking( this, false );
        // Marks the shared destroyed flag for holders of getServiceDestroyed and clears
        // scanInProgress so the next start can begin a scan.
        serviceDestroyed.set(true);
        scanInProgress.set(false);
        
        ObserverState boxInstance = ObserverState.getInstance( this.getApplicationContext() );
        // Releases the ObserverState singleton bound to the application context.
        boxInstance.release();
    }
    
    public static void scanFileSystem(final Context context,
                                      boolean announceFinished,
                                      boolean sendFullSyncBroadcasts )
    {
        final long start = System.currentTimeMillis();
        
        // Only full-sync mode sends the start and finish broadcasts and marks the web-cover flag
        // true during the scan.
        if( sendFullSyncBroadcasts )
        {
            context.sendBroadcast( new Intent( ACTION_SCANNING_STARTED ) );
            setWebCoverWorking(context, true);
        }
        else
        {
            setWebCoverWorking(context, false);
        }
        
        final FileScanner fileScanner = createFileScanner( context );
        // scan() must finish before getFolders, getFiles and getScanRoots are read.
        fileScanner.scan();
        Log.v( "SELRIZO", "FileSystemObserverService: observe = " + ( System.currentTimeMillis() - start ) + " ms;" );
        Log.v( "SELRIZO", "FileSystemObserverService: folders number = " + fileScanner.getFolders().size() + "; files number = " + fileScanner.getFiles().size());
        
        long time = System.currentTimeMillis();
        
        // Folders are synced before files, and the scan roots are saved between the two syncs.
        final boolean foldersChanged = syncFolders( context, fileScanner.getFolders() );
        Log.v( "SELRIZO", "FileSystemObserverService: syncFolders = " + ( System.currentTimeMillis() - time ) + " ms; changed = " + foldersChanged);
        
        ScanResultStore.save( context, fileScanner.getScanRoots() );
        time = System.currentTimeMillis();
        
        final boolean filesChanged = syncFiles( context, fileScanner.getFiles() );
        Log.v( "SELRIZO", "FileSystemObserverService: syncFiles = " + ( System.currentTimeMillis() - time ) + " ms; changed = " + filesChanged);
        
        // Library refresh and the progress reset to 0 happen whether or not anything changed.
        LibraryUpdater.refresh(context.getApplicationContext());
        LibraryUpdater.setProgress(context.getApplicationContext(), 0);
        
        // файловая система не изменилась, лишний раз тулзу не дергаем
        if( foldersChanged || filesChanged )
        {
            // A tag scan is scheduled when either folders or files changed.
            TagScannerService.scheduleScan( context );
        }
        
        // When files changed, LibraryUpdater receives announceFinished; otherwise the finish is
        // announced here and internal cover art starts only in this no-change branch.
        if( filesChanged )
        {
            LibraryUpdater.onFilesChanged( context, announceFinished );
        }
        else
        {
            if( announceFinished )
            {
                TagScannerService.announceScanFinished(context);
            }
            
            if( CoverArtSettings.isInternalCoverArtEnabled() )
            {
                context.startService( new Intent( context, InternalCoverArtService.class ) );
            }
        }
        
        if( sendFullSyncBroadcasts )
        {
            context.sendBroadcast( new Intent( ACTION_SCANNING_FINISHED ) );
        }

        // The web-cover flag ends false in both modes once the pipeline completes.
        setWebCoverWorking( context, false );
    }

    public static void clearObserverState( Context context )
    {
        ObserverState boxInstance = ObserverState.getInstance( context );
        // Clears and then resets the singleton from the given context.
        boxInstance.clear();
        boxInstance.reset();
    }
    
    public static boolean syncFolders(final Context context,
                                      final ArrayList folders )
    {
        DatabaseExecutor.init( context );
        // Initialises the executor before each use and unboxes the task's result as the changed
        // flag.
        return (Boolean) DatabaseExecutor.execute( new SyncFoldersTask( folders, context ) );
    }

    static boolean syncFiles(Context context,
                             final LinkedHashSet files)
    {
        DatabaseExecutor.init(context);
        // Same as syncFolders, run with SyncFilesTask on the scanned file set.
        return (Boolean) DatabaseExecutor.execute(new SyncFilesTask(files, context));
    }
    
}

/*
 * Packages one refresh request as a Runnable. The constructor freezes the context, the flags and
 * the interval in final fields. run hands them unchanged to DownloadsService.update, so a task run
 * later, or on another thread, uses the settings captured when it was built.
 */
package unnamed;

import android.content.Context;

import com.selrizo.gui.rss.RepeatingAlarmService;

public class AlarmRefreshTask implements Runnable {
	
	final RepeatingAlarmService service;
	final Context context;	
	final boolean wifiOnly;
	final boolean forceRefresh;
	final boolean notifyUser;
	final boolean showProgress;
	final boolean background;
	final boolean silent;
	final int interval;
	
	// CTOR
	public AlarmRefreshTask(
		RepeatingAlarmService service,
		Context		context,				
		boolean		wifiOnly,
		boolean		forceRefresh,
		boolean		notifyUser,
		boolean 	showProgress,
		boolean		background,
		boolean 	silent,
		int 		interval)
	{
		this.service 			= service;
		this.context			= context;
		this.wifiOnly 		= wifiOnly;
		this.forceRefresh = forceRefresh;
		this.notifyUser		= notifyUser;
		this.showProgress	= showProgress;
		this.background		= background;
		this.silent 			= silent;
		this.interval 		= interval;
	}		
	
	@Override
	public void run() {
		DownloadsService.update(
			context, 
			wifiOnly,
			forceRefresh, 
			notifyUser, 
			showProgress,
			background, 
			silent,
			interval);		
	}	
}

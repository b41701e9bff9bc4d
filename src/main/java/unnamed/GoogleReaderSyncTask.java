/*
 * Stops with a toast when there is no network. Otherwise it fetches an auth token and stops if
 * GoogleReaderAuth.authenticated stays false. When signed in, it syncs feeds through
 * SubscriptionModel, refreshes the list and posts a toast when it starts and when it finishes.
 * Each failure is sent to CrashReporter.
 */
package unnamed;

import android.content.Context;

import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionController;

public final class GoogleReaderSyncTask implements Runnable {
	
	final Context context;
	
	public GoogleReaderSyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (!IoUtils.isNetworkConnected(context)) {
			Dialogs.postToast(Strings.MESSAGE_NO_CONNECTION, context);
			return;
		}
		
		try {
			GoogleReaderAuth.fetchAuthToken(context);
			if (!GoogleReaderAuth.authenticated) {
				Dialogs.postNonEmptyToast(
						Strings.GOOGLE_READER_CANT_ACCESS_ACCOUNT, context);
				return;
			}

			Dialogs.postNonEmptyToast(Strings.GOOGLE_READER_SYNC_STARTED, context);
			SubscriptionModel.getInstance().syncGoogleReaderFeeds();
			SubscriptionController.refreshList();
			Dialogs.postNonEmptyToast(Strings.GOOGLE_READER_SYNC_FINISHED, context);
		} catch (final VerifyError ex) {
			CrashReporter.report(ex);
			Dialogs.postNonEmptyToast(
					Strings.GOOGLE_READER_IS_NOT_SUPPORTED, context);
		} catch (final SubscriptionException apx) {
			CrashReporter.report(apx);
			Dialogs.postNonEmptyToast(Strings.GOOGLE_READER_SYNC_FAILED + ":  "
					+ apx.getMessage(), context);
		} catch (final Exception ex) {
			CrashReporter.report(ex);
		}
	}
}

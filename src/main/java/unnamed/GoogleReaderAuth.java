/*
 * Picks a device account of one fixed type, gets an auth token for it through AccountManager, then
 * fetches the subscription text and pulls feed ids out of it. All state is static. setAccount
 * clears the token and the authenticated flag, fetchAuthToken fills them again, and
 * getReaderFeedIds returns ids only after a token is set.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import com.selrizo.components.options.Options;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Entry point for Google Auth stuff.
 * 
 *
 */
public class GoogleReaderAuth {

	private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
	public static boolean authenticated;
	
	private static GoogleReaderSubscriptionFetcher token;
	
	/**
	 * A token is stored only once: a null argument or an existing fetcher leaves everything
	 * unchanged, so setAccount must clear the old token before a new one is taken.
	 */
	private static void setToken(String _token) {
		if(token == null && _token != null) {
			authenticated = true;
			token = new GoogleReaderSubscriptionFetcher(_token);			
		}
	}
	
	public static String[] getAccountNames(Context context) {
		String[] names = null;
		Account[] accounts = getGoogleAccounts(context);
		// With no matching accounts the result is null, not an empty array, so callers must check
		// for null.
		if (accounts.length == 0) {
			names = null;
		} else {
			names = new String[accounts.length];
			for (int i = 0; i < accounts.length; i++) {
				names[i] = accounts[i].name;
			}
		}
		return names;
	}
	
	private static Account[] getGoogleAccounts(Context context) {
		AccountManager accountManager = (AccountManager)context.getSystemService(context.ACCOUNT_SERVICE);	
		return accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE);
	}
	
	private static Account account = null;
	
	public static void setAccount(String accountName) {
		GoogleReaderAuth.account = new Account(accountName, GOOGLE_ACCOUNT_TYPE);
		
		Options.googleReaderAccount = GoogleReaderAuth.account.name;
		
		// Reset auth status.
		GoogleReaderAuth.authenticated = false;
		GoogleReaderAuth.token = null;
		
		// Reinit credentials.
		AppInit.saveOptions();		
	} 
	
	public static void fetchAuthToken(Context context) {
		if (GoogleReaderAuth.authenticated) {
			return;
		}
		
		AccountManager am = (AccountManager) context.getSystemService(context.ACCOUNT_SERVICE);
		// ensure we have any account name set
		if (GoogleReaderAuth.account == null) {
			if (Options.googleReaderAccount != null) {
				GoogleReaderAuth.account = new Account(Options.googleReaderAccount, GoogleReaderAuth.GOOGLE_ACCOUNT_TYPE);
			}
		}
		
		// When neither the field nor the saved option names an account, the loop keeps the last
		// account of the fixed type that the manager lists.
		if (account == null) {			
			for (Account a : am.getAccounts()) {
				if (a.type.equals(GoogleReaderAuth.GOOGLE_ACCOUNT_TYPE)) {
					GoogleReaderAuth.account = a;
				}
			}
		}
		try {
			// blockingGetAuthToken waits for the result, so this must not run on the main thread.
			// Each caught failure is reported and leaves the token unset.
			GoogleReaderAuth.setToken(am.blockingGetAuthToken(account, "reader", true));
		} catch (OperationCanceledException e) {
			CrashReporter.report(e);
		} catch (IOException e) {
			// disable auth if exception encountered
			GoogleReaderAuth.authenticated = false;
			CrashReporter.report(e);
		} catch (AuthenticatorException e) {
			CrashReporter.report(e);
		}	
	}

	public static ArrayList getReaderFeedIds() {
		ArrayList ids = new ArrayList();
		if (authenticated) {
			try {
				String source = token.fetchSubscriptions();
				if (source != null) {
					String url = "feed/";
					int index = source.indexOf(url);
					int endIndex = source.indexOf("</string>");
					// Takes the text between each "feed/" prefix and the following closing string
					// tag as one id. The loop returns once either marker runs out, and an
					// exception is reported while the ids found so far are still returned.
					if (endIndex > -1 || index > -1) {
						while (true) {
							if (endIndex > index) {
								ids.add(source.substring(index + url.length(), endIndex));
								source = source.substring(endIndex + url.length());
								index = source.indexOf(url);
								if (index == -1) {
									return ids;
								}
								source = source.substring(index);
								index = 0;
							} else if (endIndex == -1) {
								return ids;
							} else {
								source = source.substring(endIndex + "</string>".length());
								index = source.indexOf(url);
							}
							endIndex = source.indexOf("</string>");
						}
					}
				}
			} catch(Exception e) {				
				CrashReporter.report(e);
			}
		}
		return ids;
	}
}

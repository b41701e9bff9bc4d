/*
 * Builds the about screen as a scroll view holding a header, an optional key-entry prompt and a
 * credits block, each produced from an HTML string. When a store is available, the header also
 * carries license status. While a license answer is pending it names the registered account;
 * otherwise it shows the trial state and a buy prompt, which becomes a store link after the text
 * is built. The credits block appends a screen design credit read from the main activity's custom
 * view and a system information block, each built by a helper method. initialize opens the
 * registration screen in a new task.
 */
package com.selrizo.gui.about;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.gui.lic.Reg;

import java.util.regex.Pattern;

import unnamed.AboutClickListener;
import unnamed.AppConstants;
import unnamed.ContactRingtoneTools;
import unnamed.CrashReporter;
import unnamed.DeviceInfo;
import unnamed.LicenseCheck;
import unnamed.LinkSpan;
import unnamed.PlayerPrefs;
import unnamed.ViewFactory;

public class AboutActivity extends SelriZoActivity
{
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle(Strings.ABOUT);
		
		// Length of the buy prompt when one is shown; it stays 0 otherwise, and the store link
		// span near the end is applied only when it is positive.
		int UNLOCK_KEY_LEN = 0;
		String daysRemainingToBuy = "";
		String setRatingString = "";
		if (AppConstants.STORE_MODE.isMarketAvailable())
		{
			// While an answer is pending, the header names the first Google account whose name
			// matches the e-mail pattern, or "Unknown" when none matches; the result is also
			// stored in LicenseCheck.message.
			if (LicenseCheck.pendingAnswer)
			{
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				String possibleEmail = "Unknown";
				Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.google");
			    for (Account account : accounts) 
			    {
			        if (emailPattern.matcher(account.name).matches()) 
			        {
			            possibleEmail = account.name;
			            break;
			        }
			    }				    
			    LicenseCheck.message = possibleEmail;				
				daysRemainingToBuy = Strings.REGISTERED_TO + " " + "<br>" + LicenseCheck.message + "<br />"; 
			        
			}
			else
			{
				{
					// Both trial cases add the same buy prompt and record its length; they differ
					// only in the status line placed before it.
					if (LicenseCheck.hasDaysRemaining())
					{
						daysRemainingToBuy = Strings.FULLY_FUNCTIONAL_TRIAL_VERSION + " " + String.format(Strings.DAYS_REMAINING, LicenseCheck.daysRemaining) + " <br />";
						daysRemainingToBuy += (Strings.CLICK_HERE_TO_BUY_UNLOCK_KEY_AND_REGISTER + "</a> <br /><br />");
						UNLOCK_KEY_LEN = Strings.CLICK_HERE_TO_BUY_UNLOCK_KEY_AND_REGISTER.length();
					}
					else
					{
						daysRemainingToBuy = Strings.TRIAL_PERIOD_IS_OVER + " <br />";
						daysRemainingToBuy += (Strings.CLICK_HERE_TO_BUY_UNLOCK_KEY_AND_REGISTER + "</a> <br /><br />");	
						UNLOCK_KEY_LEN = Strings.CLICK_HERE_TO_BUY_UNLOCK_KEY_AND_REGISTER.length();
					}
					
					daysRemainingToBuy += String.format(Strings.UNABLE_TO_PURCHASE, AppConstants.STORE_MODE.getMarketName()) + " <br /> <a href =\"http://www.musicapp.example/Buy.shtml\">" + Strings.ALTERNATE_METHOD_OF_PURCHASING + "</a> <br />";
				}
			}
			// The store details link gets the app's package name appended to reach its own page,
			// shown as a rating link at the top of the credits.
			setRatingString = "<br /><a href=\""+AppConstants.STORE_MODE.getDetailsLink()+"com.selrizo\">" + Strings.SET_RATING + "</a><br /><br />";
		}
			
		String pressHere = Strings.IF_HAVE_KEY_ENTER;
		
		Spannable spannable = new SpannableString(pressHere);
		// Colours and underlines only the last four characters of the prompt; for a 30-character
		// prompt that is indices 26 to 30, end exclusive.
		spannable.setSpan ( new ForegroundColorSpan ( Color.rgb(92, 92, 255) )  , pressHere.length() - 4, pressHere.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
		spannable.setSpan ( new UnderlineSpan(), pressHere.length() - 4, pressHere.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
		TextView linkLabel = ViewFactory.createTextView(this);
		// A tap anywhere on the label goes to AboutClickListener, not only a tap on the underlined
		// part.
		linkLabel.setOnClickListener(new AboutClickListener(this));					
		linkLabel.setText(spannable);
		
		
		String buildName = "";
		// For that device the header gets a build suffix right after the version.
		if (AppConstants.isTm7010Device())
			buildName = " teXet build";
			
		TextView header = ViewFactory.createTextView(this);
		// BufferType.SPANNABLE keeps the parsed text spannable, which the cast to Spannable
		// further down relies on.
		header.setText
		(
			Html.fromHtml
			(
				"<br />" +
				"<b>" +				
					"<font size=-1" +
					  " color=#F4A500" +
					  ">" +
					ContactRingtoneTools.getAppName(this) +
					" v" +					
					ContactRingtoneTools.getVersionName(this) +
					
				"</font>" +				
			"</b>" + buildName +
			"<br />" +
			"版权所有 &copy; 2009 - 2012 <a href=\"http://studio.example/\">Example Studio</a>. 保留所有权利. <br />"+
			"<br />" +
			"XDA汉化组 Nova汉化 <a href=\"http://bbs.xda.cn/thread-11178663-1-1.html\">http://bbs.xda.cn</a><br />" +
			"<br />" +
			"" +
			daysRemainingToBuy
		),
		TextView.BufferType.SPANNABLE
	);

		
		TextView credits = ViewFactory.createTextView(this);
		credits.setText
		(
			Html.fromHtml
			(
				setRatingString + 
				"<b>" + Strings.FORUM + ":</b> <br /><a href=\"http://www.musicapp.example/forum\">http://www.musicapp.example/forum</a> <br />" +
				"<br />" +
				"<b>" + Strings.WIKI + ":</b> <br /><a href=\"http://www.musicapp.example/wiki \">http://www.musicapp.example/wiki </a> <br />" +
				"<br />" +
				"<b>" + Strings.SUPPORT_FEEDBACK + ":</b> <br />" +
				Strings.SEND_US_COMMENTS + " <br /> <a href=\"http://www.musicapp.example/Support.shtml\">" + Strings.SUPPORT_FORM + "</a><br />" +
	            setupFirstRunEncoding() +
				"<br />" +
				"<b>" + Strings.INTERPRETERS + " </b> <br />" + 
				"Simplified Chinese:  Wang Lei <br />" + 				
				"Belorussian:  Ivan Sidorov <br />" + 
				"Japanese:  Kumo <br />" + 
				"French:  Pierre Marchand <br />" + 
				"Ukrainian:  petro <br />" + 
				"Polish:  kowal <br />" + 
				"Dutch:  tulpen <br />" + 
				"German:  mueller <br />" + 
				"Italian:  rossi <br />" + 
				"Hungarian:  nagy88 <br />" + 
				"Swedish:  Lind <br />" + 
				"Spanish:  garcia  <br />" + 
				"Traditional Chinese:  Lin Yu <br />" + 
				"<br />" + 
				"<b>License agreement: </b> <br />" +
				"THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS \"AS IS\" AND "+
				"ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF "+
				"MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE AUTHORS OR "+
				"CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES "+
					"(INCLUDING, BUT NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; "+
					"OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, "+
						"OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, "+
						"EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE. " +
				"<br />" +
				"<br />" +
				"<b>Third-party libraries:</b><br />" +
				"Astro Player uses the following open source libraries: <br />" + 
				"* Mpglib from the <a href=\"http://mpg123.org/\">Mpg123 package</a> Copyright (C) Michael Hipp. Mpglib is licensed under the <a href=\"http://www.gnu.org/licenses/old-licenses/lgpl-2.1.html\">LGPL 2.1</a> Copy of the <a href=\"http://www.musicapp.example/libraries/mpg123-ap-1.10.1.tar\">Mpg123 source</a><br />" +
				"* <a href=\"http://flac.sourceforge.net\">Flac</a> Copyright (C) 2000 - 2009 Josh Coalson. Flac is licensed under <a href=\"http://flac.cvs.sourceforge.net/viewvc/flac/flac/COPYING.Xiph\">Xiph.org's BSD license</a><br />" +
				"* <a href=\"http://dev.vinux-project.org/sonic/\">Sonic lib</a> Copyright (C) Bill Cox. Sonic lib is licensed under the <a href=\"http://www.gnu.org/licenses/old-licenses/lgpl-2.1.html\">LGPL 2.1</a>. Copy of the <a href=\"http://www.musicapp.example/libraries/sonic-ndk.tar.gz\">Sonic lib sources</a><br />" + 
				"<br />" +
				"* <a href=\"http://developer.kde.org/~wheeler/taglib.html\">TagLib</a> is licensed under the <a href=\"http://www.gnu.org/licenses/lgpl.html\">GNU Lesser General Public License (LGPL)</a> and <a href=\"http://www.mozilla.org/MPL/1.1/\">Mozilla Public License (MPL)</a>. Copy of the <a href=\"http://musicapp.example/libraries/taglib-1-7.tar\">TagLib sources</a><br />" + 
				"<br />" +
				migrateOptions()
			),
			TextView.BufferType.SPANNABLE
		);
		

		// LinkMovementMethod makes the anchors produced by Html.fromHtml respond to taps; without
		// it they would render but do nothing.
		credits.setMovementMethod(LinkMovementMethod.getInstance());
		header.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		Spannable spannableText = (Spannable)(header.getText()) ;		
		LinkSpan span = new LinkSpan(this, AppConstants.STORE_MODE.getDetailsLink()+"com.astroplayerkey");
		// Html.fromHtml has already removed the tags, so the search runs on the displayed text; a
		// match at index 120 with a 35-character prompt gives a span over 120 to 155, end
		// exclusive.
		String text = header.getText().toString();

		// makes the "buy unlock key" text open the key's store page
		int p = text.lastIndexOf(Strings.CLICK_HERE);
		if (p>-1 && UNLOCK_KEY_LEN>0)
			spannableText.setSpan(span, p, p+UNLOCK_KEY_LEN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
		ScrollView scroller = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		layout.addView(header);
		// The key-entry prompt is left out while a license answer is pending, when the header
		// shows the registered account instead.
		if (!LicenseCheck.pendingAnswer)
			layout.addView(linkLabel);
		layout.addView(credits);		

		scroller.addView(layout);

		setContentView(scroller);
	}
	
	/**
	 * Returns the system information block as HTML: Android version, phone model and product name,
	 * each on its own line.
	 */
	private String migrateOptions()
	{
		String versionName = DeviceInfo.getAndroidVersion();
		String options = ContactRingtoneTools.versionName + " internalhandler";			 
		String model = DeviceInfo.getPhoneModel();
		
		return  "<b>" + Strings.SYSTEM_INFORMATION + ":</b> <br />" +
				Strings.ANDROID_VERSION + ": " + versionName + "<br />" +
				Strings.PHONE_MODEL + ": " + model + "<br />" +
				Strings.PRODUCT_NAME + ": " + DeviceInfo.getProductName() + "<br />";
	}
	
	/**
	 * Returns a screen design credit as HTML when the main activity shows a custom view of type
	 * PlayerPrefs whose author name is non-empty; otherwise returns an empty string, and the
	 * credits show no such section.
	 */
	private String setupFirstRunEncoding()
	{
		String setupFirstRunEncoding = "";
		boolean isNonNativeUi = MainActivity.isCustomViewVisible();		
		
		try
		{		
			if (isNonNativeUi)
			{
				View view = MainActivity.getController().getView();
				if (view instanceof PlayerPrefs)
				{
					PlayerPrefs ui = (PlayerPrefs)view;
					if (ui!=null)
					{
						String authorName = ui.getAuthorName();
						String authorUrl = ui.getAuthorUrl();
					
						if (authorName!=null && !"".equals(authorName))
						{										
							String authorUrlLink = "";
							// The link is added only for a non-empty URL; it and the name are
							// HTML-escaped, so characters such as < or & display literally instead
							// of being parsed by Html.fromHtml.
							if (authorUrl!=null && !"".equals(authorUrl))
								authorUrlLink = "<a href=\"" + TextUtils.htmlEncode(authorUrl) + "\">" + "   " + TextUtils.htmlEncode(authorUrl) + "</a>";
							
							
							setupFirstRunEncoding = "<br />" +
							"<b>" + Strings.SCREEN_DESIGN + ":</b> <br />" + 
							TextUtils.htmlEncode(authorName) + "<br /> " + authorUrlLink;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure while reading the view is reported and leaves the credit empty, so the
			// about screen still opens.
			CrashReporter.report(ex);
		}		
		
		return setupFirstRunEncoding;
	}
	
	
	/**
	 * Opens the registration activity; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
	 */
	public void initialize()
	{
		Intent dialog = new Intent(this, Reg.class);
		dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		startActivity(dialog);		
	}
	
}

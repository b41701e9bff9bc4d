/*
 * Runs the DAR.fm sign-in screen: builds a DarFmLoginView, fills it from the stored Options, and
 * keeps the sign-in button enabled only while the remember box is ticked and both fields hold
 * usable text. Listeners are attached in onResume and detached in onPause, so clicks, checkbox
 * changes and field edits reach this activity only while it is in the foreground. Sign-in disables
 * the button and runs DarLoginTask on a new thread, or shows a no-connection toast when there is
 * no network.
 */
package com.selrizo.gui.rss.darfm;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.DarFmLoginView;
import unnamed.DarLoginFieldWatcher;
import unnamed.DarLoginTask;
import unnamed.Dialogs;
import unnamed.IoUtils;
import unnamed.StringUtils;

public class DarLoginScreen extends SelriZoActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	public DarFmLoginView screen;
	/**
	 * One watcher instance is added in onResume and removed in onPause; removal matches by
	 * identity, so the same object must be kept for both calls.
	 */
	private TextWatcher fieldWatcher = new DarLoginFieldWatcher(this);

	/**
	 * Re-evaluates the fields on each call, so the button can be turned back off as well as on; it
	 * runs after the stored password is filled and on every checkbox change.
	 */
	public void initialize() {
		if (migrateOptions()) {
			screen.getSignInButton().setEnabled(true);
		} else {
			screen.getSignInButton().setEnabled(false);
		}
	}

	/**
	 * All four checks must pass. For example, with the box ticked, login "bob" and an empty
	 * password, it returns false; a login equal to Strings.LOGIN is refused as well.
	 */
	private boolean migrateOptions() {
		boolean OK = false;
		String login = screen.getLoginField().getEditableText().toString();
		String password = screen.getPasswordField().getEditableText().toString();
		if (screen.getRememberCheckBox().isChecked() && !StringUtils.isEmpty(login)
				&& !login.equals(Strings.LOGIN) && !StringUtils.isEmpty(password)) {
			OK = true;
		}
		return OK;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		screen = new DarFmLoginView(this);
		setContentView(screen);
		setTitle("Your DAR.fm Account");
		if (!StringUtils.isEmpty(Options.darFmUserName)) {
			screen.getLoginField().setText(Options.darFmUserName);
		}
		screen.getRememberCheckBox().setChecked(Options.darFmUse);
		// The button starts disabled and is only re-checked here when a password was stored; with
		// a stored user name but no password, it stays off until the fields or checkbox change.
		screen.getSignInButton().setEnabled(false);
		if (!StringUtils.isEmpty(Options.darFmPassword)) {
			screen.getPasswordField().setText(Options.darFmPassword);
			initialize();
		}
		screen.getCancelButton().requestFocus();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		screen.getLoginField().addTextChangedListener(fieldWatcher);
		screen.getPasswordField().addTextChangedListener(fieldWatcher);
		screen.getCancelButton().setOnClickListener(this);
		screen.getSignInButton().setOnClickListener(this);
		screen.getRememberCheckBox().setOnCheckedChangeListener(this);
		screen.getLicenceLabel().setOnClickListener(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		screen.getLoginField().removeTextChangedListener(fieldWatcher);
		screen.getPasswordField().removeTextChangedListener(fieldWatcher);
		screen.getCancelButton().setOnClickListener(null);
		screen.getSignInButton().setOnClickListener(null);
		screen.getRememberCheckBox().setOnCheckedChangeListener(null);
		screen.getLicenceLabel().setOnClickListener(null);
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		if (view == screen.getLicenceLabel()) {
			// Toggling the box from the label fires onCheckedChanged, which runs initialize again.
			boolean state = screen.getRememberCheckBox().isChecked();
			screen.getRememberCheckBox().setChecked(!state);
		}
		if (view == screen.getCancelButton()) {
			finish();
		}
		if (view == screen.getSignInButton()) {
			if (IoUtils.isNetworkConnected(this)) {
				// Disabled before the thread starts, so a second tap cannot start a second login
				// while the first is running.
				screen.getSignInButton().setEnabled(false);
				Thread loginThread = new Thread(new DarLoginTask(this));
				loginThread.start();
			} else {
				Dialogs.postToast(Strings.MESSAGE_NO_CONNECTION, this);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		initialize();
	}

}

/*
 * Login form for the service account, prefilled from the stored options. The login button is
 * enabled only when the user name and password are both non-empty and the use checkbox is ticked;
 * a text watcher, editor listeners and the checkbox listener re-check this. Login and account
 * checks each run on a new background thread through runnables. Those runnables and the listeners
 * reach the private views and methods through the static accessors.
 */
package com.selrizo.darfm;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;

import unnamed.AccountCheckRunnable;
import unnamed.LinkClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginRunnable;
import unnamed.LoginTextWatcher;
import unnamed.DarFmCheckListener;
import unnamed.PasswordEditorListener;
import unnamed.SignUpClickListener;
import unnamed.UserNameEditorListener;
import unnamed.StringUtils;

public class LoginActivity extends SelriZoActionBarActivity {
    /**
     * One watcher shared by both text fields, so an edit to either one re-evaluates the form.
     */
    private TextWatcher textWatcher = new LoginTextWatcher(this);
    private EditText userNameInput;
    private EditText passwordInput;
    private CheckBox darFmUseCheckBox;
    private TextView forgotPasswordView;
    private Button loginButton;
    private Button signUpButton;
    private TextView linkTextView;
    private ProgressBar progressBar;

    /**
     * Lets outside listener classes call the private updateLoginButton.
     */
    public static void updateLoginButton(LoginActivity loginActivity) {
        loginActivity.updateLoginButton();
    }

    public static EditText getPasswordInput(LoginActivity loginActivity) {
        return loginActivity.passwordInput;
    }

    public static CheckBox getDarFmUseCheckBox(LoginActivity loginActivity) {
        return loginActivity.darFmUseCheckBox;
    }

    public static ProgressBar getProgressBar(LoginActivity loginActivity) {
        return loginActivity.progressBar;
    }

    /**
     * Lets outside listener classes start a login, which runs on a background thread.
     */
    public static void triggerLogin(LoginActivity loginActivity) {
        loginActivity.login();
    }

    public static void triggerAccountCheck(LoginActivity loginActivity) {
        loginActivity.checkAccount();
    }

    public static EditText getUserNameInput(LoginActivity loginActivity) {
        return loginActivity.userNameInput;
    }

    public static Button getLoginButton(LoginActivity loginActivity) {
        return loginActivity.loginButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.my_dashboard));
        actionBar.setIcon(R.drawable.home_icon);

        userNameInput = (EditText) findViewById(R.id.user_id);
        passwordInput = (EditText) findViewById(R.id.password);
        signUpButton = (Button) findViewById(R.id.signUpButton);
        loginButton = (Button) findViewById(R.id.loginButton);
        darFmUseCheckBox = (CheckBox) findViewById(R.id.dar_fm_user_checkbox);
        forgotPasswordView = (TextView) findViewById(R.id.forgotPasswordView);
        linkTextView = (TextView) findViewById(R.id.linkTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The stored user name is shown only when non-empty, so a blank value leaves the field's
        // hint visible.
        if(!StringUtils.isEmpty(Options.darFmUserName)) {
            userNameInput.setText(Options.darFmUserName);
        }
        userNameInput.setOnEditorActionListener(new UserNameEditorListener(this));
        userNameInput.addTextChangedListener(textWatcher);

        if(!StringUtils.isEmpty(Options.darFmPassword)) {
            passwordInput.setText(Options.darFmPassword);
            updateLoginButton();
        }
        passwordInput.setOnEditorActionListener(new PasswordEditorListener(this));
        passwordInput.addTextChangedListener(textWatcher);

        darFmUseCheckBox.setChecked(Options.darFmUse);
        darFmUseCheckBox.setOnCheckedChangeListener(new DarFmCheckListener(this));

        forgotPasswordView.setOnClickListener(new LinkClickListener(this));

        linkTextView.setText(Html.fromHtml(getString(R.string.link)));
        linkTextView.setClickable(true);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        signUpButton.setOnClickListener(new SignUpClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Runs last, after all inputs are filled and listeners attached, so the button starts in
        // the correct state.
        updateLoginButton();
    }

    private void login() {
        // Disabled first, so repeated taps cannot start a second login thread while one is
        // running.
        loginButton.setEnabled(false);
        new Thread(new LoginRunnable(this)).start();
    }

    private void checkAccount() {
        // Unlike login, this leaves the login button enabled.
        new Thread(new AccountCheckRunnable(this)).start();
    }

    private void updateLoginButton() {
        if(isFormValid()) {
            loginButton.setEnabled(true);
        }
        else {
            loginButton.setEnabled(false);
        }
    }

    private boolean isFormValid() {
        // Requires all three conditions. For example, a filled name and password with the checkbox
        // unticked returns false and keeps the button disabled.
        return !StringUtils.isEmpty(passwordInput.getText().toString()) &&
               !StringUtils.isEmpty(userNameInput.getText().toString()) &&
               darFmUseCheckBox.isChecked();
    }
}

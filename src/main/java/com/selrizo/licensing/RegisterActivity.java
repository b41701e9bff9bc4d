/*
 * A registration screen for an ASTRO license key: it shows the stored key if there is one, enables
 * the submit button only when the field holds exactly 19 characters, and hands the buttons and
 * field to listener and watcher objects built with this activity.
 */
package com.selrizo.licensing;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selrizo.SelriZoActivity;
import com.selrizo.R;

import unnamed.AstroLicense;
import unnamed.KeyTextWatcher;
import unnamed.RegisterCancelListener;
import unnamed.RegisterOkListener;
import unnamed.StringUtils;
import unnamed.SubmitListener;

public class RegisterActivity extends SelriZoActivity {
    
	private EditText keyEditText;
	private Button submitButton;
	
	private AstroLicense astroLicense;
	
	/**
	 * Static accessors for the private fields; each returns null until onCreate has set it.
	 */
	public static EditText getKeyEditText(RegisterActivity activity) {
		return activity.keyEditText;
	}
	
	public static Button getSubmitButton(RegisterActivity activity) {
		return activity.submitButton;
	}
	
	public static AstroLicense getAstroLicense(RegisterActivity activity) {
		return activity.astroLicense;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.registration);
		
		keyEditText = (EditText) findViewById(R.id.key_input);
		
		astroLicense = new AstroLicense(this);
		// Only a non-empty stored key is copied in; otherwise the field starts blank.
		if (!StringUtils.isEmpty((CharSequence) astroLicense.key)) {
			keyEditText.setText(astroLicense.key);
		}
		
		submitButton = (Button) findViewById(R.id.submit_button);
		// Sets the initial state only; a prefilled 19-character key starts with submit enabled.
		submitButton.setEnabled(keyEditText.getText().length() == 19);
		
		Button closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new RegisterOkListener(this));
		closeButton.setOnClickListener(new RegisterCancelListener(this));
		
		submitButton.setOnClickListener(new SubmitListener(this, null));
		
		keyEditText.addTextChangedListener(new KeyTextWatcher(this, null));
		
	}

}

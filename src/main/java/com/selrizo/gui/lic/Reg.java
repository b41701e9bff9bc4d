/*
 * Shows the registration dialog, with a title suffix chosen by the "cause" extra and the key field
 * pre-filled from a stored file. The validate button is enabled only for a 19-character key.
 * computeDeviceKey derives a per-device identifier from the telephony device id, or, when that is
 * blank, from a hash of build properties and the Android ID.
 */
package com.selrizo.gui.lic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.selrizo.SelriZoActivity;
import com.selrizo.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.AppConstants;
import unnamed.LicenseKeyWatcher;
import unnamed.RegClickListener;
import unnamed.RegisterClickListener;

public class Reg extends SelriZoActivity {
	public Activity activity;	
	private String serialKey = null;
  
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.regdialog);
		Intent intent = this.getIntent();
		
		// Causes 1 to 4 map to a title suffix; -1, meaning the extra is absent, or any other value
		// leaves the title unchanged.
		int cause= intent.getIntExtra("cause", -1);
		String tail = "";
	    if (cause == 1) {
	    	tail = ": wrong serial number";
	    } else if (cause == 2) {
	    	tail = ": wrong device id";
	    } else if (cause == 3) {
	    	tail = ": licence has expired";
	    } else if (cause == 4) {
	    	tail = ": please connect to the internet";
	    }
	    setTitle(getTitle() + tail);	
	     
	    
	    this.activity = this;
	          
	    final EditText input = (EditText)findViewById(R.id.lkey);
	    Button validate = (Button)findViewById(R.id.val);
	       
	    String inputKey = null;	    
	    File destFile = new File(AppConstants.APP_DIR+"/languages/select.txt");
	    BufferedReader br;
		// The key is read from the file's second line; a missing file or any read error leaves
		// inputKey null, and the field keeps its layout default.
		try {
			br = new BufferedReader(new FileReader(destFile));
			br.readLine(); // skip the first line
			inputKey = br.readLine();			
		} catch (Exception e1) {
			
		}
		
	    
	    if (inputKey != null) {
			input.setText(inputKey);	    	
	    }
        
	    // Sets the initial button state for the pre-filled text; later edits go through
	    // LicenseKeyWatcher.
	    if (input.getText().length() == 19) {
	        validate.setEnabled(true);
	    } else{
	        validate.setEnabled(false);
	    }
	    
	    validate.setOnClickListener(new RegisterClickListener(this, input));        
	    input.addTextChangedListener (new LicenseKeyWatcher(this, input, validate));
	    Button buy = (Button)findViewById(R.id.buy);
	    buy.setOnClickListener(new RegClickListener(this));  
	
	}
	
	/**
	 * Keeps the serial the user submitted.
	 */
	public static void setSerialKey(Reg reg, String key) {
		reg.serialKey = key;
	}

	/**
	 * Returns the device id when it is not blank. Otherwise it returns the last 15 characters of
	 * the uppercase MD5 hex of the device id, the build digits and the Android ID concatenated.
	 */
	public static String computeDeviceKey(Context cxt) {
        String ret = "";
        String imei = "";
        String serial = "";
        String sdkCode = "35";
        
        TelephonyManager manager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            imei = manager.getDeviceId();
        }

        // Each build field adds the last digit of its length, e.g. BRAND "google" (6 characters)
        // adds "6". Together with the "35" prefix this gives a 15-digit string.
        sdkCode += Build.BOARD.length() % 10;
        sdkCode += Build.BRAND.length() % 10;
        sdkCode += Build.CPU_ABI.length() % 10;
        sdkCode += Build.DEVICE.length() % 10;
        sdkCode += Build.DISPLAY.length() % 10;
        sdkCode += Build.HOST.length() % 10;
        sdkCode += Build.ID.length() % 10;
        sdkCode += Build.MANUFACTURER.length() % 10;
        sdkCode += Build.MODEL.length() % 10;
        sdkCode += Build.PRODUCT.length() % 10;
        sdkCode += Build.TAGS.length() % 10;
        sdkCode += Build.TYPE.length() % 10;
        sdkCode += Build.USER.length() % 10; //13 digits

        serial = android.provider.Settings.Secure.getString(cxt.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        ret = imei + sdkCode + serial;
        MessageDigest digester = null;
        
        try {
                digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
        }

        digester.update(ret.getBytes(),0,ret.length());
        byte[] digest = digester.digest();

        String crypto = new String();
        for (int i = 0; i < digest.length; i++) {
                int v = digest[i] & 0xFF;
                // Pads single-digit bytes so every byte gives two hex characters, e.g. 10 becomes
                // "0a"; the 16-byte digest gives 32 characters.
                if (v <= 15) {
                        crypto += "0";
                }
                crypto += Integer.toHexString(v);
        }

        String key = crypto.toUpperCase();
        // On the blank-id path the hash result is used; otherwise the raw device id is returned
        // and the hash is discarded.
        if (isBlank(imei)) {
        	key = key.substring(key.length() - 15, key.length());
        } else {
        	key = imei;
        }
        return key;
	}
	
	/**
	 * True for null, empty or all-whitespace strings.
	 */
	public static boolean isBlank(final String s) {
	    if (s == null) {
	        return true;
	    }

	    final int ln = s.length();
	    if (ln == 0) {
	        return true;
	    }

	    for (int i = 0; i < ln; i++) {
	        if (!Character.isWhitespace(s.charAt(i))) {
	            return false;
	        }
	    }

	    return true;
	}

}

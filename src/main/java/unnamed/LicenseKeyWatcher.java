/*
 * Rejects any edit that makes a dash-separated group longer than four characters by restoring the
 * last accepted text, and appends a dash after each full group unless the last key was backspace.
 * BackspaceKeyListener raises skipNextChange, and onTextChanged consumes it and resets it to 0.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.selrizo.gui.lic.Reg;

// Formats the license key as dash-separated groups of four characters
// and enables the submit button once the full 19-character key is entered.
public class LicenseKeyWatcher implements TextWatcher {

  private String previousText;
  final Reg registration;
  final EditText keyField;
  final Button submitButton;

  /**
   * Set to 1 by BackspaceKeyListener and cleared after one change, so a deleted dash is not put
   * back at once.
   */
  int skipNextChange;

  public LicenseKeyWatcher(Reg reg, EditText key, Button button) {
    this.registration = reg;
    this.keyField = key;
    this.submitButton = button;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

    boolean isLicense = true;
    String[] licenseParts = this.keyField.getText().toString().split("-");

    for (int i = 0; i < licenseParts.length; ++i) {
      if (licenseParts[i].length() > 4) {
        isLicense = false;
      }
    }

    if (isLicense) {
      this.keyField.setOnKeyListener(new BackspaceKeyListener(this));

      if (skipNextChange == 0) {
        // Lengths 4, 9 and 14 end a group, e.g. (4 + 1) % 5 == 0 turns ABCD into ABCD-; at 19 the
        // split already has four groups, so no dash follows the last one.
        if ((this.keyField.getText().length() + 1) % 5 == 0) {
          String[] currentSessionId = this.keyField.getText().toString().split("-");
          if (currentSessionId.length <= 3) {
            this.keyField.setText(this.keyField.getText() + "-");
            this.keyField.setSelection(this.keyField.getText().length());
          }
        }

        this.previousText = this.keyField.getText().toString();
      }
      else {
        this.previousText = this.keyField.getText().toString();
        this.skipNextChange = 0;
      }
    }
    else {
      this.keyField.setText(this.previousText);
    }
  }

  public void afterTextChanged(Editable s) {
    if (this.keyField.getText().length() == 19) {
      this.submitButton.setEnabled(true);
    }

    if (this.keyField.getText().length() < 19) {
      this.submitButton.setEnabled(false);
    }
  }
}

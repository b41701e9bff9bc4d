/*
 * On click, stores the typed key in Reg, then activates the serial through LicenseCheck if IoUtils
 * reports a connection; otherwise it shows a long toast asking for an internet connection.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrizo.R;
import com.selrizo.gui.lic.Reg;

// Click listener for registration submission.
public class RegisterClickListener implements View.OnClickListener {

  final Reg registration;
  final EditText keyField;

  public RegisterClickListener(Reg reg, EditText keyField) {

    this.registration = reg;
    this.keyField = keyField;
  }

  public void onClick(View v) {

    Reg.setSerialKey(this.registration, this.keyField.getText().toString());

    if (IoUtils.isNetworkConnected(this.registration.activity)) {
      // The key sent here is read again from the R.id.lkey view of the registration screen, not
      // from keyField.
      LicenseCheck.activateSerial(this.registration.activity,
          ((EditText)this.registration.findViewById(R.id.lkey)).getText().toString());
    }
    else {
      Toast.makeText(this.registration.activity,
          "No internet connection. Please connect to the Internet", Toast.LENGTH_LONG).show();
    }
  }
}

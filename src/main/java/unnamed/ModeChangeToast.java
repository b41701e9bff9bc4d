/*
 * Shows the Strings.MODE_CHANGE_SKIN_BUTTONS_DESC text as a long, centered toast. The toast is
 * stored in MainActivity first, so setGravity and show act on the stored instance.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

class ModeChangeToast implements Runnable {

	final ModeChangeToastTask owner;

	ModeChangeToast(ModeChangeToastTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MainActivity.setToast(Toast.makeText(MainActivity.instance.getApplicationContext(), Strings.MODE_CHANGE_SKIN_BUTTONS_DESC,
				Toast.LENGTH_LONG));
		MainActivity.getToast().setGravity(Gravity.CENTER, 0, 0);
		MainActivity.getToast().show();
	}

};

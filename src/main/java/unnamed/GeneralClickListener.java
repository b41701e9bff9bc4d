/*
 * On a dialog click, moves folder contents for the stored name and value on a new background
 * thread, so the dialog callback returns at once.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.options.general.GeneralController;

public class GeneralClickListener implements DialogInterface.OnClickListener {
	final GeneralController controller;
	final String name;
	final String value;
	
	public GeneralClickListener(GeneralController controller, String name, String value) {
		this.controller = controller;
		this.name = name;
		this.value = value;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each click starts its own thread, so two quick clicks start two moves.
		new Thread(new GeneralRunnable(this)).start();
	}
}

/*
 * Click listener that opens the buy link through ContactRingtoneTools for the activity of the Reg
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.lic.Reg;

public class RegClickListener implements View.OnClickListener {
	final Reg reg;
	public RegClickListener(Reg reg) {
		this.reg=reg;
	}
	
	@Override
	public void onClick(View v) {
		ContactRingtoneTools.openBuyLink(reg.activity);
	}
}

/*
 * Dialog button handler that passes its stored name to the context as a key value.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final Context context;	
	final String name;
	/**
	 * The context must implement ActionCallback, or the cast in onClick throws ClassCastException.
	 */
	public ConfirmClickListener(Context context, String name) {
		this.context = context;		
		this.name = name;
		}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((ActionCallback) context).applyValue(name, true);
	}	
}

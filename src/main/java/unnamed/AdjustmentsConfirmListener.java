/*
 * Confirmation handler that acts on the positive button only: it releases the session through
 * OptionsController, tells the main controller the song changed if one exists, and shows a short
 * toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.gui.options.OptionsController;

public class AdjustmentsConfirmListener implements DialogInterface.OnClickListener
{
    final OptionsController controller;

    public AdjustmentsConfirmListener(OptionsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            OptionsController.callReleaseSession(controller);

            // The main controller can be absent, in which case only the session release and the
            // toast happen.
            if (MainActivity.getController() != null)
            {
                MainActivity.getController().onSongChanged();
            }

            Toast.makeText(controller.getBaseContext(), Strings.ADJUSTMENTS_CHANGED,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

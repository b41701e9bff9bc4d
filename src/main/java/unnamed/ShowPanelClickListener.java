/*
 * Click listener from createClickListener that opens or closes the queue panel through
 * togglePanel.
 */
package unnamed;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
        final VegaController enclosed;

        ShowPanelClickListener(VegaController enclosed) {
            this.enclosed = enclosed;
        }

        @Override
        public void onClick(View v) {
            enclosed.togglePanel();
        }
    }

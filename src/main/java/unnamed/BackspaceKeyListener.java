package unnamed;

import android.view.KeyEvent;
import android.view.View;

// Tells the watcher to skip auto-inserting a dash after a backspace.
class BackspaceKeyListener implements View.OnKeyListener {

  final LicenseKeyWatcher watcher;

  BackspaceKeyListener(LicenseKeyWatcher w) {
    this.watcher = w;
  }

  /**
   * Returns false so the delete still reaches the field; the watcher clears the flag on its next
   * change.
   */
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      this.watcher.skipNextChange = 1;
    }

    return false;
  }
}

/*
 * A clickable text span on the about screen that tries to open its URL. If
 * ContactRingtoneTools.openUrl reports failure, it shows a toast naming the store from
 * AppConstants.STORE_MODE.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selrizo.Strings;
import com.selrizo.gui.about.AboutActivity;

public class LinkSpan extends ClickableSpan
{
  final AboutActivity activity;
  final String url;
  public LinkSpan(AboutActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(View widget)
  {
    if(!ContactRingtoneTools.openUrl((Context) activity, url))
    {
      Dialogs.postToast(String.format(Strings.UNABLE_TO_PURCHASE_HINT, AppConstants.STORE_MODE.getMarketName()), activity);
    }
  }
}

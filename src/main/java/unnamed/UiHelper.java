/*
 * UI helpers shared across screens. They build non-cancelable indeterminate progress dialogs and
 * find the visible list row for an adapter position. They also derive a scale factor from a
 * reference drawable's width and apply the app's button style to a dialog's standard buttons.
 * screenWidth is a static cache filled on the first getScaleFactor call, which needs
 * MainActivity.instance to be set.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;

public class UiHelper {  
  public static final float SCALE_LDPI  = 0.75f;
  public static final float SCALE_MDPI  = 1;
  public static final float SCALE_HDPI  = 1.5f;
  public static final float SCALE_XHDPI = 2f;
  
  public static final String DENSITY_NAME_LDPI  = "ldpi";
  public static final String DENSITY_NAME_MDPI  = "mdpi";
  public static final String DENSITY_NAME_HDPI  = "hdpi";
  public static final String DENSITY_NAME_XHDPI = "xhdpi";
  
  public static int defaultSize = 64;
  
  public static float scale = SCALE_MDPI;
  public static float screenWidth = 0;
  
  public static Dialog createLoadingDialog( Context ctx ) {
    return createProgressDialog(ctx, Strings.LOADING);
  }
  
  public static Dialog createProgressDialog( Context ctx, String message ) {
    ProgressDialog dialog = new VegaProgressDialog( ctx );
    dialog.setMessage( message );
    dialog.setIndeterminate(true);
    dialog.setCancelable( false );
    return dialog;
  }
  
  /**
   * Only the currently visible children are searched, so an off-screen position returns null.
   * Every child must be a ListItemView or the cast throws.
   */
  public static View findItemView( ListView listView, int position ) {
    int count = listView.getChildCount();
   
    for( int a = 0; a < count; a++ ) {
      View v = listView.getChildAt( a );
      View iv = (View)v;
      if( ((ListItemView)iv).getItemPosition() == position )
        return v;
    }
    
    return null;
  }
  
  /**
   * Divides the reference drawable's decoded width by 480, so a width of 720 gives 1.5. The width
   * is decoded once and cached in screenWidth, and the bitmap is recycled after the read.
   */
  public static float getScaleFactor() {
    if( screenWidth == 0f ) {
      Bitmap bmp = BitmapFactory.decodeResource( MainActivity.instance.getResources(), PlayerDrawableIds.referenceDrawable );
      screenWidth = bmp.getWidth();
      // free memory
      bmp.recycle();
    }
    
    float referenceWidth = 480f;
    return screenWidth / referenceWidth;
  }
    
  public static int getStatusBarHeight( Activity activity ) {
    Rect rectangle= new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);    
    // A top of 0 means the visible frame gives no status bar inset, so 38 scaled by getScaleFactor
    // is used instead, e.g. 57 at 1.5.
    return rectangle.top != 0 ? rectangle.top : (int) ( 38f * getScaleFactor() );
  }
  
  /**
   * Styles the positive, negative and neutral buttons; any the window lacks are skipped.
   */
  public static void styleDialogButtons( Window window ) {
    styleButton(window, android.R.id.button1);
    styleButton(window, android.R.id.button2);
    styleButton(window, android.R.id.button3);    
  }
  
  private static void styleButton( Window window, int id ) {
    Button button = (Button)window.findViewById(id);

    if( button != null ) {
      button.setBackgroundResource( R.drawable.btn_default_vega );
      button.setTextAppearance( window.getContext(), R.style.VegaButtonTextStyle );
    }
  }
}

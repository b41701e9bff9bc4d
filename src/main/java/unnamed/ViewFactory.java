/*
 * Builds Android widgets in code and gives each one an id through assignId, which uses the view's
 * own hash code, so views made without XML layouts still have ids. The WithText and WithResource
 * variants set their content first, and createNumberPickerWithRange builds on createNumberPicker.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.components.NumberPicker;

public class ViewFactory {
  public static View assignId( View view ) {
    // The id is the object's hashCode, so it needs no resource and stays fixed for that view. The
    // same view is returned so callers can cast it back to the type they built.
    view.setId( view.hashCode() );
    return view;
  }
  
  public static ImageView applyImageResource( int resource, ImageView view ) {
    // Assigns the id before setting the image, so any ImageView subclass, such as an ImageButton,
    // comes back with both.
    assignId(view);
    view.setImageResource( resource );
    return view;
  }
    
  public static ContextMenuEditText createStyledView( Context ctx ) {
    // Returns a ContextMenuEditText, not a plain EditText.
    return (ContextMenuEditText) assignId( new ContextMenuEditText( ctx ) );
  }
  
  public static TextView createTextView( Context ctx ) {
    // Each plain creator below builds the widget with the given context and passes it through
    // assignId. The cast is always to the type just constructed, so it cannot fail.
    return (TextView) assignId( new TextView( ctx ) );
  }
  
  public static CheckBox createCheckBox( Context ctx ) {
    return (CheckBox) assignId( new CheckBox( ctx ) );
  }
  
  public static RadioButton createRadioButton( Context ctx ) {
    return (RadioButton) assignId( new RadioButton( ctx ) );
  }
  
  public static ImageView createImageView( Context ctx ) {
    return (ImageView) assignId( new ImageView( ctx ) );
  }
  
  public static GLSurfaceView createGLSurfaceView( Context ctx ) {
    return (GLSurfaceView) assignId( new GLSurfaceView( ctx ) );
  }
  
  public static ImageView createImageViewWithResource( Context ctx, int resId ) {
    ImageView image = new ImageView( ctx );
    // Goes through applyImageResource, which also assigns the id.
    return applyImageResource( resId, image );
  }
  
  public static ImageButton createImageButton( Context ctx ) {
    return (ImageButton)assignId( new ImageButton( ctx ) );
  }
  
  public static ImageButton createImageButtonWithResource( Context ctx, int resId ) {
    // Follows the same path as createImageViewWithResource, then casts back to ImageButton.
    return (ImageButton)applyImageResource(resId, new ImageButton( ctx) );
  }
  
  public static RatingBar createRatingBar( Context ctx ) {
    return (RatingBar)assignId( new RatingBar( ctx ) );
  }
  
  public static WebView createWebView( Context ctx ) {
    return (WebView)assignId( new WebView( ctx ) );
  }
  
  public static ScrollView createScrollView( Context ctx ) {
    return (ScrollView)assignId( new ScrollView( ctx ) );
  }
  
  public static ProgressBar createProgressBar( Context ctx ) {
    return (ProgressBar)assignId( new ProgressBar( ctx ) );
  }
  
  public static SeekBar createSeekBar( Context ctx ) {
    return (SeekBar)assignId( new SeekBar( ctx ) );
  }
  
  public static ListView createListView( Context ctx ) {
    return (ListView)assignId( new ListView( ctx ) );
  }
  
  public static Button createButton( Context ctx ) {
    return (Button)assignId( new Button( ctx ) );
  }
  
  public static TableLayout createTableLayout( Context ctx ) {
    // Layouts are created empty; children and layout parameters are left to the caller.
    return (TableLayout)assignId( new TableLayout( ctx ) );
  }
  
  public static TableRow createTableRow( Context ctx ) {
    return (TableRow)assignId( new TableRow( ctx ) );
  }
  
  public static LinearLayout createLinearLayout( Context ctx ) {
    return (LinearLayout)assignId( new LinearLayout( ctx ) );
  }
  
  public static RelativeLayout createRelativeLayout( Context ctx ) {
    return (RelativeLayout)assignId( new RelativeLayout( ctx ) );
  }
  
  public static FrameLayout createFrameLayout( Context ctx ) {
    return (FrameLayout)assignId( new FrameLayout(ctx) );
  }
  
  
  public static TextView createTextViewWithText( Context ctx, String text ) {
    TextView tv = new TextView( ctx );
    // The text is set before the id, but assignId only changes the id, so the order does not
    // matter.
    tv.setText( text );
    return (TextView)assignId( tv );
  }
  
  public static TextView createTextViewWithSpannedText( Context ctx, Spanned text ) {
    TextView tv = new TextView( ctx );
    // Spanned text keeps its styling spans, unlike the plain String in createTextViewWithText.
    tv.setText( text );
    return (TextView)assignId( tv );
  }
  
  public static Button createButtonWithText( String text, Context ctx ) {
    // Takes the text first and the context second, the reverse of the other text creators.
    Button b = new Button( ctx );
    b.setText( text ); 
    return (Button)assignId(b);
  }
  
  public static CheckBox createCheckBoxWithText( Context ctx, String text ) {
    CheckBox cb = new CheckBox( ctx );
    cb.setText( text );
    // Replaces the platform check mark with the des_vega_check_box drawable.
    cb.setButtonDrawable( R.drawable.des_vega_check_box);
    return (CheckBox)assignId( cb );
  }
  
  public static RadioButton createRadioButtonWithText( Context ctx, String text ) {
    RadioButton rb = new RadioButton( ctx );
    rb.setText( text );
    return (RadioButton)assignId( rb );
  }
  
  public static RadioGroup createRadioGroup( Context ctx ) {
    // RadioGroup makes the radio buttons added to it mutually exclusive.
    RadioGroup rg = new RadioGroup( ctx );
    return (RadioGroup)assignId( rg );
  }
  
  public static NumberPicker createNumberPicker( Context ctx ) {
    NumberPicker np = new NumberPicker( ctx );
    return (NumberPicker)assignId( np );
  }
  
  public static NumberPicker createNumberPickerWithRange( Context ctx, int from, int to ) {
    // Built through createNumberPicker so it gets an id; setRange then receives from and to
    // unchanged.
    NumberPicker np = ViewFactory.createNumberPicker( ctx );
    np.setRange(from, to);
    
    return np;
  }
}

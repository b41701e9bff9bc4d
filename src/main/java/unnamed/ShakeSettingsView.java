/*
 * Builds the shake settings panel in code: an enable checkbox on top, then a centered box. The box
 * holds description and instruction text, high and low labels, a sensitivity seek bar and two more
 * checkboxes. The view stores no settings itself. Callers read and set state through the getters,
 * the seek listener and the sensitivity methods, which map progress 0 to 100 onto 0.0 to 1.0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.Strings;

public class ShakeSettingsView extends LinearLayout
{
    /**
     * Seek bar maximum, and the divisor that turns progress into a sensitivity fraction.
     */
    public static final int SEEK_MAX = 100;
    private Context context;
    private CheckBox enableCheckBox;
    private TextView descriptionText, instructionText, highLabel, lowLabel;
    private SeekBar sensitivitySeekBar;
    private CheckBox vibrateCheckBox;
    private CheckBox playOnlyCheckBox;
    
    public ShakeSettingsView(Context context)
    {
        super(context);
        // Stored before createViews, which builds every child from this context. layoutViews must
        // come after it, since it adds the views createViews made.
        this.context = context;
        createViews();
        layoutViews();
    }
    
    private void createViews()
    {
        enableCheckBox = ViewFactory.createCheckBox(context);
        enableCheckBox.setText(Strings.ENABLE_SHAKE);
        
        descriptionText = ViewFactory.createTextView(context);
        descriptionText.setText(Strings.SHAKE_PREF_DESC);
        descriptionText.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionText.setTextColor(Color.WHITE);
        
        instructionText = ViewFactory.createTextView(context);
        instructionText.setText(Strings.SHAKE_PREF_INSTR);
        
        highLabel = ViewFactory.createTextView(context);
        highLabel.setText(Strings.HIGH);
        
        lowLabel = ViewFactory.createTextView(context);
        lowLabel.setText(Strings.LOW);

        sensitivitySeekBar = new SeekBar(context);
        sensitivitySeekBar.setMax(SEEK_MAX);
        sensitivitySeekBar.setIndeterminate(false);
        vibrateCheckBox = ViewFactory.createCheckBox(context);
        vibrateCheckBox.setText(Strings.SHAKE_IS_VIBRA);
        playOnlyCheckBox = ViewFactory.createCheckBox(context);
        playOnlyCheckBox.setText(Strings.SHAKE_WORKS_IF_PLAY_ONLY);       
    }
    
    private void layoutViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP);
        
        // Each checkbox gets its own params, with top margins of 10, 25 and 7 pixels for the
        // enable, vibrate and last checkbox.
        LinearLayout.LayoutParams  checkBoxParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams.setMargins(0, 10, 0, 0);
        addView(enableCheckBox, checkBoxParams);
        
        LinearLayout dialogBox = ViewFactory.createLinearLayout(context);
        
        dialogBox.setOrientation(LinearLayout.VERTICAL);
        dialogBox.setGravity(Gravity.CENTER);
        LayoutParams tlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlParams.gravity = Gravity.CENTER_HORIZONTAL;
        // One params object serves both texts, giving each 3 pixels at the sides and 10 below.
        tlParams.setMargins(3, 0, 3, 10);
        dialogBox.addView(descriptionText, tlParams);
        dialogBox.addView(instructionText, tlParams);
        
        
        LinearLayout horiz = ViewFactory.createLinearLayout(context);
        horiz.setOrientation(LinearLayout.HORIZONTAL);
        
        LayoutParams checkBoxPar = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxPar.gravity = Gravity.RIGHT;
        // Equal weights of 5 split the row's spare width evenly between the two labels.
        checkBoxPar.weight=5;
        
        LayoutParams check2= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        check2.gravity = Gravity.LEFT;
        check2.weight=5;
        
        horiz.addView(highLabel,checkBoxPar);        
        horiz.addView(lowLabel, check2);
        dialogBox.addView(horiz);
        
        dialogBox.addView(sensitivitySeekBar, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
        LinearLayout.LayoutParams checkBoxParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams2.setMargins(0, 25, 0, 0);
        dialogBox.addView(vibrateCheckBox, checkBoxParams2);
        
        LinearLayout.LayoutParams checkBoxParams3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams3.setMargins(0, 7, 0, 0);
        dialogBox.addView(playOnlyCheckBox, checkBoxParams3);        
        
        addView(dialogBox, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }
    
    public void setSeekListener(SeekBar.OnSeekBarChangeListener listener)
    {
        sensitivitySeekBar.setOnSeekBarChangeListener(listener);
    }
    
    public float getSensitivity()
    {
        // Progress 37 gives 0.37. The result stays within 0.0 to 1.0 because the bar's range is 0
        // to SEEK_MAX.
        return (float)sensitivitySeekBar.getProgress()/(float)SEEK_MAX;
    }
    
    public void setSensitivity(float sensitivity)
    {
        // The cast truncates, so 0.255 becomes 25. The seek bar clamps values outside 0.0 to 1.0
        // to 0 or 100.
        sensitivitySeekBar.setProgress((int)(sensitivity * SEEK_MAX));
    }
    
    public void setSensitivityEnabled(boolean enabled)
    {
        // Only the seek bar is disabled; the checkboxes stay usable.
        sensitivitySeekBar.setEnabled(enabled);        
    }
    
    public CheckBox getVibrateCheckBox()
    {
        return vibrateCheckBox;
    }
    
    /**
     * The getters return the live checkboxes, so callers can both read their state and attach
     * listeners to them.
     */
    public CheckBox getEnableCheckBox()
    {
        return enableCheckBox;
    }
    
    public CheckBox getPlayOnlyCheckBox()
    {
        return playOnlyCheckBox;
    }
}

/*
 * Lays out, top to bottom, a single-line numeric field and a button labelled Strings.GOTO, both
 * full width. It handles no input itself and hands both widgets out through getters for other code
 * to wire up.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrizo.Strings;

/**
 * The go-to-track screen: a number field and a Go button.
 */
public class GoToView extends LinearLayout {

	private final EditText input;
	private final Button goButton;

	public GoToView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setSingleLine();
		goButton = new Button(context);
		goButton.setText(Strings.GOTO);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(goButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getInput() {
		return input;
	}

	public Button getGoButton() {
		return goButton;
	}
}

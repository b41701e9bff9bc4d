/*
 * Builds a horizontal row holding an autocomplete text field and a drop-down button. The field's
 * suggestions come from past entries stored in a text file, one entry per line. The constructor
 * lays out the views, loads the file into the history list, and then hands that same list to an
 * ArrayAdapter on the field. New entries go through addEntry, which keeps repeats out of the list
 * and appends each new entry to the file.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Text field with a drop-down button; its entries
// are kept in a history file

public class AutoCompleteHistoryView extends LinearLayout {
	AutoCompleteTextView textField;
	private ImageButton dropButton;
	private String historyPath     = "";
	private File historyFile       = null;
	/**
	 * Raw list of history strings. The constructor passes this same list object to the drop-down
	 * adapter, so it serves both as the duplicate check and as the suggestion source.
	 */
	private List history           = new ArrayList();

	Context context;

	private void setupViews(Context context) {
		setOrientation(HORIZONTAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));

		textField = new HistoryEditText(this, context);
		textField.setSingleLine();
		textField.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
						| InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
						| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		// Weight 1 gives the field all the width the button does not take, and the button keeps
		// its natural width.
		addView(textField, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
										 LayoutParams.WRAP_CONTENT, 1.0f));
		textField.setBackgroundResource(R.drawable.edittext_selector_vega);
				
		dropButton = new ImageButton(context);
		dropButton.setImageResource(android.R.drawable.arrow_down_float);
		dropButton.setBackgroundResource(R.drawable.btn_default_vega);
		dropButton.setOnClickListener(new DropDownClickListener(this));
		addView(dropButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
										 LayoutParams.MATCH_PARENT));
	
	}
	public AutoCompleteHistoryView(Context context, String historyPath) {
		super(context);
		this.context = context;
		
		// Must run before setAdapter below, because setupViews creates textField. historyPath must
		// be set before loadHistory, which builds historyFile from it.
		setupViews(context);
		this.historyPath = historyPath;
		loadHistory();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.FILL_HORIZONTAL;
		setLayoutParams(lp);
		setAdapter(new ArrayAdapter(getContext(),
				android.R.layout.simple_dropdown_item_1line, history));
	}
	


	/**
	 * Duplicates are checked against the history list; new entries are added to it and appended to
	 * the file.
	 */
	public void addEntry(String entry) {
		if (!history.contains(entry)) {
			history.add(entry);
			saveEntry(entry);
		}
	}

	public List getHistory() {
		return history;
	}

	private void loadHistory() {

		// if the history file exists,
		// then load it
		historyFile = new File(historyPath);
		// Reading stops at end of file or at the first empty line, so lines after an empty line
		// are not loaded. A read error is reported, and any lines already added are kept.
		if( historyFile.exists()) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(historyFile));
			String line;
			while (((line = reader.readLine()) != null)
					&& (!StringUtils.isEmpty(line))) {
				history.add(line);
			}
			reader.close();
		} catch (IOException e) {
			CrashReporter.report(e);
		}
		}
	}

	private void saveEntry(String diskEntry) {
		try {
			// loadHistory sets historyFile even when the file does not exist yet, so the first new
			// entry creates the file here. Append mode keeps the earlier lines.
			if (historyFile != null) {
				if (!historyFile.exists()) {
					historyFile.createNewFile();
				}
				BufferedWriter writer = new BufferedWriter(new FileWriter(historyFile, true));
				IoUtils.writeLine(diskEntry, writer);
				writer.flush();
				writer.close();
			}
		} catch (IOException e) {
			CrashReporter.report(e);
		}
	}


	
	public String getText() {
		return textField.getText().toString();
	}

	public TextView getTextView() {
		return textField;
	}

	public void setText(String text) {
		textField.setText(text);
	}
	
	public void setAdapter(ArrayAdapter adapter) {
		textField.setAdapter(adapter);
	}
}

/*
 * Edits the text pattern that names playlist items. The user picks %-delimited tag tokens from a
 * dialog built from TagPatternTokens, and each token is inserted at the cursor. The OK button
 * trims any text outside the outermost '%' marks, stores the result in Options.pattern, saves it,
 * refreshes the main controller's view and closes the screen.
 */
package com.selrizo.gui.options.playlistitempattern;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.ContactRingtoneTools;
import unnamed.AppInit;
import unnamed.PatternEditorView;
import unnamed.TagPatternTokens;

public class PlaylistItemPatternController extends SelriZoActivity implements
		DialogInterface.OnClickListener, View.OnClickListener {

	private PatternEditorView v;
	private TagPatternTokens tagsSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		v = new PatternEditorView(this);
		tagsSource = new TagPatternTokens();
		setContentView(v);
		// The token dialog is built once here with this activity as its listener, and the add-tag
		// button only shows it again.
		v.showDialog(Strings.TAGS, tagsSource.tokens, this);
		initialize();
	}

	private void initialize() {
		v.getAddTagButton().setOnClickListener(this);
		v.getOkButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v2) {
		if (v2 == v.getAddTagButton()) {
			ContactRingtoneTools.showDialogSafely(v.getDialog());
		}
		if (v2 == v.getOkButton()) {

			// Trims stray text at both ends, for example "ab%artist%-%title%xy" becomes
			// "%artist%-%title%". Text with no '%' is left unchanged, because both indexes are
			// then -1.
			int firstPerc = v.getPatternInput().getText()
					.toString().indexOf('%');
			if (firstPerc > 0) {
				v.getPatternInput().getText()
						.delete(0, firstPerc);
			}

			int lastPerc = v.getPatternInput().getText()
					.toString().lastIndexOf('%');
			if ((lastPerc >= 0)
					&& (lastPerc < v.getPatternInput()
							.getText().length())) {
				v
						.getPatternInput()
						.getText()
						.delete(
								lastPerc + 1,
								v
										.getPatternInput()
										.getText()
										.length());
			}

			Options.pattern = v.getPatternInput().getText()
					.toString();
			AppInit.saveOptions();
			MainActivity.getController().refreshView();
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A token already present is ignored, so each tag appears at most once. %filename% and
		// %filenameAndExt% are handled as alternatives: choosing one replaces the other in place
		// instead of adding a second tag.
		if (v.getPatternInput().getText().toString()
				.indexOf(tagsSource.tokens[which]) == -1) {
			if (tagsSource.tokens[which].equals("%filename%")
					&& v.getPatternInput().getText().toString().indexOf(
							"%filenameAndExt%") != -1) {
				String s = v.getPatternInput().getText()
						.toString().replaceFirst("%filenameAndExt%",
								"%filename%");
				v.getPatternInput().getText().clear();
				v.getPatternInput().getText().insert(0, s);
			} else if (tagsSource.tokens[which].equals("%filenameAndExt%")
					&& v.getPatternInput().getText().toString().indexOf(
							"%filename%") != -1) {
				String s = v.getPatternInput().getText()
						.toString().replaceFirst("%filename%",
								"%filenameAndExt%");
				v.getPatternInput().getText().clear();
				v.getPatternInput().getText().insert(0, s);
			} else {
				// Adds a "-" separator where the new token would touch another '%'. For example,
				// with "%artist%" and the cursor at 8, the dash is inserted first, so pos moves to
				// 9 and the result is "%artist%-%title%".
				int pos = v.getPatternInput().getSelectionEnd();
				if (pos != 0) {
					if (v.getPatternInput().getText()
							.toString().charAt(pos - 1) == '%') {
						v.getPatternInput().getText().insert(pos,
								"-");
						pos++;
					}
				}
				// Here pos is not advanced, so the dash stays after the inserted token, for
				// example the cursor at 0 in "%title%" gives "%artist%-%title%".
				if (v.getPatternInput().getText().length() != pos) {
					if (v.getPatternInput().getText()
							.toString().charAt(pos) == '%') {
						v.getPatternInput().getText().insert(pos,
								"-");
					}
				}
				v
						.getPatternInput()
						.setText(
								v
										.getPatternInput()
										.getText()
										.insert(
												pos,
												tagsSource.tokens[which]));
				// Puts the cursor just after the inserted token, so the next tag lands after it.
				v.getPatternInput().setSelection(
						pos + tagsSource.tokens[which].length());
			}
		}
	}
}

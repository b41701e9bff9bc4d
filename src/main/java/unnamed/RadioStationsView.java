package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrizo.Strings;

/**
 * The radio screen: the station's address, with the recent stations as its drop-down, and a play
 * button. Enter in the field refreshes the screen's context, which must be Refreshable.
 */
public class RadioStationsView extends LinearLayout {

	private AutoCompleteHistoryView stationField;
	private final Button playButton;

	public RadioStationsView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		playButton = new Button(context);
		playButton.setText(Strings.PLAY);
		addView(playButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Reads the recent stations, one address a line, from the file; a played station is added to
	 * it.
	 */
	public void loadStations(String path) {
		if (stationField != null) {
			removeView(stationField);
		}
		stationField = new AutoCompleteHistoryView(getContext(), path);
		addView(stationField, 0);
	}

	public void setListener(View.OnClickListener listener) {
		playButton.setOnClickListener(listener);
	}

	public String getStationUrl() {
		return stationField.getText().trim();
	}

	public void addStation(String url) {
		stationField.addEntry(url);
	}
}

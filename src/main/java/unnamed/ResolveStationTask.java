package unnamed;

import android.os.AsyncTask;

import com.selrizo.Strings;
import com.selrizo.gui.radio.SelectRadioActivity;

/**
 * Resolves the station typed on the radio screen off the UI thread: a direct MPEG stream, or the
 * MPEG stream a PLS playlist names, becomes the "radio" playlist and plays, and the station joins
 * the recent ones. Otherwise the address is reported as wrong.
 */
public class ResolveStationTask extends AsyncTask {

	final SelectRadioActivity activity;
	private String station;

	public ResolveStationTask(SelectRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		station = SelectRadioActivity.radioViewOf(activity).getStationUrl();
		activity.showProgress();
	}

	@Override
	protected Object doInBackground(Object... params) {
		String stream = station.length() == 0 ? null : SelectRadioActivity.resolveStreamUrlFor(activity, station);
		if (stream != null) {
			SelectRadioActivity.saveToPlaylistFor(activity, stream);
		}
		return stream;
	}

	@Override
	protected void onPostExecute(Object stream) {
		activity.dismissDialog();
		if (stream == null) {
			Dialogs.showToast(Strings.MSG_ENTER_URL, activity);
		} else {
			SelectRadioActivity.radioViewOf(activity).addStation(station);
			activity.finish();
		}
	}
}

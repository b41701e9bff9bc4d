package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;

import java.util.List;

/**
 * The playback speed list: the row runs the task at the same index.
 */
public class SpeedMenuListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final List<NamedTask> tasks;

	public SpeedMenuListener(MainActivity activity, List<NamedTask> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		tasks.get(which).execute();
	}
}

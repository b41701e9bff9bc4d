/*
 * A ResultListener that writes each result to the error log under LOG_TAG, then passes it on to
 * ResultSink.handleResult.
 */
package unnamed;

import android.util.Log;

import com.selrizo.SelriZoActivity;

public class ResultLogger implements ResultListener {
    final SelriZoActivity activity;

    public ResultLogger(SelriZoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
        Log.e(AppConstants.LOG_TAG, "result = " + result);
        ResultSink.handleResult(result);
    }
}

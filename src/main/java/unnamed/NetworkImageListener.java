package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Shows what Volley's image loader gives for a NetworkImageView: the bitmap, the default image
 * while it loads, or the error image.
 */
public class NetworkImageListener implements ImageLoader.ImageListener
{
	private final NetworkImageView view;
	private final boolean isInLayoutPass;

	public NetworkImageListener(NetworkImageView view, boolean isInLayoutPass)
	{
		this.view = view;
		this.isInLayoutPass = isInLayoutPass;
	}

	public void onErrorResponse(VolleyError error)
	{
		if (NetworkImageView.getErrorImageResId(view) != 0)
			view.setImageResource(NetworkImageView.getErrorImageResId(view));
	}

	/**
	 * An answer from the cache during a layout pass is shown after the pass, as requestLayout may
	 * not be called inside one.
	 */
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate)
	{
		if (isImmediate && isInLayoutPass)
		{
			view.post(new Runnable() {
				public void run() {
					onResponse(response, false);
				}
			});
			return;
		}
		if (response.getBitmap() != null)
			view.setImageBitmap(response.getBitmap());
		else if (NetworkImageView.getDefaultImageResId(view) != 0)
			view.setImageResource(NetworkImageView.getDefaultImageResId(view));
	}
}

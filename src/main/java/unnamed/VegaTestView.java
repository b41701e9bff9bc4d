/*
 * Builds a RelativeLayout holding one VegaProgressBar, with a range of 0 to 100, sized as a square
 * that fits the screen.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrizo.gui.main.vega.components.VegaProgressBar;

/**
 * The Vega design's round seek bar alone, for the Vega test screen.
 */
public class VegaTestView {
	private final RelativeLayout view;

	public VegaTestView(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// This takes the shorter screen side, so the square fits in either orientation; on a 720
		// by 1280 screen it is 720, and half of it, 360, is passed twice below.
		int diameter = Math.min(metrics.widthPixels, metrics.heightPixels);
		view = new RelativeLayout(context);
		VegaProgressBar bar = new VegaProgressBar(context, 300, 120, 60, diameter, diameter / 2, diameter / 2, true);
		bar.setMax(100);
		view.addView(bar, new RelativeLayout.LayoutParams(diameter, diameter));
	}

	public View getView() {
		return view;
	}
}

/*
 * Puts a bitmap into the cover image view, falling back to the built-in no-cover drawable when the
 * bitmap is null; it changes a view, so it has to run on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selrizo.R;
import com.selrizo.gui.coverart.CoverArtController;

public class CoverArtImageUpdater implements Runnable {

	final CoverArtController controller;
	final Bitmap bitmap;
	
	public CoverArtImageUpdater(CoverArtController controller, Bitmap bitmap) {
		this.controller = controller;
		this.bitmap = bitmap;
	}
	
	public void run() {
		if(bitmap !=null){
	    	CoverArtController.getViews(controller).coverImage.setImageBitmap(bitmap);
		}
		else{
			CoverArtController.getViews(controller).coverImage.setImageResource(R.drawable.nocover_big);
		}
	}

}

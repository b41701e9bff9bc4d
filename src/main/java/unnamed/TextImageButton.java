/*
 * An ImageButton that paints only white text of its own, and hands any image it is given to the
 * view in target instead of showing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

public class TextImageButton extends ImageButton {

	/**
	 * Image setters forward here; while this is null or not an ImageButton, they do nothing.
	 */
	View target = null;
	private String text = "";

	public TextImageButton(Context context) {
		super(context);
	}
	
	@Override
	public void setImageResource(int resId) {
		if (target instanceof ImageButton) {
			((ImageButton) target).setImageResource(resId);
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (target instanceof ImageButton) {
			((ImageButton) target).setImageDrawable(drawable);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the button's own image is never painted.
		drawText(canvas);
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	private void drawText(Canvas canvas) {
		if (!StringUtils.isEmpty(text)) {
	        Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setARGB(255, 255, 255, 255);
	        
	        Rect rect = canvas.getClipBounds();
	        paint.setTextSize(AppConstants.ITEM_HEIGHT);
	        // This value is passed as the baseline y, with x fixed at 10; a clip width of 100 and
	        // ITEM_HEIGHT of 40 give y = 30.
	        int left = (rect.width() - AppConstants.ITEM_HEIGHT) / 2;
	        canvas.save();
	        canvas.drawText(text, 10, left, paint);		
	        canvas.restore();
		}
	}		

}

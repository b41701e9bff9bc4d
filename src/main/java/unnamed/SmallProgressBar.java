/*
 * Thin progress bar built from attributes parsed once from a layout resource. When given two
 * drawables, a full-width background and a progress fill, it draws with them instead of the
 * standard ProgressBar drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ProgressBar;

import com.selrizo.R;

import org.xmlpull.v1.XmlPullParser;

public class SmallProgressBar extends ProgressBar {
    /**
     * Parsed on the first createSmall call and shared by every bar created after it.
     */
    private static AttributeSet sharedAttributes;
    private Drawable progressDrawable;
    private Drawable backgroundDrawable;
	boolean hasDualDrawables = false;
	int barHeight = 1;


    private SmallProgressBar(Context context, AttributeSet attributeSet, int barHeight) {
        super(context, attributeSet);
        this.barHeight = barHeight;
    }

    public static SmallProgressBar createSmall(Context context, int barHeight) {
        if (sharedAttributes == null) {
            XmlPullParser parser = context.getResources().getXml(R.layout.small_progress_bar);

            // advance to the root element so its attributes can be read
            try {
                // Skips events up to the first start tag, or to the end if there is none; a parse
                // exception leaves the parser where it stopped.
                for (int event = parser.getEventType();
                        event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT;
                        event = parser.next())
                    ;
            } catch (Exception exception) { }

            sharedAttributes = Xml.asAttributeSet(parser);
        }

        return new SmallProgressBar(context, sharedAttributes, barHeight);
    }

    @Override
    protected synchronized void onMeasure(int widthSpec, int heightSpec) {
        // Asks for 20 pixels of width and barHeight of height, each adjusted by resolveSize to the
        // parent's spec.
        setMeasuredDimension(
        		resolveSize(20, widthSpec),
        		resolveSize(barHeight, heightSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int paddingWidth, usedWidth;
        if (hasDualDrawables) {
            paddingWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: a width of 120 with 10 padding on each side gives 100; progress 30 of max
            // 60 gives a 50-pixel fill from x 10 to 60.
            usedWidth = (int) (paddingWidth * ((double) getProgress() / (double) getMax()));
            backgroundDrawable.setBounds(getPaddingLeft(), 
            		getPaddingTop(), 
            		paddingWidth + getPaddingLeft(), 
            		getHeight() - getPaddingBottom());
            backgroundDrawable.draw(canvas);
            progressDrawable.setBounds(getPaddingLeft(), 
            		getPaddingTop(), 
            		usedWidth + getPaddingLeft(), 
            		getHeight() - getPaddingBottom());
            progressDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
    
    public void setDrawables(Drawable progress, Drawable background) {
    	progressDrawable = progress;
    	backgroundDrawable = background;
    	// Dual drawing needs both drawables. With either one null the bar keeps ProgressBar
    	// drawing and its height; with both set, the height becomes 2.
    	hasDualDrawables = progressDrawable != null && backgroundDrawable != null;
    	if (hasDualDrawables)
    		barHeight = 2;
    }
}

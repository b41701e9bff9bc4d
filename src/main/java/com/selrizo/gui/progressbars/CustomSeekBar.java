package com.selrizo.gui.progressbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Draws progress from up to three drawables (left end, stretched middle, right end) sized by their
 * minimum widths, then a thumb centred on the progress edge.
 */
public class CustomSeekBar extends SeekBar {

    private Drawable middleDrawable;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable thumbDrawable;

    public CustomSeekBar(Context context) {
        super(context);
        initPadding();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    /**
     * Fixed 10 px side padding. Because it is applied after the super constructor, it replaces any
     * horizontal padding given in attributes.
     */
    private void initPadding() {
        int left = 10;
        int top = 0;
        int right = 10;
        int bottom = 0;

        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Get the maximum value.
        int maxValue = getMax();

        // Get the progress value.
        double progressValue = getProgress();

        // Get vertical position of progress drawable
        // This position is used commonly in all drawable.
        int top = getPaddingTop();

        // Get bottom position of progress drawable.
        int bottom = getHeight() - getPaddingBottom();

        // Get left position of progress drawable.
        int left = getPaddingLeft();

        // (Important)
        // Get the width that can be used for drawing.
        // Subtract with paddings.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        // Calculate appropriate width that progress is drawn.
        int progress = (int) ((progressValue / maxValue) * width);

        // The progress width scales with the padded width. For example, progress 25 of max 100
        // across 200 px gives 50 px; zero progress draws only the thumb.
        if (progress > 0) {
            // The left and middle drawables are both required. Returning here also skips drawing
            // the thumb.
            if (leftDrawable == null || middleDrawable == null) {
                return;
            }

            // Draw the drawable for left end.

            // Get the width for left end.
            //
            // -------------------------------------------------
            // | Left End | Center | Right End |
            // -------------------------------------------------
            int minWidth = leftDrawable.getMinimumWidth();

            // Get the width for right end.
            int rightMinWidth = 0;
            if (rightDrawable != null) {
                rightMinWidth = rightDrawable.getMinimumWidth();
            }

            // Set drawing area.
            int w;
            // When progress is narrower than the left end's minimum width, the left end is clipped
            // to the progress width.
            if (progress < minWidth) {
                w = progress;
            } else {
                w = minWidth;
            }
            leftDrawable.setBounds(left, top, left + w, bottom);
            // Draw the drawable for left end.
            leftDrawable.draw(c);

            // Draw the drawable for center.
            if (progress > minWidth) {

                // Set drawing area.
                if (progress > minWidth + rightMinWidth) {
                    // The middle fills whatever the two ends leave. For example, progress 100 with
                    // 8 px ends gives a middle 84 px wide, starting at left + 8.
                    int l = left + w;
                    w = progress - minWidth - rightMinWidth;
                    middleDrawable.setBounds(l, top, l + w, bottom);
                    // Draw the drawable for center.
                    middleDrawable.draw(c);
                    // Advancing left keeps l + w at the middle's right edge. If the middle is
                    // skipped, w is still the left width, so the right end follows the left end
                    // directly.
                    left = l;
                }

                // Draw the drawable for right end.
                if (rightDrawable != null && rightMinWidth > 0) {
                    int l = left + w;
                    // Between minWidth and minWidth + rightMinWidth, the right end is cut to the
                    // progress that remains after the left end.
                    if (progress < (minWidth + rightMinWidth)) {
                        w = progress - minWidth;
                    } else {
                        w = rightMinWidth;
                    }
                    rightDrawable.setBounds(l, top, l + w, bottom);
                    rightDrawable.draw(c);
                }
            }
        }

        //
        // Draw the drawable for thumbnail.

        // Get the minimum width of Drawable.
        if (thumbDrawable != null) {
            // The thumb is centred on the progress edge and spans the same padded height as the
            // bar.
            int w = thumbDrawable.getMinimumWidth();

            int paddingLeft = getPaddingLeft();

            // Calculate the displacement position of thumbnail.
            // Subtract with half the breadth considering the left end.
            int l = paddingLeft + progress - (w / 2);

            // Set the position of Drawable.
            thumbDrawable.setBounds(l, top, l + w, bottom);
            // Draw the drawable for thumbnail.
            thumbDrawable.draw(c);
        }
    }

    /**
     * Declared final so subclasses cannot override progress updates. It only delegates.
     */
    @Override
    public final void setProgress(int progress) {
        super.setProgress(progress);
    }

    /**
     * None of these setters invalidate the view, so a new drawable shows only on the next redraw.
     */
    public void setMiddleDrawable(Drawable middleDrawable) {
        this.middleDrawable = middleDrawable;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
    }

}

/*
 * Turns horizontal drags into edits of three renderer vertices and hands the finished swipe's
 * distance to a background task. A press counts only when it starts below the renderer's threshold
 * on both axes. The press stores the start and last positions, each move applies the step since
 * the last x, and the release measures the total horizontal travel.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selrizo.gui.main.vega.VegaTestActivity;

public class SwipeTouchListener implements View.OnTouchListener {
    final VegaTestActivity activity;
    float startX;
    float startY;
    float lastX;
    float lastY;
    float endX;
    float endY;
    
    public SwipeTouchListener(VegaTestActivity activity) {
        this.activity = activity;
        
        startX = 0;
        startY = 0;
        lastX = 0;
        lastY = 0;
        endX = 0;
        endY = 0;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {             
        switch(event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            // Each x step is scaled twice. With scaleX 0.5 and scaleY 0.25, a 20 px rightward step
            // adds 10 to vertex 2's y, takes 10 from vertices 0 and 1, and moves all three by 5 in
            // x. A leftward step gives a negative dlat and so flips every sign.
            float dlat = event.getX() - lastX;
            float changeOfLatitude = activity.renderer.scaleX * dlat;
            float changeOfLongitude = dlat * activity.renderer.scaleY;
            
            if(event.getX() < lastX) {
                activity.renderer.vertices[2].y += changeOfLatitude; 
                activity.renderer.vertices[0].y -= changeOfLatitude; 
                activity.renderer.vertices[1].y -= changeOfLatitude;        
                
                activity.renderer.vertices[2].x += changeOfLongitude; 
                activity.renderer.vertices[0].x += changeOfLongitude; 
                activity.renderer.vertices[1].x += changeOfLongitude;
            } else {
                activity.renderer.vertices[2].y += changeOfLatitude; 
                activity.renderer.vertices[0].y -= changeOfLatitude; 
                activity.renderer.vertices[1].y -= changeOfLatitude;        
                
                activity.renderer.vertices[2].x += changeOfLongitude; 
                activity.renderer.vertices[0].x += changeOfLongitude; 
                activity.renderer.vertices[1].x += changeOfLongitude;
            }
            
            lastX = event.getX();
            break;       
        case MotionEvent.ACTION_DOWN:
            // Returning false declines the gesture, so the move and release events of a press at
            // or past the threshold never reach this listener.
            if(event.getX() >= activity.renderer.threshold || event.getY() >= activity.renderer.threshold) {
                return false;
            }
            
            startX = event.getX();
            startY = event.getY();
            
            lastX = event.getX();
            lastY = event.getY();     
            
            Log.e("SELRIZO", "TOUCH COORDS:" + event.getX() + "," + event.getY());
            break;       
        case MotionEvent.ACTION_UP:        
            endX = event.getX();
            endY = event.getY();        
                        
            // Direction is dropped: a swipe from x 300 to x 120 gives 180.
            float deltaX = Math.abs(startX - endX);
            
            new Thread(new SwipeActionTask(this, deltaX)).start();
            break;
        }  
        
        return true;
    }    
}

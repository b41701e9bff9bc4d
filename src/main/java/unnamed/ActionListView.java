/*
 * List view that installs an ActionKeyAdapter on itself and sizes itself to take the leftover
 * height of a LinearLayout parent.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ActionListView extends SearchableListView
{

    Context context;

    Map viewCache;

    LayoutInflater inflater;

    public ActionListView(Context context)
    {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
        viewCache = new HashMap();

        setAdapter(new ActionKeyAdapter(this, context, this));

        android.widget.LinearLayout.LayoutParams params =
                new android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.FILL_VERTICAL;
        // Height 0 with weight 1 lets the parent LinearLayout give this list whatever vertical
        // space its other children leave.
        params.height = 0;
        params.weight = 1.0f;
        setLayoutParams(params);
    }
}

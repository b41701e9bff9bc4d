/*
 * Adapter that shows each list entry, cast to PlaylistItem, as a row with its toString text and a
 * move icon. Rows take their layout params from the owning ReorderableListView. The adapter reads
 * the same list that ListReorderListener reorders, so a move shows once the owner redraws.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.playback.idl.PlaylistItem;

import java.util.List;

class PlaylistItemAdapter extends BaseAdapter {

    final ReorderableListView owner;
    final List items;
    final Context context;

    PlaylistItemAdapter(ReorderableListView owner, List items, Context context) {
        this.owner = owner;
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearlayout = null;
        
        if (convertView == null) {
            linearlayout = new LinearLayout(context);
            linearlayout.setGravity(Gravity.BOTTOM);
            TextView textView = new TextView(context);
            ViewFactory.assignId(textView);
            ViewFactory.assignId(linearlayout);
            final ImageView imageView = new ImageView(context);
            // The move icon in CheckableReorderRow gets the same fixed id.
            imageView.setId(123123123);
            imageView.setImageResource(R.drawable.ic_mp_move);
            textView.setLayoutParams(owner.textParams);
            final ImageView icon = imageView;
            icon.setLayoutParams(owner.iconParams);
            // This call replaces the BOTTOM gravity set above.
            linearlayout.setGravity(Gravity.LEFT);
            linearlayout.addView(textView);
            linearlayout.addView(icon);
            final PlaylistItem item = (PlaylistItem) items.get(position);
            textView.setText(item.toString());
        } else {
            // A recycled row is one built by this method, so child 0 is its TextView and only the
            // text needs updating.
            linearlayout = (LinearLayout) convertView;
            PlaylistItem item = (PlaylistItem) items.get(position);
            TextView item2 = (TextView) linearlayout.getChildAt(0);
            item2.setText(item.toString());
        }
        
        return linearlayout;
    }
}

/*
 * Mutable holder of display strings and drawables tied to a PlayerPrefs owner, with a one-slot
 * snapshot that saveState fills and restoreState copies back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ViewStateHolder {
	final PlayerPrefs owner;
	public String savedLabel;
	public String savedSubtitle;
	public String savedDetail;
	public String savedExtra;
	public String label;
	public String subtitle;
	public String detail;
	public String extra;
	public String subtitle2;
	public String caption;
	public String footer;
	public String tag;
	public String key;
	public Drawable icon;
	public Drawable iconLarge;
	public Drawable iconSmall;
	public Drawable iconAlt;
	public Drawable badge;
	public Drawable badgeAlt;
	public Drawable thumb;
	public Drawable thumbAlt;
	public Drawable savedIcon;
	public Drawable savedIconLarge;
	public Drawable savedIconSmall;
	public Drawable savedIconAlt;
	public int state;
	
	public ViewStateHolder(PlayerPrefs owner) {
		this.owner=owner;
	}
	
	/**
	 * Only these eight fields are snapshotted, and subtitle2, caption, footer, tag, key, badges,
	 * thumbs and state are not; a second call overwrites the earlier snapshot, and drawables are
	 * shared by reference.
	 */
	public void saveState() {
		savedLabel=label;
		savedSubtitle=subtitle;
		savedDetail=detail;
		savedExtra=extra;
		savedIcon=icon;
		savedIconLarge=iconLarge;
		savedIconSmall=iconSmall;
		savedIconAlt=iconAlt;
	}
	
	/**
	 * Before any saveState call the saved fields are still null, so restoring then nulls these
	 * eight fields.
	 */
	public void restoreState() {
		label=savedLabel;
		subtitle=savedSubtitle;
		detail=savedDetail;
		extra=savedExtra;
		icon=savedIcon;
		iconLarge=savedIconLarge;
		iconSmall=savedIconSmall;
		iconAlt=savedIconAlt;
	}
}

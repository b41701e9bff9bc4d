/*
 * Keeps one feed's pending download items in its own list, together with the figures shown for
 * them. updateProgress recomputes the byte totals, the overall percentage, the current file's
 * percentage and a summary text.
 */
package unnamed;

import com.selrizo.rss.Feed;

import java.util.Collection;
import java.util.LinkedList;

public class FeedDownloadGroup {
	
	static int instanceCount = 0;
	
	int id;
	
	public FeedDownloadGroup(Feed feed, Collection items) {
		// Ids come from a static counter starting at 0, and equals compares only ids, so two
		// groups for the same feed still differ.
		id = instanceCount ++;
		this.items = new LinkedList();
		this.items.addAll(items);
		this.feed = feed;
	}
	
	Feed feed;

	/**
	 * Local items container.
	 */
	LinkedList items;
	
	/**
	 * Total group changes.
	 */
	public String summary;
	
	/**
	 * User displayed group progress.
	 */
	public int progress;
	
	/**
	 * Current file progress.
	 */
	public int percent;
	
	public void updateProgress(DownloadItem item) {
		long total = 0;
		long current = 0;
		DownloadItem current_item;

		for (int i = 0; i < items.size(); i++) {
			current_item = (DownloadItem) items.get(i);

			// The passed item stands in for the stored item with the same file path. For two
			// 1000-byte files, with the passed one at 500 and the other at 1000, this gives
			// 1500/2000, progress 75 and percent 50.
			if (current_item.filePath.equals(item.filePath)) {
				total += item.size;
				current += item.progress;
			} else {
				total += current_item.size;
				current += current_item.progress;
			}
		}
		
		// Overall task progress in bytes.
		progress = (int) (total == 0 ? 100 : (100L * current / total));
		
		// Update current item percent.
		percent = (int) (item.size != 0 ? (item.progress * 100 / item.size) : 100);
		
		StringBuilder builder = new StringBuilder();
		builder.append(items.size()).append(" items (")
		.append(StringUtils.formatSize(current)).append('/').
		append(StringUtils.formatSize(total)).append(')');
		summary = builder.toString();
	}	
	
	@Override
	public boolean equals(Object another) {
		return another instanceof FeedDownloadGroup && this.id == ((FeedDownloadGroup) another).id; 
	}
}

/*
 * Auto-bookmark tab. It reuses BookmarkController with the group flag flipped, so the list, stale
 * removal, deletion and renaming touch only bookmarks whose auto flag is true.
 */
package com.selrizo.bookmark;

import java.util.ArrayList;

public class AutoBookmarkController extends BookmarkController {
	
	@Override
	protected SavedBookmark[] selectBookmarks(SavedBookmark [] bookmarks) {
		
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < bookmarks.length; i++) {
			
			if (bookmarks[i].auto) {
				
				list.add(bookmarks[i]);
			}
		}
		
		return (SavedBookmark[]) list.toArray(new SavedBookmark[list.size()]);
	}
	
	@Override
	public void initialize() {
		
		removeByFlag(true);
	}
	
	@Override
	public void deleteBookmark(int index) {
		
		removeMatching(index, true);
	}
	
	@Override
	protected void renameBookmark(int index, String name) {
		
		renameMatching(index, true, name);
	}
}

/*
 * Holds the action name lists and the argument check that most action classes use before they read
 * arguments[0]. Both arrays are public and static and are sorted in place once, when the class
 * initialises, so code that reads them through this class sees alphabetical order rather than the
 * order written in the source.
 */
package com.selrizo.actions;

import java.util.Arrays;

public class ActionContainer {

    /**
     * Each name matches a class named ActionContainer$ plus that name in this package; ActionEmpty
     * and ActionSearch exist as classes but are not listed.
     */
    public static String[] actionNames = new String[]{
            "ActionOpenPlaylists", "ActionOpenFiles", "ActionChangeView",
            "ActionShowPodcasts", "ActionSelectSkin",
            "ActionMusicBrowser", "ActionNextPlayList", "ActionPrevPlayList", "ActionSelectSkinFromCode",
            "ActionCoverPrevious", "ActionCoverNext", "ActionViewCoverArtGallery", "ActionOpenFullScreenCoverArt", "ActionSaveBookmark", "ActionNextTrack", "ActionUnlock", "ActionOpenEq",
            "ActionFastForward", "ActionToggleScreenLyrics", "ActionToggleRepeat", "ActionToggleShuffle", "ActionPreviousTrack",
            "ActionOpenFullScreenLyrics", "ActionPlayPause", "ActionRewind", "ActionShowHistoryActionsDialog", "ActionShowPlaybackSpeedScreen", "ActionToolTipCurrentTrack",
            "ActionStartVoiceRecognition", "ActionOptions", "ActionShowBookmarks", "ActionShowHistory", "ActionQuickHelp",
            "ActionSleepTimer", "ActionQuit", "ActionUndo", "ActionRedo", "ActionGoToTrackStart",
            "ActionForward1min", "ActionRewind1min", "ActionForward2min", "ActionRewind2min", "ActionForward3min",
            "ActionRewind3min", "ActionForward15sec", "ActionRewind15sec", "ActionGoTo", "ActionBookmarkContextMenu",
            "ActionBeginPlayList", "ActionStop", "ActionRenewSleepTimer", "ActionVolumeUp", "ActionVolumeDown", "ActionSetRating", "ActionSetLike", "ActionSearchSong", "ActionSoundControl"
    };

    /**
     * Every entry here also appears in actionNames, so this array is a subset of the full list.
     */
    public static String[] delayedActionNames = new String[]{
            "ActionMusicBrowser", "ActionNextPlayList", "ActionPrevPlayList", "ActionSaveBookmark", "ActionNextTrack",
            "ActionFastForward", "ActionPreviousTrack", "ActionPlayPause", "ActionRewind", "ActionUndo",
            "ActionRedo", "ActionGoToTrackStart", "ActionForward1min", "ActionRewind1min", "ActionForward2min",
            "ActionRewind2min", "ActionForward3min", "ActionRewind3min", "ActionForward15sec", "ActionRewind15sec",
            "ActionGoTo", "ActionBeginPlayList", "ActionRenewSleepTimer", "ActionVolumeUp", "ActionVolumeDown", "ActionUnlock"
    };


    // Sort both name lists
    static {
        // String sorting is case-sensitive and goes character by character, so ActionForward15sec
        // sorts before ActionForward1min because '5' precedes 'm'.
        Arrays.sort(actionNames);
        Arrays.sort(delayedActionNames);
    }

    /**
     * Checks that the first argument is present
     */
    static boolean hasArguments(Object... arguments) {
        // Returns false for a null array, an empty array or a null first element; for example,
        // execute() called with no arguments passes an empty array and gets false. Only
        // arguments[0] is checked, and its type is not.
        return !(arguments == null || arguments.length == 0 || arguments[0] == null);
    }
}

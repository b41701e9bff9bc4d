/*
 * Names the smaller button set, which ButtonTypeAdapter lists when its flag is false. A row's
 * position is the constant's ordinal, so reordering constants changes which row maps to which
 * button.
 */
package unnamed;

public enum BasicButtonId {
	buttonPlayPause, buttonPrevious, buttonNext, buttonRewind,
	buttonFastForward, buttonAdd, buttonOpenFolder, buttonLyrics, buttonLibrary,
	buttonBookmark, buttonRepeat, buttonShuffle, buttonEq,
	buttonCover, buttonAlbumArtMusicView, buttonHeader, buttonCoverNext,
	buttonCoverPrevious, button1minForward, button1minRewind,
	button2minForward, button2minRewind, button3minForward, button3minRewind,
	button15secForward, button15secRewind, buttonGoTo, 
	buttonSelectSkin, buttonBookmarkContextMenu, buttonGoToBeginPlayList,
	buttonStop, buttonEmpt,
	buttonMusicBrowser, buttonNextPlaylist, buttonPrevPlaylist, buttonSetRating,
}

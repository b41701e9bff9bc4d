/*
 * Names the larger button set, which ButtonTypeAdapter lists when its flag is true. It adds
 * volume, the lock-screen directions, like, sound control, gallery and more, and has no
 * buttonOpenFolder. Row positions equal ordinals, so the order of constants matters.
 */
package unnamed;

public enum ButtonId {
	buttonPlayPause, buttonPrevious, buttonNext, buttonRewind,
	buttonFastForward, buttonAdd, buttonLyrics, buttonLibrary,
	buttonBookmark, buttonRepeat, buttonShuffle, buttonEq,
	buttonCover, buttonAlbumArtMusicView, buttonHeader, buttonCoverNext,
	buttonCoverPrevious, buttonVolume, button1minForward, button1minRewind,
	button2minForward, button2minRewind, button3minForward, button3minRewind,
	button15secForward, button15secRewind, buttonGoTo, 
	buttonSelectSkin, buttonBookmarkContextMenu, buttonGoToBeginPlayList,
	buttonStop, buttonLockScreenLeft, buttonLockScreenRight, 
	buttonLockScreenUp, buttonLockScreenDown,  buttonEmpt,
	buttonMusicBrowser, buttonNextPlaylist, buttonPrevPlaylist, 
	buttonSetRating, buttonSetLike, buttonSoundControl, buttonOpenGallery
	, buttonMore
}

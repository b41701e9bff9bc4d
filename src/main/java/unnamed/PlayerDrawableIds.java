/*
 * Gives the player screens' images field names, so other code refers to them here rather than to
 * R.drawable. Each field copies one resource id, and there is no logic. Several fields share a
 * resource: the four progress fills all point to one image, and the four tracks to another.
 * Repointing a field changes the image for every reader of that field, while the others keep
 * theirs.
 */
package unnamed;

import com.selrizo.R;

/**
 * Drawables of the Vega player, its test screen, the sound settings and the equalizer under
 * readable names. Each field is an R.drawable constant.
 */
public final class PlayerDrawableIds {
    /**
     * Vega test screen: the frame over the GL surface and the buttons around it.
     */
    public static final int frame = R.drawable.vega_test_frame;
    /**
     * The four remaining test buttons sit around the center one; none has a pressed image among
     * these fields.
     */
    public static final int centerButton = R.drawable.vega_test_center;
    public static final int centerLeftButton = R.drawable.vega_test_center_left;
    public static final int centerRightButton = R.drawable.vega_test_center_right;
    public static final int leftButton = R.drawable.vega_test_left;
    public static final int rightButton = R.drawable.vega_test_right;

    /**
     * Its width, decoded at the screen density, divided by 480 is UiHelper's scale factor.
     */
    public static final int referenceDrawable = R.drawable.vega_reference;
    /**
     * Texture of the mark on the ring seek bar.
     */
    public static final int N = R.drawable.vega_ring_mark;

    /**
     * Vega controller buttons, each with its pressed image.
     */
    public static final int PLAY_PAUSE_PLAYING = R.drawable.vega_pause;
    /**
     * While playing the button shows the pause image, and while paused the play image. Each state
     * has its own pressed image.
     */
    public static final int PLAY_PAUSE_PLAYING_PRESSED = R.drawable.vega_pause_pressed;
    public static final int PLAY_PAUSE_PAUSED = R.drawable.vega_play;
    public static final int PLAY_PAUSE_PAUSED_PRESSED = R.drawable.vega_play_pressed;
    public static final int NEXT = R.drawable.vega_next;
    public static final int NEXT_PRESSED = R.drawable.vega_next_pressed;
    /**
     * The compact next and previous images are resources separate from the full-size ones, and
     * each has its own pressed state.
     */
    public static final int NEXT_COMPACT = R.drawable.vega_next_compact;
    public static final int NEXT_COMPACT_PRESSED = R.drawable.vega_next_compact_pressed;
    public static final int PREVIOUS = R.drawable.vega_previous;
    public static final int PREVIOUS_PRESSED = R.drawable.vega_previous_pressed;
    public static final int PREVIOUS_COMPACT = R.drawable.vega_previous_compact;
    public static final int PREVIOUS_COMPACT_PRESSED = R.drawable.vega_previous_compact_pressed;
    /**
     * Bookmark and more follow the same normal and pressed pairing as the transport buttons.
     */
    public static final int BOOKMARK = R.drawable.vega_bookmark;
    public static final int BOOKMARK_PRESSED = R.drawable.vega_bookmark_pressed;
    public static final int MORE = R.drawable.vega_more;
    public static final int MORE_PRESSED = R.drawable.vega_more_pressed;
    /**
     * Repeat has on and off images but no pressed ones.
     */
    public static final int REPEAT_ON = R.drawable.vega_repeat_on;
    public static final int REPEAT_OFF = R.drawable.vega_repeat_off;
    public static final int ENABLE_BOX = R.drawable.des_vega_enable_box;

    /**
     * Player layout. The Alt icons belong to the landscape arrangement.
     */
    public static final int playIcon = R.drawable.player_play;
    public static final int pauseIcon = R.drawable.player_pause;
    /**
     * The small play and pause icons use the _small resources; previousImageIcon and nextImageIcon
     * also point to _small resources despite their names.
     */
    public static final int playIconSmall = R.drawable.player_play_small;
    public static final int pauseIconSmall = R.drawable.player_pause_small;
    public static final int previousIcon = R.drawable.player_previous;
    public static final int nextIcon = R.drawable.player_next;
    /**
     * The Alt previous and next icons use their own resources, not the portrait ones.
     */
    public static final int previousIconAlt = R.drawable.player_previous_alt;
    public static final int nextIconAlt = R.drawable.player_next_alt;
    public static final int previousImageIcon = R.drawable.player_previous_small;
    public static final int nextImageIcon = R.drawable.player_next_small;
    public static final int volumeIconAlt = R.drawable.player_volume_alt;
    public static final int bookmarkIcon = R.drawable.player_bookmark;
    public static final int coverIcon = R.drawable.player_cover;
    public static final int coverIconAlt = R.drawable.player_cover_alt;
    public static final int extraIcon = R.drawable.player_extra;
    public static final int moreIcon = R.drawable.player_more;
    /**
     * The shuffle and repeat images use resources without the player_ prefix. Repeat has three
     * states: off, all and one.
     */
    public static final int shuffleOnIcon = R.drawable.shuffle_on;
    public static final int shuffleOffIcon = R.drawable.shuffle_off;
    public static final int repeatOffIcon = R.drawable.repeat_off;
    public static final int repeatAllIcon = R.drawable.repeat_all;
    public static final int repeatOneIcon = R.drawable.repeat_one;
    /**
     * The equalizer icon has an on and an off image, chosen by state.
     */
    public static final int equalizerOnIcon = R.drawable.player_eq_on;
    public static final int equalizerOffIcon = R.drawable.player_eq_off;
    public static final int bassBoostIcon = R.drawable.player_bass_boost;
    public static final int blurBackground = R.drawable.player_blur_background;
    public static final int titleBackground = R.drawable.player_title_background;
    public static final int visualizerBackground = R.drawable.player_visualizer_background;
    /**
     * A nine-patch: PlayerLayout casts it to NinePatchDrawable.
     */
    public static final int infoPanelBackground = R.drawable.player_info_panel;

    /**
     * Circular progress bars: one fill and one track for every size.
     */
    public static final int progressFillLarge = R.drawable.player_progress_fill;
    /**
     * Same resource as progressFillLarge. Pointing this field elsewhere would give the medium size
     * its own fill without affecting the others.
     */
    public static final int progressFillMedium = R.drawable.player_progress_fill;
    public static final int progressFillPortrait = R.drawable.player_progress_fill;
    public static final int progressFillSmall = R.drawable.player_progress_fill;
    public static final int progressTrackLarge = R.drawable.player_progress_track;
    /**
     * The four track fields likewise share player_progress_track.
     */
    public static final int progressTrackMedium = R.drawable.player_progress_track;
    public static final int progressTrackPortrait = R.drawable.player_progress_track;
    public static final int progressTrackSmall = R.drawable.player_progress_track;

    /**
     * Sound settings: knob backgrounds, the pressed images that show the value arc, the rotating
     * pointer, labels and toggles.
     */
    public static final int knobTrack = R.drawable.sound_knob_track;
    /**
     * Balance, stereo and bass each have a knob and a pressed image; treble appears only as a
     * label among these fields.
     */
    public static final int balanceKnob = R.drawable.sound_balance_knob;
    public static final int balanceKnobPressed = R.drawable.sound_balance_knob_pressed;
    public static final int stereoKnob = R.drawable.sound_stereo_knob;
    public static final int stereoKnobPressed = R.drawable.sound_stereo_knob_pressed;
    public static final int bassKnob = R.drawable.sound_bass_knob;
    public static final int bassKnobPressed = R.drawable.sound_bass_knob_pressed;
    public static final int balanceLabel = R.drawable.sound_balance_label;
    public static final int bassLabel = R.drawable.sound_bass_label;
    public static final int trebleLabel = R.drawable.sound_treble_label;
    public static final int stereoLabel = R.drawable.sound_stereo_label;
    /**
     * Gapless and mono are two-state toggles with one image per state.
     */
    public static final int gaplessOff = R.drawable.sound_gapless_off;
    public static final int gaplessOn = R.drawable.sound_gapless_on;
    public static final int monoOff = R.drawable.sound_mono_off;
    public static final int monoOn = R.drawable.sound_mono_on;
}

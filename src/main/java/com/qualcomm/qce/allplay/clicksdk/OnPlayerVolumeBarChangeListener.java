/*
 * Receives a player's volume bar changes with the new volume and a user flag.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.widget.SeekBar;

import com.qualcomm.qce.allplay.controllersdk.Player;

interface OnPlayerVolumeBarChangeListener {
		public void onPlayerVolmeBarProgressChanged(Player player, SeekBar volumeBar, int volume, boolean user);
}

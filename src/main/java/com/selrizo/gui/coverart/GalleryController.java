package com.selrizo.gui.coverart;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selrizo.SelriZoActivity;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.PlaylistModel;

import unnamed.BlurUtils;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;

/**
 * The covers of a playlist's tracks in a grid (extras EXTRA_PLAYLIST_ID and EXTRA_TRACK_ID, the
 * track shown first). Tapping a cover plays its track.
 */
public class GalleryController extends SelriZoActivity implements AdapterView.OnItemClickListener {
	private static final int COVER_SIZE = 96;

	private PlaylistModel playlist;

	/**
	 * Whether new covers may be fetched from the Internet for a track.
	 */
	public static boolean isEnabled(long trackId) {
		return Options.coverDownloadFlag && !Options.customCoverMode.equals("custom_all");
	}

	/**
	 * The file name a downloaded cover is kept under in the cover folder: the album's artist and
	 * title (the file name when they are unknown) and a code of the image's address, so that each
	 * image of an album gets its own file.
	 */
	public static String buildCoverFileName(String imgLink, String artist, String album, String fileName) {
		String base = artist != null && album != null ? artist + "_" + album : String.valueOf(fileName);
		return base.replaceAll("[^\\p{L}\\p{N}._-]", "_") + "_" + Integer.toHexString(imgLink.hashCode()) + ".jpg";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playlist = PlaylistManager.getInstance().getPlaylist(getIntent().getLongExtra("EXTRA_PLAYLIST_ID", -1));
		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(size());
		grid.setAdapter(new CoverAdapter());
		grid.setOnItemClickListener(this);
		if (playlist != null) {
			grid.setSelection(Math.max(0, playlist.getTrackPosition(getIntent().getLongExtra("EXTRA_TRACK_ID", -1))));
		}
		setContentView(grid);
	}

	private int size() {
		return (int) (COVER_SIZE * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PlayerServiceClient.setPlaylistModel(playlist);
		PlayerServiceClient.setTrackByPosition(position);
		PlayerServiceClient.play();
		finish();
	}

	class CoverAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return playlist == null ? 0 : playlist.size();
		}

		@Override
		public Object getItem(int position) {
			return playlist.getTrack(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView cover = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(GalleryController.this);
			cover.setLayoutParams(new GridView.LayoutParams(size(), size()));
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Bitmap bitmap = BlurUtils.getCoverBitmap(TrackRepository.getInstance().getTrack(playlist.getTrack(position).getTrackId()), size(), size());
			if (bitmap != null) {
				cover.setImageBitmap(bitmap);
			} else {
				cover.setImageResource(com.selrizo.R.drawable.nocover_big);
			}
			return cover;
		}
	}
}

package com.selrizo.gui.coverart;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.DatabaseAction;
import unnamed.DatabaseExecutor;
import unnamed.ImageUtils;
import unnamed.TrackRepository;

/**
 * Started after a file system scan: the covers stored in the library's audio files are saved once
 * to the cover art directory as PNG and set as the tracks' covers, so that showing them needs no
 * decoding of the file. Tracks that have a cover are left alone; the service stops when done.
 */
public class InternalCoverArtService extends Service {
	private static final int COVER_WIDTH = 512;

	private boolean running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!running) {
			running = true;
			DatabaseExecutor.init(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					saveCovers();
					stopSelf();
				}
			}, "InternalCoverArtService").start();
		}
		return START_NOT_STICKY;
	}

	private void saveCovers() {
		List tracks = (List) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				List rows = new ArrayList();
				Cursor cursor = database.query("T_MEDIA", new String[] { "ID", "FILENAME" }, "COVERART_PATH IS NULL", null,
						null, null, null);
				while (cursor.moveToNext()) {
					rows.add(new Object[] { Long.valueOf(cursor.getLong(0)), cursor.getString(1) });
				}
				cursor.close();
				return rows;
			}
		});
		if (tracks == null) {
			return;
		}
		boolean saved = false;
		for (Object item : tracks) {
			Object[] row = (Object[]) item;
			Bitmap cover = ImageUtils.loadEmbeddedCover(new File((String) row[1]), COVER_WIDTH);
			if (cover != null) {
				String name = "i_" + row[0] + ".png";
				File dir = new File(AppConstants.COVER_ART_DIR);
				dir.mkdirs();
				try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
					cover.compress(Bitmap.CompressFormat.PNG, 100, out);
					saved |= TrackRepository.getInstance().updateCoverArts(name, ((Long) row[0]).longValue(), null, null, null, null);
				} catch (IOException e) {
					CrashReporter.report(e);
				}
			}
		}
		if (saved) {
			TrackRepository.getInstance().clearCache();
		}
	}
}

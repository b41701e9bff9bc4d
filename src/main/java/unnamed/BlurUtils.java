/*
 * Finds, loads, downloads and decorates cover bitmaps for tracks. getCoverBitmap and
 * getCoverForIndex read the cover names stored on a Track from the cover art directory through
 * loadBitmap, which decodes in two passes to pick a sample size. When nothing is found,
 * searchCoverForTrack tries other local sources, while downloadCover and fetchCoverFromInternet
 * query an image search. Cover names found this way are written back both to TrackRepository and
 * to the Track. The weakly held cachedCover is shared state: getCachedOrDefaultCover fills it, and
 * recycleIfNotCached never recycles it. Other methods blur, round, reflect or merge bitmaps for
 * display.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Display;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.appwidget.WidgetConfigure;
import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.appwidget.WidgetProviderLarge;
import com.selrizo.components.options.Options;
import com.selrizo.gui.coverart.CoverArtController;
import com.selrizo.gui.coverart.GalleryController;
import com.selrizo.lockscreen.AstroLockScreen;
import com.selrizo.playback.PlayerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

public class BlurUtils {
    public static final String COVER_EXTRA_KEY = "COVER_EXTRA";
    /**
     * Shortest path segment that lastPathSegment accepts.
     */
    private static final int MIN_NAME_LENGTH = 6;
    /**
     * Weak reference to the custom or default cover built by getCachedOrDefaultCover, so the
     * collector may clear it at any time; recycleIfNotCached compares against it so the shared
     * bitmap is not destroyed by a caller.
     */
    private static WeakReference cachedCover = null;

    /**
     * Tries static context holders in a fixed order and returns the first non-null one; if none is
     * set it throws RuntimeException, so createDefaultCover and the download methods fail rather
     * than proceed without resources.
     */
    private static Context resolveContext() {
        Context ctx;
        if (MainActivity.instance != null) {
            ctx = MainActivity.instance;
        } else if (PlayerService.appContext != null) {
            ctx = PlayerService.appContext;
        } else if (WidgetProvider.contextRef != null && WidgetProvider.contextRef.get() != null) {
            ctx = (Context) WidgetProvider.contextRef.get();
        } else if (WidgetProviderLarge.contextRef != null && WidgetProviderLarge.contextRef.get() != null) {
            ctx = (Context) WidgetProviderLarge.contextRef.get();
        } else {
            // The report is sent whenever the first four holders are all empty, even when one of
            // the later fallbacks then succeeds.
            CrashReporter.report(new Exception("Context differs from MainActivity and PlayerService"));
            if (WidgetConfigure.context != null) {
                ctx = WidgetConfigure.context;
            } else if (CoverArtController.context != null) {
                ctx = CoverArtController.context;
            } else if (AstroLockScreen.getContext() != null) {
                ctx = AstroLockScreen.getContext();
            } else {
                throw new RuntimeException("no context available!");
            }
        }
        return ctx;
    }

    /**
     * Returns null in "custom_all" mode or for a null track. The first stored cover name whose
     * file exists is loaded. If names are stored but no file exists, the result is null; the
     * cached or default cover is used only when the track has no names at all.
     */
    public static Bitmap getCoverBitmap(Track track, int reqWidth, int reqHeight) {
        if (Options.customCoverMode.equals("custom_all") || track == null)
            return null;
        String[] coverArts = track.getCoverArts();
        if (coverArts != null && coverArts.length > 0) {
            for (String cover : coverArts) {
                File coverFile = new File(AppConstants.COVER_ART_DIR + File.separator + cover);
                if (coverFile.exists()) {
                    // Passing -1 for both offset and mark makes openStream read the file from its
                    // start.
                    return loadBitmap(coverFile, reqWidth, reqHeight, -1, -1);
                }
            }
            return null;
        } else {
            return getCachedOrDefaultCover(reqWidth, reqHeight);
        }
    }

    /**
     * Turns an OutOfMemoryError into a null result so callers can fall back to a bitmap they
     * already hold.
     */
    private static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            CrashReporter.report(e, true, "Unable to create bitmap - out of memory");
            return null;
        }
    }

    /**
     * Needs MainActivity.instance to be set; the full default display size becomes the target for
     * scaleAndApplyEffects.
     */
    public static Bitmap applyDisplayEffects(Bitmap input) {
        Display disp = MainActivity.instance.getWindowManager().getDefaultDisplay();
        double targetHeight = disp.getHeight();
        double targetWidth = disp.getWidth();
        return scaleAndApplyEffects(input, targetWidth, targetHeight);
    }

    // Scales the image, fades its edges and appends a mirrored reflection below it.
    public static Bitmap scaleAndApplyEffects(Bitmap input, double targetWidth, double targetHeight) {
        int originalWidth = input.getWidth();
        int originalHeight = input.getHeight();

        Bitmap rawBmp;
        try {
            // Chooses whether to fit by width or by height, counting the extra third of height
            // taken by the reflection. Example: 600x600 into 1080x1920 gives 600/1080 ≈ 0.556
            // against (200+600)/1920 ≈ 0.417, so it fits by width to 1080x1080.
            if (originalWidth / targetWidth > (originalHeight / 3 + originalHeight) / targetHeight) {
                rawBmp = Bitmap.createScaledBitmap(input, (int) targetWidth, (int) (targetWidth / originalWidth * originalHeight), false);
                // createScaledBitmap can return the same object when no scaling is needed, and
                // recycling it then would destroy rawBmp.
                if (rawBmp != input) {
                    recycleIfNotCached(input);
                }
            } else {
                rawBmp = Bitmap.createScaledBitmap(input, (int) (targetHeight / originalHeight * originalWidth), (int) targetHeight, false);
                if (rawBmp != input) {
                    recycleIfNotCached(input);
                }
            }
        } catch (OutOfMemoryError e) {
            // On failure the unscaled input is used as it is and is not recycled.
            rawBmp = input;
            CrashReporter.report(e, true, "couldn't scale bitmap - OutOfMemory.\n bitmap width: " + input.getWidth() + "\n bitmap height: " + input.getHeight());
        }

        int imgWidth = rawBmp.getWidth();
        int imgHeight = rawBmp.getHeight();
        Bitmap refBmp = rawBmp;
        Canvas mCanvas;
        Paint mRPaint;
        // An ARGB_8888 copy is needed so the DST_IN passes below can change alpha. If it cannot be
        // allocated, rawBmp is returned without effects.
        Bitmap b = createBitmapSafe(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        if (b != null) {
            mCanvas = new Canvas(b);
            mCanvas.drawBitmap(rawBmp, 0, 0, null);
            recycleIfNotCached(rawBmp);
            mRPaint = new Paint();
            int[] colors = new int[4];
            // Solving for r makes the circle of radius r centred at (imgWidth - r, 0) pass through
            // both the top-right corner and the bottom-middle point. Example: a 1000x1000 image
            // gives r = (250000 + 1000000) / 1000 = 1250, with the centre at (-250, 0).
            float r = (((float) imgWidth * imgWidth / 4) + ((float) imgHeight * imgHeight)) / ((float) imgWidth);
            if (Options.showDefaultMusicColor) {
                colors[0] = 0xFFFFFFFF;
                colors[1] = 0xFFFFFFFF;
                colors[2] = 0xB0C0C0C0;
                colors[3] = 0xB0C0C0C0;
                float offset[] = {0f, 0.499f, 0.511f, 1f};
                // The gradient radius is 1.92r with the step near 0.5, so the opaque/translucent
                // border falls just inside that arc; beyond it the image keeps about 0xB0/0xFF of
                // its alpha.
                mRPaint.setShader(new RadialGradient(imgWidth - r, 0, (int) (1.92 * r), colors, offset, android.graphics.Shader.TileMode.CLAMP));
                // DST_IN keeps the image scaled by the shader's alpha only, so the gradient
                // colours do not matter, only their alpha bytes.
                mRPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mCanvas.drawRect(0, 0, imgWidth, imgHeight, mRPaint);
            }
            // Alpha mask that rises from 0 to full over the first 3 percent and falls back to 0
            // over the last 3 percent; it is applied vertically and then horizontally so all four
            // edges fade.
            colors = new int[4];
            colors[0] = 0x00FFFFFF;
            colors[1] = 0xFFFFFFFF;
            colors[2] = 0xFF000000;
            colors[3] = 0x00000000;
            float offset[] = {0f, 0.03f, 0.97f, 1f};
            mRPaint.setShader(new LinearGradient(0, 0, 0, imgHeight, colors, offset, android.graphics.Shader.TileMode.CLAMP));
            mRPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawRect(0, 0, imgWidth, imgHeight, mRPaint);

            mRPaint.setShader(new LinearGradient(0, 0, imgWidth, 0, colors, offset, android.graphics.Shader.TileMode.CLAMP));
            mRPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawRect(0, 0, imgWidth, imgHeight, mRPaint);

            // The result is one third taller to hold the reflection. If it cannot be allocated,
            // the faded image b is returned without a reflection.
            refBmp = createBitmapSafe(imgWidth, ((imgHeight / 3) + imgHeight), Bitmap.Config.ARGB_8888);
            if (refBmp == null) {
                refBmp = b;
            } else {
                mCanvas = new Canvas(refBmp);
                mCanvas.drawBitmap(b, 0, 0, null);

                Matrix matrix = new Matrix();
                // A vertical flip of the bottom third of b. Example: imgHeight 1080 gives srcY 720
                // and srcHeight 360, so rows 720 to 1079 are mirrored.
                matrix.preScale(1.0f, -1.0f);
                int srcY = imgHeight * 2 / 3;
                int srcHeight = imgHeight / 3;
                // Images under 3 pixels tall give srcHeight 0, and createBitmap does not accept a
                // zero size, so the reflection is skipped.
                if (imgWidth > 0 && srcHeight > 0) {
                    Bitmap mReflectionBitmap;
                    try {
                        mReflectionBitmap = Bitmap.createBitmap(b, 0, srcY, imgWidth, srcHeight, matrix, false);
                    } catch (OutOfMemoryError e) {
                        CrashReporter.report(e, false, "OutOfMemoryError: createBitmap: applyVisualEffects");
                        // Returns the taller bitmap with the image drawn but the reflection area
                        // left empty.
                        return refBmp;
                    } catch (NullPointerException e) {
                        CrashReporter.report(e, false, "NullPointerException: createBitmap: applyVisualEffects");
                        return refBmp;
                    }
                    // The mirrored strip starts directly below the image.
                    mCanvas.drawBitmap(mReflectionBitmap, 0, imgHeight, null);
                    recycleIfNotCached(mReflectionBitmap);
                }
                recycleIfNotCached(b);
                Paint shadowPaint = new Paint();
                // The reflection fades from alpha 0xC0 at its top edge to fully transparent at the
                // bottom.
                shadowPaint.setShader(
                        new LinearGradient(0, imgHeight, 0, (imgHeight / 3) + imgHeight, 0xC0FFFFFF, 0x00FFFFFF, android.graphics.Shader.TileMode.CLAMP));
                shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mCanvas.drawRect(0, imgHeight, imgWidth, refBmp.getHeight() + imgHeight, shadowPaint);
            }
        }
        return refBmp;
    }

    /**
     * Recycles the bitmap unless it is the currently cached cover or is already recycled; the
     * argument must be non-null.
     */
    public static void recycleIfNotCached(Bitmap input) {
        if ((cachedCover == null || cachedCover.get() != input) && !input.isRecycled()) {
            input.recycle();
        }
    }

    /**
     * Returns null when the index is outside the stored names or the named file does not exist.
     */
    private static File getCoverFile(Track track, int index) {
        String coverArts[] = track.getCoverArts();
        File coverFile = null;
        if (index >= 0 && index < coverArts.length) {
            coverFile = new File(AppConstants.COVER_ART_DIR, coverArts[index]);
        }
        if (coverFile == null || !coverFile.exists()) {
            return null;
        }
        return coverFile;
    }

    /**
     * Loads the stored cover at the given index unless in "custom_all" mode or the task is
     * cancelled; any failure falls back to searchCoverForTrack, which applies the same checks.
     */
    public static Bitmap getCoverForIndex(int index, Track track, int reqWidth, int reqHeight, OneShotTask task) {
        File coverFile;
        Bitmap cover = null;
        if (track != null && !Options.customCoverMode.equals("custom_all") && (coverFile = getCoverFile(track, index)) != null && !task.isCancelled()) {
            cover = loadBitmap(coverFile, reqWidth, reqHeight, -1, -1);
        }
        if (cover == null) {
            cover = searchCoverForTrack(track, reqWidth, task);
        }
        return cover;
    }

    /**
     * Reuses the cached bitmap unless it was collected or recycled. Otherwise it loads the user's
     * custom cover file when a width is given, storage is available and the new view is off, and a
     * bundled drawable in all other cases.
     */
    public static Bitmap getCachedOrDefaultCover(int reqWidth, int reqHeight) {
        Bitmap cover = null;
        Bitmap buffer = null;
        try {
            buffer = cachedCover != null ? (Bitmap) cachedCover.get() : null;
            if (buffer != null && buffer.isRecycled()) {
                buffer = null;
                cachedCover = null;
            }
            if (buffer == null) {
                if (reqWidth != -1 && FileUtils.isStorageAvailable() && !Options.newVegaViewEnabled) {
                    buffer = loadBitmap(new File(Options.customCoverPath), reqWidth, reqHeight, -1, -1);
                } else {
                    buffer = createDefaultCover();
                }
                // A null load is cached too; its reference yields null, so the next call reloads.
                cachedCover = new WeakReference(buffer);
            }
            cover = buffer;
        } catch (OutOfMemoryError e1) {
            CrashReporter.report(e1, true, "couldn't scale bitmap - OutOfMemory");
        }
        // After a failed custom load or an OutOfMemoryError, the default drawable is decoded again
        // and is not cached.
        if (cover == null) {
            cover = createDefaultCover();
        }
        return cover;
    }

    private static Bitmap createDefaultCover() {
        BitmapFactory.Options options = new DecodeOptions();
        // The drawable depends on the same view option that getCachedOrDefaultCover checks.
        int resId = Options.newVegaViewEnabled ? R.drawable.des_cover_planet : R.drawable.nocover_custom_m;
        return BitmapFactory.decodeResource(resolveContext().getResources(), resId, options);
    }

    /**
     * Returns the truncated larger of the source/requested ratios, or 0 when the source is smaller
     * in both axes; BitmapFactory treats values below 1 as 1 and rounds others down to a power of
     * two. Example: 3000x2000 with 800 and -1 gives max(3.75, 0) = 3, decoded with 2.
     */
    private static int computeSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        int newHeight = reqHeight;
        int newWidth = reqWidth;
        double sampleSize = 0;

        // Determine how much to scale down the image
        if (srcWidth >= newWidth || srcHeight >= newHeight) {
            // A requested size of 0 or less disables that axis by giving it ratio 0; a height of
            // -1 also means the surrounding test always passes.
            double dWidth = reqWidth - 1 >= 0 ? (double) srcWidth / reqWidth : 0;
            double dHeight = reqHeight - 1 >= 0 ? (double) srcHeight / reqHeight : 0;
            // A failed bounds decode reports -1 sizes, giving negative ratios that are clamped to
            // 0 here.
            sampleSize = dWidth < 0 ? 0 : dWidth;
            if (dHeight < 0)
                dHeight = 0;

            sampleSize = sampleSize > dHeight ? sampleSize : dHeight;
        }
        return (int) sampleSize;
    }

    /**
     * Skips offset bytes and sets a mark only when both values are positive. An open failure is
     * reported and null is returned.
     */
    private static FileInputStream openStream(File file, long offset, int rewindLimit) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (offset > 0 && rewindLimit > 0) {
                fis.skip(offset);
                fis.mark(rewindLimit);
            }
        } catch (IOException e) {
            CrashReporter.report(e);
        }
        return fis;
    }

    /**
     * Width-only variant with no height limit, reading from the file start.
     */
    public static Bitmap loadBitmap(File imageFile, int reqWidth) {
        return loadBitmap(imageFile, reqWidth, -1, -1, -1);
    }

    /**
     * Static and synchronized, so all callers decode one image at a time. Returns null for a null
     * file, a directory, or an OutOfMemoryError during decoding.
     */
    public static synchronized Bitmap loadBitmap(File imageFile, int reqWidth, int reqHeight, long rewindOffset, int markByte) {
        if (imageFile == null || imageFile.isDirectory()) {
            return null;
        }
        FileInputStream is = null;
        Bitmap img = null;
        BitmapFactory.Options o;
        try {
            o = new DecodeOptions();
            // first pass only reads the bounds to pick a sample size
            is = openStream(imageFile, rewindOffset, markByte);
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, o);
            IoUtils.closeStreamQuietly(is);
            o.inJustDecodeBounds = false;

            o.inSampleSize = computeSampleSize(o.outWidth, o.outHeight, reqWidth, reqHeight);
            is = openStream(imageFile, rewindOffset, markByte);
            img = BitmapFactory.decodeStream(is, null, o);
            // Sample sizes shrink only by powers of two, so the result can still be wider than
            // requested. Example: 3000 wide at reqWidth 800 decodes 1500 wide and is then scaled
            // to 800.
            if (img != null && reqWidth > 0 && img.getWidth() > reqWidth) {
                img = ImageUtils.scaleBitmap(img, reqWidth, Integer.MAX_VALUE);
            }
        } catch (OutOfMemoryError e) {
            CrashReporter.reportDecodeFailure(imageFile.getPath(), e);
        } finally {
            IoUtils.closeStreamQuietly(is);
        }
        return img;
    }

    /**
     * Tries, in order, the embedded cover, any image in the track's folder, a "d_"+artist+album
     * file in the cover art directory and then the file fetchCoverFromInternet saves. Cancellation
     * is checked before each stage. Only names from the last two stages are recorded on the track.
     */
    private static Bitmap searchCoverForTrack(Track track, int reqwidth, OneShotTask task) {
        Bitmap coverBitmap = null;
        StringBuilder finalCoverName = new StringBuilder();
        if (track != null && !Options.customCoverMode.equals("custom_all") && !task.isCancelled()) {
            File songfile = new File(track.getPath());
            coverBitmap = ImageUtils.loadEmbeddedCover(songfile, reqwidth);
            File currentDir;
            // try the images in the same directory as the track
            if (coverBitmap == null && !task.isCancelled()) {
                currentDir = songfile.getParentFile();
                File[] otherImages = ImageUtils.listImages(currentDir, false);
                for (File img : otherImages) {
                    coverBitmap = loadBitmap(img, reqwidth);
                    if (coverBitmap != null) {
                        break;
                    }
                }
            }
            File coverArtDir;
            // look in the cover art directory for a cover named after artist and album
            if (coverBitmap == null && !task.isCancelled()) {
                coverArtDir = new File(AppConstants.COVER_ART_DIR);
                File[] files = ImageUtils.listImages(coverArtDir, false);

                for (File f : files) {
                    // Needs a non-empty artist or album. The loop stops at the first name match
                    // even when that file fails to decode.
                    if (!(StringUtils.isEmpty(track.getArtist()) && StringUtils.isEmpty(track.getAlbum())) && f.getName().startsWith("d_" + track.getArtist() + track.getAlbum())) {
                        coverBitmap = loadBitmap(f, reqwidth);
                        if (coverBitmap != null) {
                            finalCoverName.append(f.getName());
                        }
                        break;
                    }
                }
            }

            // try the downloaded cover name derived from the track
            if (coverBitmap == null && !task.isCancelled()) {
                String fileName = FileUtils.getFileName(track.getLocation(null)); // filename
                // Same path that fetchCoverFromInternet saves to, so a previous download is found
                // here.
                String finalPath = AppConstants.COVER_ART_DIR + File.separator + "d_" + buildSearchName(track, fileName, track.getTitle());
                File finalPathFile = new File(finalPath.trim());
                if (finalPathFile.exists()) {
                    coverBitmap = loadBitmap(finalPathFile, reqwidth);
                    if (coverBitmap != null) {
                        finalCoverName.append(finalPathFile.getName());
                    }
                }
            }

            // The repository, the track and the repository cache are updated only when a cover art
            // directory name was found.
            if (!StringUtils.isEmpty(finalCoverName.toString())) {
                TrackRepository.getInstance().updateCoverArts(finalCoverName.toString(), track.getId(), null, null, null, null);
                track.setCoverArts(new String[]{finalCoverName.toString()});
                TrackRepository.getInstance().clearCache();
            }
        }
        return coverBitmap;
    }

    /**
     * Does nothing for a null bitmap; the quality argument has no effect for PNG, and the stream
     * is closed in every case.
     */
    private static void saveBitmap(File file, Bitmap imageBitmap) {
        FileOutputStream outputStream = null;
        try {
            if (imageBitmap != null) {
                outputStream = new FileOutputStream(file);
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            }
        } catch (FileNotFoundException e) {
            CrashReporter.report(e);
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Returns the last path segment of at least six characters, or "" for null or when none
     * qualifies. Example: "/music/ab/Song01.mp3" gives "Song01.mp3".
     */
    public static String lastPathSegment(String fileName) {
        if (fileName != null) {
            String[] parts = fileName.split(File.separator);
            for (int i = parts.length - 1; i >= 0; i--) {
                if (parts[i].length() >= MIN_NAME_LENGTH) {
                    return parts[i];
                }
            }
        }
        return "";
    }

    /**
     * Without a track or tags, uses the song name, or the file name when that is empty. Otherwise
     * it joins the known artist and album and appends the file name when either is unknown.
     * Example: artist "X", unknown album and "f.mp3" give "X f.mp3" before normalizing.
     */
    public static String buildSearchName(Track mp3file, String fileName, String songName) {
        if (mp3file == null || ((StringUtils.isEmpty(mp3file.getArtist())) && (StringUtils.isEmpty(mp3file.getAlbum())))) {
            if (StringUtils.isEmpty(fileName)) {
                fileName = "";
            }
            if (StringUtils.isEmpty(songName)) {
                songName = fileName;
            }
        } else {
            songName = (MediaLibrary.isUnknown(mp3file.getArtist()) ? "" : mp3file.getArtist()) + (MediaLibrary.isUnknown(mp3file.getAlbum()) ? "" : " " + mp3file.getAlbum());
            if ((MediaLibrary.isUnknown(mp3file.getArtist()) || MediaLibrary.isUnknown(mp3file.getAlbum())) && fileName != null) {
                songName += " " + fileName;
            }
        }
        return StringUtils.normalize(songName);
    }

    // Downloads cover images for the track; returns the name of the first newly saved one that decodes
    public static String downloadCover(Track track, int reqWidth) {
        Bitmap coverBitmap = null;
        boolean updateCoverArts = false;
        String result = null;
        // Runs only when cover downloads are enabled and, if Wi-Fi-only is set, the device is on
        // an allowed Wi-Fi network.
        if (coverBitmap == null && Options.coverDownloadFlag && (!Options.onlyWiFiCoverDownload || IoUtils.isOnAllowedWifi(resolveContext()))) {
            String fileName = FileUtils.getFileName(track.getLocation(null)); // filename
            String songName = buildSearchName(track, fileName, track.getTitle());

            // A fresh task is started here, so this search has no external cancellation.
            List<String> imageLinks = !StringUtils.isEmpty(songName) ? ImageSearch.search(songName, 20, OneShotTask.start()) : null;
            if (imageLinks != null) {
                try {
                    StringBuilder finalCoverName = new StringBuilder();
                    HashSet coverSet = track.getCoverArtSet();

                    for (String imgLink : imageLinks) {
                        // File names come from the link and track tags, so a link already
                        // downloaded maps to an existing file and is not fetched again.
                        String imgName = GalleryController.buildCoverFileName(imgLink, track.getArtist(), track.getAlbum(), fileName);
                        File imgFile = new File(AppConstants.COVER_ART_DIR, imgName);
                        if (!imgFile.exists()) {
                            if (ImageUtils.downloadToFile(imgLink, imgFile, null)) {
                                coverBitmap = loadBitmap(imgFile, reqWidth);
                                if (coverBitmap != null) {
                                    // The decode only confirms the download is readable; the
                                    // bitmap is released and just the file name is returned.
                                    coverBitmap.recycle();
                                    return imgFile.getName();
                                }
                            }
                        } else {
                            // Existing files are collected as a pipe-joined list, and names new to
                            // the track's set are added to it.
                            finalCoverName.append(imgFile.getName()).append("|");
                            if (!coverSet.contains(imgFile.getName())) {
                                updateCoverArts = true;
                                coverSet.add(imgFile.getName());
                            }
                        }
                    }
                    if (updateCoverArts) {
                        int coverNameSize = finalCoverName.length();
                        if (coverNameSize > 0) {
                            // Drops the trailing separator, e.g. "a|b|" becomes "a|b", before
                            // storing the list and replacing the track's names with the whole set.
                            finalCoverName.delete(coverNameSize - 1, coverNameSize);
                            String[] coverArts = new String[coverSet.size()];
                            coverSet.toArray(coverArts);
                            TrackRepository.getInstance().updateCoverArts(finalCoverName.toString(), track.getId(), null, null, null, null);
                            track.setCoverArts(coverArts);
                            TrackRepository.getInstance().clearCache();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    CrashReporter.reportDecodeFailure("Image from internet", e);
                }
            }
        }
        return result;
    }

    /**
     * Downloads each search hit in turn and keeps the first one that, after sampling, is at least
     * the requested width, scaled to that width. The image is then saved as PNG and recorded as
     * the track's only cover. Cancellation is checked before each download and after each decode.
     */
    public static Bitmap fetchCoverFromInternet(Track track, int width, int height, OneShotTask task) {
        Bitmap result = null;
        boolean updateCoverArts;
        String fileName = FileUtils.getFileName(track.getLocation(null)); // filename
        String finalPath = AppConstants.COVER_ART_DIR + File.separator + "d_" + buildSearchName(track, fileName, track.getTitle());
        File finalPathFile = new File(finalPath.trim());
        updateCoverArts = result == null && Options.coverDownloadFlag && (!Options.onlyWiFiCoverDownload || IoUtils.isOnAllowedWifi(resolveContext())) && !task.isCancelled();

        if (updateCoverArts) {
            List<String> imageLinks = ImageSearch.search(buildSearchName(track, fileName, track.getTitle()), 20, task);
            if (imageLinks != null) {
                try {
                    for (String imgLink : imageLinks) {
                        if (task.isCancelled()) {
                            break;
                        }
                        byte[] imageData = ImageUtils.downloadBytes(imgLink, null);
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.Options o = new DecodeOptions();
                            o.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, o);
                            o.inJustDecodeBounds = false;
                            // Sampling can push a tall image under the width. Example: 1000x3000
                            // with 800x800 gives max(1.25, 3.75) = 3, decoded with 2 to 500 wide,
                            // so it is rejected.
                            o.inSampleSize = computeSampleSize(o.outWidth, o.outHeight, width, height);
                            Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, o);
                            if (bmp != null) {
                                if (bmp.getWidth() < width || task.isCancelled()) {
                                    bmp.recycle();
                                } else {
                                    result = ImageUtils.scaleBitmap(bmp, width, Integer.MAX_VALUE);
                                    break;
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    CrashReporter.reportDecodeFailure("Image from internet", e);
                }
            }
        }
        if (result != null) {
            saveBitmap(finalPathFile, result);
            TrackRepository.getInstance().updateCoverArts(finalPathFile.getName(), track.getId(), null, null, null, null);
            track.setCoverArts(new String[]{finalPathFile.getName()});
            TrackRepository.getInstance().clearCache();
        }
        return result;
    }

    /**
     * Acts only for an Activity: the prompt runs on its UI thread and firstRun is cleared and
     * saved; for any other context firstRun stays as it was.
     */
    public static void showCoverDownloadPrompt(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new CoverArtDownloadPrompt(context));
            Options.firstRun = false;
            AppInit.saveOptions();
        }
    }

    /**
     * Draws an opaque rounded rectangle and then the bitmap with SRC_IN, so only pixels inside the
     * rounded shape remain. The grey serves only as a mask. The input is not recycled. If it is
     * already recycled, the result is the grey shape alone.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(rounded);
        final int colour = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(colour);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }

        return rounded;
    }

    /**
     * A box blur: each pixel becomes the mean of the square of side 2 * radius + 1 around it, run
     * across the rows and then down the columns. The input is left as it is.
     */
    public static Bitmap blur(Bitmap input, int radius) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row pass: w pixels per line, step 1, the next row w entries on.
        boxBlur(pixels, w, h, 1, w, radius);
        // Column pass: h pixels per line, step w, the next column 1 entry on.
        boxBlur(pixels, h, w, w, 1, radius);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    // Blurs lines of length n, stepping by step within a line and by lineStep between lines.
    private static void boxBlur(int[] pixels, int n, int lines, int step, int lineStep, int radius) {
        // Each line is copied first because results are written back in place, while later windows
        // must still read the unblurred values.
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < n; i++) {
                // Windows are cut at the line ends and averaged over fewer pixels. Example: radius
                // 1 at i = 0 covers indexes 0 and 1, so c is 2.
                int from = Math.max(0, i - radius);
                int to = Math.min(n - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    // The unsigned shift keeps alpha in 0 to 255 despite the sign bit.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                int c = to - from + 1;
                // Integer division rounds each channel down. Example: red values 10 and 11 average
                // to 10; radius 0 leaves every pixel unchanged.
                pixels[base + i * step] = (a / c) << 24 | (r / c) << 16 | (g / c) << 8 | b / c;
            }
        }
    }

    /**
     * Each call starts its own single-thread executor for the load task and returns at once.
     */
    public static void loadCoverAsync(final OneShotTask task, final int assetIndex, final Track track, final int reqWidth, final int reqHeight) {
        Executors.newSingleThreadExecutor().execute(new CoverArtLoadTask(task, assetIndex, track, reqWidth, reqHeight));
    }

    /**
     * Scales the background to the foreground size minus inset, centres it with an inset/2 margin
     * and draws the foreground over it. Example: 500x500 with inset 20 puts a 480x480 background
     * at (10, 10).
     */
    public static Bitmap composeWithInset(Bitmap foreground, Bitmap background, int inset) {
        int containerWidth = foreground.getWidth();
        int containerHeight = foreground.getHeight();
        Bitmap scaled = Bitmap.createScaledBitmap(background, containerWidth - inset, containerHeight - inset, true);
        Bitmap merged = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(scaled, inset / 2, inset / 2, null);
        canvas.drawBitmap(foreground, new Matrix(), null);
        // Only the temporary scaled copy is recycled; neither input is.
        if (scaled != background) {
            scaled.recycle();
        }
        return merged;
    }
}

/*
 * Takes one Bitmap argument and pushes scaled versions of it to both widget providers: 50x55 to
 * the small provider and 294x294 to the large one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.playback.PlayerService;

public class CoverArtTask extends OneShotTask {
    final PlayerService service;

    public CoverArtTask(PlayerService service) {
        this.service = service;
    }

    @Override
    protected void execute(Object... args) {
        // Any argument list other than one non-null Bitmap is ignored. Recycled bitmaps and
        // bitmaps with a null config are skipped as well.
        if (args != null && args[0] != null && args.length == 1 && (args[0] instanceof Bitmap)) {
            if (!((Bitmap) args[0]).isRecycled()) {
                if (!(args[0] == null || ((Bitmap) args[0]).getConfig() == null)) {
                    // The large cover is scaled from a separate mutable copy, not from the bitmap
                    // handed to the small widget.
                    Bitmap thin_cover = ((Bitmap) args[0]).copy(((Bitmap) args[0]).getConfig(), true);
                    PlayerService.getWidgetProvider(this.service);
                    WidgetProvider.updateCover(ImageUtils.scaleBitmap((Bitmap) args[0], 50, 55), PlayerService.getInstance());
                    PlayerService.getWidgetProviderLarge(this.service).setCover(ImageUtils.scaleBitmap(thin_cover, 294, 294), PlayerService.getInstance());
                }
            }
        }
    }
}

/*
 * Maps each recognised broadcast action to a DownloadService message id and starts the service
 * with it: both feed and article state changes map to 2, player options to 5, start to 6, stop to
 * 7 and connectivity change to 8. Any other action starts nothing.
 */
package com.selrizo.rss.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadServiceReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // обновили статус подписки
        String action = intent.getAction();
        if (action.equals("feed.updated.state") || action.equals("article.updated.state"))
        {
            startDownload(context, 2);
        }
        else if (intent.getAction().equals("astro.player.options.changed"))
        {
            startDownload(context, 5);
        }
        else if (intent.getAction().equals("astro.started"))
        {
            startDownload(context, 6);
        }
        else if (intent.getAction().equals("astro.stopped"))
        {
            startDownload(context, 7);
        }
        else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            startDownload(context, 8);
        }

    }

    private void startDownload(Context context, int method)
    {
        // The path is always null here, so every receiver-triggered message reaches the handler
        // with obj set to null.
        context.startService(DownloadService.createIntent(context, method, null));
    }
}

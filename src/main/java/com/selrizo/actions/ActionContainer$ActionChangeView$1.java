/*
 * Runnable that inverts the global Options.showMusicView flag, then has the captured
 * MainController rebuild its views and call onSeekStart.
 */
package com.selrizo.actions;

import com.selrizo.components.options.Options;

import unnamed.MainController;

class ActionContainer$ActionChangeView$1 implements Runnable {

    final ActionContainer$ActionChangeView actionRef;
    final MainController targetView;

    ActionContainer$ActionChangeView$1(ActionContainer$ActionChangeView actionRef, MainController targetView) {
        this.actionRef = actionRef;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        Options.showMusicView = !Options.showMusicView;
        // This runs on the UI thread because ActionChangeView posts the runnable with
        // runOnUiThread.
        this.targetView.initViews();
        this.targetView.onSeekStart();
    }
}

/*
 * Runnable that shows the playlist-begin toast, using the context returned by
 * ActionProcessor.getActionContext(); ActionBeginPlayList posts it to the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.Strings;

import unnamed.Dialogs;

class ActionContainer$ActionBeginPlayList$1 implements Runnable {

    final ActionContainer$ActionBeginPlayList action;

    ActionContainer$ActionBeginPlayList$1(ActionContainer$ActionBeginPlayList action) {
        this.action = action;
    }

    @Override
    public void run() {
        Dialogs.postToast(Strings.GOTO_PLAYLIST_BEGIN, ActionProcessor.getActionContext());
    }
}

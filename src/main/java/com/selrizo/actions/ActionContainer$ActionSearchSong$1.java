package com.selrizo.actions;

import unnamed.PlaylistListView;

class ActionContainer$ActionSearchSong$1 implements Runnable {

    final ActionContainer$ActionSearchSong actionRef;
    final PlaylistListView searchTarget;

    ActionContainer$ActionSearchSong$1(ActionContainer$ActionSearchSong actionRef, PlaylistListView searchTarget) {
        this.actionRef = actionRef;
        this.searchTarget = searchTarget;
    }

    @Override
    public void run() {
        // Only showSearch runs on the UI thread; the target list was resolved before posting.
        this.searchTarget.showSearch();
    }
}

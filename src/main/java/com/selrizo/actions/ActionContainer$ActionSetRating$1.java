/*
 * Runnable that calls showMenu on the captured MainController; ActionSetRating posts it with
 * runOnUiThread, so the menu opens on the UI thread.
 */
package com.selrizo.actions;

import unnamed.MainController;

class ActionContainer$ActionSetRating$1 implements Runnable {

    final ActionContainer$ActionSetRating actionRef;
    final MainController targetView;

    ActionContainer$ActionSetRating$1(ActionContainer$ActionSetRating actionRef, MainController targetView) {
        this.actionRef = actionRef;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        this.targetView.showMenu();
    }
}

/*
 * Runnable that shows the stop toast using the context from ActionProcessor.getActionContext();
 * ActionStop posts it to the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.Strings;

import unnamed.Dialogs;

class ActionContainer$ActionStop$1 implements Runnable {

    final ActionContainer$ActionStop action;

    ActionContainer$ActionStop$1(ActionContainer$ActionStop action) {
        this.action = action;
    }

    @Override
    public void run() {
        Dialogs.postToast(Strings.STOP, ActionProcessor.getActionContext());
    }
}

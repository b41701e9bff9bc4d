/*
 * Builder that configures one StyledDialog directly instead of keeping builder state. The dialog
 * is made in the constructor, each setter writes to it at once and returns this, and create hands
 * back that same dialog. The standard AlertDialog.Builder setters are overridden to route to these
 * methods, so code written against the plain builder API still configures the StyledDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class StyledDialogBuilder extends android.app.AlertDialog.Builder {
    /**
     * Created once per builder; repeated create calls return this same instance, so one builder
     * yields one dialog.
     */
    private StyledDialog dialog;

    public StyledDialogBuilder(Context context) {
        super(context);
        dialog = new StyledDialog(context);
    }

    public StyledDialogBuilder(Context context, int themeResId) {
        super(context);
        dialog = new StyledDialog(context, themeResId);
    }

    public StyledDialogBuilder(Context context, int themeResId, int backgroundDrawableId) {
        super(context);
        dialog = new StyledDialog(context, themeResId, backgroundDrawableId);
    }

    public StyledDialog getDialog() {
        return dialog;
    }

    public StyledDialogBuilder setTitleText(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public StyledDialogBuilder setMessageText(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public StyledDialogBuilder setIconResource(int iconId) {
        dialog.setIcon(iconId);
        return this;
    }

    public StyledDialogBuilder setPositiveAction(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        // Sets the label and listener of dialog button slot -1; the negative and neutral setters
        // below use -2 and -3.
        dialog.setButton(-1, text, listener);
        return this;
    }

    public StyledDialogBuilder setNegativeAction(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        dialog.setButton(-2, text, listener);
        return this;
    }

    public StyledDialogBuilder setNeutralAction(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        dialog.setButton(-3, text, listener);
        return this;
    }

    public StyledDialogBuilder setDialogCancelable(boolean cancelable) {
        // Applies directly to the dialog, so it takes effect even if called after create.
        dialog.setCancelable(cancelable);
        return this;
    }

    public StyledDialogBuilder setCustomView(View view) {
        // The view joins the dialog before it is shown, so applyStyle later restyles its
        // containers and buttons as well.
        dialog.setView(view);
        return this;
    }

    public StyledDialogBuilder setCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        // Buttons wired through setCancelButton trigger this listener, because cancel runs it
        // before closing.
        dialog.setOnCancelListener(listener);
        return this;
    }

    public StyledDialogBuilder setKeyListener(android.content.DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // Returns the prebuilt dialog; its show override then applies the styling.
        return getDialog();
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        // Each override below returns this builder as AlertDialog.Builder, so chained calls keep
        // routing through these overrides.
        return setTitleText(title);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    @Override
    public AlertDialog.Builder setIcon(int icon) {
        return setIconResource(icon);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        return setPositiveAction(text, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        return setNegativeAction(text, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        return setNeutralAction(text, listener);
    }

    @Override
    public AlertDialog.Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        return setCancelListener(listener);
    }

    @Override
    public AlertDialog.Builder setOnKeyListener(android.content.DialogInterface.OnKeyListener listener) {
        return setKeyListener(listener);
    }

    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        return setDialogCancelable(cancelable);
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        return setCustomView(view);
    }
}

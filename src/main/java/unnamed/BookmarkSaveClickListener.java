/*
 * Button handler that renames one bookmark entry with the dialog's typed text and then closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selrizo.bookmark.BookmarkController;

final class BookmarkSaveClickListener implements View.OnClickListener {
    final BookmarkController controller;
    final int position;
    final EditText nameInput;
    final Dialog dialog;

    BookmarkSaveClickListener(BookmarkController controller, int position, EditText nameInput, Dialog dialog) {
        this.controller = controller;
        this.position = position;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is read when the button is clicked, so edits made after construction are used;
        // an empty field is passed on unchanged.
        controller.renameItem(position, nameInput.getText().toString());
        dialog.dismiss();
    }
}

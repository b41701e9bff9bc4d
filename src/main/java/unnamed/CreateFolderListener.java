/*
 * Dialog button handler that creates a folder, named by the text field, inside the browser's
 * current path.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrizo.Strings;
import com.selrizo.gui.openfile.OpenFileController;

import java.io.File;

public class CreateFolderListener implements DialogInterface.OnClickListener
{

    public CreateFolderListener(OpenFileController controller, EditText nameInput)
    {
        this.controller = controller;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String input = nameInput.getText().toString();
        // Empty input closes the dialog without doing anything.
        if(!StringUtils.isEmpty(input))
        {
            String path = OpenFileController.getBrowseState(controller).getPath();
            // The name is appended as it was typed. Because mkdirs creates any missing parents,
            // input that contains a separator makes nested folders.
            String child = path+File.separator+input;
            File childPath = new File(child);
            // Any existing entry with that name, whether a file or a folder, leads to the info
            // dialog instead.
            if(!childPath.exists())
            {
                childPath.mkdirs();
            }
            else
            {
                ContactRingtoneTools.showDialogSafely(Dialogs.infoDialog(OpenFileController.getLayoutView(controller).getContext(),
                        Strings.FOLDER_EXISTS));
            }
        }
    }

    final OpenFileController controller;
    final EditText nameInput;

}

/*
 * Handles a pick in the contact list by setting that contact's ringtone to the stored audio file.
 */
package unnamed;

import android.content.DialogInterface;
import android.provider.MediaStore;

import com.selrizo.MainActivity;

final class RingtoneClickListener implements DialogInterface.OnClickListener
{
	final String filePath;
	final Integer[] idsArray;

	RingtoneClickListener(String filePath, Integer[] idsArray)
	{
		this.filePath = filePath;
		this.idsArray = idsArray;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
   		int id = ContactRingtoneTools.findAudioIdByPath(filePath);
    	// which indexes idsArray in the order the names were shown, and the ringtone value is the
    	// external media URI, a slash, then the file's audio id.
    	ContactRingtoneTools.setContactRingtone(idsArray[which], MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()+"/"+id);
    	Dialogs.postToast("Track is set as rigtone", MainActivity.instance);
	}
}

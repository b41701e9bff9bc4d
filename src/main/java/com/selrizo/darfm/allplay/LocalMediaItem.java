/*
 * Local media entry that starts out selected and reads its local path from the attribute map it
 * inherits from MediaItem. applyFormatFromFileName maps a file extension to a container and an
 * optional codec, then stores them as a query-style string under "mediumDescription" through
 * putAttribute.
 */
package com.selrizo.darfm.allplay;

import android.util.Log;

public class LocalMediaItem extends MediaItem {
	private static final long SERIAL_VERSION = 284148401716821084L;
	
	public LocalMediaItem() {
		super();
		// New local items default to selected; the base constructors leave the flag false.
		selected = true;
	}
	
	/**
	 * Matching is case-insensitive on the text from the last dot onward, so "song.MP3" gives
	 * ".MP3" and codec mp3. A name with no dot, or an unlisted extension, keeps container mpeg
	 * with no codec. For example, "clip.mp4" yields "protocol=http&container=mov&codec=h264".
	 */
	public void applyFormatFromFileName(String filename){
        String container = "mpeg";
        String codec = null;

        final int fileExtensionsIndex = filename.lastIndexOf(".");
		if(fileExtensionsIndex != -1){
			String fileExt = filename.substring(fileExtensionsIndex);
		
			if(".m4a".equalsIgnoreCase(fileExt)){
	        	codec = "aac";
				container = "mov";
			}else if (".aac".equalsIgnoreCase(fileExt)){
	        	codec = "aac";
				container = "aac";
			}else if (".ogg".equalsIgnoreCase(fileExt)){
	        	codec = "ogg";
				container = "ogg";
			}else if(".mp3".equalsIgnoreCase(fileExt)){
	        	codec = "mp3";
	        	container = "mpeg";
	        }else if(".flac".equalsIgnoreCase(fileExt)){
	        	codec = "flac";
	        	container = "flac";
	        }else if(".mp4".equalsIgnoreCase(fileExt)||
	        		".mov".equalsIgnoreCase(fileExt)||
	        		".3gp".equalsIgnoreCase(fileExt)){
	        	codec = "h264";
	        	container = "mov";
	        }else if(".jpg".equalsIgnoreCase(fileExt)||
	        		".jpeg".equalsIgnoreCase(fileExt)){
	        	codec = null;
	        	container = "jpg";
	        }else if(".png".equalsIgnoreCase(fileExt)){
	        	codec = null;
	        	container = "png";
	        }else if(".gif".equalsIgnoreCase(fileExt)){
	        	codec = null;
	        	container = "gif";
	        }else {
	        	Log.e("LocalProvider", "Unsupported file extension: " + fileExt + "! Trying to use mp3...");
	        }
		}else{
        	Log.e("LocalProvider", "No file extension! Trying to use mp3...");
		}
		// Image types and the fallback leave codec null, so the codec part is left out:
		// "photo.png" gives "protocol=http&container=png".
		String devDesc = "protocol=http&container="+container;
		if(null==codec){
			putAttribute("mediumDescription", devDesc);
		}else{
			putAttribute("mediumDescription", devDesc+"&codec="+codec);
		}
	}
	
	public String getLocalUri(){
		return (String)attributes.get("localUri");
	}
}

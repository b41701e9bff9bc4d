/*
 * Wraps a media entry as a string-keyed attribute map, filled through putAttribute and read back
 * by getters that cast each value to String. Several getters fall back to a second key when the
 * first is null or empty, and the numeric getters parse text into ints, logging and returning 0
 * when parsing fails. Equality matches items by medium id or url plus title, and hashCode uses the
 * title alone. Parcel support writes the map and then the selected flag, and the private
 * constructor reads them back in that same order.
 */
package com.selrizo.darfm.allplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.MediaItemCreator;

public class MediaItem extends ContentListItem {
	public static final Parcelable.Creator CREATOR = new MediaItemCreator();
	private static final long SERIAL_VERSION = -6509280470691297858L;
	private static final String TAG = "MediaItem";
	public static final int ITEM_VERSION = 3;
	
	/**
	 * Keyed by attribute name; putAttribute only stores String values, which the getters cast back
	 * on read.
	 */
	protected final Map attributes;
	
	// Lets the parcel creator reach the private parcel constructor
	public MediaItem(Parcel parcel, MediaItemCreator creator) {
		this(parcel);
	}
	
	public MediaItem() {
		// A synchronized wrapper lets putAttribute and the getters run from different threads
		// without corrupting the map.
		attributes = Collections.synchronizedMap(new HashMap());
	}

	public void putAttribute(String key, String value){
		attributes.put(key, value);
	}
	
	@Override
	public String getTitle(){
		// The filename attribute wins; title is read only when the filename is missing or empty,
		// so path.filename "" with title "Song" gives "Song".
		String title = (String)attributes.get("path.filename");
		if(null==title || 0==title.length()){
			title = (String)attributes.get("title");
		}
		return title;
	}
	
	public int getHeight(){
		int height = 0;
		try{
			// A missing height reaches parseInt as null, which throws NumberFormatException, so
			// absent and non-numeric values both yield 0.
			height = Integer.parseInt((String) attributes.get("height"));
		}catch(NumberFormatException e){
			Log.w(TAG, "Media Item FIELD_HEIGHT is not an integer! Set to 0");
		}
		return height;
	}
	public int getWidth(){
		int width = 0;
		try{
			width = Integer.parseInt((String) attributes.get("width"));
		}catch(NumberFormatException e){
			Log.w(TAG, "Media Item FIELD_WIDTH is not an integer! Set to 0");
		}
		return width;
	}
	public String getMediaType(){
		return (String) attributes.get("mediaType");
	}
	public String getDescription(){
		return (String) attributes.get("description");
	}
	public String getStreamUrl(){
		return (String) attributes.get("streamUrl");
	}
	public String getOrbMediumId(){
		return (String) attributes.get("orbMediumId");
	}
	public String getUrl(){
		return (String) attributes.get("url");
	}
	public String getOrbjetId(){
		return (String) attributes.get("orbjetId");
	}
	public String getThumbnailUrlOrId(){
		// Returns thumbnailUrl unless it is null or empty, then thumbnailId, which may itself be
		// null.
		String ret = (String) attributes.get("thumbnailUrl");
		if(null==ret || 0==ret.length()){
			ret = (String) attributes.get("thumbnailId");
		}
		return ret;
	}
	public String getThumbnailId(){
		return (String) attributes.get("thumbnailId");
	}
	public String getAlbum(){
		return (String) attributes.get("album");
	}
	public String getArtist(){
		return (String) attributes.get("artist");
	}
	public String getSubTitle(){
		return (String) attributes.get("subTitle");
	}
	public int getDurationSeconds(){
		int duration = 0;
		try{
			// A media type containing photo, in any case, gets a fixed 3000 without reading the
			// duration attribute; other types parse duration, and a missing or non-numeric value
			// yields 0.
			if(getMediaType().toLowerCase().contains("photo")){
				duration = 3000;
			}else{
				duration = Integer.parseInt((String) attributes.get("duration"));
			}
		}catch(NumberFormatException e){
			Log.w(TAG, "Media Item FIELD_DURATION is not an integer! Set to 0.(" + (String) attributes.get("duration") +")");
		}
		return duration;
	}
	public String getDuration(){
		return (String) attributes.get("duration");
	}
	public String getGenre(){
		return (String) attributes.get("genre");
	}
	public String getCountry(){
		return (String) attributes.get("country");
	}
	public String getChannel(){
		return (String) attributes.get("channel");
	}
	public String getUserData(){
		return (String) attributes.get("userData");
	}
	public String getMediumDescription(){
		return (String) attributes.get("mediumDescription");
	}
	public String getId(){
		return (String) attributes.get("id");
	}
	
	public boolean isEnabled(){
		//the attribute is not set by default, so 'null' means enabled
		return !("false".equalsIgnoreCase((String) attributes.get("enabled")));
	}
	
	public boolean isOrbjetItem(){
		boolean ret;
		String isOrbjetString = (String) attributes.get("orbjetItem");
		// An explicit orbjetItem of "true", in any case, decides; otherwise the media type must
		// contain the lowercase text orbjet, so "Orbjet" would not match.
		if(isOrbjetString != null && isOrbjetString.toLowerCase().equals("true")){
			ret = true;
		}else{
			ret = getMediaType().contains("orbjet");
		}
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		if(null == o || !(o instanceof MediaItem)){
			return false;
		}
		final MediaItem otherMedia = (MediaItem)o;
		String idMediumL = getOrbMediumId();
		String idMediumR = otherMedia.getOrbMediumId();
		// When this item has no medium id, its url stands in, and that value may match either the
		// other item's medium id or its url.
		if(null==idMediumL){
			idMediumL = getUrl();
		}
		final String titleL = getTitle();
		final String titleR = otherMedia.getTitle();
		// Without a medium id or url, or without a title, this item equals nothing; otherwise both
		// an id match and equal titles are required.
		boolean ret = (null!=idMediumL && null!=titleL);
		if(ret){
			// Lets test id/title/url
			ret = (idMediumL.equals(idMediumR) || idMediumL.equals(otherMedia.getUrl()) ) &&
					titleL.equals(titleR);
		}
		return ret;
	}

	@Override
	public int hashCode() {
		final String title = getTitle();
		int result = 0;
		// Only the title is hashed, since equal items always share it. A null title hashes to 31.
		result += 31;
		result += (title==null ? 0 : title.hashCode() );
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private constructor reads the map first and the selected int second, with 1 meaning
		// selected, so this order must stay in step with it.
		dest.writeMap(attributes);
		dest.writeInt(selected ? 1 : 0);
	}

	private MediaItem(Parcel in) {
		// readHashMap resolves the stored values with this class's loader.
		attributes = in.readHashMap(getClass().getClassLoader());
		selected = in.readInt() == 1;
	}
}

package com.selrizo.darfm.allplay;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Interface for all parcelable list items
 * 
 */
public interface IContentModel extends Parcelable, Serializable {

}

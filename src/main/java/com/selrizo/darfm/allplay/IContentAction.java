package com.selrizo.darfm.allplay;

/**
 * Interface for ContentAction objects
 * 
 */
public interface IContentAction extends IContentModel {

}

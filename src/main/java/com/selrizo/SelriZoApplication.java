/*
 * Builds the process-wide Universal Image Loader singleton at startup, with a 10 MB in-memory LRU
 * cache and a disk cache. getImageLoader hands out the configured loader and returns null until
 * onCreate has run.
 */
package com.selrizo;

import android.app.Application;

import java.io.File;

import java.io.IOException;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class SelriZoApplication extends Application {

	private ImageLoader imageLoader;
	private File cacheDir;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {	
		
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache directory is the fallback.
		if(this.getApplicationContext().getExternalCacheDir() != null)
			cacheDir = this.getApplicationContext().getExternalCacheDir();
		else
			cacheDir = this.getApplicationContext().getCacheDir();		
		
		// 50 * 1024 * 1024 = 52,428,800 bytes, passed both to LruDiskCache and to diskCacheSize.
		int cacheSize = 50 * 1024 * 1024; // 50MB
		
		LruDiskCache diskCache;
		try {
			// Caps the disk cache at 50 MB and 150 files, naming entries by the hash code of their
			// URI.
			diskCache = new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), cacheSize, 150);
		} catch (IOException e) {
			// If the disk cache cannot be opened, startup fails with an unchecked exception rather
			// than running without a cache.
			throw new IllegalStateException(e);
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.getApplicationContext())
	    .threadPriority(1)
	    .threadPoolSize(4)
	    .denyCacheImageMultipleSizesInMemory()
	    .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
	    .memoryCacheSize(10 * 1024 * 1024)
	    .diskCache(diskCache)//150 imagens max
	    .diskCacheSize(cacheSize)
	    .diskCacheFileCount(150) //150 imagens max
	    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
	    .writeDebugLogs()
	    .imageDownloader(new BaseImageDownloader(this.getApplicationContext()))
	    .build();
		
		imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
       
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
}

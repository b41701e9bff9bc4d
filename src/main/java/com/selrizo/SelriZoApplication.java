package com.selrizo;

import android.app.Application;

import java.io.File;

import unnamed.CacheFileNameGenerator;
import unnamed.DiskImageCache;
import unnamed.ImageDownloader;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.ImageLoaderConfigBuilder;
import unnamed.MemoryImageCache;

public class SelriZoApplication extends Application {

	private ImageLoader imageLoader;
	private File cacheDir;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {	
		
		// The external cache directory can be null, for example when external storage is
		// unavailable. In that case the internal cache is used.
		if(this.getApplicationContext().getExternalCacheDir() != null)
			cacheDir = this.getApplicationContext().getExternalCacheDir();
		else
			cacheDir = this.getApplicationContext().getCacheDir();		
		
		// 50 * 1024 * 1024 = 52,428,800 bytes. The same value and the 150-file limit go to both
		// the disk cache and the builder, so keep them in step.
		int cacheSize = 50 * 1024 * 1024; // 50MB
		
		ImageLoaderConfig config = new ImageLoaderConfigBuilder(
				this.getApplicationContext())
	    .threadPriority(1)
	    .threadPoolSize(4)
	    .denyMultipleSizesInMemory()
	    .memoryCache(new MemoryImageCache(10 * 1024 * 1024))
	    .memoryCacheSize(10 * 1024 * 1024)
	    .diskCache(new DiskImageCache(cacheDir, new CacheFileNameGenerator(), cacheSize, 150))//150 imagens max
	    .diskCacheSize(cacheSize)
	    .diskCacheFileCount(150) //150 imagens max
	    .fileNameGenerator(new CacheFileNameGenerator())
	    .writeDebugLogs()
	    .imageDownloader(new ImageDownloader(this.getApplicationContext()))
	    .build();
		
		// The shared singleton is initialised once per process here. getImageLoader returns that
		// instance.
		imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
       
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
}

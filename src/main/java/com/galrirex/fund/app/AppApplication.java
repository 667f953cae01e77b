/*
 * Sets up process-wide services when the application starts. onCreate first saves the application
 * context in a static field, then makes sure the shared OkHttpClient exists, configures the
 * Universal Image Loader singleton with memory and disk caches, and sets the default display
 * options. It then hands the context to DensityUtil and MyDBHelper. getContext gives the saved
 * context to code that has none of its own, and two private helpers copy bundled assets, a
 * database and an XML file, into app storage.
 */
package com.galrirex.fund.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.okhttp.OkHttpClient;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.fund.utils.DisplayOptionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.androidannotations.annotations.EApplication;

@EApplication
public class AppApplication extends MultiDexApplication {
    /**
     * This is null until onCreate runs, so getContext returns null if called earlier.
     */
    private static Context mContext;

    private String outDb;
    /**
     * Created here as well as in onCreate, so NetManager finds it when another application class
     * runs (the manifest's com.galrirex.fund.ui.MyApplication, with version B's screens opened from
     * the chart module).
     */
    public static OkHttpClient client = new OkHttpClient();

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is saved before the setup calls because each of them reads mContext.
        mContext = getApplicationContext();
        setUpNetConfig();
        setUpImageLoaderCnfig();
        setUpImageLoaderOptions();
        DensityUtil.setContext(mContext);

        MyDBHelper.setContext(mContext);
    }


    private void setUpImageLoaderCnfig() {
        // Cache files go in an imageloader/Cache folder under the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(mContext, "imageloader/Cache");
        // Decoded images in memory are limited to 480 by 800 px and to a 2 MB memory cache (2 ×
        // 1024 × 1024 = 2,097,152 bytes). Loading uses 3 threads at NORM_PRIORITY - 2, that is 3.
        // LIFO order loads the most recently queued image first, and only one size of each image
        // is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
          .memoryCacheExtraOptions(480, 800)
          .threadPoolSize(3)
          .threadPriority(Thread.NORM_PRIORITY - 2)
          .denyCacheImageMultipleSizesInMemory()
          .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
          .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
          .diskCacheFileNameGenerator(new Md5FileNameGenerator())
          .tasksProcessingOrder(QueueProcessingType.LIFO)
          .diskCacheFileCount(200)
          .diskCache(createDiskCache(cacheDir))
          .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
          .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000)) // connectTimeout 5s, readTimeout 30s
          .writeDebugLogs().build();
        // Any image load through ImageLoader.getInstance() needs this init to have run first.
        ImageLoader.getInstance().init(config);
    }

    private DiskCache createDiskCache(File cacheDir) {
        try {
            // The disk cache holds at most 50 × 1024 × 1024 bytes and 200 files, with MD5-named
            // entries and no reserve directory; the builder above gets the same limits.
            return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 200);
        } catch (IOException e) {
            e.printStackTrace();
            // With no cache given, the builder creates its default one with the size and file limits set.
            return null;
        }
    }

    private void setUpImageLoaderOptions() {
        DisplayOptionUtils.initDisplayOptions(mContext);
    }

    private void setUpNetConfig() {
        // The field initializer has already created a client, so this only replaces one that has
        // since been set to null.
        if (client == null) {
            client = new OkHttpClient();
        }
    }
    public static Context getContext() {
        return mContext;
    }

    /**
     * Copies the bundled store.db asset byte for byte to the path held in outDb.
     */
    private void copyDataBase() {
        try {
            InputStream myInput = getApplicationContext().getAssets().open(
              "store.db");
            OutputStream myOutput = new FileOutputStream(outDb);
            byte[] buffer = new byte[1024];
            int length;
            // The copy runs in 1024-byte chunks: read returns -1 at end of stream, and each write
            // uses only the bytes actually read.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            System.out.println("COPY码表OK");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("COPY码表错误");
        }
    }

    /**
     * This is the same chunked copy as copyDataBase, but the target is blockdef.xml in the app's
     * private files directory.
     */
    private void copyDataXml() {
        try {
            InputStream myInput = getApplicationContext().getAssets().open(
              "blockdef.xml");
            // MODE_PRIVATE keeps the file to the app and replaces any existing file of that name.
            OutputStream myOutput = getApplicationContext().openFileOutput("blockdef.xml", Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            System.out.println("COPY本地板块OK");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("COPY本地板块错误");
        }
    }

}

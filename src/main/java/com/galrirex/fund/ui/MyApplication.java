/*
 * Application subclass that sets up process-wide state before any activity runs. It configures the
 * universal ImageLoader, gives both DensityUtil classes and MyDBHelper a context, and on first run
 * copies the bundled "store.db" into the databases directory and "blockdef.xml" into private
 * files. Any copy failure is caught and printed, so startup continues even if the copy fails.
 */
package com.galrirex.fund.ui;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.fund.utils.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyApplication extends Application{
    
    /**
     * Starts as the databases directory, then gets "/store.db" appended; CopyDataBase depends on
     * it holding the full file path.
     */
    private String outDb;//本地路径
	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		DensityUtil.setContext(getApplicationContext());
		com.galrirex.chart.utils.DensityUtil.setContext(getApplicationContext());
		MyDBHelper.setContext(MyApplication.this);
		//copy码表
		try {
			outDb=getApplicationContext().getDatabasePath("store.db").getParent();
			File fileOutDb=new File(outDb);
			if(!fileOutDb.isDirectory()){
				fileOutDb.mkdirs();
			}
			outDb += "/"+"store.db";
			File file=new File(outDb);
			// Copies only when the file is absent, so an existing database is never overwritten.
			if(!file.exists()){
				CopyDataBase();
			}
			if(!getApplicationContext().getFileStreamPath("blockdef.xml").exists()){
		    	CopyDataXml();
		    }
		} catch (Exception e) {
			System.out.println("COPY表错误");
			e.printStackTrace();
		}
	}
	//图片加载初始化
	public void initImageLoader(Context context){
		// Decoding threads run two steps below normal priority. LIFO serves the newest request
		// first, and disk cache files are named by MD5.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
	}
    //copy码表
    private void CopyDataBase() throws IOException{
		InputStream myInput=getApplicationContext().getAssets().open("store.db");
		OutputStream myOutput=new FileOutputStream(outDb);
		byte[] buffer=new byte[1024];
		int length;
		try{
		while((length=myInput.read(buffer))!=-1){
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		}catch(IOException e){
			// Deletes the partial file so the exists check in onCreate copies again on the next
			// start.
			new File(outDb).delete();
			myOutput.close();
			throw e;
		}
		myInput.close();
		System.out.println("COPY码表OK");
    }
    /**
     * Copies the asset in 1024-byte chunks to a private file of the same name. There is no cleanup
     * on failure, so a partial file would stop the next start from copying again.
     */
    private void CopyDataXml() throws IOException{
		InputStream myInput=getApplicationContext().getAssets().open("blockdef.xml");
		FileOutputStream fos= getApplicationContext().openFileOutput("blockdef.xml", MODE_PRIVATE);
		byte[] buffer=new byte[1024];
		int length;
		while((length=myInput.read(buffer))!=-1){
			fos.write(buffer, 0, length);
		}
		
		fos.flush();
		fos.close();
		myInput.close();
		System.out.println("COPY本地板块OK");
     }
}

/*
 * Keeps block-type definitions in the app's private file blockdef.xml. getLocalData parses that
 * file as GB2312 with BlockTypeHandler. updateData, on a new thread, connects the shared Client if
 * needed, registers a listener and sends a block request; when the reply arrives, it overwrites
 * the file with the reply bytes and then calls the callback with flag. updateData returns before
 * any of this happens, so callers should wait for the callback before calling getLocalData.
 */
package com.galrirex.chart.data;

import android.app.Activity;
import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.entity.BlockType;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.Client;
import com.galrirex.chart.network.DataListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.Sender;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BlockRObject;
import com.galrirex.chart.network.prot.BlockSObject;
import com.galrirex.chart.network.request.BlockRequest;
import com.galrirex.chart.network.response.BlockResponse;
import com.galrirex.chart.view.ICallback;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 更新大板块数据
 * 
 */
public class BlockTypeHelper {
	private Activity activity;
	private ICallback callback;
	private String flag;
	/**
	 * A bare name resolved in the app's files directory by getFileStreamPath and openFileOutput.
	 */
	private String mFilePath = "blockdef.xml";
	/**
	 * Written on the worker thread and used only to log how long the update took.
	 */
	private long startTime;

	public BlockTypeHelper(Activity activity, ICallback callback, String flag) {
		this.activity = activity;
		this.callback = callback;
		this.flag = flag;
	}

	public List<BlockType> getLocalData() {
		List<BlockType> mBlockTypes;
		// A missing file gives an empty list rather than null.
		if (!activity.getFileStreamPath(mFilePath).exists()) {
			mBlockTypes = new ArrayList<BlockType>();
		} else {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser;
			BlockTypeHandler handler = new BlockTypeHandler();
			InputStream ips = null;
			try {
				parser = factory.newSAXParser();
				ips = new FileInputStream(activity.getFileStreamPath(mFilePath));
				parser.parse(new InputSource(new InputStreamReader(ips,
						"GB2312")), handler);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ips != null) {
					try {
						ips.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			mBlockTypes = handler.getList();
		}

		return mBlockTypes;
	}

	/**
	 * 更新大板块数据
	 */
	public boolean updateData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				startTime = System.currentTimeMillis();

				Client mClient = Client.getInstance(activity);
				try {// 进行更新请求
					// Only reconnects when the client is not connected; a failure here or in
					// sending is caught and logged below.
					if (!mClient.isConnected()) {// 没有连接则进行连接
						mClient.reconnect();
					}

					DataListener mListener = new DataListener(new BlockRObject()) {
						@Override
						public void onReceived(AbstractRObject data) {
							System.out.println(">>>onReceived() for BlockRObject");
							if (data != null) {
								BlockRObject rObj = (BlockRObject) data;
								BlockResponse response = rObj
										.getBlockResponse();
								System.out.println("getMinor:"
										+ response.getMinor());
								System.out.println("getDataSize:"
										+ response.getDataSize());
								ByteArrayInputStream bis = null;
								FileOutputStream fos = null;
								try {
									bis = new ByteArrayInputStream(
											rObj.get_blockdefXml());// 将byte[]转化为InputStream

									// MODE_PRIVATE replaces any existing file, and the callback
									// only runs after the whole array is copied; an IOException
									// skips the callback.
									fos = activity.openFileOutput(mFilePath,
											android.content.Context.MODE_PRIVATE);

									// The reply bytes are copied in 1000-byte chunks, with a flush
									// after each chunk.
									byte[] b = new byte[1000];
									int n;
									while ((n = bis.read(b)) != -1) {
										fos.write(b, 0, n); // 将新内容写入blockdef.xml
										fos.flush();
									}
									Log.d("MyDBHelper",
											"spend time(BlockTypeHelper) ："
													+ (System
															.currentTimeMillis() - startTime));
									if (callback != null) {
										callback.onCallback(flag);
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									try {
										if (bis != null)
											bis.close();
										if (fos != null)
											fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}

						@Override
						public void onThrow(Exception e) {
							// A failed reply is only printed; the callback is not called.
							System.out
									.println(">>>Occur error onThrow:"
											+ e.toString());
						}

						@Override
						public String getName() {
							return "2,17";
						}
					};
					mClient.addListener(mListener);
					// The request always carries these fixed version values, whatever the local
					// file holds.
					DataVersionInfo dataVersionInfo = new DataVersionInfo();
					dataVersionInfo.setDataVersion(1);
					dataVersionInfo.setDataLastTime(20130527);
					BlockRequest blockRequest;
					blockRequest = new BlockRequest(dataVersionInfo);
					blockRequest.setMinor(NetWorkConstants.STQ_BLOCK);

					Sender blockSender = new BlockSObject(blockRequest);
					mClient.sendData(blockSender);
				} catch (Exception e) {
					Log.i(LogConfig.getLogTag(getClass()), e.toString());
				}
			}
		}).start();
		// Always true, whatever the outcome, because the work runs later on its own thread.
		return true;
	}
}

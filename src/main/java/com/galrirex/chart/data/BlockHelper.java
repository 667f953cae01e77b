/*
 * Asks the server for sub-block details through NetManager, using a version record whose version,
 * size and last time are all 0. A non-empty reply starts a background thread that first calls the
 * callback with flag, then waits five seconds, then writes the blocks to the database through
 * MyDBDao. The callback therefore runs off the UI thread, before the database holds the new
 * blocks.
 */
package com.galrirex.chart.data;

import android.app.Activity;

import com.galrirex.chart.db.MyDBDao;
import com.galrirex.chart.entity.Block;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BlockDetailNewRObject;
import com.galrirex.chart.network.request.BlockDetailRequest;
import com.galrirex.chart.view.ICallback;

import java.util.List;

/**
 * 更新子板块（基础数据）
 * 
 */
public class BlockHelper {
	private Activity activity;
	private ICallback callback;
	private String flag;

	public BlockHelper(Activity activity, ICallback callback, String flag) {
		this.activity = activity;
		this.callback = callback;
		this.flag = flag;
	}

	public void updateData() {
		/*
		 * 构造DataVersion
		 */
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(0);
		dataVersionInfo.setDataSize(0);
		dataVersionInfo.setDataLastTime(0);
		BlockDetailRequest blockDetailRequest = new BlockDetailRequest(
				dataVersionInfo);
		NetManager nm = new NetManager(activity, new BlockDetailNetManager());
		nm.submitBlockDetailNew(blockDetailRequest, new BlockDetailNewRObject());
	}

	private class BlockDetailNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				BlockDetailNewRObject response = (BlockDetailNewRObject) robject;
				final List<Block> list = response.getBlocks();
				// A null or empty reply ends here, so the callback is never called and the caller
				// hears nothing.
				if (list == null || list.size() == 0) {
					return;
				}
				/*
				 * 先回调，5秒后再把子板块写入数据库
				 */
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (callback != null) {
							callback.onCallback(flag);
						}
						// If the sleep is interrupted, the trace is printed and the database write
						// runs at once.
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						MyDBDao.updateBlock(list);
					}
				}).start();

			}
		}

		/**
		 * Errors are dropped; no callback is made.
		 */
		@Override
		public void onError(ErrorInfo errcode) {

		}

	}

}

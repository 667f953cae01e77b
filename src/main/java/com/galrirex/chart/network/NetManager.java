/*
 * Turns typed quote requests from an Activity into socket requests through the Client singleton.
 * Each submit method wraps its request in a matching sender object and passes it, with the
 * caller's response object, to submit, which runs a RunnableSocket on a new thread. That thread
 * calls onPreSubmit, reconnects when the client is down, registers a DataListener keyed by the
 * sender's major,minor pair and sends the request. Replies and errors are posted back to the
 * Activity's UI thread as NetManagerListener.onReturn and onError.
 */
package com.galrirex.chart.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AbstractSObject;
import com.galrirex.chart.network.prot.AmRptRObject;
import com.galrirex.chart.network.prot.AmRptSObject;
import com.galrirex.chart.network.prot.AmRptSortSObject;
import com.galrirex.chart.network.prot.AmountDayRObject;
import com.galrirex.chart.network.prot.AmountDaySObject;
import com.galrirex.chart.network.prot.AmountListRObject;
import com.galrirex.chart.network.prot.AmountListSObject;
import com.galrirex.chart.network.prot.BKDefaultRObject;
import com.galrirex.chart.network.prot.BKDefaultSObject;
import com.galrirex.chart.network.prot.BlockDetailNewRObject;
import com.galrirex.chart.network.prot.BlockDetailNewSObject;
import com.galrirex.chart.network.prot.BlockRObject;
import com.galrirex.chart.network.prot.BlockSObject;
import com.galrirex.chart.network.prot.BlockTypeRObject;
import com.galrirex.chart.network.prot.BlockTypeSObject;
import com.galrirex.chart.network.prot.CodeTableRObject;
import com.galrirex.chart.network.prot.CodeTableSObject;
import com.galrirex.chart.network.prot.DayRObject;
import com.galrirex.chart.network.prot.DaySObject;
import com.galrirex.chart.network.prot.FinRObject;
import com.galrirex.chart.network.prot.FinSObject;
import com.galrirex.chart.network.prot.FinSObject2;
import com.galrirex.chart.network.prot.MinuteRObject;
import com.galrirex.chart.network.prot.MinuteSObject;
import com.galrirex.chart.network.prot.PowerRObject;
import com.galrirex.chart.network.prot.PowerSObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.prot.RptSBlockObject;
import com.galrirex.chart.network.prot.RptSObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.prot.RptsortSObject;
import com.galrirex.chart.network.prot.TickRObject;
import com.galrirex.chart.network.prot.TickSObject;
import com.galrirex.chart.network.request.BKDefaultListRequest;
import com.galrirex.chart.network.request.BlockRequest;
import com.galrirex.chart.network.request.BlockTypeRequest;
import com.galrirex.chart.network.request.CodeTableRequest;
import com.galrirex.chart.network.request.FinRequest;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.network.request.Request;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.network.request.RptsortRequest;

import java.io.IOException;
import java.util.List;

public class NetManager {

	private static final String TAG = "NetManager";

	private NetManagerListener lst;
	private Activity activity;
	private ProgressDialog dialog;
	/**
	 * Version, size and last-time record, all zeroed; it is attached only to requests built by
	 * submitAmountDay, and the same instance is reused for each of them.
	 */
	private DataVersionInfo dataVersionInfo;

	public NetManager(Activity act, NetManagerListener lst) {
		this.activity = act;
		this.lst = lst;
		this.dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(0);
		dataVersionInfo.setDataSize(0);
		dataVersionInfo.setDataLastTime(0L);
	}

	public void submitCodeTable(CodeTableRequest reqData, CodeTableRObject rObj) {
		AbstractSObject sObj = new CodeTableSObject(reqData);
		// The code table is the only request submitted with isMustSumbmit true, so it is still
		// sent right after a reconnect; every other request is dropped in that case.
		submit(sObj, rObj, true);
	}

	public void submitBlock(BlockRequest blockRequest, BlockRObject rObj) {
		AbstractSObject sObj = new BlockSObject(blockRequest);
		submit(sObj, rObj, false);
	}

	public void submitBlockDetailNew(Request req, BlockDetailNewRObject rObj) {
		AbstractSObject sObj = new BlockDetailNewSObject();
		submit(sObj, rObj, false);
	}

	public void submitRptsort(RptsortRequest rptsortRequest, RptsortRObject rptsortRObject) {
		AbstractSObject sObj = new RptsortSObject(rptsortRequest);
		submit(sObj, rptsortRObject, false);
	}

	public void submitRpt(RptRequest rptReq, List<StkCode> stkcodeArray, RptRObject rptRObj) {
		AbstractSObject rs = new RptSObject(rptReq, stkcodeArray);
		submit(rs, rptRObj, false);
	}

	public void submitBlockRpt(RptRequest rptReq, List<StkCode> stkcodeArray, RptRObject rptRObj) {
		AbstractSObject rs = new RptSBlockObject(rptReq, stkcodeArray);
		submit(rs, rptRObj, false);
	}

	public void submitMinute(HisRequest ms, MinuteRObject minuteRObject) {
		AbstractSObject so = new MinuteSObject(ms);
		submit(so, minuteRObject, false);
	}

	public void submitTick(HisRequest hisRequest, TickRObject tickRObject) {
		AbstractSObject tickSObject = new TickSObject(hisRequest);
		submit(tickSObject, tickRObject, false);
	}

	public void submitDay(HisRequest hisRequest, DayRObject dayRObject) {
		AbstractSObject daySObject = new DaySObject(hisRequest);
		submit(daySObject, dayRObject, false);
	}

	public void submitAmRptSort(RptsortRequest reqData, RptsortRObject rObject) {
		AbstractSObject sObject = new AmRptSortSObject(reqData);
		submit(sObject, rObject, false);
	}

	public void submitAmRpt(RptRequest rptReq, List<StkCode> stkcodes, AmRptRObject rObject) {
		AbstractSObject sobj = new AmRptSObject(rptReq, stkcodes);
		submit(sobj, rObject, false);
	}

	public void submitAmountList(BKDefaultListRequest bklistReq, AmountListRObject rObject) {
		AbstractSObject sObject = new AmountListSObject(bklistReq);
		submit(sObject, rObject, false);
	}

	/**
	 * Builds the history request here instead of taking one: minor STA_DAY, the stock code, the
	 * start datetime, the record count and the shared dataVersionInfo.
	 */
	public void submitAmountDay(String stkCode, int datetime, int dataCount, AmountDayRObject amountDayRObject) {
		HisRequest hisRequest = new HisRequest();
		hisRequest.setMinor(NetWorkConstants.STA_DAY);
		hisRequest.setStkcode(stkCode);
		hisRequest.setDatetime(datetime);
		hisRequest.setCount(dataCount);

		hisRequest.setDataVersionInfo(dataVersionInfo);
		AbstractSObject sObj = new AmountDaySObject(hisRequest);
		submit(sObj, amountDayRObject, false);
	}

	/**
	 * 获取最新财务数据
	 */
	public void submitFin(FinRObject finRObject) {
		Request hisRequest = new Request();
		hisRequest.setMinor(NetWorkConstants.STF_FINFULL);
		AbstractSObject finSobject = new FinSObject(hisRequest);
		submit(finSobject, finRObject, false);
	}

	/**
	 * 查询某一天财务信息
	 * 
	 * @param finRequest
	 * @param finRObject
	 */
	public void submitFin2(FinRequest finRequest, FinRObject finRObject) {
		// Overwrites the minor on the caller's request object, so that object is changed after the
		// call.
		finRequest.setMinor(NetWorkConstants.STF_FINITEM);
		AbstractSObject finSobject = new FinSObject2(finRequest);
		submit(finSobject, finRObject, false);
	}

	public void submitPower(HisRequest hisRequest, PowerRObject powerRObject) {

		AbstractSObject powerSObject = new PowerSObject(hisRequest);
		submit(powerSObject, powerRObject, false);
	}

	/**
	 * Takes the response object first and the request second, the reverse of most other submit
	 * methods.
	 */
	public void submitBlockType(BlockTypeRObject blockTypeRObject, BlockTypeRequest blockTypeRequest) {
		AbstractSObject blockTypeSObject = new BlockTypeSObject(blockTypeRequest);
		submit(blockTypeSObject, blockTypeRObject, false);
	}
	
	public void submitBlockDefault(BKDefaultRObject bkDefaultRObject, BKDefaultListRequest bkDefaultRequest) {
		AbstractSObject blockTypeSObject = new BKDefaultSObject(bkDefaultRequest);
		submit(blockTypeSObject, bkDefaultRObject, false);
	}

	/**
	 * Nothing is sent when activity is null. Each call fills a new RunnableSocket and starts a
	 * new thread on it.
	 */
	private void submit(AbstractSObject sObj, AbstractRObject rObj, boolean isMustSumbmit) {

		if (activity != null) {
			RunnableSocket runnableSocket = new RunnableSocket();
			runnableSocket.setAbstractRObject(rObj);
			runnableSocket.setAbstractSObject(sObj);
			runnableSocket.setMustSumbmit(isMustSumbmit);
			// Connecting and sending block on the socket, so each request gets its own thread and
			// the caller returns at once.
			new Thread(runnableSocket).start();
		}
	}

	/**
	 * Runs lst.onError on the UI thread; nothing happens when activity or lst is null.
	 */
	private void onError(final ErrorInfo ei) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (lst != null) {
						lst.onError(ei);
					}
				}
			});
		}
	}

	/**
	 * Runs on the worker thread before any connect; skipped when no listener was given, and the
	 * return value has no effect.
	 */
	private void onPreSubmit(final AbstractSObject abstractSObject, final AbstractRObject abstractRObject, NetManagerListener lst) {
		if (lst != null && lst.onPre()) {
		}
	}

	/**
	 * Carries one sender, its response object and the must-submit flag from submit to the worker
	 * thread.
	 */
	class RunnableSocket implements Runnable {

		private AbstractSObject abstractSObject;
		private AbstractRObject abstractRObject;
		private boolean isMustSumbmit;

		public void setAbstractSObject(AbstractSObject abstractSObject) {
			this.abstractSObject = abstractSObject;
		}

		public void setAbstractRObject(AbstractRObject abstractRObject) {
			this.abstractRObject = abstractRObject;
		}

		public void setMustSumbmit(boolean isMustSumbmit) {
			this.isMustSumbmit = isMustSumbmit;
		}

		@Override
		public void run() {

			onPreSubmit(abstractSObject, abstractRObject, lst);

			// The Client singleton keeps the context of the first Activity that reaches this call.
			Client c = Client.getInstance(activity);
			// Shared by the callbacks and the catch block. It starts as code 0 with an empty
			// message, and onThrow changes it only for IOException or Client.activityException, so
			// any other exception is reported as code 0 with an empty message.
			final ErrorInfo ei = new ErrorInfo((byte) 0x00, "");
			try {
				// When the client is disconnected, reconnect runs first. A normal request then
				// returns without sending even if reconnect succeeded, so it must be submitted
				// again. A must-submit request goes on, and if reconnect failed, addListener
				// throws IllegalStateException, which the catch turns into a not-connected error.
				if (!c.isConnected()) {
					c.reconnect();
					if (!isMustSumbmit) {
						return;
					}
				}

				// The listener is registered before sendData so a fast reply already has its
				// handler; its name is the sender's major,minor pair, for example 11,15.
				c.addListener(new DataListener(abstractRObject) {
					@Override
					public String getName() {
						return abstractSObject.get_major() + "," + abstractSObject.get_minor();
					}

					@Override
					public void onReceived(final AbstractRObject abstractRObject) {
						// Moves delivery to the UI thread; a null response is not passed to
						// onReturn, but a showing dialog is still dismissed.
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (lst != null) {
										if (abstractRObject != null) {
											lst.onReturn(abstractRObject);
										}
									}
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							});
						}
					}

					@Override
					public void onThrow(Exception exception) {
						if (exception instanceof IOException) {
							ei.setCode(ErrorInfo.CODE_NET_NOTCONNECT);
							ei.setMsg(ErrorInfo.ERROR_MSG.get(ErrorInfo.CODE_NET_NOTCONNECT));
						}
						// This is not an IOException, so the code stays as it was, normally 0, and
						// only the message is replaced with the interface-switch text.
						if (exception instanceof Client.activityException) {
							ei.setMsg("界面切换");
						}

						if (activity != null) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (lst != null) {
										lst.onError(ei);
									}
									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});

						}
					}
				});
				c.sendData(abstractSObject);
			} catch (Exception e) {
				Log.e(TAG, "" + e);
				if (dialog != null) {
					dialog.dismiss();
				}
				ei.setCode(ErrorInfo.CODE_NET_NOTCONNECT);
				ei.setMsg(ErrorInfo.ERROR_MSG
						.get(ErrorInfo.CODE_NET_NOTCONNECT));
				onError(ei);
			}
		}
	}

}

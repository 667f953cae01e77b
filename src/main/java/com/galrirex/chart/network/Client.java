/*
 * Keeps one socket to the quote server and drives it through a writer and a reader thread. connect
 * opens the socket, and initConnection takes its streams and starts a fresh SwapWriter and
 * SwapReader. Only then is the client marked connected, an empty StkCode posted on EventBus and a
 * keep-alive listener registered. Requests go out through sendData, and replies come back to
 * DataListeners added with addListener. reconnect and clossSocket use two Util checks to decide
 * whether to reconnect or to schedule a delayed close on the main-thread Handler.
 */
package com.galrirex.chart.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.CheckRObject;
import com.galrirex.chart.network.prot.CheckSObject;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.Util;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * Client类是一个封装了行情服务器连接的全双工通讯组件，实现数据的收发操作<br>
 * 该类为单例模式，通过{@link #getInstance(Context)} 方法获取对象实例
 */
public class Client {

	private static final String TAG = "Client";
	/**
	 * Read once at class load from the system properties quote.host and quote.port, falling back
	 * to the first NetManagerConfig entry; Integer.getInteger also falls back when the property is
	 * not an integer.
	 */
	public static String host = System.getProperty("quote.host", NetManagerConfig.NSERVERIP[0]);
	public static int port = Integer.getInteger("quote.port", NetManagerConfig.NSERVERPORT[0]);
	private static Client client = null;
	private Socket socket;
	private Handler handler;
	private Context context;
	private String packageName;
	private InputStream inputStream;
	private OutputStream outputStream;

	private Sender checkSender;

	private SwapWriter swapWriter;
	private SwapReader swapReader;
	/**
	 * Keep-alive interval in milliseconds; the socket read timeout is twice this, 20000 ms at the
	 * default, and a value of zero or less skips the keep-alive listener.
	 */
	int keepAliveInterval = 10 * 1000;
	private boolean isInst = true;
	/**
	 * True while no delayed close from clossSocket is pending; it stops repeated failing checks
	 * from queueing more than one close.
	 */
	private boolean isStat = true;
	/**
	 * Delay in milliseconds before a scheduled close runs, 60 s.
	 */
	private long timeExt = 60000;

	/**
	 * Posted by clossSocket on the main looper; drops the socket and clears connected so the next
	 * request goes through reconnect.
	 */
	private Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (socket != null) {
					socket.close();
					socket = null;
				}
				connected = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.e(TAG, "socket 断开");
		}

	};

	/**
	 * 获取{@link Client}的单例对象
	 * 
	 * @param ct
	 *            上下文
	 * @return {@link Client}单例对象
	 */
	public static Client getInstance(Context ct) {
		// Only the context of the first call is kept; later arguments are ignored.
		if (client == null) {
			client = new Client(ct);
		}

		return client;
	}

	/**
	 * 构造方法，用于创建{@link Client}对象
	 */
	private Client(Context ct) {
		this.context = ct;
		this.packageName = ct.getPackageName();
		handler = new Handler(ct.getMainLooper());

	}

	private boolean connected = false;

	/**
	 * 当前的连接状态
	 * 
	 * @return true：已连接，false：未连接
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * 建立socket连接
	 * 
	 * @throws NetWorkException
	 *             网络异常，连接超时或服务器未应答
	 * @throws IOException
	 *             输入、输出流异常
	 */
	private void connect() throws NetWorkException, IOException {
		// Returns without error when already connected or when no network is reported, leaving
		// connected unchanged.
		if (!connected && NetworkHelper.isNetworkAvailable(context)) {
			try {
				if (socket != null) {
					socket.close();
					socket = null;
				}

				socket = new Socket(host, port);
				socket.setSoTimeout(keepAliveInterval * 2);
			} catch (UnknownHostException e) {
				String msg = "Could not connect to " + host + ":" + port;
				throw new NetWorkException(msg);
			} catch (IOException e) {
				String msg = "Could not connect to " + host + ":" + port;
				throw new NetWorkException(msg);
			}

			initConnection();
			// Set after the reader exists and before addListener below, which throws unless
			// connected.
			connected = true;
			EventBus.getDefault().post(new StkCode());

			// Replies carrying the keep-alive sender's major,minor key go to this listener, whose
			// handlers do nothing; keep-alive starts only after the listener is registered.
			if (keepAliveInterval > 0) {
				checkSender = new CheckSObject();
				DataListener checkListener = new DataListener(new CheckRObject()) {

					@Override
					public String getName() {
						return ((CheckSObject) checkSender).get_major()
								+ "," + ((CheckSObject) checkSender).get_minor();
					}

					@Override
					public void onThrow(Exception exception) {

					}

					@Override
					public void onReceived(AbstractRObject abstractRObject) {

					}

				};
				addListener(checkListener);
				swapWriter.startKeepAlive();
			}

		}
	}

	/**
	 * 初始化服务器连接，初始化{@link SwapReader}与 {@link SwapWriter}对象，并启动读写线程
	 * 
	 * @throws IOException
	 *             输入、输出流异常
	 */
	private void initConnection() throws IOException {
		outputStream = socket.getOutputStream();
		inputStream = socket.getInputStream();

		// On a reconnect the new SwapReader inherits the old reader's listeners, so callbacks
		// registered before the drop still receive replies.
		boolean isFirstInit = (swapWriter == null || swapReader == null);
		if (isFirstInit) {
			swapWriter = new SwapWriter(this);
			swapReader = new SwapReader(this);

		} else {
			SwapWriter oldWriter = swapWriter;
			swapWriter = new SwapWriter(this);
			oldWriter.setCols();

			SwapReader oldReader = swapReader;
			swapReader = new SwapReader(this);
			swapReader.setListeners(oldReader.getListeners());
			oldReader.isStop();
		}

		swapWriter.startup();
		swapReader.startup();

	}

	/**
	 * 发送请求报文
	 * 
	 * @param so
	 *            Sender对象
	 */
	public void sendData(Sender so) {
		if (so == null) {
			throw new NullPointerException("Sender is null");
		}
		// Before the first successful connect swapWriter is null, so this throws
		// NullPointerException.
		swapWriter.sendData(so);
	}

	/**
	 * 重连
	 */
	public synchronized void reconnect() {
		// While clossSocket reports true no connection is attempted; exceptions from connect are
		// only logged, so callers must read isConnected afterwards.
		if (clossSocket()) {
			connected = false;
			return;
		}

		Log.e(TAG, ">>>Client Reconnect 断线重连中(read)。。。 " + new Date().toLocaleString()
				+ ":" + host);

		try {
			connect();

		} catch (Exception exception) {
			exception.printStackTrace();
			String str = "null";
			if (exception != null) {
				str = exception.toString();
			}
			Log.e(TAG, ">>>Client Reconnect 断线重连中(read) Exception" + str);
			return;
		}
	}

	/**
	 * 添加业务回调函数，连接建立后，应先添加回调方法在发送请求
	 * 
	 * @param listener
	 *            业务回调处理类继承自{@link DataListener}
	 */
	public void addListener(DataListener listener) {

		if (!connected) {
			throw new IllegalStateException("Not connected .");
		}
		if (listener == null) {
			throw new NullPointerException("Sender is null.");
		}
		swapReader.addListener(listener);

	}

	/**
	 * 移除业务回调函数
	 * 
	 * @param listener
	 *            业务回调处理
	 */
	public void removeListener(DataListener listener) {
		swapReader.removeListener(listener);
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public SwapWriter getSwapWriter() {
		return swapWriter;
	}

	public void setSwapWriter(SwapWriter swapWriter) {
		this.swapWriter = swapWriter;
	}

	public SwapReader getSwapReader() {
		return swapReader;
	}

	public void setSwapReader(SwapReader swapReader) {
		this.swapReader = swapReader;
	}

	public Sender getCheckSender() {
		return checkSender;
	}

	public void setCheckSender(Sender checkSender) {
		this.checkSender = checkSender;
	}

	/**
	 * Returns true when either Util check fails. The first such call schedules timeRunnable after
	 * timeExt, and a passing call cancels it. Example: a failed check at 0 s queues a close for 60
	 * s, a pass at 30 s cancels it, and a later failure queues a new one.
	 */
	public boolean clossSocket() {
		boolean state = false;

		if (!Util.isRunningActivity(context, packageName)
				|| !Util.isRunningDip(context)) {
			state = true;

			if (isStat) {
				isStat = false;
				handler.postDelayed(timeRunnable, timeExt);
			}
		} else {
			isStat = true;
			handler.removeCallbacks(timeRunnable);
		}

		return state;
	}

	public void clossSocket2() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			connected = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeAllListener() {
		if (swapReader != null) {
			// Each listener gets an activityException before the list is cleared, so NetManager
			// reports the interface-switch message to its listener.
			swapReader.notifyAllError(new activityException("界面切换"));
			swapReader.clearListeners();
		}
	}

	class activityException extends Exception {

		private static final long serialVersionUID = -326548993124229948L;

		public activityException(String detailMessage) {
			super(detailMessage);
		}
	}
}

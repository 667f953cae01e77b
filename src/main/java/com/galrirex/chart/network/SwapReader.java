/*
 * Runs a background thread that reads framed reply packets from the client's input stream and
 * passes each parsed reply to the listener registered for its major and minor codes. Each cycle
 * reads a 14-byte header, takes a chunk count and a body length from it, reads the body, and
 * parses header and body through a BaseRObject. Its fields are then copied into a clone of the
 * listener's template, and onReceived is called on the reader thread. The constructor runs init,
 * and startup starts the thread. stop, a size-limit breach or a stream failure ends the loop by
 * setting done.
 */
package com.galrirex.chart.network;

import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BaseRObject;
import com.galrirex.chart.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class SwapReader {

	private static final String TAG = "SwapReader";

	private Client client;
	private InputStream inputStream;
	private Thread readerThread;
	/**
	 * Ends parsePackets when set; addListener also refuses new listeners while it is true.
	 */
	private boolean done;

	/**
	 * One listener per "major,minor" name; adding a second listener with the same name replaces
	 * the first.
	 */
	private Map<String, DataListener> listeners;

	public SwapReader(Client client) {
		listeners = new ConcurrentHashMap<String, DataListener>();
		this.client = client;
		init();
	}

	/**
	 * Takes the client's current input stream and builds a fresh, unstarted thread. Since a Java
	 * thread can start only once, this has to run again after stop before startup.
	 */
	public void init() {
		this.inputStream = this.client.getInputStream();
		this.done = false;
		this.readerThread = new Thread() {
			@Override
			public void run() {
				parsePackets(this);
			}
		};
	}
	/**
	 * Only sets done. Unlike stop it neither interrupts nor detaches the thread, so the loop ends
	 * only after its current iteration, which may be blocked in a read.
	 */
	public void isStop(){
		done = true;
	}
	/**
	 * Clearing readerThread makes the old thread's identity check fail even if init later resets
	 * done, so it cannot keep reading beside a new thread.
	 */
	public void stop() {
		if (this.readerThread != null) {
			done = true;
			Thread threads = readerThread;
			readerThread = null;
			threads.interrupt();
		}
	}
	
	protected void parsePackets(Thread thisThread) {
		Queue<byte[]> _dataQueue = null;
		while (!done && readerThread == thisThread) {
			if(client.clossSocket()){
				done = true;
				break;
			}
			try {
				byte[] _head = new byte[NetWorkConstants.HEADER_LENGTH];
				// If the first read returns 0 or -1, the rest of the cycle is skipped and the loop
				// tries again.
				int len = inputStream.read(_head);
				if (len > 0) {
					// A short first read is completed here. End of stream inside the header
					// becomes an IOException and takes the reconnect path below.
					while (len < _head.length) {
						int n = inputStream.read(_head, len, _head.length - len);
						if (n == -1) {
							throw new IOException("end of stream inside header");
						}
						len += n;
					}
					if(_dataQueue == null) {
						_dataQueue = new LinkedList<byte[]>();
					}
					_dataQueue.clear();
					byte[] _len = new byte[4];
					byte[] _count = new byte[4];
					System.arraycopy(_head, 5, _count, 0, _count.length);
					int count = ByteUtils.bytes2Integer(_count);
					System.arraycopy(_head, 9, _len, 0, _len.length);
					int dataLen = ByteUtils.bytes2Integer(_len);

					// After the socket is closed and a reconnect requested, continue ends the loop
					// because done is now true.
					if ((dataLen > 1024 * 70 )|| count > 30) {//大于70k的包和解析头大于30的包抛弃
						Log.e(TAG, ">>> SwapReader bufferLength > 71680; len = " + dataLen + "; count = " + count);
						this.client.clossSocket2();
						this.done = true;

						this.client.reconnect();
						continue;
					}
					_dataQueue.add(_head);
					// The body buffer holds dataLen plus six bytes per chunk, so count 3 and
					// dataLen 500 give 518 bytes. A negative total throws
					// NegativeArraySizeException, which the generic catch below logs.
					byte[] _data = new byte[dataLen + count * 6];

					int result = 0;
					int index = 0;
					int needReadLen = _data.length;
					// Each read is capped at 1024 bytes. If reading stops early, the unread tail
					// of _data stays zero and is parsed as it is.
					int MAX_MTU = 1024;  // 模拟MTU,最大传输单元
					byte[] array = new byte[MAX_MTU];  // 最大传输单元

					// 读取异常时停止读取，按已读数据继续解析
					while (needReadLen > 0) {
						try {
							if (!client.isConnected()) {
								break;
							}
							result = inputStream.read(array, 0, Math.min(MAX_MTU, needReadLen));

							if (result == -1 || array == null) {
								break;
							}
							System.arraycopy(array, 0, _data, index, result);
							index += result;
							needReadLen -= result;
						} catch (IOException e) {
							Log.e(TAG, ">>> inputStream.read(~~) " + e + " _" + new Date().toLocaleString());
							break;
						} catch (Exception e) {
							Log.e(TAG, ">>> inputStream.read(~~) Ept" + e + " _" + new Date().toLocaleString());
							break;
						}
					}

					// The header is queued before the body, so from receives them in that order.
					_dataQueue.add(_data);

					// A parse failure is only logged, and dispatch still goes ahead with whatever
					// major and minor robject holds.
					BaseRObject robject = new BaseRObject();
					try {
						byte[] rptArr = robject.from(_dataQueue);
						robject.parser(rptArr);
					} catch (Exception e) {
						Log.e(TAG, ">>> 回传报文解析异常 :" + e);
					}
					_dataQueue = null;

					// The casts to int print the codes in decimal: major 2 and minor 19 give
					// "2,19".
					String name = (int) robject.get_major() + "," + (int) robject.get_minor();
					DataListener dataListener = listeners.get(name);
					if (null != dataListener) {
						// A copy per reply: replies of two requests with one key (e.g. the SZ and SH
						// code tables) are read later on the UI thread and must not share one object.
						AbstractRObject abstractRObject = dataListener.getAbstractRObject().clone();
						try {
							copy(robject, abstractRObject);
						} catch (Exception e) {
							Log.e(TAG, ">>>Occur copy object error :" + e.toString());
						}
						// parserBody runs on the copy, even if copy failed part way and was only
						// logged.
						abstractRObject.parserBody();
						dataListener.onReceived(abstractRObject);
					}
				}
			} catch (IOException e) {
				// A stream failure closes the socket, stops this reader, asks for a reconnect and
				// reports the exception to every listener. The loop then exits because done is
				// set.
				Log.e(TAG, ">>>SwapReader IOException 断线重连中(read)。。。 " + new Date().toLocaleString());
				this.client.clossSocket2();
				this.done = true;
				this.client.reconnect();
				notifyAllError(e);
			} catch (DataFormatException e) {
				// Format errors go to all listeners but leave the reader running.
				if (LogConfig.isDebug())
					Log.e(TAG, ">>>Occur dataFormat error!" + e.toString());
				notifyAllError(e);
				continue;
			} catch (Exception e) {
				// Other exceptions and OutOfMemoryError are only logged, and the loop reads the
				// next header.
				Log.e(TAG, ">>>SwapReader.parsePackets Exception : " + e);
			} catch (OutOfMemoryError e) {
				Log.e(TAG, ">>>SwapReader.parsePackets OutOfMemoryError : " + e);
			}
		}
	}

	// start to receive message from server.
	public void startup() {
		// After stop without a later init, readerThread is null and this throws; a thread that has
		// already started also cannot be started again.
		readerThread.start();
	}

	// notify listeners.
	public void notifyAllError(Exception ioe) {
		// With the ConcurrentHashMap created in the constructor, this iteration tolerates
		// listeners being added or removed at the same time.
		Collection<DataListener> list = listeners.values();
		for (DataListener e : list) {
			e.onThrow(ioe);
		}
	}
	
	public void notifyError(String nameOfDataListener,Exception ioe) {
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		// Only the listener under that exact name is told; unknown names are ignored.
		DataListener dataListener = listeners.get(nameOfDataListener);
		if (dataListener != null)
			dataListener.onThrow(ioe);
	}

	public void addListener(DataListener dataListener) {
		// Ignored while done is set, so listeners added after a stop are dropped until init clears
		// done.
		if (!done)
			this.listeners.put(dataListener.getName(), dataListener);
	}

	public void clearListeners() {
		if (this.listeners != null) {
			this.listeners.clear();
		}
	}

	public void removeListener(DataListener dataListener) {
		if (this.listeners != null) {
			this.listeners.remove(dataListener.getName());
		}
	}

	public Map<String, DataListener> getListeners() {
		return listeners;
	}

	public void setListeners(Map<String, DataListener> listeners) {
		this.listeners = listeners;
	}

	/**
	 * Copies each field declared in the source's direct superclass by calling its public getter on
	 * source and the matching setter on dest, both looked up on that superclass. Fields without
	 * both accessors are skipped, and other reflection errors go to the caller.
	 */
	private void copy(Object source, Object dest) throws Exception {
		Class<?> c = source.getClass().getSuperclass();
		Field fields[] = c.getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			String firstLetter="";
			// A leading underscore is kept and any other first letter is upper-cased, so _major
			// maps to get_major and price maps to getPrice.
			if(fieldName.substring(0, 1).equals("_")){
				firstLetter = "_";
			}else{
				firstLetter =fieldName.substring(0, 1).toUpperCase();
			}
			String getMethodName = "get" + (firstLetter + fieldName.substring(1));
			String setMethodName = "set" + (firstLetter + fieldName.substring(1));

			// 调用source相应的get方法，如getId()
			try {
				Method sourceGetMethod = c.getMethod(getMethodName);
				Method destSetMethod = c.getMethod(setMethodName, field.getType());
				Object value = sourceGetMethod.invoke(source);
				// 调用dest相应的set方法，如setId(Long id)
				destSetMethod.invoke(dest, value);
			} catch (NoSuchMethodException e) {
				continue;
			}
		}
	}
}

/*
 * Sends requests over the client's output stream from a writer thread fed by a bounded queue, and
 * can also send a heartbeat at a fixed interval from a second thread. sendData queues a Sender and
 * wakes the writer. The writer builds the request, joins the chunks from Sender.to into one array,
 * and writes it with one flush. Both threads lock the output stream while writing, so heartbeat
 * and request bytes are not mixed. A write failure closes the socket and asks the client to
 * reconnect; if the writer was still running, it also reports the error to the reader's listeners.
 */
package com.galrirex.chart.network;

import android.util.Log;

import com.galrirex.chart.network.prot.AbstractSObject;
import com.galrirex.chart.network.prot.BaseSObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SwapWriter {

	private static final String TAG = "SwapWriter";

	private Client client;

	/**
	 * Holds up to 256 pending senders in FIFO order, in fair mode.
	 */
	private BlockingQueue<Sender> queue;
	private OutputStream outputStream;
	// 线程相关
	private Thread writerThread;
	private Thread keepAliveThread;
	/**
	 * Ends both the writer loop and the heartbeat loop, and makes sendData drop new requests.
	 */
	private boolean done;
	
	public SwapWriter(Client client) {
		this.queue = new ArrayBlockingQueue<Sender>(256, true);
		this.client = client;
		this.done = false;
		init();
	}

	/**
	 * Takes the client's current output stream and builds a new, unstarted writer thread; it has
	 * to run again after stop before startup.
	 */
	public void init() {
		this.outputStream = this.client.getOutputStream();
		this.done = false;
		this.writerThread = new Thread() {
			@Override
			public void run() {
				writeDatas(this);
			}
		};
	}
	/**
	 * Only sets done. Unlike stop it does not interrupt, so a writer waiting on the queue is not
	 * woken by this call.
	 */
	public void setCols(){
		done = true;
	}
	/**
	 * The interrupt wakes a writer blocked in queue.wait. Clearing writerThread makes the old
	 * thread's identity check fail, even if init resets done.
	 */
	public void stop() {
		if (writerThread != null) {
			done = true;
			Thread threads = writerThread;
			writerThread = null;
			threads.interrupt();
		}
	}
	
	protected void writeDatas(Thread tempWriter) {
		Sender testSender = null;
		try {
			while (!done && writerThread == tempWriter) {
				if (client.clossSocket()) {
					this.done = true;
					break;
				}
				
				Sender sender = null;
				// Waits only if the queue is still empty while holding its monitor. A sender put
				// between poll and wait is therefore not missed, because sendData's notifyAll
				// needs the same monitor.
				while (!done) {
					sender = queue.poll();
					if (sender == null) {
						try {
							synchronized (queue) {
								if (queue.isEmpty())
									queue.wait();
							}
						} catch (Exception e) {
							Log.e(TAG, ">>>Occur error on writeDatas:" + e.toString());
						}
					} else {
						break;
					}
				}

				// sender is null only when done was set while waiting; the outer loop then exits.
				if (sender != null) {
					synchronized (this.outputStream) {
						testSender = sender;
						// A queued Sender that is not an AbstractSObject throws ClassCastException
						// here, which takes the reconnect path below.
						AbstractSObject abstractSObject = (AbstractSObject) sender;
						byte[] dataOfOneByteArray = abstractSObject.build();
						Queue<byte[]> datas = sender.to(dataOfOneByteArray);
						// The chunks are joined so the request goes out in one write; chunks of 14
						// and 500 bytes become one 514-byte array.
						List<Byte> sendList = new ArrayList<Byte>();
						while (true) {
							byte[] data = datas.poll();
							if (data == null) {
								byte[] sendbyte = new byte[sendList.size()];
								for (int n = 0; n < sendList.size(); n++) {
									sendbyte[n] = sendList.get(n);
								}
								// If the client is disconnected, this writer thread ends without
								// writing.
								if (!client.isConnected())
									return;
								outputStream.write(sendbyte);
								outputStream.flush();
								break;
							}

							for (int i = 0; i < data.length; i++) {
								sendList.add(data[i]);
							}
						}
					}
				}
			}
		} catch (DataFormatException dfe) {
			// A format error is reported to the listener named by the failing request. A fresh
			// writer thread then takes over, since the exception has already ended this one's
			// loop.
			client.getSwapReader().notifyError(((BaseSObject) testSender)
					.getName(), dfe);
			if (!done && writerThread == tempWriter) {
				writerThread = new Thread() {
					@Override
					public void run() {
						writeDatas(this);
					}
				};
				writerThread.start();
			}
		} catch (Exception ioe) {
			// Any other failure, including a write IOException, closes the socket and requests a
			// reconnect. Only the first failure while running notifies the listeners, since done
			// is set right after.
			Log.e(TAG, "reconnect 断线重连中(writer)。。。 " + new Date().toLocaleString());
			this.client.clossSocket2();
			this.client.reconnect();
			if (!done) {
				done = true;
				client.getSwapReader().notifyAllError(ioe);
			}
		}
	}

	// start the send task.
	public void startup() {
		this.writerThread.start();
	}

	// send datas to server.
	public void sendData(Sender sender) {
		// Requests are dropped once done is set. put blocks while 256 senders are pending, and an
		// interrupt during that wait discards the request.
		if (!done) {
			try {
				this.queue.put(sender);
			} catch (InterruptedException e) {
				Log.e(TAG, ">>>Occur error on sendData:" + e.toString());
				return;
			}
			synchronized (queue) {
				this.queue.notifyAll();
			}
		}
	}

	// 检查时间间隔大于0时启动心跳
	public void startKeepAlive() {
		// Each call starts a new heartbeat thread; an earlier one sees keepAliveThread change and
		// stops at its next check.
		if (client.keepAliveInterval > 0) {
			KeepAliveRunnable keepAliveRunnable = new KeepAliveRunnable(
					client.keepAliveInterval);
			keepAliveThread = new Thread(keepAliveRunnable);
			// The thread must be set before start so that the loop's identity check matches it.
			keepAliveRunnable.setThread(keepAliveThread);
			keepAliveThread.start();
		}
	}

	// 心跳
	private class KeepAliveRunnable implements Runnable {
		private Thread thread;
		private int delay;

		public KeepAliveRunnable(int delay) {
			this.delay = delay;
		}

		public void setThread(Thread thread) {
			this.thread = thread;
		}

		@Override
		public void run() { 
			// Each cycle builds the check sender's request and writes its joined chunks under the
			// output-stream lock, like the writer does.
			while (!done && keepAliveThread == this.thread) { 
				if (client.clossSocket()) {
					break;
				}
				
				synchronized(outputStream) {
					
					try {
						Queue<byte[]> datas = client.getCheckSender().to(((AbstractSObject) client.getCheckSender()).build());
						
						List<Byte> sendList = new ArrayList<Byte>();
						
						while(true) {
							byte[] data = datas.poll();
							if(data == null) {
								byte[] sendbyte = new byte[sendList.size()];
								for (int n = 0; n < sendList.size(); n++) {
									sendbyte[n] = sendList.get(n);
								}
								// A disconnected client ends this heartbeat thread; startKeepAlive
								// has to run again to resume heartbeats.
								if(!client.isConnected())
									return;
								outputStream.write(sendbyte);
								outputStream.flush();
								break;
							}
							
							for(int i=0; i< data.length; i++) {
								sendList.add(data[i]);
							}
						}
					} catch (DataFormatException e) {
						e.printStackTrace();
					} catch (SocketException e) {
						// A socket error marks the client disconnected and asks for a reconnect.
						// Other IOExceptions only mark it disconnected, so a later isConnected
						// check can end this thread.
						e.printStackTrace();
						client.setConnected(false);
						client.reconnect();
					} catch (IOException e) {
						client.setConnected(false);
						e.printStackTrace();
					} catch (NullPointerException e){
						client.clossSocket2();
						e.printStackTrace();
					}
				}
				
				try {
					// The sleep happens outside the lock so the writer can send between
					// heartbeats. An interrupt is only logged and the loop carries on.
					Thread.sleep(delay); 
				} catch (InterruptedException e) {
					Log.e(TAG, ">>>Occur error on HeartBreak: " + e.toString());
				} 
			} 
		} 
	}
}

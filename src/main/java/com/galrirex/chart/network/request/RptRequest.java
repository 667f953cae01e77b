package com.galrirex.chart.network.request;

/**
 * 79E 市场排行
 * int32    major;
 * int32	minor;
 * int8		push;	取消订阅或者订阅
 * int8     stop;	下次推送是否停止，该标志为0或者1，1表示停止推送，0表示继续推送
 * uint32	immediate;	订阅后立即推送的数据的个数(假如2s发一次，该值为成交排行列表的前60大股票，则2s后数据推送过来后，第3s，第4s数据不发）
 * uint32   count;		小于1时，为0，即不发送数据。
 */
public class RptRequest extends Request {
	
	
	/**
	 * Hides the minor that Request holds; the overrides below use only this field.
	 */
	private byte minor;
	
	/**
	 * 取消订阅或者订阅
	 */
	private byte push;
	
	/**
	 * 下次推送是否停止，该标志为0或者1，1表示停止推送，0表示继续推送
	 */
	private byte stop;
	
	/**用来最新立即推送用用。
	 * 订阅后立即推送的数据的个数(假如2s发一次，该值为成交排行列表的前60大股票，则
	 * 2s后数据推送过来后，第3s，第4s数据不发）*/
	private byte immediate;
	
	/**
	 * 小于1时，为0，即不发送数据。
	 */
	private int count;

	@Override
	public byte getMinor() {
		return minor;
	}

	@Override
	public void setMinor(byte minor) {
		this.minor = minor;
	}

	public byte getPush() {
		return push;
	}

	public void setPush(byte push) {
		this.push = push;
	}

	public byte getStop() {
		return stop;
	}

	/**
	 * Only 0 or 1: 1 stops the next push, 0 keeps it going.
	 */
	public void setStop(byte stop) {
		this.stop = stop;
	}

	public byte getImmediate() {
		return immediate;
	}

	/**
	 * A signed byte, so only 0 to 127 read back unchanged.
	 */
	public void setImmediate(byte immediate) {
		this.immediate = immediate;
	}

	public int getCount() {
		return count;
	}

	/**
	 * A count below 1 means no data is sent.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	

}

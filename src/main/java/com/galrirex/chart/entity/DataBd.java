/*
 * Sets up an Object array of capacity plus one slots, with front and rear indices at zero. p()
 * throws whenever isFull() reports true.
 */
package com.galrirex.chart.entity;

public class DataBd {
	private final static int MAX = 200;// 假设容量为200的线性存储
	private int capacity = MAX;
	private Object[] objects = new Object[capacity + 1];// 数据央视存储仓库
	private int rear = 0;
	private int front = 0;

	 
	public void p() throws Exception {// 当存储大小等于capacity的时候就证明放不进去了
		if (this.isFull()) {
			throw new Exception("not more space");
		}
	}

	 

	private boolean isFull() {
		
		return false;
	}

}

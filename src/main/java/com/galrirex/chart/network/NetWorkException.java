/*
 * Checked exception for network failures, built with or without a message.
 */
package com.galrirex.chart.network;

public class NetWorkException extends Exception {

	private static final long serialVersionUID = 1358465796640519640L;

	public NetWorkException(){
		super();
	}
	
	public NetWorkException(String message){
		super(message);
	}
	
}

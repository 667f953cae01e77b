/*
 * Marker interface with no members; KeyMessageRequest and MaxTradeAmountRequest implement it.
 */
package com.galrirex.fund.data;

public interface Logged 
{
	
}

/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.galrirex.fund.interfaces;

public class RefreshMySub {
	
}

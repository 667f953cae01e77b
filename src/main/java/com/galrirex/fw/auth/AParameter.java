/*
 * Takes its constructor and behavior entirely from com.galrirex.fund.auth.AParameter; the subclass
 * only gives the pair this package's name and its own serialVersionUID.
 */
package com.galrirex.fw.auth;

/**
 * Name/value pair of a signed request. It is the same pair as com.galrirex.fund.auth.AParameter
 * (sorting by name, then by value), under the package AuthTool and Signable use.
 */
public class AParameter extends com.galrirex.fund.auth.AParameter {

	private static final long serialVersionUID = 2470193523128931530L;

	public AParameter(String name, Object value) {
		super(name, value);
	}

}

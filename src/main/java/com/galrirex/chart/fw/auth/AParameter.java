/*
 * Adds only a serialization id and a constructor to the fund module's pair, so both classes sort
 * and sign alike.
 */
package com.galrirex.chart.fw.auth;

/**
 * Name/value pair of a signed request. It is the same pair as com.galrirex.fund.auth.AParameter
 * (sorting by name, then by value), under the package the chart AuthTool and Signable use.
 */
public class AParameter extends com.galrirex.fund.auth.AParameter {

	private static final long serialVersionUID = -5087461347425313186L;

	public AParameter(String name, Object value) {
		super(name, value);
	}
}

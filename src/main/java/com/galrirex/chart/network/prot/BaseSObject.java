/*
 * Base for request builders with no body of their own; getName labels a request by its codes, e.g.
 * major 3 and minor 7 give "3,7".
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;

/**
 * @name 基础协议类
 */
public class BaseSObject extends AbstractSObject {
	public BaseSObject() {

	};

	@Override
	public byte[] build() throws DataFormatException {
		return null;
	}

	public String getName() {
		return _major + "," + _minor;
	}

}

/*
 * Holds one process-wide mutable map of MinuteEntity keyed by string. Callers read and write it
 * directly through getData.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.entity.MinuteEntity;

import java.util.HashMap;
import java.util.Map;

public class MAFactory {

	private static MAFactory instance;
	
	private Map<String, MinuteEntity> data;
	
	public static MAFactory getInstance() {
		if (instance == null) {
			instance = new MAFactory();
		}
		return instance;
	}
	
	private MAFactory() {
		data  = new HashMap<String, MinuteEntity>();
	}

	public Map<String, MinuteEntity> getData() {
		// Returns the live map itself, so changes made by any caller are seen by all.
		return data;
	}
}

/*
 * Holds an in-memory map from trimmed stock code to FinEntity. save2Dictionary fills it and
 * getFinEntity reads it.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.entity.FinEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 个股资金工厂
 */
public class FinFactory {
	private static FinFactory mInstance;
	private Map<String, FinEntity> mMap;
	
	private FinFactory(){
		if(null == mMap){
			mMap = new ConcurrentHashMap<String, FinEntity>();
		}
	}
	
	public static FinFactory getInstance(){
		if(null == mInstance){
			mInstance = new FinFactory();
		}
		
		return mInstance;
	}
	
	public FinEntity getFinEntity(String qq){
		// Returns null for codes that were never saved; saved keys are trimmed, so lookups must
		// pass trimmed codes.
		return mMap.get(qq);
	}
	
	public void save2Dictionary(List<FinEntity> list){
		for(FinEntity entity : list){
			// Each code's surrounding whitespace is removed before it is used as a key, and a
			// later entity with the same code replaces an earlier one.
			mMap.put(entity.getStkcode().trim(), entity);
		}
	}
}

/*
 * Keeps one in-memory lookup from security code to CodeName for the whole process. initData fills
 * the lookup once, and getCodeNameEntity answers queries, falling back to a placeholder when a
 * code is unknown.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.entity.CodeName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodeNameFactory {
	private static CodeNameFactory mInstance = null;
	private Map<String, CodeName> mMap;
	
	private CodeNameFactory(){
		if(null == mMap){
			mMap = new ConcurrentHashMap<String, CodeName>();
		}
	}
	
	public static CodeNameFactory getInstance(){
		if(null == mInstance){
			mInstance = new CodeNameFactory();
		}
		
		return mInstance;
	}
	
	/**
	 * Fills the map only while it is empty, so every call after the first successful one is
	 * ignored. When the list holds duplicate codes, the last entry wins.
	 */
	public synchronized void initData(List<CodeName> codeNames){
		if(null == mMap){
			mMap = new ConcurrentHashMap<String, CodeName>();
		}
		
		if(mMap.size() == 0){
			for(CodeName entity : codeNames){
				mMap.put(entity.getCode(), entity);
			}
		}
	}
	
	public CodeName getCodeNameEntity(String qq){
		// On a miss, returns a new placeholder whose code and name are both qq and whose English
		// names are empty. The placeholder is not stored in the map.
		CodeName entity = mMap.get(qq);
		if(null == entity){
			entity = new CodeName();
			entity.setCode(qq);
			entity.setName(qq);
			entity.setNameEn("");
			entity.setNameHEn("");
		}
		
		return entity;
	}
	
	/**
	 * Turns true once initData has stored at least one entry.
	 */
	public boolean isInitData(){
		return (mMap.size() != 0);
	}
}

/*
 * Keeps one static list of activities shared by all callers, drops any that are finishing each
 * time a new one is added, and reports the count.
 */
package com.galrirex.fund;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppStack {
	
	private static List<Activity> mStack = new ArrayList<Activity>();
	
	public static void add(Activity act){
		// Walks backwards so that a removal never shifts an index not yet visited.
		for (int i = mStack.size() - 1; i >= 0; i--) {
			if (mStack.get(i).isFinishing()) {
				mStack.remove(i);
			}
		}
		mStack.add(act); 
	}
	
	public static int getSize(){
		return mStack.size(); 
	}

}

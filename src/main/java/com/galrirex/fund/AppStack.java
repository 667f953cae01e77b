package com.galrirex.fund;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppStack {
	
	private static List<Activity> mStack = new ArrayList<Activity>();
	
	public static void add(Activity act){
		mStack.add(act); 
	}
	
	public static int getSize(){
		return mStack.size(); 
	}

}

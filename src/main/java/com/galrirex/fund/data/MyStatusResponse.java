/*
 * Reads the status flags for the user page from a reply. These cover whether a tutor is attended
 * and that tutor's id, name and image, and whether a question was asked and who last answered it.
 * They also cover whether data entry is complete, plus a cancel flag and an allot flag. Every key
 * except "isallot" is required, and a missing one makes the parse throw JSONException. The base
 * parse runs first, and a failed reply returns false with the fields left untouched.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的页面状态
 */
public class MyStatusResponse extends Response {
	
	private boolean isattendtutor;//是否有老师，true:有,false:无
	private int tutorid;//导师id
	private String tutorname;//导师名字；
	private boolean isquestioned;//是否提过问题
	private int lastanstutorid;//获得问题的老师id
	private String lastanstutorname;//获得问题的老师名字
	private boolean isfilldatacompleted;//是否已填写完数据
	private String  tutorimage;
	private String  lasttutorimage;
	private boolean isattendcancel;
	/**
	 * Starts as false and keeps that value when "isallot" is missing or JSON null.
	 */
	private boolean isallot=false;

	
	/**
	 * The class has getters only, so this and the other fields change only through paser.
	 */
	public boolean isAttendcancel() {
		return isattendcancel;
	}

	
	public MyStatusResponse() {
		super();
	}
	
	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		super.paser(jsonObject);
		if(!super.isSucc()) return false;
				
		isattendtutor=jsonObject.getBoolean("isattendtutor");
		tutorid=jsonObject.getInt("tutorid");
		tutorname=jsonObject.getString("tutorname");
		isquestioned=jsonObject.getBoolean("isquestioned");
		lastanstutorid=jsonObject.getInt("lastanstutorid");
		lastanstutorname=jsonObject.getString("lastanstutorname");
		isfilldatacompleted=jsonObject.getBoolean("isfilldatacompleted");
		tutorimage=jsonObject.getString("tutorimage");
		lasttutorimage=jsonObject.getString("lasttutorimage");
		isattendcancel=jsonObject.getBoolean("isattendcancel");
		if (!jsonObject.isNull("isallot")) {
			isallot=jsonObject.getBoolean("isallot");
 		}
		return true;
	}
	public boolean isIsattendtutor() {
		return isattendtutor;
	}
	public int getTutorid() {
		return tutorid;
	}
	public String getTutorname() {
		return tutorname;
	}
	public boolean isIsquestioned() {
		return isquestioned;
	}
	public int getLastanstutorid() {
		return lastanstutorid;
	}
	public String getLastanstutorname() {
		return lastanstutorname;
	}
	public boolean isIsfilldatacompleted() {
		return isfilldatacompleted;
	}
	public String getTutorimage() {
		return tutorimage;
	}
	public String getLasttutorimage() {
		return lasttutorimage;
	}


	public boolean isIsallot() {
		return isallot;
	}
	
	
	
}

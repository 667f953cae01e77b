/*
 * Parses the tutor list reply into Tutor objects. The entry at array index 0 is flagged as chosen
 * and all others are not. Entries are read only when the base Response parse returns true, and
 * that result is also this method's return value.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorlistResponse extends Response {
	private List<Tutor> list;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		boolean flag = false;
		super.paser(json);
		// super.paser runs twice; this second result decides the outcome. On false, list keeps any
		// earlier value and false is returned.
		if(super.paser(json)){
			JSONArray array = json.getJSONArray("data");
			// Created before the emptiness check, so a successful reply with an empty "data" array
			// yields an empty list, not null.
			list = new ArrayList<Tutor>();
			if(null != array && array.length()>0){
				JSONObject jsonobj = null;
				Tutor tutor = null;
				for(int i = 0; i<array.length();i++){
					tutor = new Tutor();
					// The flag follows the array index, not the list position. If element 0 is an
					// empty object it is skipped, so for [{}, {...}] the list holds one tutor with
					// ischoiced false.
					if(i == 0){
						tutor.setIschoiced(true);
					}else{
						tutor.setIschoiced(false);
					}
					// An element that is not a JSON object throws ClassCastException here.
					jsonobj = (JSONObject) array.get(i);
					// Empty objects are skipped. Every non-empty one must carry all six keys, or
					// JSONException is thrown.
					if(jsonobj.length() == 0){
						continue;
					}else{
						tutor.setTutorid(jsonobj.getInt("tutorid"));
						tutor.setTutorname(jsonobj.getString("tutorname"));
						tutor.setTutorimage(jsonobj.getString("tutorimageurl"));
						tutor.setBegoodat(jsonobj.getString("begoodat"));
						tutor.setGuidecp(jsonobj.getString("guidecp"));
						tutor.setIntroduction(jsonobj.getString("introduction"));
						list.add(tutor);
					}
				}
			}
			flag = true;
		}
		return flag;
	}

	public List<Tutor> getList() {
		return list;
	}

	public void setList(List<Tutor> list) {
		this.list = list;
	}
	/**
	 * One tutor entry. It is an inner class, so it is created through a TutorlistResponse
	 * instance.
	 */
	public class Tutor{
		/**导师ID*/
		private int tutorid;
		/**导师姓名*/
		private String tutorname;
		/**精通专业*/
		private String begoodat;
		/**导师头像*/
		private String tutorimage;
		/**导师专业*/
		private String guidecp;
		/**是否被选中*/
		private boolean ischoiced;
		/**导师介绍*/
		private String introduction;
		public int getTutorid() {
			return tutorid;
		}
		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}
		public String getTutorname() {
			return tutorname;
		}
		public void setTutorname(String tutorname) {
			this.tutorname = tutorname;
		}
		public String getBegoodat() {
			return begoodat;
		}
		public void setBegoodat(String begoodat) {
			this.begoodat = begoodat;
		}
		public String getTutorimage() {
			return tutorimage;
		}
		public void setTutorimage(String tutorimage) {
			this.tutorimage = tutorimage;
		}
		public String getGuidecp() {
			return guidecp;
		}
		public void setGuidecp(String guidecp) {
			this.guidecp = guidecp;
		}
		public boolean isIschoiced() {
			return ischoiced;
		}
		public void setIschoiced(boolean ischoiced) {
			this.ischoiced = ischoiced;
		}
		public String getIntroduction() {
			return introduction;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}
	}
}

/*
 * Reads the reply to the step-four call. After the base parse, a failed reply returns false and
 * leaves id at 0 and illusion and fact null; a successful reply fills all three from the
 * "question" object.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCheckStepFourResponse extends Response {

	private int id;
	private String illusion;
	private String fact;
	
	public SelfCheckStepFourResponse() {
	}
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		if (super.isSucc() == false) {
			return false;
		}

		// response success, parse and get data element
		JSONObject jsonObject = json.getJSONObject("question");
		
		// Each getter throws JSONException if its key is missing or has the wrong type, which
		// stops the parse with any earlier fields already set.
		id = jsonObject.getInt("id");
		illusion = jsonObject.getString("illusion");
		fact = jsonObject.getString("fact");

		return true;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIllusion() {
		return illusion;
	}

	public void setIllusion(String illusion) {
		this.illusion = illusion;
	}

	public String getFact() {
		return fact;
	}

	public void setFact(String fact) {
		this.fact = fact;
	}

}

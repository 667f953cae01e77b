/*
 * Turns a successful step-three reply into a list of SelfCheckStepData, one for each element of
 * the "questions" array, with content, id, rate and title copied into it. A failed reply returns
 * false before the array is read.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.SelfCheckStepData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCheckStepThreeResponse extends Response {
	
	private List<SelfCheckStepData> questions;

	public SelfCheckStepThreeResponse() {
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		if (super.isSucc() == false) {
			return false;
		}

		// response success, parse and get data element
		JSONArray jsonArray = json.getJSONArray("questions");
		// When the array has no elements, questions stays null rather than becoming an empty list,
		// so callers of getQuestions must check for null.
		if(jsonArray != null && jsonArray.length() > 0){
			// The list is stored before the loop runs. If a later element throws JSONException,
			// the elements parsed so far stay in questions.
			questions = new ArrayList<SelfCheckStepData>();
			for(int i = 0; i < jsonArray.length(); i ++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SelfCheckStepData scsd = new SelfCheckStepData();
				scsd.setContent(jsonObject.getString("content"));
				scsd.setId(jsonObject.getInt("id"));
				scsd.setRate(jsonObject.getDouble("rate"));
				scsd.setTitle(jsonObject.getString("title"));
				questions.add(scsd);
			}
		}
		return true;
	}

	public List<SelfCheckStepData> getQuestions() {
		return questions;
	}

	public void setQuestions(List<SelfCheckStepData> questions) {
		this.questions = questions;
	}
	
}

/*
 * Parses the "questions" array of a reply into QuestionEnetity objects. Each holds the answering
 * tutor's id and name, the answer time, the question text and, when present, the tutor image URL.
 * The base parse runs first, and false is returned if it fails.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.QuestionEnetity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称：MyInteractiveResponse
 * @类描述：解析接到的数据
 */
public class MyInteractiveResponse extends Response {

	private List<QuestionEnetity> data;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}

		JSONArray jsonArray = json.getJSONArray("questions");
		if (jsonArray != null && jsonArray.length() > 0) {
			// The list is created only for a non-empty array, so getData returns null for an empty
			// reply or before any parse.
			data = new ArrayList<QuestionEnetity>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				QuestionEnetity model = new QuestionEnetity();
				model.setAnstutorid(obj.getInt("anstutorid"));
				model.setAnstutorname(obj.getString("anstutorname"));
				model.setAnstime(obj.getString("anstime"));
				model.setQuestioncontent(obj.getString("questioncontent"));
				// isNull is true both for a missing key and for JSON null, so the image URL stays
				// unset in either case.
				if(!obj.isNull("tutorimageurl")){
					model.setTutorimageurl(obj.getString("tutorimageurl"));
				}
				
				
				data.add(model);
			}
		}

		return true;
	}

	public List<QuestionEnetity> getData() {
		return data;
	}
}

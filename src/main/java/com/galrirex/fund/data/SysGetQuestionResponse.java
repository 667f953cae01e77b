/*
 * Parses the reply to a question request: after super.paser, a successful reply must hold an
 * "oasurveyquestion" object, whose id and question fill a new SurveyQuestion.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.SurveyQuestion;

import org.json.JSONException;
import org.json.JSONObject;

public class SysGetQuestionResponse extends Response{
	
	private SurveyQuestion question;
	
	@Override
    public boolean paser(JSONObject jsonResponse) throws JSONException {
        super.paser(jsonResponse);
        boolean flag = true;
        if (super.isSucc()){
        	JSONObject jsonQues = jsonResponse.getJSONObject("oasurveyquestion");
        	question = new SurveyQuestion();
        	// An empty object still yields a SurveyQuestion, left with default field values, and
        	// paser returns true in that case too.
        	if(jsonQues.length()!=0){
	        	question.setId(jsonQues.getInt("id"));
	        	question.setQuestion(jsonQues.getString("question"));
        	}
        }
        return flag;
    }

	public SurveyQuestion getQuestion() {
		return question;
	}
	

}

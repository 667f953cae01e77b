/*
 * Parses the score task list reply into two ChildTask lists: childtask1 from the todaytask array
 * and childtask2 from the othertask array. Each non-empty element fills in the task id, name,
 * score and completion state, and some task ids are filtered out. A failed status returns false
 * and leaves both lists as they were.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ChildTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreTaskListResponse extends Response{
	
	private List<ChildTask> childtask1;
	private List<ChildTask> childtask2;


	/**
	 * The lists are created once here, so parsing twice on one instance appends to the earlier
	 * entries.
	 */
	public ScoreTaskListResponse() {
		super();
		childtask1 = new ArrayList<ChildTask>();
		childtask2 = new ArrayList<ChildTask>();
	}


	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(!isSucc()){
			return false;
		}
		JSONArray array1 = json.getJSONArray("todaytask");
		if(array1==null || array1.length() ==0){
			
		}else{
			for(int i =0 ; i < array1.length(); i++){
				ChildTask child = new ChildTask();
				JSONObject jsonobj = array1.getJSONObject(i);
				if(jsonobj.length() > 0){
					child.setTaskid(jsonobj.getInt("taskid"));
					child.setTaskname(jsonobj.getString("taskname"));
					child.setScore(jsonobj.getInt("score"));
					child.setFinished(jsonobj.getInt("completestate"));
				}if(child.getTaskid() != 5 && child.getTaskid() != 24){				
					childtask1.add(child);
				}
			}			
		}
		
		JSONArray array2 = json.getJSONArray("othertask");
		if(array2==null || array2.length() ==0){
			
		}else{
			for(int j =0; j < array2.length(); j++){
				ChildTask child = new ChildTask();
				JSONObject jsonobj = array2.getJSONObject(j);
				if(jsonobj.length() > 0){
					child.setTaskid(jsonobj.getInt("taskid"));
					child.setTaskname(jsonobj.getString("taskname"));
					child.setScore(jsonobj.getInt("score"));
					child.setFinished(jsonobj.getInt("completestate"));
				}if(child.getTaskid() != 9 ){				
					childtask2.add(child);
				}
			}			
		}
		return true;
	}


	public List<ChildTask> getChildtask1() {
		return childtask1;
	}


	public List<ChildTask> getChildtask2() {
		return childtask2;
	}
	
	
}

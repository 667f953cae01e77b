/*
 * Fetches a task's detail and reports the outcome to an Android Handler. getNetTitleDate builds a
 * TaskDetailValueRequest for "scoretaskdetail" and runs it through NetworkTask, with a fresh
 * TaskDetailData as the parser. On completion it posts either a success message carrying the
 * parsed data or a failure message with no payload. The shared instance comes from
 * getTaskDetailValueResponse, and TaskDetailData, being an inner class, is created against that
 * instance.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailValueResponse {
    /**
     * Created on the first call to getTaskDetailValueResponse and reused after that.
     */
    private static  TaskDetailValueResponse response;
    
    public  static  TaskDetailValueResponse  getTaskDetailValueResponse(){
    	if(response==null){
    		response=new TaskDetailValueResponse();
    	}
    	
    	return response;
    }
    
    
    
 /**
  * what and ere are the message codes for success and failure; each message is obtained from, and
  * delivered to, the given handler.
  */
 public  void  getNetTitleDate(Activity activity,int taskid,final Handler handler ,final int  what,final int ere){
   	 TaskDetailValueRequest loginRequest = new TaskDetailValueRequest(Util.getVersionCode(activity), "scoretaskdetail");
        
      loginRequest.setTaskid(taskid);
      // imgsize is fixed at 1 for every request sent from here.
      loginRequest.setImgsize(1);
        NetworkTask task = new NetworkTask(activity, loginRequest, new TaskDetailData() ,
        		new NetworkTaskResponder() {
        	
        	 	@Override
        	 	public void onPostExecute(Response r) {
        	 		 TaskDetailData response = (TaskDetailData)r;
        	
        	 		  // Success needs a non-null status ending in "001". "1001" takes this branch,
        	 		  // while "1002" goes to the ere message, as does a null status, which happens
        	 		  // when paser stops early on a failed reply.
        	 		  if(response.getStatus()!=null && response.getStatus().endsWith("001")){//成功
        	 			 Message msg = handler.obtainMessage();
        	             msg.what = what;
        	             msg.obj = response;
        	             msg.sendToTarget();
        	 		  }else{
        	 			 Message msg = handler.obtainMessage();
        	             msg.what = ere;//任务失败
        	             msg.sendToTarget();
        	 		  }
                     
        	 	}
        });
        task.execute();
       }
  
  public class TaskDetailData extends Response{
  	
      private String status;

      private String imgurl;
      private int completestate;
      private String  content;

      
      @Override
      public boolean paser(JSONObject jsonResponse) throws JSONException {
          super.paser(jsonResponse);
          boolean flag = true;
          // On a successful reply all four keys must be present; a missing one throws
          // JSONException.
          if (!super.isSucc()){
              return false;
          }else{
              status = jsonResponse.getString("status");
              imgurl = jsonResponse.getString("imgurl");
              completestate = jsonResponse.getInt("completestate");
              content=jsonResponse.getString("content");

          }
          return flag;
      }
   
		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * @return the imgurl
		 */
		public String getImgurl() {
			return imgurl;
		}

		/**
		 * @param imgurl the imgurl to set
		 */
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		/**
		 * @return the completestate
		 */
		public int getCompletestate() {
			return completestate;
		}

		/**
		 * @param completestate the completestate to set
		 */
		public void setCompletestate(int completestate) {
			this.completestate = completestate;
		}

		/**
		 * @return the content
		 */
		public String getContent() {
			return content;
		}

		/**
		 * @param content the content to set
		 */
		public void setContent(String content) {
			this.content = content;
		}

  }
}

/*
 * Extends NetworkTaskResponder with a hook that runs before execution and one that may transform a
 * Response.
 */
package com.galrirex.fund.task;

import com.galrirex.fund.data.Response;

public abstract interface NetworkTaskResponderExt
  extends NetworkTaskResponder
{
  public abstract Response onMyPrePost(Response rsp);
  
  public abstract void onPreExecute();
}

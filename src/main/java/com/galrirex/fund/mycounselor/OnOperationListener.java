/*
 * Callbacks that a chat input box reports to its host; QuanActivity uses send for text, function 0
 * for the gallery, function 1 for the camera, and selecteAt for the people list.
 */
package com.galrirex.fund.mycounselor;

import com.galrirex.fund.entity.Emojicon;
import com.galrirex.fund.entity.Faceicon;

public interface OnOperationListener {
	public void send(String content);
	
	public void selectedFace(Faceicon content);
	
	public void selectedEmoji(Emojicon emoji);
	
	public void selectedBackSpace(Emojicon back);
	
	public void selectedFunction(int index);
	
	public void selecteAt();

}

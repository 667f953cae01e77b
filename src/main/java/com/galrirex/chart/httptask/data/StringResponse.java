/*
 * Keeps the raw response body as a string by overriding parserResponseSourceString, so no JSON
 * parsing takes place.
 */
package com.galrirex.chart.httptask.data;

public class StringResponse extends Response{

	private String htmlContent;
	
	
	
	

	@Override
	public boolean parserResponseSourceString(String responseStr) {
		this.htmlContent =responseStr;
		return true;
	}


	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}
	
	
}

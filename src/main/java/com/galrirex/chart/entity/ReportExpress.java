/*
 * Pairs a stock code string with a ReportEntity; the two are set independently, so nothing checks
 * that stkCode matches the entity's own stkcode.
 */
package com.galrirex.chart.entity;

public class ReportExpress {
	
	private String stkCode;
	private ReportEntity reportEntity;
	
	public String getStkCode() {
		return stkCode;
	}
	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}
	public ReportEntity getReportEntity() {
		return reportEntity;
	}
	public void setReportEntity(ReportEntity reportEntity) {
		this.reportEntity = reportEntity;
	}
	
	
	
}

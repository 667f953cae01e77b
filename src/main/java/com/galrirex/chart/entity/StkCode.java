/*
 * Serializable link between a quote code and its live data: a code string plus a ReportEntity and
 * an AmountReportEntity, each null until set and replaced wholesale by its setter.
 */
package com.galrirex.chart.entity;

import java.io.Serializable;

/**
 * 行情code和实时信息
 * 
 * 
 */
public class StkCode implements Serializable {

	private static final long serialVersionUID = 5208230369253086749L;
	private String code;
	private ReportEntity rEntity;
	private AmountReportEntity aEntity;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ReportEntity getrEntity() {
		return rEntity;
	}

	public void setrEntity(ReportEntity rEntity) {
		this.rEntity = rEntity;
	}

	public AmountReportEntity getaEntity() {
		return aEntity;
	}

	public void setaEntity(AmountReportEntity aEntity) {
		this.aEntity = aEntity;
	}

}

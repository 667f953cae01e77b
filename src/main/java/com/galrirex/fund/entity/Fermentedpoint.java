/*
 * Plain data holder of four fields, an int fermentedid and the strings concept, joinposition and
 * hypecycle. Each sits behind a direct getter and setter that store and return the value
 * unchanged, and unset strings read as null.
 */
package com.galrirex.fund.entity;

public class Fermentedpoint {
	private int fermentedid;
	private String concept;
	private String joinposition;
	private String hypecycle;

	public int getFermentedid() {
		return fermentedid;
	}

	public void setFermentedid(int fermentedid) {
		this.fermentedid = fermentedid;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public String getJoinposition() {
		return joinposition;
	}

	public void setJoinposition(String joinposition) {
		this.joinposition = joinposition;
	}

	public String getHypecycle() {
		return hypecycle;
	}

	public void setHypecycle(String hypecycle) {
		this.hypecycle = hypecycle;
	}
}

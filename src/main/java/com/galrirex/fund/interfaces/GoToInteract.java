/*
 * Only position is fixed at construction. setSubposition can set the inner page afterwards, before
 * the event is sent.
 */
package com.galrirex.fund.interfaces;

/**
 * 前往互动页面
 * <p>Bus event: position is the main tab to show, subposition the page inside it (0 unless
 * set).</p>
 */
public class GoToInteract {
	private int position;
	private int subposition;

	public GoToInteract(int position) {
		super();
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public int getSubposition() {
		return subposition;
	}

	public void setSubposition(int subposition) {
		this.subposition = subposition;
	}
}

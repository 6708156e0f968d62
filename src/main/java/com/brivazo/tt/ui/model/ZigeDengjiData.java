/*
 * Three-String mutable record. The constructor takes nsrzg_mc, yxq_q and rdrq in that order, which
 * differs from the getter order, and stores them without any null or empty checks.
 */
package com.brivazo.tt.ui.model;

public class ZigeDengjiData {
	private String nsrzg_mc;
	private String yxq_q;
	private String rdrq;
	public String getYxq_q() {
		return yxq_q;
	}
	public void setYxq_q(String yxq_q) {
		this.yxq_q = yxq_q;
	}
	public String getRdrq() {
		return rdrq;
	}
	public void setRdrq(String rdrq) {
		this.rdrq = rdrq;
	}
	public String getNsrzg_mc() {
		return nsrzg_mc;
	}
	public void setNsrzg_mc(String nsrzg_mc) {
		this.nsrzg_mc = nsrzg_mc;
	}
	public ZigeDengjiData(String nsrzg_mc, String yxq_q, String rdrq) {
		super();
		this.nsrzg_mc = nsrzg_mc;
		this.yxq_q = yxq_q;
		this.rdrq = rdrq;
	}
}

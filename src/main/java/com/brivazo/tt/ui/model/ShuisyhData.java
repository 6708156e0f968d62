/*
 * Two-String mutable record: the constructor takes jmyy_mc then sssq_q and stores both unchanged,
 * and setters can replace either later.
 */
package com.brivazo.tt.ui.model;

public class ShuisyhData {
	private String jmyy_mc;
	private String sssq_q;
	public String getJmyy_mc() {
		return jmyy_mc;
	}
	public void setJmyy_mc(String jmyy_mc) {
		this.jmyy_mc = jmyy_mc;
	}
	public String getSssq_q() {
		return sssq_q;
	}
	public void setSssq_q(String sssq_q) {
		this.sssq_q = sssq_q;
	}
	public ShuisyhData(String jmyy_mc, String sssq_q) {
		super();
		this.jmyy_mc = jmyy_mc;
		this.sssq_q = sssq_q;
	}
}

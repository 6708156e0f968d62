/*
 * Mutable record of five String fields built by either of two constructors. Neither constructor
 * sets sssq_q, which stays null until setSssq_q is called.
 */
package com.brivazo.tt.ui.model;

public class IllegalData {
	private String sssq_q;
	private String fxrq;
	private String zywfwzsd_mc;
	private String wfwzzt_mc;
	private String sssq_z;
	public String getSssq_q() {
		return sssq_q;
	}
	public void setSssq_q(String sssq_q) {
		this.sssq_q = sssq_q;
	}
	public String getSssq_z() {
		return sssq_z;
	}
	public void setSssq_z(String sssq_z) {
		this.sssq_z = sssq_z;
	}
	public String getFxrq() {
		return fxrq;
	}
	public void setFxrq(String fxrq) {
		this.fxrq = fxrq;
	}
	public String getZywfwzsd_mc() {
		return zywfwzsd_mc;
	}
	public void setZywfwzsd_mc(String zywfwzsd_mc) {
		this.zywfwzsd_mc = zywfwzsd_mc;
	}
	public String getWfwzzt_mc() {
		return wfwzzt_mc;
	}
	public void setWfwzzt_mc(String wfwzzt_mc) {
		this.wfwzzt_mc = wfwzzt_mc;
	}
	/**
	 * Leaves sssq_z and sssq_q null, so their getters return null for objects built here until the
	 * matching setter runs.
	 */
	public IllegalData(String fxrq, String zywfwzsd_mc, String wfwzzt_mc) {
		super();
		this.fxrq = fxrq;
		this.zywfwzsd_mc = zywfwzsd_mc;
		this.wfwzzt_mc = wfwzzt_mc;
	}
	/**
	 * Same as the three-argument form plus sssq_z, which comes first in the argument list. sssq_q
	 * still stays null.
	 */
	public IllegalData(String sssq_z, String fxrq, String zywfwzsd_mc, String wfwzzt_mc) {
		super();
		this.sssq_z = sssq_z;
		this.fxrq = fxrq;
		this.zywfwzsd_mc = zywfwzsd_mc;
		this.wfwzzt_mc = wfwzzt_mc;
	}
}

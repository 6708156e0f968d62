/*
 * Mutable holder for four String values, each set through the four-argument constructor and then
 * read or replaced through its getter and setter. No input is checked.
 */
package com.brivazo.tt.ui.model;

public class FapiaoData {
	private String lgrq;
	private String fpzl_mc;
	private String fphqz;
	private String bs;
	public String getLgrq() {
		return lgrq;
	}
	public void setLgrq(String lgrq) {
		this.lgrq = lgrq;
	}
	public String getFpzl_mc() {
		return fpzl_mc;
	}
	public void setFpzl_mc(String fpzl_mc) {
		this.fpzl_mc = fpzl_mc;
	}
	public String getFphqz() {
		return fphqz;
	}
	public void setFphqz(String fphqz) {
		this.fphqz = fphqz;
	}
	public String getBs() {
		return bs;
	}
	public void setBs(String bs) {
		this.bs = bs;
	}
	/**
	 * Argument order follows field order. All are Strings, so a swap goes unnoticed by the
	 * compiler.
	 */
	public FapiaoData(String lgrq, String fpzl_mc, String fphqz, String bs) {
		super();
		this.lgrq = lgrq;
		this.fpzl_mc = fpzl_mc;
		this.fphqz = fphqz;
		this.bs = bs;
	}
}

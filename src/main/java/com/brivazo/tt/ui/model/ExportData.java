/*
 * Carries six String values as one mutable record. The constructor fills them all at once, and
 * getters and setters then read or replace them field by field, with no checks on null or empty
 * input.
 */
package com.brivazo.tt.ui.model;

public class ExportData {
	private String nsrsbh;
	private String hgqydm;
	private String sbnypcxh;
	private String bgdh;
	private String jhpzh;
	private String ydms;
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public String getHgqydm() {
		return hgqydm;
	}
	public void setHgqydm(String hgqydm) {
		this.hgqydm = hgqydm;
	}
	public String getSbnypcxh() {
		return sbnypcxh;
	}
	public void setSbnypcxh(String sbnypcxh) {
		this.sbnypcxh = sbnypcxh;
	}
	public String getBgdh() {
		return bgdh;
	}
	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}
	public String getJhpzh() {
		return jhpzh;
	}
	public void setJhpzh(String jhpzh) {
		this.jhpzh = jhpzh;
	}
	public String getYdms() {
		return ydms;
	}
	public void setYdms(String ydms) {
		this.ydms = ydms;
	}
	/**
	 * Arguments map onto the fields by position, in declaration order. As all six are Strings, a
	 * misordered call compiles but stores values in the wrong slots.
	 */
	public ExportData(String nsrsbh, String hgqydm, String sbnypcxh,
			String bgdh, String jhpzh, String ydms) {
		super();
		this.nsrsbh = nsrsbh;
		this.hgqydm = hgqydm;
		this.sbnypcxh = sbnypcxh;
		this.bgdh = bgdh;
		this.jhpzh = jhpzh;
		this.ydms = ydms;
	}
}

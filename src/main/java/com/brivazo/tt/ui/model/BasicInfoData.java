/*
 * Holds fourteen String values for one record, set together through the single constructor or one
 * at a time through matching getter and setter pairs. Nothing is validated, trimmed or defaulted,
 * so null or empty strings pass through unchanged and each getter returns exactly what was last
 * stored.
 */
package com.brivazo.tt.ui.model;

public class BasicInfoData {
	private String nsrmc;
	private String hzdjrq;
	private String djzclx;
	private String tsjsff;
	private String sykjzd;
	private String zcdz;
	private String zcd_dhhm;
	private String zcd_yb;
	private String fddbrmc;
	private String cwfzrmc;
	private String bsrmc;
	private String fr_yddhhm;
	private String cwfzr_yddhhm;
	private String bsr_yddhhm;
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getHzdjrq() {
		return hzdjrq;
	}
	public void setHzdjrq(String hzdjrq) {
		this.hzdjrq = hzdjrq;
	}
	public String getDjzclx() {
		return djzclx;
	}
	public void setDjzclx(String djzclx) {
		this.djzclx = djzclx;
	}
	public String getTsjsff() {
		return tsjsff;
	}
	public void setTsjsff(String tsjsff) {
		this.tsjsff = tsjsff;
	}
	public String getSykjzd() {
		return sykjzd;
	}
	public void setSykjzd(String sykjzd) {
		this.sykjzd = sykjzd;
	}
	public String getZcdz() {
		return zcdz;
	}
	public void setZcdz(String zcdz) {
		this.zcdz = zcdz;
	}
	public String getZcd_dhhm() {
		return zcd_dhhm;
	}
	public void setZcd_dhhm(String zcd_dhhm) {
		this.zcd_dhhm = zcd_dhhm;
	}
	public String getZcd_yb() {
		return zcd_yb;
	}
	public void setZcd_yb(String zcd_yb) {
		this.zcd_yb = zcd_yb;
	}
	public String getFddbrmc() {
		return fddbrmc;
	}
	public void setFddbrmc(String fddbrmc) {
		this.fddbrmc = fddbrmc;
	}
	public String getCwfzrmc() {
		return cwfzrmc;
	}
	public void setCwfzrmc(String cwfzrmc) {
		this.cwfzrmc = cwfzrmc;
	}
	public String getBsrmc() {
		return bsrmc;
	}
	public void setBsrmc(String bsrmc) {
		this.bsrmc = bsrmc;
	}
	public String getFr_yddhhm() {
		return fr_yddhhm;
	}
	public void setFr_yddhhm(String fr_yddhhm) {
		this.fr_yddhhm = fr_yddhhm;
	}
	public String getCwfzr_yddhhm() {
		return cwfzr_yddhhm;
	}
	public void setCwfzr_yddhhm(String cwfzr_yddhhm) {
		this.cwfzr_yddhhm = cwfzr_yddhhm;
	}
	public String getBsr_yddhhm() {
		return bsr_yddhhm;
	}
	public void setBsr_yddhhm(String bsr_yddhhm) {
		this.bsr_yddhhm = bsr_yddhhm;
	}
	/**
	 * Parameters run in the same order as the field declarations. Since every one is a String,
	 * swapping two arguments still compiles and silently stores each value in the wrong field.
	 * This is the only constructor, so every instance needs all fourteen values up front, though
	 * null may be passed for any value not yet known.
	 */
	public BasicInfoData(String nsrmc, String hzdjrq, String djzclx,
			String tsjsff, String sykjzd, String zcdz, String zcd_dhhm,
			String zcd_yb, String fddbrmc, String cwfzrmc, String bsrmc,
			String fr_yddhhm, String cwfzr_yddhhm, String bsr_yddhhm) {
		// Calls the Object constructor explicitly, which does nothing beyond the implicit call
		// Java would make anyway.
		super();
		this.nsrmc = nsrmc;
		this.hzdjrq = hzdjrq;
		this.djzclx = djzclx;
		this.tsjsff = tsjsff;
		this.sykjzd = sykjzd;
		this.zcdz = zcdz;
		this.zcd_dhhm = zcd_dhhm;
		this.zcd_yb = zcd_yb;
		this.fddbrmc = fddbrmc;
		this.cwfzrmc = cwfzrmc;
		this.bsrmc = bsrmc;
		this.fr_yddhhm = fr_yddhhm;
		this.cwfzr_yddhhm = cwfzr_yddhhm;
		this.bsr_yddhhm = bsr_yddhhm;
	}
	
}

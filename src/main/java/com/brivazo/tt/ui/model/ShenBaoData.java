/*
 * Mutable record of six String values, supplied together through the constructor and then read or
 * overwritten one at a time. Nothing is parsed or validated, so every value stays exactly the text
 * it was given.
 */
package com.brivazo.tt.ui.model;

public class ShenBaoData {
	private String sssq_q;
	private String sssq_z;
	private String zsxm_mc;
	private String ynse;
	private String sbqx;
	private String sbrq;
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
	public String getZsxm_mc() {
		return zsxm_mc;
	}
	public void setZsxm_mc(String zsxm_mc) {
		this.zsxm_mc = zsxm_mc;
	}
	public String getYnse() {
		return ynse;
	}
	public void setYnse(String ynse) {
		this.ynse = ynse;
	}
	public String getSbqx() {
		return sbqx;
	}
	public void setSbqx(String sbqx) {
		this.sbqx = sbqx;
	}
	public String getSbrq() {
		return sbrq;
	}
	public void setSbrq(String sbrq) {
		this.sbrq = sbrq;
	}
	/**
	 * Parameters follow field declaration order, with sssq_q before sssq_z. Since all are Strings,
	 * a transposed pair compiles without complaint.
	 */
	public ShenBaoData(String sssq_q, String sssq_z, String zsxm_mc,
			String ynse, String sbqx, String sbrq) {
		super();
		this.sssq_q = sssq_q;
		this.sssq_z = sssq_z;
		this.zsxm_mc = zsxm_mc;
		this.ynse = ynse;
		this.sbqx = sbqx;
		this.sbrq = sbrq;
	}
}

/*
 * Mutable record of seven String values, passed together to the constructor and then read or
 * replaced one at a time. Null or empty input is not checked.
 */
package com.brivazo.tt.ui.model;

public class ShuizdjData {
	private String zsxm_mc;
	private String zspm_mc;
	private String zsfs_mc;
	private String nsqx_mc;
	private String sl;
	private String zsl;
	private String yxq_q;
	public String getZsxm_mc() {
		return zsxm_mc;
	}
	public void setZsxm_mc(String zsxm_mc) {
		this.zsxm_mc = zsxm_mc;
	}
	public String getYxq_q() {
		return yxq_q;
	}
	public void setYxq_q(String yxq_q) {
		this.yxq_q = yxq_q;
	}
	public String getZspm_mc() {
		return zspm_mc;
	}
	public void setZspm_mc(String zspm_mc) {
		this.zspm_mc = zspm_mc;
	}
	public String getZsfs_mc() {
		return zsfs_mc;
	}
	public void setZsfs_mc(String zsfs_mc) {
		this.zsfs_mc = zsfs_mc;
	}
	public String getNsqx_mc() {
		return nsqx_mc;
	}
	public void setNsqx_mc(String nsqx_mc) {
		this.nsqx_mc = nsqx_mc;
	}
	public String getSl() {
		return sl;
	}
	public void setSl(String sl) {
		this.sl = sl;
	}
	public String getZsl() {
		return zsl;
	}
	public void setZsl(String zsl) {
		this.zsl = zsl;
	}
	/**
	 * The order is zsxm_mc, zspm_mc, zsfs_mc, nsqx_mc, sl, zsl, yxq_q. This matches the fields but
	 * not the getters, where yxq_q comes second. All are Strings, so a misplaced argument compiles
	 * silently.
	 */
	public ShuizdjData(String zsxm_mc, String zspm_mc, String zsfs_mc,
			String nsqx_mc, String sl, String zsl, String yxq_q) {
		super();
		this.zsxm_mc = zsxm_mc;
		this.zspm_mc = zspm_mc;
		this.zsfs_mc = zsfs_mc;
		this.nsqx_mc = nsqx_mc;
		this.sl = sl;
		this.zsl = zsl;
		this.yxq_q = yxq_q;
	}
	
}

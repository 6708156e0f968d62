/*
 * Three-String mutable record whose constructor takes fpzl_mc, lgsl and zdfpje in that order, even
 * though the getters appear in the reverse order. Values are stored unchecked.
 */
package com.brivazo.tt.ui.model;

public class PiaozhongData {
	private String fpzl_mc;
	private String lgsl;
	private String zdfpje;
	public String getZdfpje() {
		return zdfpje;
	}
	public void setZdfpje(String zdfpje) {
		this.zdfpje = zdfpje;
	}
	public String getLgsl() {
		return lgsl;
	}
	public void setLgsl(String lgsl) {
		this.lgsl = lgsl;
	}
	public String getFpzl_mc() {
		return fpzl_mc;
	}
	public void setFpzl_mc(String fpzl_mc) {
		this.fpzl_mc = fpzl_mc;
	}
	public PiaozhongData(String fpzl_mc, String lgsl, String zdfpje) {
		super();
		this.fpzl_mc = fpzl_mc;
		this.lgsl = lgsl;
		this.zdfpje = zdfpje;
	}
}

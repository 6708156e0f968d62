/*
 * Six string fields with getters only; nothing here assigns them, so a new instance returns null
 * from every getter until something outside writes the fields.
 */
package com.brivazo.tt.ui.model;

public class JiaoShuiData {
	private String sssq_q;
	private String sssq_z;
	private String zsxm_mc;
	private String se;
	private String jkqx;
	private String sjrq_jz;
	public String getSssq_q() {
		return sssq_q;
	}
	public String getSssq_z() {
		return sssq_z;
	}
	public String getZsxm_mc() {
		return zsxm_mc;
	}
	public String getSe() {
		return se;
	}
	public String getJkqx() {
		return jkqx;
	}
	public String getSjrq_jz() {
		return sjrq_jz;
	}
}

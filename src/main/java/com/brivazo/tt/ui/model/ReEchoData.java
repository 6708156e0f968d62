/*
 * Single-field holder whose String flag stays null until setNeedverify is called.
 */
package com.brivazo.tt.ui.model;

public class ReEchoData {
	// 是否需要验证
	private String needverify;

	public String getNeedverify() {
		return needverify;
	}

	public void setNeedverify(String needverify) {
		this.needverify = needverify;
	}
}

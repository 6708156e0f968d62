/*
 * Read-only order record; status is a string, so compare it with string codes such as "1101", not
 * with ints.
 */
package com.brivazo.tt.ui.model;

public class OrderData {
	private String orderno;
	private String time;
	private String content;
	// 1100 待审核 1101 预约成功 1102 已取消 1103 已结束 1104 已过期
	private String status;
	public String getOrderno() {
		return orderno;
	}
	public String getTime() {
		return time;
	}
	public String getContent() {
		return content;
	}
	public String getStatus() {
		return status;
	}
}

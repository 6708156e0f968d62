/*
 * Serializable, so it can travel in Intent extras or Bundles; its fields are read-only.
 */
package com.brivazo.tt.ui.entity;

import java.io.Serializable;

public class SimpleUserData implements Serializable {
	private int id;
	private String phone;
	public int getId() {
		return id;
	}
	public String getPhone() {
		return phone;
	}
}

/*
 * Gson target for a config reply of the form {"value": ...}.
 */
package com.github.clans.fab.cwwang.bean;

public class ValueBean {
	private String value;

	public String getValue() {
		return value;
	}
}

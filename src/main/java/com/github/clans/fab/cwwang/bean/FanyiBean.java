/*
 * Gson target for a translate reply: each trans_result entry's dst is one translated text.
 */
package com.github.clans.fab.cwwang.bean;

import java.util.List;

public class FanyiBean {
	private List<TransResult> trans_result;

	public List<TransResult> getTrans_result() {
		return trans_result;
	}

	public static class TransResult {
		private String dst;

		public String getDst() {
			return dst;
		}
	}
}

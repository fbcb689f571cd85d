/*
 * Holds one Gson instance, shared through the singleton returned by getInstance.
 */
package com.github.clans.fab.cwwang.uitils;

import com.google.gson.Gson;

public class Tools {
	private static final Tools instance = new Tools();
	private final Gson gson = new Gson();

	public static Tools getInstance() {
		return instance;
	}

	public Gson getGson() {
		return gson;
	}
}

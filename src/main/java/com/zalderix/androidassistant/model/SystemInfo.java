package com.zalderix.androidassistant.model;

/**
 * One row of the system info list: a title and its value.
 */
public class SystemInfo {
	private String title;
	private String feature;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}
}

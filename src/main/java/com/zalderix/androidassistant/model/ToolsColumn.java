package com.zalderix.androidassistant.model;

/**
 * One tile of the tools grid: its id picks the action, the icon and active flag show its state.
 */
public class ToolsColumn {
	private int id;
	private int icon;
	private String title;
	private boolean active;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
}

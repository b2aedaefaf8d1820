/*
 * Mutable list row with code, title, subtitle, value and background, each with a getter and a
 * setter.
 */
package br.com.evrinor.souesportal.core.bean;

public class GenericListItem {

	private int code;
	private String title;
	private String subtitle;
	private String value;
	/**
	 * An int that stays 0 until setBackground is called, as code does; the text fields start as
	 * null.
	 */
	private int background;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}
}

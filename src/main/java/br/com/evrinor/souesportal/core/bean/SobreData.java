/*
 * Envelope whose plusdata holds one content string; getPlusdata returns null when absent, so check
 * before calling getContent.
 */
package br.com.evrinor.souesportal.core.bean;

public class SobreData {

	private SobreContent plusdata;

	public SobreContent getPlusdata() {
		return plusdata;
	}

	public class SobreContent {

		private String content;

		public String getContent() {
			return content;
		}
	}
}

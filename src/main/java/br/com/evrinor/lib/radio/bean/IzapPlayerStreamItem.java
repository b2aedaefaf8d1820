/*
 * Read-only protocol and URL strings for one stream entry, both null unless filled by
 * deserialization.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;

public class IzapPlayerStreamItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String protocol;
	private String url;

	public String getProtocol() {
		return protocol;
	}

	public String getUrl() {
		return url;
	}
}

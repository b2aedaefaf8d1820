/*
 * Envelope whose data field holds one IzapPlayerMusicWsInfo; read-only and null unless
 * deserialized.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;

public class IzapPlayerMusicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private IzapPlayerMusicWsInfo data;

	public IzapPlayerMusicWsInfo getData() {
		return data;
	}
}

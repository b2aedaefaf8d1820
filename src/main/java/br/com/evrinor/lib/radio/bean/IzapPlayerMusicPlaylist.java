/*
 * Envelope whose data field holds a list of IzapPlayerMusicWsInfo; getData returns the list
 * itself, null when absent.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;
import java.util.List;

public class IzapPlayerMusicPlaylist implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<IzapPlayerMusicWsInfo> data;

	public List<IzapPlayerMusicWsInfo> getData() {
		return data;
	}
}

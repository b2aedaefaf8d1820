/*
 * Pairs one IzapPlayerMusicWsInfo (musica) with one IzapPlayerGradeWsInfo (gradeatual); both stay
 * null unless filled by deserialization.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;

public class IzapPlayerOnlineDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private IzapPlayerMusicWsInfo musica;
	private IzapPlayerGradeWsInfo gradeatual;

	public IzapPlayerMusicWsInfo getMusica() {
		return musica;
	}

	public IzapPlayerGradeWsInfo getGradeatual() {
		return gradeatual;
	}
}

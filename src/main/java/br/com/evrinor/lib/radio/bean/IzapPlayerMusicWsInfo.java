/*
 * Read-only record of one track with six text fields and three Integer fields. No setters exist,
 * so values come only from deserialization.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;

public class IzapPlayerMusicWsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * cdmusica, likes and dislikes are boxed and may be null, so unboxing them without a check
	 * throws NullPointerException.
	 */
	private Integer cdmusica;
	private String artista;
	private String musica;
	private String capa;
	/**
	 * The underscore is part of the name, and the getter keeps it as getCapa_raw.
	 */
	private String capa_raw;
	private String tipo;
	private Integer likes;
	private Integer dislikes;
	private String arquivo;

	public Integer getCdmusica() {
		return cdmusica;
	}

	public String getArtista() {
		return artista;
	}

	public String getMusica() {
		return musica;
	}

	public String getCapa() {
		return capa;
	}

	public String getCapa_raw() {
		return capa_raw;
	}

	public String getTipo() {
		return tipo;
	}

	public Integer getLikes() {
		return likes;
	}

	public Integer getDislikes() {
		return dislikes;
	}

	public String getArquivo() {
		return arquivo;
	}
}

/*
 * Serializable, read-only record of text fields, the cover in two forms (capa and capa_raw), and a
 * list of FilmeSala, all filled by deserialization.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;
import java.util.List;

public class Filme implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nome;
	private String capa;
	private String capa_raw;
	private String duracao;
	private String genero;
	private String classificacao;
	/**
	 * ano and duracao are text, not numbers, so arithmetic on them needs parsing.
	 */
	private String ano;
	private String diretor;
	private String descricao;
	private String video;
	/**
	 * Returned as it is and possibly null; a non-null list serializes only if each FilmeSala is
	 * Serializable.
	 */
	private List<FilmeSala> salas;

	public String getNome() {
		return nome;
	}

	public String getCapa() {
		return capa;
	}

	public String getCapa_raw() {
		return capa_raw;
	}

	public String getDuracao() {
		return duracao;
	}

	public String getGenero() {
		return genero;
	}

	public String getClassificacao() {
		return classificacao;
	}

	public String getAno() {
		return ano;
	}

	public String getDiretor() {
		return diretor;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getVideo() {
		return video;
	}

	public List<FilmeSala> getSalas() {
		return salas;
	}
}

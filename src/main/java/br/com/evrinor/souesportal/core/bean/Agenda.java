/*
 * Serializable event record made mostly of text, with numeric id and cdcategoria. Only id and nome
 * have setters; every other field is read-only and comes from deserialization.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;

public class Agenda implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String nome;
	private String destaque;
	private String mais_det;
	/**
	 * data and datafim hold the raw values, and the _formatada pair holds separate text; nothing
	 * here keeps the two pairs consistent.
	 */
	private String data;
	private String datafim;
	private String data_formatada;
	private String datafim_formatada;
	private String horas;
	private String telefone;
	private String preco;
	private String local;
	private String categoria;
	/**
	 * Numeric code kept next to the categoria text; it is 0 when absent, while categoria is null.
	 */
	private int cdcategoria;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDestaque() {
		return destaque;
	}

	public String getMais_det() {
		return mais_det;
	}

	public String getData() {
		return data;
	}

	public String getDatafim() {
		return datafim;
	}

	public String getData_formatada() {
		return data_formatada;
	}

	public String getDatafim_formatada() {
		return datafim_formatada;
	}

	public String getHoras() {
		return horas;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getPreco() {
		return preco;
	}

	public String getLocal() {
		return local;
	}

	public String getCategoria() {
		return categoria;
	}

	public int getCdcategoria() {
		return cdcategoria;
	}
}

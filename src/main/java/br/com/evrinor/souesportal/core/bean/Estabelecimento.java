/*
 * Serializable, read-only record with two int codes, text fields for contact and address, and a
 * map of named EstabelecimentoDetalhe values. Every field comes from deserialization.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;
import java.util.Map;

public class Estabelecimento implements Serializable {

	private static final long serialVersionUID = 1L;
	private int cdestabelecimento;
	private int cdgrupo;
	private String nome;
	private String destaque;
	private String descricao;
	/**
	 * distancia is text, so sorting or comparing by it needs parsing first.
	 */
	private String distancia;
	private String telefone;
	private String endereco;
	private String numero;
	private String cidade;
	private String estado;
	/**
	 * Returned as it is and possibly null; the record serializes because EstabelecimentoDetalhe is
	 * Serializable too.
	 */
	private Map<String, EstabelecimentoDetalhe> detalhes;

	public int getCdestabelecimento() {
		return cdestabelecimento;
	}

	public int getCdgrupo() {
		return cdgrupo;
	}

	public String getNome() {
		return nome;
	}

	public String getDestaque() {
		return destaque;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getDistancia() {
		return distancia;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getNumero() {
		return numero;
	}

	public String getCidade() {
		return cidade;
	}

	public String getEstado() {
		return estado;
	}

	public Map<String, EstabelecimentoDetalhe> getDetalhes() {
		return detalhes;
	}
}

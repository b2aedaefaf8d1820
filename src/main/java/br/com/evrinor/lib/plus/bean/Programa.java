/*
 * Serializable holder of eight instance fields with plain accessors and no logic; cdprograma and
 * id are nullable Integers and the other six are strings.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Programa implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Boxed, so null until set, whereas Grade keeps cdprograma as a primitive int that defaults to
     * 0.
     */
    private Integer cdprograma;
    private String nome;
    private String url;
    private String descricao;
    private String twitter;
    private String imagem;
    /**
     * Independent of imagem; setting either leaves the other untouched.
     */
    private String imagem_raw;
    /**
     * Separate from cdprograma; nothing here requires the two to match.
     */
    private Integer id;
    
    public Integer getCdprograma() {
        return cdprograma;
    }

    public void setCdprograma(Integer cdprograma) {
        this.cdprograma = cdprograma;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getImagem_raw() {
        return imagem_raw;
    }

    public void setImagem_raw(String imagem_raw) {
        this.imagem_raw = imagem_raw;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
}

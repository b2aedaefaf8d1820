/*
 * Serializable holder for one album record with fourteen instance fields behind plain getters and
 * setters, with no validation and no derived values. Every field except cdalbum is text, so dates,
 * totals and ids come back exactly as they were set, unparsed.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Album implements Serializable {
    /**
     * Fixed at 1L so serialized instances stay readable after compatible field changes; changing
     * the number makes existing serialized Album data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Boxed Integer, so it is null until set, unlike a primitive that would default to 0.
     */
    private Integer cdalbum;
    private String destaque;
    /**
     * Held apart from destaque; setting one never updates the other, so callers must keep the pair
     * consistent themselves.
     */
    private String destaque_raw;
    private String chamada;
    private String data;
    /**
     * Likewise independent of data; both are plain strings with no date parsing or syncing.
     */
    private String data_raw;
    private String cidade;
    private String estado;
    /**
     * Kept as a String, so any arithmetic needs parsing, and null or non-numeric text would fail
     * there.
     */
    private String total;
    private String local;
    private String ultimaatualizacao;
    private String descricao;
    private String cdcategoria;
    /**
     * String id, separate from the Integer cdalbum; nothing here links the two.
     */
    private String id;
    
    public Integer getCdalbum() {
        return cdalbum;
    }
    public void setCdalbum(Integer cdalbum) {
        this.cdalbum = cdalbum;
    }
    public String getDestaque() {
        return destaque;
    }
    public void setDestaque(String destaque) {
        this.destaque = destaque;
    }
    public String getDestaque_raw() {
        return destaque_raw;
    }
    public void setDestaque_raw(String destaque_raw) {
        this.destaque_raw = destaque_raw;
    }
    public String getChamada() {
        return chamada;
    }
    public void setChamada(String chamada) {
        this.chamada = chamada;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getData_raw() {
        return data_raw;
    }
    public void setData_raw(String data_raw) {
        this.data_raw = data_raw;
    }
    public String getCidade() {
        return cidade;
    }
    public void setCidade(String cidade) {
        this.cidade = cidade;
    }
    public String getEstado() {
        return estado;
    }
    public void setEstado(String estado) {
        this.estado = estado;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    public String getLocal() {
        return local;
    }
    public void setLocal(String local) {
        this.local = local;
    }
    public String getUltimaatualizacao() {
        return ultimaatualizacao;
    }
    public void setUltimaatualizacao(String ultimaatualizacao) {
        this.ultimaatualizacao = ultimaatualizacao;
    }
    public String getDescricao() {
        return descricao;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public String getCdcategoria() {
        return cdcategoria;
    }
    public void setCdcategoria(String cdcategoria) {
        this.cdcategoria = cdcategoria;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}

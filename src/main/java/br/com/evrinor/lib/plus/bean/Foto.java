/*
 * Serializable holder for one Foto record with twelve instance fields behind plain getters and
 * setters; no method computes or checks anything. Locations, sizes and ids are all kept as text;
 * only codigo is an Integer and atual a boolean.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Foto implements Serializable {
    private static final long serialVersionUID = 1L;    
    
    /**
     * Null until set, because it is boxed.
     */
    private Integer codigo;
    private String imagem_mini;
    private String imagem_url;
    private String imagem_src;
    private String diretorio;
    private String comentario;
    private String id_foto;
    /**
     * Width and height are text, so a caller needing numbers must parse them, for example "640" to
     * 640. A null value would make Integer.parseInt throw NumberFormatException.
     */
    private String picwidth;
    private String picheight;
    /**
     * Primitive boolean, so it reads false unless setAtual(true) was called.
     */
    private boolean atual;
    /**
     * miniwidth and miniheight are stored separately from picwidth and picheight and are not
     * derived from them.
     */
    private String miniwidth;
    private String miniheight;
    
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getImagem_mini() {
        return imagem_mini;
    }

    public void setImagem_mini(String imagem_mini) {
        this.imagem_mini = imagem_mini;
    }

    public String getImagem_url() {
        return imagem_url;
    }

    public void setImagem_url(String imagem_url) {
        this.imagem_url = imagem_url;
    }

    public String getImagem_src() {
        return imagem_src;
    }

    public void setImagem_src(String imagem_src) {
        this.imagem_src = imagem_src;
    }

    public String getDiretorio() {
        return diretorio;
    }

    public void setDiretorio(String diretorio) {
        this.diretorio = diretorio;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getId_foto() {
        return id_foto;
    }

    public void setId_foto(String id_foto) {
        this.id_foto = id_foto;
    }

    public String getPicwidth() {
        return picwidth;
    }

    public void setPicwidth(String picwidth) {
        this.picwidth = picwidth;
    }

    public String getPicheight() {
        return picheight;
    }

    public void setPicheight(String picheight) {
        this.picheight = picheight;
    }

    /**
     * Named isAtual rather than getAtual, following the JavaBeans rule for primitive boolean
     * properties.
     */
    public boolean isAtual() {
        return atual;
    }

    public void setAtual(boolean atual) {
        this.atual = atual;
    }
    public String getMiniwidth() {
        return miniwidth;
    }
    public void setMiniwidth(String miniwidth) {
        this.miniwidth = miniwidth;
    }
    public String getMiniheight() {
        return miniheight;
    }
    public void setMiniheight(String miniheight) {
        this.miniheight = miniheight;
    }
}

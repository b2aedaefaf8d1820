/*
 * Holder for one page of Promocao items: plusdata refers to a PromocaoResult that pairs the
 * promocoes list with a PagingProperty, and each accessor passes references through unchanged.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class PromocaoListData {
    private PromocaoResult plusdata;
    
    /**
     * Inner class, so a PromocaoResult can only be created from an existing PromocaoListData
     * instance.
     */
    public class PromocaoResult {
        private PagingProperty paginacao_prop;
        private List<Promocao> promocoes;
        public List<Promocao> getPromocoes() {
            return promocoes;
        }
        public PagingProperty getPaginacao_prop() {
            return paginacao_prop;
        }
        public void setPromocoes(List<Promocao> promocoes) {
            this.promocoes = promocoes;
        }
        public void setPaginacao_prop(PagingProperty paginacao_prop) {
            this.paginacao_prop = paginacao_prop;
        }
    }

    public PromocaoResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(PromocaoResult plusdata) {
        this.plusdata = plusdata;
    }
}

/*
 * Outer holder for a page of Multimidia records: plusdata points to a MultimidiaResult that pairs
 * the midialista list with a PagingProperty, both passed through by reference.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class MultimidiaListData {
    private MultimidiaResult plusdata;
    
    /**
     * Inner, not static, so an instance exists only with an enclosing MultimidiaListData and is
     * created as outer.new MultimidiaResult().
     */
    public class MultimidiaResult {
        private List<Multimidia> midialista;
        private PagingProperty paginacao_prop;
        
        public List<Multimidia> getMidialista() {
            return midialista;
        }

        public void setMidialista(List<Multimidia> midialista) {
            this.midialista = midialista;
        }

        public PagingProperty getPaginacao_prop() {
            return paginacao_prop;
        }

        public void setPaginacao_prop(PagingProperty paginacao_prop) {
            this.paginacao_prop = paginacao_prop;
        }
    }

    public MultimidiaResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(MultimidiaResult plusdata) {
        this.plusdata = plusdata;
    }
}

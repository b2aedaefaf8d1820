/*
 * Holder for one page of Noticias: plusdata refers to a NoticiasResult that carries the noticias
 * list and a PagingProperty. All accessors pass references through unchanged, so a list or paging
 * object that was never set comes back as null.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class NoticiasListData {
    private NoticiasResult plusdata;
    
    public class NoticiasResult {
        private List<Noticias> noticias;
        private PagingProperty paginacao_prop;
        
        public List<Noticias> getNoticias() {
            return noticias;
        }
        public PagingProperty getPaginacao_prop() {
            return paginacao_prop;
        }
        public void setNoticias(List<Noticias> noticias) {
            this.noticias = noticias;
        }
        public void setPaginacao_prop(PagingProperty paginacao_prop) {
            this.paginacao_prop = paginacao_prop;
        }
    }

    public NoticiasResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(NoticiasResult plusdata) {
        this.plusdata = plusdata;
    }
}

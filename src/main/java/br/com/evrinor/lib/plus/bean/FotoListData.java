/*
 * Wraps a FotoResult under plusdata whose only content is the imagens list of Foto records. Unlike
 * the other list wrappers here, it carries no PagingProperty.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class FotoListData {
    private FotoResult plusdata;
    
    public class FotoResult {
        private List<Foto> imagens;
        public List<Foto> getImagens() {
            return imagens;
        }
        public void setImagens(List<Foto> imagens) {
            this.imagens = imagens;
        }
    }

    public FotoResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(FotoResult plusdata) {
        this.plusdata = plusdata;
    }
}

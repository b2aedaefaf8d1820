/*
 * Outer holder for a page of Album records: plusdata points to an AlbumResult that pairs the album
 * list with a PagingProperty. Every accessor just stores or returns the reference it was given.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class AlbumListData {
    private AlbumResult plusdata;
    
    public class AlbumResult {
        private List<Album> album;
        private PagingProperty paginacao_prop;
        
        /**
         * Returns the stored list itself, so changes made by a caller show up in this result.
         */
        public List<Album> getAlbum() {
            return album;
        }

        public void setAlbum(List<Album> album) {
            this.album = album;
        }

        public PagingProperty getPaginacao_prop() {
            return paginacao_prop;
        }

        public void setPaginacao_prop(PagingProperty paginacao_prop) {
            this.paginacao_prop = paginacao_prop;
        }
    }

    public AlbumResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(AlbumResult plusdata) {
        this.plusdata = plusdata;
    }
}

/*
 * Wraps a GradeResult under plusdata whose grade map groups Grade lists by string key. The
 * iteration order of the keys depends on whichever Map implementation was stored, and a key may
 * map to a null or empty list.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;
import java.util.Map;

public class GradeListData {
    private GradeResult plusdata;
    
    public class GradeResult {
        private Map<String, List<Grade>> grade;
        public Map<String, List<Grade>> getGrade() {
            return grade;
        }
        public void setGrade(Map<String, List<Grade>> grade) {
            this.grade = grade;
        }
    }

    public GradeResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(GradeResult plusdata) {
        this.plusdata = plusdata;
    }

}

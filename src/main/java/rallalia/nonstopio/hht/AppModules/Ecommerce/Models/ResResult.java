/*
 * Maps a JSON response for Gson: the array under the key message becomes a list of ResHeader
 * entries, and each entry's header object becomes a headerModel holding oNo. The @SerializedName
 * annotations tie each Java field to its JSON key, so a field can be renamed freely, but changing
 * an annotation value breaks the mapping.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResResult {

    /**
     * If the response has no message key, results stays null, so callers should check it before
     * iterating.
     */
    @SerializedName("message")
    private List<ResHeader> results;

    public List<ResHeader> getResults() {
        return results;
    }

    public void setResults(List<ResHeader> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "ResResult{" +
                "results=" + results +
                '}';
    }

    /**
     * This class and ResHeader are non-static inner classes, so code that builds one directly
     * needs an enclosing ResResult instance.
     */
    public class headerModel
    {
        @SerializedName("oNo")
        String oNo;

        public String getoNo() {
            return oNo;
        }

        public void setoNo(String oNo) {
            this.oNo = oNo;
        }

        @Override
        public String toString() {
            return "headerModel{" +
                    "oNo='" + oNo + '\'' +
                    '}';
        }
    }

    public class ResHeader {

        @SerializedName("header")
        headerModel header;
        @SerializedName("srNo")
        String srNo;
        @SerializedName("st")
        String st;
        @SerializedName("aSt")
        String aSt;
        /**
         * isEr is a boxed Boolean, so a missing key leaves it null, and unboxing the result of
         * getEr into a boolean then throws NullPointerException.
         */
        @SerializedName("isEr")
        Boolean isEr;

        public headerModel getHeader() {
            return header;
        }

        public void setHeader(headerModel header) {
            this.header = header;
        }

        public String getSrNo() {
            return srNo;
        }

        public void setSrNo(String srNo) {
            this.srNo = srNo;
        }

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public String getaSt() {
            return aSt;
        }

        public void setaSt(String aSt) {
            this.aSt = aSt;
        }

        public Boolean getEr() {
            return isEr;
        }

        public void setEr(Boolean er) {
            isEr = er;
        }

        @Override
        public String toString() {
            return "ResResult{" +
                    "header=" + header +
                    ", srNo='" + srNo + '\'' +
                    ", st='" + st + '\'' +
                    ", aSt='" + aSt + '\'' +
                    ", isEr=" + isEr +

                    '}';
        }
    }

}

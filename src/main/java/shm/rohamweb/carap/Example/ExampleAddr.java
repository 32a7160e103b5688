/*
 * Gson data holder for a JSON object with the keys "addr", "isok", "version" and "nesesery", all
 * kept as Strings. Any key missing from the parsed JSON leaves its field null.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleAddr {
    @Expose
    @SerializedName("addr")
    private String addr;
    /**
     * Kept as a String rather than a boolean, so a JSON true arrives as the text "true" and
     * callers must compare text.
     */
    @Expose
    @SerializedName("isok")
    private String isok;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("nesesery")
    private String nesesery;


    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public String getNesesery() {
        return nesesery;
    }

    public void setNesesery(String nesesery) {
        this.nesesery = nesesery;
    }

}

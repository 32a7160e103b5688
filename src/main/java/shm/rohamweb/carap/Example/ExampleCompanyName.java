/*
 * Gson data holder pairing a JSON "ID" with a "NameFa" value, both read as Strings; a key missing
 * from the parsed object leaves its field null.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleCompanyName {
    @Expose
    @SerializedName("ID")
    private String iD;
    @Expose
    @SerializedName("NameFa")
    private String nameFa;


    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getNameFa() {
        return nameFa;
    }

    public void setNameFa(String nameFa) {
        this.nameFa = nameFa;
    }
}

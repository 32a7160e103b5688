/*
 * Gson data holder for a JSON object with "Amount", "ID" and "NameFa", all read as Strings, so
 * Amount needs parsing before use and any missing key leaves its field null.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleSupport {
    @Expose
    @SerializedName("Amount")
    private String amount;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

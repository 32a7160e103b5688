/*
 * Gson data holder whose only value is the JSON key "NameFa", read as a list of strings;
 * ExamplePricingDetail nests it under "ColorStatusSelecteds".
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorStatusSelecteds {
    @Expose
    @SerializedName("NameFa")
    private List<String> nameFa;


    public List<String> getNameFa() {
        return nameFa;
    }

    public void setNameFa(List<String> nameFa) {
        this.nameFa = nameFa;
    }

}

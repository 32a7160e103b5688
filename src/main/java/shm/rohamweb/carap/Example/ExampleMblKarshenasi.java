/*
 * Gson data holder for a JSON object with "City", "ClassKhodro", "ID" and "Price", all read as
 * Strings. Price therefore reaches callers as unparsed text and must be converted before any
 * arithmetic.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleMblKarshenasi {
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("ClassKhodro")
    private String classkhodro;
    @Expose
    @SerializedName("ID")
    private String iD;
    @Expose
    @SerializedName("Price")
    private String price;


    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getClassKhodro() {
        return classkhodro;
    }

    public void setClassKhodro(String classkhodro) {
        this.classkhodro = classkhodro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

/*
 * Holds one car row read from JSON by Gson, with each field mapped to its server key through
 * @SerializedName and exposed through a getter. No setters exist, so values come only from
 * deserialization, and any key missing from the JSON leaves its getter returning null.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class ExampleCarZero {
    @Expose
    @SerializedName("ID")
    private String iD;
    @Expose
    @SerializedName("Company_ID")
    private String companyID;
    @Expose
    @SerializedName("CarName_ID")
    private String carNameID;
    /**
     * Boxed Integer, so a missing or null "Year" stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("Year")
    private Integer year;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * BigInteger holds price values that may be larger than a long.
     */
    @Expose
    @SerializedName("Price")
    private BigInteger price;
    @Expose
    @SerializedName("PriceKarKhane")
    private BigInteger priceKarKhane;
    @Expose
    @SerializedName("DateCreateFa")
    private String dateCreateFa;


    public String getID() {
        return iD;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCarNameID() {
        return carNameID;
    }

    public Integer getYear() {
        return year;
    }

    public String getTitle() {
        return title;
    }

    public BigInteger getPrice() {
        return price;
    }

    public BigInteger getPriceKarKhane() {
        return priceKarKhane;
    }

    public String getDateCreateFa() {
        return dateCreateFa;
    }
}

/*
 * Gson model for a pricing row with ID, title, year and creation-date strings, filled only by
 * deserialization.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamplePricing {
    @Expose
    @SerializedName("ID")
    private String iD;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * Kept as a String, unlike ExampleCarZero's Integer year, so any JSON value is accepted as
     * text.
     */
    @Expose
    @SerializedName("Year")
    private String year;
    @Expose
    @SerializedName("DateCreateFa")
    private String dateCreateFa;


    public String getID() {
        return iD;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getDateCreateFa() {
        return dateCreateFa;
    }
}

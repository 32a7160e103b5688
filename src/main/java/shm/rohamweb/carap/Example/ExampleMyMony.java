/*
 * Gson data holder for a JSON object in which "FunctionCar", "Price" and "Year" are parsed as
 * numbers while "CarName_ID", "Company_ID", "ID" and "Title" stay text. The numeric fields are
 * boxed Integers, so a missing or null key leaves them null rather than zero.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleMyMony {

    @Expose
    @SerializedName("CarName_ID")
    private String carNameID;
    @Expose
    @SerializedName("Company_ID")
    private String companyID;
    @Expose
    @SerializedName("FunctionCar")
    private Integer functionCar;
    @Expose
    @SerializedName("ID")
    private String iD;
    /**
     * A JSON value outside Integer range or with a fractional part makes Gson fail the whole parse
     * with a JsonSyntaxException, unlike the String Price in ExamplePricingDetail.
     */
    @Expose
    @SerializedName("Price")
    private Integer price;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Year")
    private Integer year;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the boxed value; assigning it to an int when the key was absent throws
     * NullPointerException.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getFunctionCar() {
        return functionCar;
    }

    public void setFunctionCar(Integer functionCar) {
        this.functionCar = functionCar;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCarNameID() {
        return carNameID;
    }

    public void setCarNameID(String carNameID) {
        this.carNameID = carNameID;
    }

}

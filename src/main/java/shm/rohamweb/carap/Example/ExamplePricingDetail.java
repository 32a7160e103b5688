/*
 * Gson data holder for one detailed JSON record: a nested ColorStatusSelecteds object, three
 * string lists, and many scalar values, every scalar read as a String. Each field takes the JSON
 * key in its @SerializedName, starts null and stays null when that key is absent, so callers must
 * null-check before use. Several values arrive both under an "_ID" key and under a same-named key
 * without the suffix; they are separate fields and nothing here keeps them consistent. toString
 * builds a one-line dump of every field.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamplePricingDetail {
    /**
     * Unlike the three list fields, this is a single JSON object, not an array; the list of
     * strings sits inside it under its own "NameFa" key. A JSON array under this key makes Gson
     * fail the parse.
     */
    @Expose
    @SerializedName("ColorStatusSelecteds")
    private ColorStatusSelecteds colorStatusSelecteds;
    /**
     * The explicit null initializers match the Java default; Gson builds the object through the
     * implicit no-argument constructor, so each field begins null and is overwritten only for keys
     * present in the JSON.
     */
    @Expose
    @SerializedName("ID")
    private String iD = null;
    @Expose
    @SerializedName("Title")
    private String title = null;
    @Expose
    @SerializedName("Email")
    private String email = null;
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber = null;
    @Expose
    @SerializedName("Description")
    private String description = null;
    @Expose
    @SerializedName("DateCreateFa")
    private String dateCreateFa = null;
    /**
     * Held as text, so a JSON true or false arrives as "true" or "false" and must be compared as a
     * string.
     */
    @Expose
    @SerializedName("IsConfirm")
    private String isConfirm = null;
    @Expose
    @SerializedName("ConfimMessage")
    private String confimMessage = null;
    /**
     * Price is a String here, whereas ExampleMyMony reads its Price as an Integer; a JSON number
     * such as 1500000 arrives as "1500000" and needs parsing before arithmetic.
     */
    @Expose
    @SerializedName("Price")
    private String price = null;
    @Expose
    @SerializedName("TypeCuntry")
    private String typeCuntry = null;
    /**
     * Read as text and paired with the separate "FunctionCarString" key; either may be null on its
     * own.
     */
    @Expose
    @SerializedName("FunctionCar")
    private String functionCar = null;
    @Expose
    @SerializedName("FunctionCarString")
    private String functionCarString = null;
    @Expose
    @SerializedName("DiscountInsurance")
    private String discountInsurance = null;
    @Expose
    @SerializedName("Warranty")
    private String warranty = null;
    /**
     * The "_ID" fields that start here hold identifiers as text. Each has a counterpart without
     * the suffix further down, for example Address_ID here and Address later, and each is filled
     * only from its own key.
     */
    @Expose
    @SerializedName("Address_ID")
    private String addressID = null;
    @Expose
    @SerializedName("CarOption_ID")
    private String carOptionID = null;
    @Expose
    @SerializedName("CarSighting_ID")
    private String carSightingID = null;
    @Expose
    @SerializedName("FuelType_ID")
    private String fuelTypeID = null;
    @Expose
    @SerializedName("Group_ID")
    private String groupID = null;
    @Expose
    @SerializedName("Insurance_ID")
    private String insuranceID = null;
    @Expose
    @SerializedName("NumberYear_ID")
    private String numberYearID = null;
    @Expose
    @SerializedName("NumberYearIR_ID")
    private String numberYearIRID = null;
    @Expose
    @SerializedName("TechnicalStatus_ID")
    private String technicalStatusID = null;
    @Expose
    @SerializedName("TipClasses_ID")
    private String tipClassesID = null;
    @Expose
    @SerializedName("TiresStatus_ID")
    private String tiresStatusID = null;
    @Expose
    @SerializedName("CarName_ID")
    private String carNameID = null;
    @Expose
    @SerializedName("CarPaints_ID")
    private String carPaintsID = null;
    @Expose
    @SerializedName("Company_ID")
    private String companyID = null;
    @Expose
    @SerializedName("Ip")
    private String ip = null;
    @Expose
    @SerializedName("DescriptionCarap")
    private String descriptionCarap = null;
    @Expose
    @SerializedName("PassMoshavere")
    private String passMoshavere = null;
    /**
     * Year arrives as text, unlike the Integer year in ExampleMyMony, so a JSON number is held as
     * its digits and must be parsed before comparison.
     */
    @Expose
    @SerializedName("Year")
    private String year = null;
    /**
     * Text counterpart of Address_ID; setting one does not update the other.
     */
    @Expose
    @SerializedName("Address")
    private String address = null;
    @Expose
    @SerializedName("CarOption")
    private String carOption = null;
    @Expose
    @SerializedName("CarPaints")
    private String carPaints = null;
    @Expose
    @SerializedName("CarSighting")
    private String carSighting = null;
    @Expose
    @SerializedName("FuelType")
    private String fuelType = null;
    @Expose
    @SerializedName("Group")
    private String group = null;
    @Expose
    @SerializedName("Insurance")
    private String insurance = null;
    @Expose
    @SerializedName("TechnicalStatus")
    private String technicalStatus = null;
    @Expose
    @SerializedName("TipClasses")
    private String tipClasses = null;
    @Expose
    @SerializedName("TiresStatus")
    private String tiresStatus = null;
    @Expose
    @SerializedName("CarName")
    private String carName = null;
    @Expose
    @SerializedName("Company")
    private String company = null;
    /**
     * The three list fields hold JSON arrays of strings. An absent key leaves null, not an empty
     * list, and an array element that is a JSON object would fail the parse.
     */
    @Expose
    @SerializedName("ChassisStatusAdvertisings")
    private List<String> chassisStatusAdvertisings = null;
    @Expose
    @SerializedName("CorrosionAdvertisings")
    private List<String> corrosionAdvertisings = null;
    @Expose
    @SerializedName("AdvertisingAccessories")
    private List<String> advertisingAccessories = null;

    /**
     * Concatenates every field in a fixed order, with colorStatusSelecteds last although it is
     * declared first. Scalars are wrapped in single quotes, so a null scalar prints as 'null' and
     * cannot be told from the text "null"; lists print through List.toString without quotes;
     * colorStatusSelecteds has no toString of its own and prints as its class name and hash code,
     * or null. Example: with only iD set to "7", the output begins ExamplePricingDetail{iD='7',
     * title='null'.
     */
    @Override
    public String toString() {
        return "ExamplePricingDetail{" +
                "iD='" + iD + '\'' +
                ", title='" + title + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", description='" + description + '\'' +
                ", dateCreateFa='" + dateCreateFa + '\'' +
                ", isConfirm='" + isConfirm + '\'' +
                ", confimMessage='" + confimMessage + '\'' +
                ", price='" + price + '\'' +
                ", typeCuntry='" + typeCuntry + '\'' +
                ", functionCar='" + functionCar + '\'' +
                ", functionCarString='" + functionCarString + '\'' +
                ", discountInsurance='" + discountInsurance + '\'' +
                ", warranty='" + warranty + '\'' +
                ", addressID='" + addressID + '\'' +
                ", carOptionID='" + carOptionID + '\'' +
                ", carSightingID='" + carSightingID + '\'' +
                ", fuelTypeID='" + fuelTypeID + '\'' +
                ", groupID='" + groupID + '\'' +
                ", insuranceID='" + insuranceID + '\'' +
                ", numberYearID='" + numberYearID + '\'' +
                ", numberYearIRID='" + numberYearIRID + '\'' +
                ", technicalStatusID='" + technicalStatusID + '\'' +
                ", tipClassesID='" + tipClassesID + '\'' +
                ", tiresStatusID='" + tiresStatusID + '\'' +
                ", carNameID='" + carNameID + '\'' +
                ", carPaintsID='" + carPaintsID + '\'' +
                ", companyID='" + companyID + '\'' +
                ", ip='" + ip + '\'' +
                ", descriptionCarap='" + descriptionCarap + '\'' +
                ", passMoshavere='" + passMoshavere + '\'' +
                ", year='" + year + '\'' +
                ", address='" + address + '\'' +
                ", carOption='" + carOption + '\'' +
                ", carPaints='" + carPaints + '\'' +
                ", carSighting='" + carSighting + '\'' +
                ", fuelType='" + fuelType + '\'' +
                ", group='" + group + '\'' +
                ", insurance='" + insurance + '\'' +
                ", technicalStatus='" + technicalStatus + '\'' +
                ", tipClasses='" + tipClasses + '\'' +
                ", tiresStatus='" + tiresStatus + '\'' +
                ", carName='" + carName + '\'' +
                ", company='" + company + '\'' +
                ", chassisStatusAdvertisings=" + chassisStatusAdvertisings +
                ", corrosionAdvertisings=" + corrosionAdvertisings +
                ", advertisingAccessories=" + advertisingAccessories +
                ", colorStatusSelecteds=" + colorStatusSelecteds +
                '}';
    }

    /**
     * The accessors read and write fields directly, with no validation or conversion; passing null
     * to a setter is accepted and makes toString print 'null' for that field.
     */
    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateCreateFa() {
        return dateCreateFa;
    }

    public void setDateCreateFa(String dateCreateFa) {
        this.dateCreateFa = dateCreateFa;
    }

    /**
     * Returns the raw text; a caller checking it must compare strings, for example
     * "true".equals(getIsConfirm()), which also copes with null.
     */
    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getConfimMessage() {
        return confimMessage;
    }

    public void setConfimMessage(String confimMessage) {
        this.confimMessage = confimMessage;
    }

    /**
     * Returns unparsed text; Integer.parseInt on a null or non-numeric value throws
     * NumberFormatException, so callers must guard the conversion.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTypeCuntry() {
        return typeCuntry;
    }

    public void setTypeCuntry(String typeCuntry) {
        this.typeCuntry = typeCuntry;
    }

    /**
     * Independent of getFunctionCarString(); reading one says nothing about whether the other was
     * set.
     */
    public String getFunctionCar() {
        return functionCar;
    }

    public void setFunctionCar(String functionCar) {
        this.functionCar = functionCar;
    }

    public String getFunctionCarString() {
        return functionCarString;
    }

    public void setFunctionCarString(String functionCarString) {
        this.functionCarString = functionCarString;
    }

    public String getDiscountInsurance() {
        return discountInsurance;
    }

    public void setDiscountInsurance(String discountInsurance) {
        this.discountInsurance = discountInsurance;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    /**
     * Independent of getAddress(); both, one, or neither may be set, depending only on which keys
     * the JSON carried.
     */
    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getCarOptionID() {
        return carOptionID;
    }

    public void setCarOptionID(String carOptionID) {
        this.carOptionID = carOptionID;
    }

    public String getCarSightingID() {
        return carSightingID;
    }

    public void setCarSightingID(String carSightingID) {
        this.carSightingID = carSightingID;
    }

    public String getFuelTypeID() {
        return fuelTypeID;
    }

    public void setFuelTypeID(String fuelTypeID) {
        this.fuelTypeID = fuelTypeID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public void setInsuranceID(String insuranceID) {
        this.insuranceID = insuranceID;
    }

    public String getNumberYearID() {
        return numberYearID;
    }

    public void setNumberYearID(String numberYearID) {
        this.numberYearID = numberYearID;
    }

    public String getNumberYearIRID() {
        return numberYearIRID;
    }

    public void setNumberYearIRID(String numberYearIRID) {
        this.numberYearIRID = numberYearIRID;
    }

    public String getTechnicalStatusID() {
        return technicalStatusID;
    }

    public void setTechnicalStatusID(String technicalStatusID) {
        this.technicalStatusID = technicalStatusID;
    }

    public String getTipClassesID() {
        return tipClassesID;
    }

    public void setTipClassesID(String tipClassesID) {
        this.tipClassesID = tipClassesID;
    }

    public String getTiresStatusID() {
        return tiresStatusID;
    }

    public void setTiresStatusID(String tiresStatusID) {
        this.tiresStatusID = tiresStatusID;
    }

    public String getCarNameID() {
        return carNameID;
    }

    public void setCarNameID(String carNameID) {
        this.carNameID = carNameID;
    }

    public String getCarPaintsID() {
        return carPaintsID;
    }

    public void setCarPaintsID(String carPaintsID) {
        this.carPaintsID = carPaintsID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDescriptionCarap() {
        return descriptionCarap;
    }

    public void setDescriptionCarap(String descriptionCarap) {
        this.descriptionCarap = descriptionCarap;
    }

    public String getPassMoshavere() {
        return passMoshavere;
    }

    public void setPassMoshavere(String passMoshavere) {
        this.passMoshavere = passMoshavere;
    }

    /**
     * Returns text, not a number, so ordering years by this value compares strings character by
     * character.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarOption() {
        return carOption;
    }

    public void setCarOption(String carOption) {
        this.carOption = carOption;
    }

    public String getCarPaints() {
        return carPaints;
    }

    public void setCarPaints(String carPaints) {
        this.carPaints = carPaints;
    }

    public String getCarSighting() {
        return carSighting;
    }

    public void setCarSighting(String carSighting) {
        this.carSighting = carSighting;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getTechnicalStatus() {
        return technicalStatus;
    }

    public void setTechnicalStatus(String technicalStatus) {
        this.technicalStatus = technicalStatus;
    }

    public String getTipClasses() {
        return tipClasses;
    }

    public void setTipClasses(String tipClasses) {
        this.tipClasses = tipClasses;
    }

    public String getTiresStatus() {
        return tiresStatus;
    }

    public void setTiresStatus(String tiresStatus) {
        this.tiresStatus = tiresStatus;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in toString.
     */
    public List<String> getChassisStatusAdvertisings() {
        return chassisStatusAdvertisings;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list alter this
     * object.
     */
    public void setChassisStatusAdvertisings(List<String> chassisStatusAdvertisings) {
        this.chassisStatusAdvertisings = chassisStatusAdvertisings;
    }

    public List<String> getCorrosionAdvertisings() {
        return corrosionAdvertisings;
    }

    public void setCorrosionAdvertisings(List<String> corrosionAdvertisings) {
        this.corrosionAdvertisings = corrosionAdvertisings;
    }

    public List<String> getAdvertisingAccessories() {
        return advertisingAccessories;
    }

    public void setAdvertisingAccessories(List<String> advertisingAccessories) {
        this.advertisingAccessories = advertisingAccessories;
    }

    /**
     * Returns the nested object or null; reaching its getNameFa() needs a null check at both
     * levels.
     */
    public ColorStatusSelecteds getColorStatusSelecteds() {
        return colorStatusSelecteds;
    }

    public void setColorStatusSelecteds(ColorStatusSelecteds colorStatusSelecteds) {
        this.colorStatusSelecteds = colorStatusSelecteds;
    }
}

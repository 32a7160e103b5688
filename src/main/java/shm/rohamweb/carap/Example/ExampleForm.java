/*
 * Gson model for a JSON object with an "id" and a "txt" string, readable only through its two
 * getters.
 */
package shm.rohamweb.carap.Example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleForm {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("txt")
    private String txt;


    public String getId() {
        return id;
    }

    public String getTxt() {
        return txt;
    }
}

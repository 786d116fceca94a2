/*
 * Gson fills both public fields from the annotated JSON keys. A key the server omits leaves its
 * field null.
 */
package consumer.app.co.za.rain.models.maintanence;

import com.google.gson.annotations.SerializedName;

/**
 * Title and HTML message of the maintenance page document.
 */
public class MaintanencePageResponse {

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}

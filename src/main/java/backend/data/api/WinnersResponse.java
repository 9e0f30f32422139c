/*
 * Gson fills the two maps from the JSON keys cashes and photos, which match the field names
 * because no SerializedName is given. Either map stays null if its key is absent from the answer.
 */
package backend.data.api;

import java.util.Map;

/**
 * The daily winners, numbered "1".."n": the cash of each and the file name of each one's photo.
 */
public class WinnersResponse {
    private Map<String, String> cashes;
    private Map<String, String> photos;

    public Map<String, String> getCashes() {
        return cashes;
    }

    public Map<String, String> getPhotos() {
        return photos;
    }

    @Override
    public String toString() {
        return "WinnersResponse{cashes=" + cashes + ", photos=" + photos + "}";
    }
}

/*
 * Gson fills both fields from the JSON keys named in SerializedName. Both arrive as strings, so
 * callers must parse them before any arithmetic.
 */
package backend.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * A player's score and the part of it converted to cash points.
 */
public class ScoreResponse {
    @SerializedName("score")
    private String score;
    @SerializedName("converted_score")
    private String convertedScore;

    public String getScore() {
        return score;
    }

    public String getConvertedScore() {
        return convertedScore;
    }
}

/*
 * Holds the in-progress state of a job the user is composing: category, subcategory, reward,
 * question and location. Setters fill it step by step, or setJob fills it at once from an existing
 * VisorJob. The location setters overwrite one another: setLocation keeps only coordinates,
 * setPlace takes everything from GeoDetails, and setVenue takes a venue and drops the geo details.
 * The query methods read -1 and null as "not chosen", the two getAsPostParams methods turn the
 * state into form fields, and clear restores every field to its starting value.
 */
package com.melritix.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VisorJob;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DefaultJobBuilderManager implements JobBuilderManager {

    /**
     * Set by markUserChosenLocation or setJob and reset only by clear. It is independent of the
     * coordinate fields.
     */
    private boolean flagInteractedWithSearch = false;
    /**
     * -1 means "not chosen" here and in subcategoryId and reward, and the chosen* methods test for
     * it.
     */
    private int categoryId = -1;
    private int subcategoryId = -1;
    private String question = "";
    private int reward = -1;
    private GeoDetails geoDetails = null;
    private String placeName = "";
    /**
     * 0 means "no coordinates", and chosenALocation treats an exact zero in either coordinate as
     * unset.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String googlePlaceId = "";
    /**
     * Filled only from a job's or venue's address. Whether it is null decides which branch
     * getAddressDisplayedName takes.
     */
    private String formattedAddress = null;

    @Inject
    public DefaultJobBuilderManager() {
        // do nothing
    }

    @Override
    public void markUserChosenLocation() {
        flagInteractedWithSearch = true;
    }

    @Override
    public boolean hasChosenLocation() {
        return flagInteractedWithSearch;
    }

    @Override
    public void setJob(VisorJob job) {
        this.categoryId = job.getCategoryId();
        this.subcategoryId = job.getSubcategoryId();
        // The total is divided by 100 and rounded. For example, 250 gives 3 because 2.5 rounds up,
        // and 249 gives 2.
        this.reward = Math.round(job.getTotalReward() / 100f);
        this.question = job.getQuestion();
        this.latitude = job.getVenue().getCoordinates().getLatitude();
        this.longitude = job.getVenue().getCoordinates().getLongitude();
        // An empty venue name keeps the previous placeName.
        if(!TextUtils.isEmpty(job.getVenue().getName()))
            this.placeName = job.getVenue().getName();

        // geoDetails is left as it was, so after clear a loaded job has no geo details, and
        // hasChosenEverything stays false until setGeoDetails or setPlace runs.
        formattedAddress = job.getVenue().getAddress().getFormatted();
        markUserChosenLocation();
    }

    @Override
    public void setCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void setSubcategory(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    @Override
    public void setQuestion(String text) {
        this.question = text;
    }

    @Override
    public void setReward(int reward) {
        this.reward = reward;
    }

    @Override
    public void setGeoDetails(GeoDetails geoDetails) {
        this.geoDetails = geoDetails;
    }

    @Override
    public void setLocation(LatLng latLng) {
        // Dropping the place name, place id and geoDetails leaves a bare point, so chosenALocation
        // is false until geo details are set again. formattedAddress is kept.
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.placeName = null;
        this.googlePlaceId = null;
        this.geoDetails = null;
    }

    @Override
    public void setPlace(GeoDetails geoDetails) {
        this.latitude = geoDetails.getLocation().getLatitude();
        this.longitude = geoDetails.getLocation().getLongitude();
        this.geoDetails = geoDetails;
        this.placeName = geoDetails.getName();
        this.googlePlaceId = geoDetails.getId();
    }

    @Override
    public void setVenue(PostVenue venue) {
        this.latitude = venue.getCoordinates().getLatitude();
        this.longitude = venue.getCoordinates().getLongitude();
        this.googlePlaceId = venue.getGooglePlaceId();
        // Falls back to the venue's post title when the name is empty. geoDetails is cleared, so
        // it must be set again before getAsPostParamsForCreate is called.
        if(!TextUtils.isEmpty(venue.getName()))
            this.placeName = venue.getName();
        else
            this.placeName = venue.getPostTitle();

        this.geoDetails = null;
        formattedAddress = venue.getAddress().getFormatted();
    }

    @Override
    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getSubcategoryId() {
        return subcategoryId;
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getReward() {
        return reward;
    }

    @Override
    public String getQuestion() {
        return question;
    }

    @Override
    public boolean chosenReward() {
        return reward != -1;
    }

    public boolean chosenCategory() {
        return categoryId != -1;
    }

    public boolean chosenSubcategory() {
        return subcategoryId != -1;
    }

    @Override
    public boolean chosenDetails() {
        return chosenCategory() && chosenSubcategory();
    }

    @Override
    public boolean chosenALocation() {
        // For example, coordinates (0, 10) count as unset even when geo details exist.
        return latitude != 0f && longitude != 0f && geoDetails != null;
    }

    @Override
    public boolean hasGeoDetails() {
        return geoDetails != null;
    }

    @Override
    public boolean hasFormattedAddress() {
        return formattedAddress != null;
    }

    /**
     * Returns all data necessary to create possible job.
     */
    @Override
    public Map<String, String> getAsPostParamsForCreate(Context context, boolean categoryAndSubcategoryEnabled) {
        Map<String, String> params = new HashMap<String, String>();

        if (categoryAndSubcategoryEnabled) {
            params.put("categoryId", categoryId + "");
            params.put("subcategoryId", subcategoryId + "");
            params.put("reward", reward + "");
        }

        params.put("question", question);

        params.put("formatted_address", geoDetails.getFormattedAddress());
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");

        // place id and name are only sent when a google place id is set
        if (!TextUtils.isEmpty(googlePlaceId)) {
            params.put("place_id", googlePlaceId);
            if (!TextUtils.isEmpty(placeName)) {
                params.put("name", placeName);
            }
        }

        params.putAll(geoDetails.toPostParams());

        return params;
    }

    @Override
    public Map<String, String> getAsPostParamsForRenew(Context context, boolean categoryAndSubcategoryEnabled) {
        Map<String, String> params = new HashMap<String, String>();

        if (categoryAndSubcategoryEnabled) {
            params.put("categoryId", categoryId + "");
            params.put("subcategoryId", subcategoryId + "");
            params.put("reward", reward + "");
        }

        params.put("question", question);

        return params;
    }

    @Override
    public String getAddressDisplayedName() {
        // With a formatted address, a place name N and an address A give "N, A", and no name gives
        // just A. Without one, the geo details' address is used the same way. If nothing is set,
        // the result is "".
        StringBuilder builder = new StringBuilder();

        if(hasFormattedAddress()) {
            if(!TextUtils.isEmpty(placeName)) {
                builder.append(placeName);
                builder.append(", ");
                builder.append(formattedAddress);
            } else {
                builder.append(formattedAddress);
            }
        } else {
            if(!TextUtils.isEmpty(placeName)) {
                builder.append(placeName);
                if(hasGeoDetails()) {
                    builder.append(", ");
                    builder.append(geoDetails.getFormattedAddress());
                }
            }
            else if(hasGeoDetails()) {
                builder.append(geoDetails.getFormattedAddress());
            }
        }

        return builder.toString();
    }

    @Override
    public String getQuestionForDisplay() {
        // Treats "" and a single space as empty, while other whitespace is returned as it is. A
        // question set to null throws here.
        return !getQuestion().equals("") && !getQuestion().equals(" ") ? getQuestion() : "";
    }

    @Override
    public boolean hasChosenEverything() {
        return chosenDetails() && chosenReward() && chosenALocation() && hasGeoDetails();
    }

    @Override
    public void clear() {
        categoryId = -1;
        subcategoryId = -1;
        question = "";
        reward = -1;
        geoDetails = null;
        placeName = "";
        latitude = 0.0;
        longitude = 0.0;
        googlePlaceId = "";
        formattedAddress = null;

        // reset the flag tracking whether the user chose a location
        flagInteractedWithSearch = false;
    }
}

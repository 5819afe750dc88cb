/*
 * Declares the state of a job built step by step: category, subcategory, location or place,
 * question, reward and venue. It offers checks for which steps are done and methods that turn the
 * collected values into POST parameter maps for creating or renewing a job. Those parameter
 * builders take a context and an anonymity flag, and clear resets everything for the next job.
 */
package com.melritix.android.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VisorJob;

import java.util.Map;

public interface JobBuilderManager {

    void setCategory(int category_id);
    int getCategoryId();
    void setSubcategory(int subcategory_id);
    int getSubcategoryId();
    boolean chosenALocation();
    boolean chosenDetails();
    boolean chosenReward();
    
    boolean hasChosenEverything();
    void setReward(int reward);
    void setJob(VisorJob job);

    // Location
    void setLocation(LatLng location);

    // Question
    void setQuestion(String question);

    boolean hasChosenLocation();
    
    void setPlace(GeoDetails place);
    
    boolean hasGeoDetails();
    
    void setGeoDetails(GeoDetails geoDetails);
    
    String getAddressDisplayedName();
    
    boolean hasFormattedAddress();
    
    String getPlaceName();

    void markUserChosenLocation();

    double getLatitude();
    
    double getLongitude();

    void clear();
    
    String getQuestion();

    String getQuestionForDisplay();
    
    int getReward();
    
    Map<String, String> getAsPostParamsForCreate(Context context, boolean isAnonymous);
    
    Map<String, String> getAsPostParamsForRenew(Context context, boolean isAnonymous);
    
    void setVenue(PostVenue venue);
    
    public String getGooglePlaceId();
}

package com.melritix.android.model;

import com.android.volley.AuthFailureError;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;

import java.util.concurrent.Future;

/**
 * Holds the logged-in user and auth token and answers ownership questions about venues and jobs.
 */
public interface UserManager {

    User getUser();
    /**
     * Throws AuthFailureError when no usable token can be given to a Volley request.
     */
    String getAuthToken() throws AuthFailureError;
    boolean isLoggedIn();
    /**
     * The user and token are set together, so a logged-in state always has both.
     */
    void setUser(User user, String authToken);
    void updateUserData(User user);
    /**
     * Logout is asynchronous; callers can wait on the returned Future.
     */
    Future logoutUser();

    /**
     *  User responded to venue's question (user must've posted to that venue)
     */
    boolean lastPostIsMine(MapVenue venue);

    /**
     *  User has won the job
     */
    boolean isClaimedByMe(VisorJob job);

    /**
     *  User made this job originally
     */
    boolean isJobMine(VisorJob job);

    boolean needsToValidateAccount();

    boolean hasChosenUsername();
    boolean hasAddedCity();

    /**
     *  Has validated phone
     */
    boolean hasPhoneNumber();

    /**
     *  Has validated phone and have SMS permission
     *  @deprecated
     */
    @Deprecated
    boolean hasValidatedPhone();
}

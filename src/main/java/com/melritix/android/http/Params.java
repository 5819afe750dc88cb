/*
 * Holds shared string constants: the header name for the auth token and the field names used in
 * user, map-area, notification and billing payloads.
 */
package com.melritix.android.http;

/**
 * Fields in an interface are implicitly public static final, so any class reads these as
 * Params.NAME without implementing Params.
 */
public interface Params {

    /**
     * AuthHttpStack puts the Authenticator's token under this header name.
     */
    static final String HEADER_AUTH = "auth_key";


    //User POJO
    static final String USER_BIO = "bio";
    static final String USER_NAME = "name";
    static final String USER_PHONE = "phone";
    static final String USER_PHONE_COUNTRY_CODE = "phoneCtryCode";
    static final String USER_CITY ="city";
    static final String USER_WEBSITE = "website";
    static final String USER_APP_VERSION = "appVer";
    static final String USER_USERNAME = "userName";
    /**
     * latitude/longitude and userPosLat/userPosLng are separate keys with different wire names, so
     * swapping the constants changes which field the payload fills.
     */
    static final String USER_LAT ="latitude";
    static final String USER_LNG ="longitude";
    static final String USER_POS_LAT = "userPosLat";
    static final String USER_POS_LNG = "userPosLng";
    static final String USER_PLATFORM="platform";
    static final String USER_PLATFORM_VERSION="platformVer";
    static final String USER_DEVICE = "device";
    static final String DEVICE_GCM_TOKEN = "deviceGcmToken";

    static final String NEARBY_PUSH_NOTIFICATION= "nearbyPushNot";
    static final String NEARBY_SMS_NOTIFICATION= "nearbySmsNot";
    static final String NEARBY_PUSH_DIST = "nearbyPushNotDist";
    static final String NEARBY_SMS_DIST = "nearbySmsNotDist";


    /**
     * These four corner coordinates, with distance and the map center, describe a map region as
     * separate fields.
     */
    static final String UPPER_RIGHT_LAT = "upperRightLat";
    static final String UPPER_RIGHT_LNG = "upperRightLng";
    static final String BOTTOM_LEFT_LAT = "bottomLeftLat";
    static final String BOTTOM_LEFT_LNG = "bottomLeftLng";
    static final String DISTANCE = "distance";
    static final String MAP_CENTER_LAT = "mapCenterLat";
    static final String MAP_CENTER_LNG = "mapCenterLng";

    //Billing
    static final String STRIPE_TOKEN = "stripeToken";
    static final String AMOUNT = "amount";
    static final String CARD_ID = "cardId";
    static final String AUTO_RECHARGE = "autoRecharge";
}

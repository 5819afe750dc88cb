/*
 * Builds the absolute URL strings the app requests, by joining a base held in one of three mutable
 * static fields with a fixed path. The server base prefixes almost every URL, the image base
 * prefixes picture paths and the web base prefixes share links. Paths with an id use String.format
 * on a pattern holding %s; the others are joined directly. Arguments go into the path exactly as
 * given. Feed-style builders share one paging scheme: a page size segment, then an optional
 * "/older/<id>" or "/newer/<id>" cursor segment. Each set*Url method must run before the builders
 * that read its base, since each base is read when a URL is built.
 */
package com.melritix.android.http;

import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.model.domain.VisorJob;

public class Urls {

    /**
     * Server base for nearly every builder. It starts empty, so until setBaseUrl runs the builders
     * return bare paths such as "/user/logout".
     */
    private static String SERVER ="";
    /**
     * Prefix for imageUrl and jobResponseListImageUrl. jobResponseListImageUrl appends
     * "job/response/..." with no leading slash, so the separator has to come from this value.
     */
    private static String IMAGE_BASE_URL = "";
    /**
     * Read only by sharePostUrl, which puts it in front of the post's share path.
     */
    private static String WEB_BASE_URL = "";

    public static void setBaseUrl(String baseUrl) {
    	SERVER = baseUrl;
    }

    public static void setImageBaseUrl(String baseUrl) {
    	IMAGE_BASE_URL = baseUrl;
    }

    public static void setWebBaseUrl(String baseUrl) {
    	WEB_BASE_URL = baseUrl;
    }
	
	/**
	 * Used only by searchUsers as the last path segment, after the skip offset.
	 */
	private static final int SEARCH_PAGE_SIZE = 10;

	/**
	 * Written into the path as a number segment by the feed, location, user and activity builders.
	 * The tag feed builders use their page argument in this position instead.
	 */
	private static final int FEED_PAGE_SIZE = 20;
	
	private static final String USER = "/user";
	
	/**
	 * The trailing slash lets the page size follow directly, giving "/feed/20".
	 */
	private static final String FEED = "/feed/";
	
	private static final String TAG = "/tag/";

	private static final String USER_UPDATE = USER + "/update/";

	private static final String REGISTER_USERNAME = USER + "/registerUserName";
	
	private static final String CLAIMED_JOBS = USER + "/claimedJobs";
	
	private static final String CREATED_JOBS = USER + "/createdJobs";
	
	private static final String ADD_FUNDS = USER + "/addFundsWithStripe";

	private static final String ADD_CARD = USER + "/addCardWithStripe";
	
	private static final String REMOVE_CARD = USER + "/removeCardWithStripe";
	
	private static final String MAKE_CARD_PRIMARY = USER + "/makeCardPrimary";
	
	private static final String GET_USER_CARDS = USER + "/cards";

	private static final String WITHDRAW_FUNDS = USER + "/withdrawFundsWithStripe";

	private static final String USERNAME_SUGGESTIONS = USER + "/suggestUserName";
	
	/**
	 * The %s is filled by String.format with the id. A null id comes out as the text "null", e.g.
	 * "/user/null/picture".
	 */
	private static final String USER_PICTURE = USER + "/%s/picture";
	
	private static final String USER_PROFILE_STATS = USER + "/%s/profileStats";
	
	private static final String USER_FOLLOW = USER + "/%s/follow";
	
	private static final String USER_UNFOLLOW = USER + "/%s/unfollow";

	private static final String GET_ALERT_COUNTS = USER + "/countAlerts";
	
	private static final String REGISTER_PHONE = USER + "/registerPhoneNumber";
	
	private static final String RESEND_PHONE_CODE = USER + "/resendPhoneValidationCode";
	
	private static final String VALIDATE_PHONE_NO = USER + "/validatePhoneNumber";
	
	private static final String VALIDATE_ACCOUNT = USER + "/validateInvitationCode";
	
	private static final String QUEUE_STATS = USER + "/queueStats";

	/**
	 * Appended after USER by getSuggestedUsers, giving "/user/suggestedUsers"; SUGGESTED_LOCATIONS
	 * is used the same way.
	 */
	private static final String SUGGESTED_USERS = "/suggestedUsers";
	
	private static final String SUGGESTED_LOCATIONS = "/suggestedLocations";
	
	/**
	 * The trailing slash is kept in the final URL, e.g. "/user/facebookFriendsOnVisor/".
	 */
	private static final String FACEBOOK_FRIENDS = "/facebookFriendsOnVisor/";
	
	private static final String CONTACTS_ON_VISOR = "/contactsOnVisor/";
    
	private static final String LOGIN_GPLUS = USER + "/loginWithGooglePlus";

	private static final String LOGIN_TWITTER = USER + "/loginWithTwitter";

	private static final String LOGIN = USER + "/loginWithFacebook";
	
	private static final String LOGOUT = USER + "/logout";
	
	private static final String JOB = "/job";

	private static final String JOBS = "/jobs";

	private static final String JOB_CLAIM = JOB + "/%s/claim";

	private static final String SUBMIT_JOB = JOB + "/%s/submit";

	private static final String REJECT_JOB = JOB + "/%s/reject";

	private static final String DISPUTE_JOB = JOB + "/%s/dispute";

	private static final String CREATE_JOB_RESPONSE = JOB + "/%s/createResponseWithPicture";

	private static final String SUBMIT_JOB_RESPONSE = JOB + "/%s/submitResponseWithPicture";
	
	private static final String SEND_PRIVATE_MESSAGE = JOB + "/%s/chat";
	
	private static final String ACCEPT_JOB = JOB + "/%s/accept";

	private static final String NEARBY_JOBS = "/jobs/nearby";

	private static final String NEARBY_USERS = "/users/nearby";

	private static final String COMMENT = JOB + "/%s/comment";
	
	/**
	 * This pattern and the follow patterns below have no leading slash. Callers either put "/" in
	 * front inside the format string, or rely on LOCATION's trailing slash, e.g. "/location/" +
	 * "abc/follow".
	 */
	private static final String LIKE = "%s/like";
	
	private static final String FOLLOW = "%s/follow";

	private static final String FOLLOWERS = "%s/followers";
	
	private static final String FOLLOWING = "%s/followingUsers";

	private static final String FOLLOWING_LOCATION = "%s/followingLocations";
	
	private static final String UNFOLLOW = "%s/unfollow";

	private static final String JOB_CONFIG = JOB + "/config";

	private static final String JOB_SHARE_OPTIONS = JOB + "/%s/shareOptions";

	private static final String ODDS_OF_FULFILLMENT = JOB + "/oddsOfFulfillment";

	private static final String RESET_CLAIMED_ALERTS = JOBS + "/claimer/resetSeenAlerts";

	private static final String RESET_CREATED_ALERTS = JOBS + "/creator/resetSeenAlerts";

	private static final String ACTIVITY = "/activity/";

	private static final String OTHERS_ACTIVITY = "/followingactivity/";
	
	/**
	 * Begins with "/", so it can follow JOB or POST directly: id 42 gives "/job/42/comments".
	 */
	private static final String COMMENTS = "/%s/comments";
	
	private static final String LIKES = "/%s/likes";

	private static final String POST = "/post";
	
	private static final String POSTS = "/posts/";

	/**
	 * The trailing slash leaves room for the flag type digit that the flag builders append.
	 */
	private static final String FLAG_POST = "/%s/flag/";

	private static final String RENEW_JOB = JOB + "/%s/renew";

	private static final String FLAG_JOB = JOB + "/%s/flag";

	private static final String CANCEL_JOB = JOB + "/%s/cancelJob";

	private static final String CANCEL_CLAIM_JOB = JOB + "/%s/cancelClaim";

	private static final String ADD_REWARD = JOB + "/%s/addReward";
	
	private static final String INVITE_USER = USER + "/sendInvitation";
	
	private static final String MAP = "/map";

	private static final String MAP_CATEGORIES = "/map/searchCategories";

	private static final String LOCATION = "/location/";

	private static final String SEARCH_USERS = "/users/search";
	
	private static final String VALIDATE_USERNAME = "/validate/userName";
	
	private static final String SEND_POST_COMMENT = "/post/%s/comment";
	
	private static final String WITHIN_BOUNDS = "/withinBounds";

	private static final String VALIDATE = "/validate";

	/**
	 * Returned by endpoint. It does not depend on any of the set*Url methods.
	 */
	private static final String VISOR_WEBSITE = "http://www.website.example";

	public static final String login() {
		return SERVER + LOGIN;
	}
	
	public static final String loginWithGooglePlus() {
		return SERVER + LOGIN_GPLUS;
	}
	
	public static final String loginWithTwitter() {
		return SERVER + LOGIN_TWITTER;
	}
	
	public static final String logout() {
		return SERVER + LOGOUT;
	}

	public static final String updateUser() {
		return SERVER + USER_UPDATE;
	}

	public static final String registerUserName() {
		return SERVER + REGISTER_USERNAME;
	}
	
	public static final String claimedJobs() {
		return SERVER + CLAIMED_JOBS;
	}
	
	public static final String createdJobs() {
		return SERVER + CREATED_JOBS;
	}
	
	public static final String addFunds() {
		return SERVER + ADD_FUNDS;
	}
	
	public static final String addCard() {
		return SERVER + ADD_CARD;
	}

	public static String removeCard() {
		return SERVER + REMOVE_CARD;
	}
	
	public static final String makeCardPrimary() {
		return SERVER + MAKE_CARD_PRIMARY;
	}
	
	public static final String validateUsername() {
		return SERVER + VALIDATE_USERNAME;
	}
	
	public static final String getUserCard() {
		return SERVER + GET_USER_CARDS;
	}
	
	public static final String withdrawFunds() {
		return SERVER + WITHDRAW_FUNDS;
	}

	public static final String nearbyJobs() {
		return SERVER + NEARBY_JOBS;
	}

	public static final String nearbyUsers() {
		return SERVER + NEARBY_USERS;
	}

	/**
	 * Joins with a literal "/": id u1 gives SERVER + "/user/u1".
	 */
	public static final String getUserById(String userId) {
		return SERVER + USER + "/" + userId;
	}

	public static final String getJobsWithinBounds() {
		return SERVER + JOBS + WITHIN_BOUNDS;
	}

	/**
	 * The boolean is written as "true" or "false", e.g. "/job?getOddsOfFulfillment=true".
	 */
	public static final String postJob(boolean getOddsOfFulfillment) {
		return SERVER + JOB + "?getOddsOfFulfillment=" + getOddsOfFulfillment;
	}

	/**
	 * Delegates with resetCounters false. The job must be non-null because its getId() is called.
	 */
	public static final String getJob(VisorJob job) {
		return getJob(job, false);
	}

	/**
	 * Produces the same shape as getJobById; this overload only takes the id from the job object.
	 */
	public static final String getJob(VisorJob job, boolean resetCounters) {
		return SERVER + JOB + "/" + job.getId() + "?resetAlerts=" + resetCounters;
	}

	public static final String getJobConfig() {
		return SERVER + JOB_CONFIG;
	}

	public static final String getJobShareOptions(String jobId) {
		return SERVER + String.format(JOB_SHARE_OPTIONS, jobId);
	}

	public static final String getJobById(String jobId, boolean resetCounters) {
		return SERVER + JOB + "/" + jobId + "?resetAlerts=" + resetCounters;
	}

	/**
	 * Puts JOB in front of the formatted pattern: id 42 gives "/job/42/comments".
	 */
	public static final String getJobPublicComments(String id) {
		return SERVER + JOB + String.format(COMMENTS, id);
	}
	
	public static final String claimJob(String jobId) {
		return SERVER + String.format(JOB_CLAIM, jobId);
	}

	public static String submitJob(String jobId) {
		return SERVER + String.format(SUBMIT_JOB, jobId);
	}

	public static String acceptResponse(String jobId) {
		return SERVER + String.format(ACCEPT_JOB, jobId);
	}

	public static String rejectResponse(String jobId) {
		return SERVER + String.format(REJECT_JOB, jobId);
	}

	public static final String cancelJob(String jobId) {
		return SERVER + String.format(CANCEL_JOB, jobId);
	}

	public static String cancelClaimJob(String jobId) {
		return SERVER + String.format(CANCEL_CLAIM_JOB, jobId);
	}

	/**
	 * The query string follows the formatted path: id 7 and true give
	 * "/job/7/renew?getOddsOfFulfillment=true".
	 */
	public static final String renewJob(String jobId, boolean getOddsOfFulfillment) {
		return SERVER + String.format(RENEW_JOB, jobId) + "?getOddsOfFulfillment=" + getOddsOfFulfillment;
	}

	public static final String flagJob(String jobId) {
		return SERVER + String.format(FLAG_JOB, jobId);
	}

	public static final String createJobResponse(String jobId) {
    	return SERVER + String.format(CREATE_JOB_RESPONSE, jobId);
	}

	public static final String submitJobResponse(String jobId) {
    	return SERVER + String.format(SUBMIT_JOB_RESPONSE, jobId);
	}

	public static String disputeResponse(String jobId) {
		return SERVER + String.format(DISPUTE_JOB, jobId);
	}
	
	public static String sendPrivateMessage(String jobId) {
		return SERVER + String.format(SEND_PRIVATE_MESSAGE, jobId);
	}

	public static String addReward(String jobId) {
		return SERVER + String.format(ADD_REWARD, jobId);
	}

	/**
	 * Prefixes a relative image path with the image base only. The server base is not involved.
	 */
	public static String imageUrl(String url) {
		return IMAGE_BASE_URL + url;
	}

	public static String getUserPicture(String id) {
		return SERVER + String.format(USER_PICTURE, id);
	}

	public static final String comment(String jobId) {
		return SERVER + String.format(COMMENT, jobId);
	}

	public static final String getOddsOfFulfillment() {
		return SERVER + ODDS_OF_FULFILLMENT;
	}

	public static final String resetClaimedAlerts() {
		return SERVER + RESET_CLAIMED_ALERTS;
	}

	public static final String resetCreatedAlerts() {
		return SERVER + RESET_CREATED_ALERTS;
	}

	public static final String alertCounts() {
		return SERVER + GET_ALERT_COUNTS;
	}

	/**
	 * Passing null selects the first page, with no cursor segment: SERVER + "/feed/20".
	 */
	public static final String getFeedItems() {
		return getFeedOlderItems(null);
	}

	/**
	 * With an id, the cursor is added after the page size: "abc" gives "/feed/20/older/abc". With
	 * null, the result matches getFeedItems.
	 */
	public static final String getFeedOlderItems(String lastFeedItemId) {
		return SERVER + FEED + FEED_PAGE_SIZE + (lastFeedItemId!=null ? "/older/" + lastFeedItemId : "");
	}

	/**
	 * Same shape as the older variant but with "/newer/": "abc" gives "/feed/20/newer/abc".
	 */
	public static final String getFeedNewerItems(String firstFeedId) {
		return SERVER + FEED + FEED_PAGE_SIZE + (firstFeedId != null ? "/newer/" + firstFeedId : "");
	}

	//tag feed
	public static final String getFeedByTagFeedItems(String tag, int page) {
		return getFeedByTagOlderFeedItems(tag, null, page);
	}

	/**
	 * The caller's page number takes the place of FEED_PAGE_SIZE: tag "sun", page 3 and cursor "x"
	 * give "/tag/sun/posts/3/older/x".
	 */
	public static final String getFeedByTagOlderFeedItems(String tag, String lastFeedItemId, int page) {
		return SERVER + TAG + tag + POSTS + page + (lastFeedItemId!=null ? "/older/" + lastFeedItemId : "");
	}

	public static final String getFeedByTagNewerFeedItems(String tag, String firstFeedId, int page) {
		return SERVER + TAG + tag + POSTS + page + (firstFeedId != null ? "/newer/" + firstFeedId : "");
	}
//end of tag feed

	public static final String getPostById(String postId) {
		// Gives the same URL as getFeedPost: "/post/" + postId.
		return SERVER + POST + "/" + postId;
	}
	//location feed
	public static final String getLocationFeedItems(String locationId) {
		return getLocationOlderFeedItems(locationId, null);
	}

	/**
	 * locationId "L1" and cursor "p9" give "/location/L1/posts/20/older/p9".
	 */
	public static final String getLocationOlderFeedItems(String locationId, String lastFeedItemId) {
		return SERVER + LOCATION + locationId + POSTS + FEED_PAGE_SIZE + (lastFeedItemId!=null ? "/older/" + lastFeedItemId : "");
	}

	public static final String getLocationNewerFeedItems(String locationId, String firstFeedId) {
		return SERVER + LOCATION + locationId + POSTS + FEED_PAGE_SIZE + (firstFeedId!=null ? "/newer/" + firstFeedId : "");
	}
	//end of location feed
	
	//person feed
	public static final String getUserFeedItems(String userId) {
		return getUserOlderFeedItems(userId, null);
	}
	
	/**
	 * Formats the full "/post/%s/comment" pattern, so POST is not prepended here.
	 */
	public static String sendPostComment(String postId) {
		return SERVER + String.format(SEND_POST_COMMENT, postId);
	}

	/**
	 * POST plus the shared COMMENTS pattern: id p1 gives "/post/p1/comments".
	 */
	public static String getPostComments(String postId) {
		return SERVER + POST + String.format(COMMENTS, postId);
	}
	
	public static String getPostLikes(String postId) {
		return SERVER + POST + String.format(LIKES, postId);
	}
	
	/**
	 * userId "u1" and a null cursor give "/user/u1/posts/20". getUserFeedItems reaches this method
	 * with a null cursor.
	 */
	public static final String getUserOlderFeedItems(String userId, String lastFeedItemId) {
		return SERVER + USER + "/" + userId + POSTS + FEED_PAGE_SIZE + (lastFeedItemId!=null ? "/older/" + lastFeedItemId : "");
	}

	public static final String getUserNewerFeedItems(String userId, String firstFeedId) {
		return SERVER + USER + "/" + userId + POSTS + FEED_PAGE_SIZE + (firstFeedId!=null ? "/newer/" + firstFeedId : "");
	}
	//end of person feed


	public static final String jobResponseListImageUrl(JobResponse response) {
		// Joins a fixed thumbnail file name to the response id: id r5 gives IMAGE_BASE_URL +
		// "job/response/r5/thumb_min640.jpg".
		return IMAGE_BASE_URL + "job/response/" + response.getId() + "/thumb_min640.jpg";
	}
	
	/**
	 * Delegates with no cursor, so the result is "/activity/20?resetAlerts=..." with the flag
	 * passed through.
	 */
	public static final String getActivityNews(boolean resetAlerts) {
		return getActivityOlderNews(null, resetAlerts);
	}
	
	/**
	 * The query string comes after the cursor segment: "n1" and true give
	 * "/activity/20/older/n1?resetAlerts=true".
	 */
	public static final String getActivityOlderNews(String lastNewsId, boolean resetAlerts) {
		return SERVER + ACTIVITY + FEED_PAGE_SIZE + (lastNewsId!=null ? "/older/" + lastNewsId : "") + "?resetAlerts=" + resetAlerts;
	}

	public static final String getActivityNewerNews(String firstNewsId, boolean resetAlerts) {
		return SERVER + ACTIVITY + FEED_PAGE_SIZE + (firstNewsId!=null ? "/newer/" + firstNewsId : "") + "?resetAlerts=" + resetAlerts;
	}
	
	public static final String getOthersActivityNews() {
		return getOthersActivityOlderNews(null);
	}

	/**
	 * Unlike getActivityOlderNews, no resetAlerts query is added: "n1" gives
	 * "/followingactivity/20/older/n1".
	 */
	public static final String getOthersActivityOlderNews(String lastNewsId) {
		return SERVER + OTHERS_ACTIVITY + FEED_PAGE_SIZE + (lastNewsId!=null ? "/older/" + lastNewsId : "");
	}

	public static final String getOthersActivityNewerNews(String firstNewsId) {
		return SERVER + OTHERS_ACTIVITY + FEED_PAGE_SIZE + (firstNewsId!=null ? "/newer/" + firstNewsId : "");
	}
	
	//created feed posts
	public static final String createPost() {
		return SERVER + POST;
	}
	
	/**
	 * postId p1 gives "/post/p1/submit".
	 */
	public static final String submitPost(String postId) {
		return SERVER + POST + "/" + postId + "/submit";
	}

	//venue and people followers
	public static final String getLocationFollowers(Venue location) {
		// The path segment is the venue's getGooglePlaceId(), not a server id: place X gives
		// "/location/X/followers".
		return SERVER + LOCATION + String.format(FOLLOWERS, location.getGooglePlaceId());
	}

	public static final String getFollowingLocations(String id) {
		// "/" is put in front of the pattern before formatting: id u1 gives
		// "/user/u1/followingLocations". The two follower builders below work the same way.
		return SERVER + USER + String.format("/" + FOLLOWING_LOCATION, id);
	}

	public static final String getUserFollowers(String userId) {
		return SERVER + USER + String.format("/" + FOLLOWERS, userId);
	}

	public static final String getUserFollowing(String userId) {
		return SERVER + USER + String.format("/" + FOLLOWING, userId);
	}

	public static final String getLocationDetails(String placeId) {
		return SERVER + LOCATION + placeId;
	}

	/**
	 * LOCATION's trailing slash separates it from the id: "abc" gives "/location/abc/follow".
	 * unfollowLocation does the same with "/unfollow".
	 */
	public static final String followLocation(String locationId) {
		return SERVER + LOCATION + String.format(FOLLOW, locationId);
	}

	public static final String unfollowLocation(String locationId) {
		return SERVER + LOCATION + String.format(UNFOLLOW, locationId);
	}

	public static String getUserProfileStats(String id) {
		return SERVER + String.format(USER_PROFILE_STATS, id);
	}

	/**
	 * The flag picks the pattern: id u1 gives "/user/u1/follow" when true and "/user/u1/unfollow"
	 * when false.
	 */
	public static String getUserFollow(String id, boolean follow) {
		return SERVER + String.format(follow ? USER_FOLLOW : USER_UNFOLLOW, id);
	}
    
	public static String getFeedPost(String postId) {
    	return SERVER + POST + "/" + postId;
    }

	public static String likeFeedPost(String postId) {
    	// postId p1 gives "/post/p1/like".
    	return SERVER + POST + String.format("/" + LIKE, postId);
    }

    // flag type 1: the post's location is wrong
    public static String reportPostLocationIncorrect(String postId) {
    	// The flag type digit goes after FLAG_POST's trailing slash: postId p1 gives
    	// "/post/p1/flag/1".
    	return SERVER + POST + String.format(FLAG_POST, postId) + "1";
    }

    // flag type 2: the post is inappropriate
    public static String flagPostInappropriate(String postId) {
    	// Same shape as the location report with digit 2: "/post/p1/flag/2".
    	return SERVER + POST + String.format(FLAG_POST, postId) + "2";
    }

	/**
	 * skip is the offset and SEARCH_PAGE_SIZE the count: skip 20 gives "/users/search/20/10".
	 */
	public static String searchUsers(int skip) {
		return SERVER + SEARCH_USERS + "/" + skip + "/" + SEARCH_PAGE_SIZE;
	}
	
	public static String registerPhoneNumber() {
    	return SERVER + REGISTER_PHONE;
    }

	public static String resendPhoneValidationCode() {
		return SERVER + RESEND_PHONE_CODE;
	}
	
	public static String validatePhoneNumber() {
    	return SERVER + VALIDATE_PHONE_NO;
    }
	
	public static String validateAccount() {
    	return SERVER + VALIDATE_ACCOUNT;
    }
	
	public static String getUsernameSuggestions() {
    	return SERVER + USERNAME_SUGGESTIONS;
    }
	
	public static String queueStats() {
    	return SERVER + QUEUE_STATS;
    }

	/**
	 * The path is written inline here rather than held in a constant: SERVER +
	 * "/user/beginUploadProfilePicture".
	 */
	public static String beginUploadProfilePicture() {
    	return SERVER + USER + "/beginUploadProfilePicture";
    }

	public static String sharePostUrl(FeedPost post) {
		// Uses the web base rather than the server base. The share path comes from
		// post.getVirtuals().getShareUrl(), so post must be non-null.
		return WEB_BASE_URL + post.getVirtuals().getShareUrl();
	}
	
	public static String getFacebookFriends() {
    	// Combines USER with a slash-ended constant, giving "/user/facebookFriendsOnVisor/".
    	// getContactsFriends follows the same pattern.
    	return SERVER + USER + FACEBOOK_FRIENDS;
    }

	public static String getContactsFriends() {
    	return SERVER + USER + CONTACTS_ON_VISOR;
    }
	
	public static String getSuggestedUsers() {
    	return SERVER + USER + SUGGESTED_USERS;
    }
	
	public static String getSuggestedLocations() {
    	return SERVER + USER + SUGGESTED_LOCATIONS;
    }

	/**
	 * Always returns the fixed website constant, whatever bases have been set.
	 */
	public static String endpoint() {
    	return VISOR_WEBSITE;
    }

	public static  String sendInvitation() {
    	return SERVER + INVITE_USER;
    }

	/**
	 * Joins the map path to the server base. mapCategories uses the longer "/map/searchCategories"
	 * constant.
	 */
	public static String visorMap() {
    	return SERVER + MAP;
    }

	public static String mapCategories() {
    	return SERVER + MAP_CATEGORIES;
    }
}

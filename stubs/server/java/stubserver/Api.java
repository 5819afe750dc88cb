// Replacement for the app's backend (used by the tests and the start command): the backend endpoints
// the app calls (http/Urls.java), doing the work on the in-memory Store: logins, users, jobs and their
// responses, posts, follows, activity, cards, funds, map and configuration.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Card;
import stubserver.Store.Job;
import stubserver.Store.News;
import stubserver.Store.Note;
import stubserver.Store.Place;
import stubserver.Store.Post;
import stubserver.Store.Resp;
import stubserver.Store.Social;
import stubserver.Store.User;

import static stubserver.Store.obj;

/**
 * Routes each backend path to a handler that reads and changes the shared in-memory Store,
 * answering with Gson JSON or throwing Fail for an error status and code. Outside services are
 * imitated with less than they do. Card details are read from the Stripe token's own text, and
 * charges are only printed. Login tokens are checked only against character patterns, and upload
 * credentials are made up.
 */
final class Api {

    static final int MAX_REWARD = 100;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z][A-Za-z0-9_.]{2,19}");
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    void routes(StubServer.Router r) {
        r.add("POST", "/user/loginWithFacebook", false, this::loginFacebook);
        r.add("POST", "/user/loginWithTwitter", false, this::loginTwitter);
        r.add("POST", "/user/loginWithGooglePlus", false, this::loginGoogle);
        r.add("GET", "/user/logout", true, this::logout);
        r.add("POST", "/user/update/?", true, this::updateUser);
        r.add("GET", "/user/suggestUserName", true, this::suggestUserNames);
        r.add("POST", "/validate/userName", true, q -> { checkUserName(q.me, q.need("userName")); return obj(); });
        r.add("POST", "/user/registerUserName", true, this::registerUserName);
        r.add("GET", "/user/beginUploadProfilePicture", true, this::beginProfileUpload);
        r.add("POST", "/user/registerPhoneNumber", true, this::registerPhone);
        r.add("POST", "/user/resendPhoneValidationCode", true, this::resendPhoneCode);
        r.add("POST", "/user/validatePhoneNumber", true, this::validatePhone);
        r.add("POST", "/user/validateInvitationCode", true, this::validateInvitation);
        r.add("POST", "/user/sendInvitation", true, this::sendInvitation);
        r.add("GET", "/user/queueStats", true, this::queueStats);
        r.add("GET", "/user/countAlerts", true, this::countAlerts);
        r.add("GET", "/user/cards", true, q -> cards(q.me));
        r.add("POST", "/user/addCardWithStripe", true, this::addCard);
        r.add("POST", "/user/removeCardWithStripe", true, this::removeCard);
        r.add("POST", "/user/makeCardPrimary", true, this::makePrimary);
        r.add("POST", "/user/addFundsWithStripe", true, this::addFunds);
        r.add("POST", "/user/withdrawFundsWithStripe", true, this::withdraw);
        r.add("GET", "/user/suggestedUsers", true, this::suggestedUsers);
        r.add("GET", "/user/suggestedLocations", true, this::suggestedLocations);
        r.add("*", "/user/contactsOnVisor/?", true, this::contactsOnVisor);
        r.add("POST", "/user/facebookFriendsOnVisor/?", true, this::facebookFriends);
        r.add("*", "/user/claimedJobs", true, q -> userJobs(q, false));
        r.add("*", "/user/createdJobs", true, q -> userJobs(q, true));
        r.add("GET", "/user/([^/]+)/profileStats", true, this::profileStats);
        r.add("GET", "/user/([^/]+)/follow", true, q -> followUser(q, true));
        r.add("GET", "/user/([^/]+)/unfollow", true, q -> followUser(q, false));
        r.add("GET", "/user/([^/]+)/followers", true, q -> users(s.followers(user(q).id), q));
        r.add("GET", "/user/([^/]+)/followingUsers", true, this::followingUsers);
        r.add("GET", "/user/([^/]+)/followingLocations", true, this::followingLocations);
        r.add("GET", "/user/([^/]+)/posts/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::userPosts);
        r.add("GET", "/user/([^/]+)", true, q -> s.user(user(q), q.me, q.base));

        r.add("POST", "/job", true, this::createJob);
        r.add("GET", "/job/config", true, this::jobConfig);
        r.add("GET", "/job/oddsOfFulfillment", true, q -> obj("oof", odds(cityOf(q.me))));
        r.add("POST", "/job/([^/]+)/renew", true, this::renewJob);
        r.add("GET", "/job/([^/]+)/claim", true, this::claim);
        r.add("GET", "/job/([^/]+)/cancelJob", true, this::cancelJob);
        r.add("GET", "/job/([^/]+)/cancelClaim", true, this::cancelClaim);
        r.add("POST", "/job/([^/]+)/addReward", true, this::addReward);
        r.add("GET", "/job/([^/]+)/shareOptions", true, this::shareOptions);
        r.add("POST", "/job/([^/]+)/createResponseWithPicture", true, this::createResponse);
        r.add("POST", "/job/([^/]+)/submitResponseWithPicture", true, this::submitResponse);
        r.add("POST", "/job/([^/]+)/submit", true, this::submitText);
        r.add("POST", "/job/([^/]+)/chat", true, this::chat);
        r.add("GET", "/job/([^/]+)/accept", true, this::accept);
        r.add("POST", "/job/([^/]+)/reject", true, this::reject);
        r.add("GET", "/job/([^/]+)/dispute", true, this::dispute);
        r.add("GET", "/job/([^/]+)/flag", true, this::flagJob);
        r.add("GET", "/job/([^/]+)/comments", true, this::jobComments);
        r.add("POST", "/job/([^/]+)/comment", true, this::commentJob);
        r.add("GET", "/job/([^/]+)", true, this::getJob);
        r.add("POST", "/jobs/withinBounds", true, this::withinBounds);
        r.add("*", "/jobs/nearby", true, this::nearbyJobs);
        r.add("*", "/jobs/(claimer|creator)/resetSeenAlerts", true, this::resetSeen);

        r.add("GET", "/feed/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::feed);
        r.add("GET", "/tag/([^/]+)/posts/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::tagFeed);
        r.add("GET", "/location/([^/]+)/posts/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::placeFeed);
        r.add("POST", "/post", true, this::createPost);
        r.add("POST", "/post/([^/]+)/submit", true, this::submitPost);
        r.add("GET", "/post/([^/]+)/flag/([12])", true, this::flagPost);
        r.add("GET", "/post/([^/]+)/like", true, this::like);
        r.add("GET", "/post/([^/]+)/likes", true, this::likes);
        r.add("GET", "/post/([^/]+)/comments", true, this::postComments);
        r.add("POST", "/post/([^/]+)/comment", true, this::commentPost);
        r.add("GET", "/post/([^/]+)", true, q -> s.post(visiblePost(q), q.me, q.base));

        r.add("GET", "/location/([^/]+)/follow", true, q -> followPlace(q, true));
        r.add("GET", "/location/([^/]+)/unfollow", true, q -> followPlace(q, false));
        r.add("GET", "/location/([^/]+)/followers", true, q -> users(s.placeFollowers(place(q).id), q));
        r.add("GET", "/location/([^/]+)", true, this::placeDetails);

        r.add("GET", "/activity/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::activity);
        r.add("GET", "/followingactivity/(\\d+)(?:/(older|newer)/([^/]+))?", true, this::followingActivity);

        r.add("POST", "/map", true, this::map);
        r.add("GET", "/map/searchCategories", true, this::mapCategories);
        r.add("POST", "/users/nearby", true, this::nearbyUsers);
        r.add("POST", "/users/search/(\\d+)/(\\d+)", true, this::searchUsers);
    }

    // ---- helpers ----

    static Fail fail(int status, int code, String msg) {
        return new Fail(status, code, msg);
    }

    private User user(Req q) {
        User u = s.byId(q.g(1));
        if (u == null) throw fail(404, 4, "User not found.");
        return u;
    }

    private Job job(Req q) {
        Job j = s.jobs.get(q.g(1));
        if (j == null) throw fail(404, 4, "Request not found.");
        return j;
    }

    private Place place(Req q) {
        Place p = s.places.get(q.g(1));
        if (p == null) throw fail(404, 4, "Location not found.");
        return p;
    }

    private Post post(Req q) {
        Post p = s.posts.get(q.g(1));
        if (p == null) throw fail(404, 4, "Post not found.");
        return p;
    }

    private boolean canSee(Post p, User u) {
        if (p.creatorId.equals(u.id)) return true;
        return !p.pending && (p.isPublic || p.friendIds.contains(u.id));
    }

    private Post visiblePost(Req q) {
        Post p = post(q);
        if (!canSee(p, q.me)) throw fail(404, 4, "Post not found.");
        return p;
    }

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String digits(String hex, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; b.length() < n; i++) b.append(Character.digit(hex.charAt(i % hex.length()), 16) % 10);
        if (b.charAt(0) == '0') b.setCharAt(0, '1');
        return b.toString();
    }

    static String random(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return b.toString();
    }

    private static int cents(String dollars, String what) {
        try {
            int v = Integer.parseInt(dollars.trim());
            if (v > 0 && v <= 100000) return v * 100;
        } catch (NumberFormatException ignored) {
        }
        throw fail(400, 2, "The " + what + " is not a valid amount.");
    }

    private static double num(String v, String name) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw fail(400, 2, "Parameter " + name + " must be a number.");
        }
    }

    private static double num(Req q, String name) {
        return num(q.need(name), name);
    }

    private static String phone(String raw) {
        String phone = raw.replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+\\d{7,15}")) throw fail(400, 2, "This phone number is not valid.");
        return phone;
    }

    private static void setName(User u, String name) {
        u.name = name;
        int sp = name.indexOf(' ');
        u.fName = sp < 0 ? name : name.substring(0, sp);
        u.lName = sp < 0 ? "" : name.substring(sp + 1);
    }

    private static int intOr(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Pages a newest-first list by the path's size group and the "older/newer" cursor groups after it. */
    private static JsonElement page(List<JsonElement> all, List<String> ids, Req q, int sizeGroup) {
        int size = Integer.parseInt(q.g(sizeGroup));
        String dir = q.g(sizeGroup + 1), cursor = q.g(sizeGroup + 2);
        int at = cursor == null ? -1 : ids.indexOf(cursor);
        if (cursor != null && at < 0) return new JsonArray();
        if ("newer".equals(dir)) return Store.el(all.subList(Math.max(0, at - size), at));
        int from = at + 1;
        return Store.el(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    /** Marks all NEW requests older than the lifetime as expired and refunds their creators. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Job j : s.jobs.values()) {
            if (j.status != Store.NEW || now - j.created.getTime() < s.jobLifetimeMs) continue;
            j.status = Store.EXPIRED;
            s.byId(j.creatorId).balance += j.total();
            changed(j);
            event(j, j.creatorId, null, 21, Store.HIGH, "Your request expired.");
        }
    }

    private void changed(Job j) {
        j.v++;
        j.updated = new Date();
    }

    /** Sets the job alert of the recipient and adds the matching "my activity" entry. */
    private void event(Job j, String to, String from, int msgIdx, int state, String msg) {
        if (to == null) return;
        Store.Alert a = to.equals(j.creatorId) ? j.creatorAlert : j.claimerAlert;
        a.msgIdx = msgIdx;
        a.state = state;
        a.read = a.seen = to.equals(from);
        if (to.equals(from)) return;
        news(to, from != null ? from : j.creatorId, msgIdx, j.id, null, msg);
    }

    private void notify(String to, String from, int type, String postId, String msg) {
        if (to == null || to.equals(from)) return;
        news(to, from, type, null, postId, msg);
    }

    private void news(String to, String from, int type, String jobId, String postId, String msg) {
        News n = new News();
        n.id = s.newId();
        n.to = to;
        n.from = from;
        n.jobId = jobId;
        n.type = type;
        n.postId = postId;
        n.msg = msg;
        s.news.add(n);
    }

    private void social(String actor, int type, String postId, String targetUser, String placeId, String comment) {
        Social e = new Social();
        e.id = s.newId();
        e.actor = actor;
        e.type = type;
        e.postId = postId;
        e.targetUser = targetUser;
        e.placeId = placeId;
        e.comment = comment;
        s.social.add(e);
    }

    private JsonArray users(List<User> list, Req q) {
        JsonArray a = new JsonArray();
        for (User u : list) a.add(s.user(u, q.me, q.base));
        return a;
    }

    private JsonArray jobs(List<Job> list, Req q) {
        JsonArray a = new JsonArray();
        for (Job j : list) a.add(s.job(j, q.me, q.base));
        return a;
    }

    // ---- auth ----

    private JsonElement loginFacebook(Req q) {
        String token = q.p("fbAccessToken");
        if (token == null || !token.matches("[A-Za-z0-9._|-]{8,}"))
            throw fail(401, 560, "Your Facebook session is not valid. Please log in again.");
        if (token.toLowerCase(Locale.US).contains("noemail"))
            throw fail(400, 8, "We need your e-mail address. Please allow access to it.");
        String fbId = fbId(token);
        User u = null;
        for (User x : s.users.values()) if (fbId.equals(x.fbId)) u = x;
        if (u == null) {
            u = findOrCreate("fb" + fbId + "@facebook.example", "Facebook User " + fbId.substring(11));
            u.fbId = fbId;
        }
        return loginResult(u, q);
    }

    private JsonElement loginTwitter(Req q) {
        String token = q.p("token"), secret = q.p("tokenSecret"), email = q.p("email");
        if (token == null || !token.matches("[A-Za-z0-9_-]{8,}") || secret == null || secret.trim().isEmpty())
            throw fail(401, 2, "Your Twitter session is not valid. Please log in again.");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw fail(400, 8, "We need your e-mail address to create your account.");
        Matcher m = Pattern.compile("^(\\d+)-").matcher(token);
        String twId = m.find() ? m.group(1) : digits(hash("tw:" + token), 12);
        User u = null;
        for (User x : s.users.values()) if (twId.equals(x.twitterId)) u = x;
        if (u == null) {
            u = findOrCreate(email.trim(), email.substring(0, email.indexOf('@')));
            u.twitterId = twId;
        }
        return loginResult(u, q);
    }

    /** Google: an OAuth access token of the account named by the e-mail; the account is the user. */
    private JsonElement loginGoogle(Req q) {
        String token = q.p("token"), email = q.p("email");
        // The token is only matched against a pattern and never checked with Google, so any
        // matching token with a well-formed e-mail logs in as that e-mail's user.
        if (token == null || !token.matches("[A-Za-z0-9._/-]{8,}"))
            throw fail(401, 2, "Your Google session is not valid. Please log in again.");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw fail(400, 8, "We need your e-mail address to create your account.");
        return loginResult(findOrCreate(email.trim(), email.substring(0, email.indexOf('@'))), q);
    }

    private User findOrCreate(String email, String name) {
        for (User x : s.users.values()) if (x.email.equalsIgnoreCase(email)) return x;
        User u = new User();
        u.id = s.newId();
        u.email = email;
        setName(u, name);
        u.invitationCompleted = !s.waitingList;
        u.phoneValidated = !s.waitingList;
        s.users.put(u.id, u);
        String inviter = s.invitedBy.get(email.toLowerCase(Locale.US));
        if (inviter != null) notify(inviter, u.id, 104, null, u.name + " joined.");
        return u;
    }

    private JsonElement loginResult(User u, Req q) {
        String key = random("0123456789abcdef", 40);
        s.authKeys.put(key, u.id);
        return obj("auth_key", key, "user", s.user(u, u, q.base));
    }

    private JsonElement logout(Req q) {
        s.authKeys.remove(q.authKey);
        return obj();
    }

    // ---- user ----

    private void checkUserName(User me, String name) {
        if (!USERNAME.matcher(name).matches())
            throw fail(400, 2, "A username has 3 to 20 letters, digits, '_' or '.', starting with a letter.");
        if (!free(name, me)) throw fail(409, 6, "This username is taken.");
    }

    private JsonElement suggestUserNames(Req q) {
        User me = q.me;
        List<String> bases = new ArrayList<>();
        for (String b : new String[]{me.fName + me.lName, me.fName + "." + me.lName, me.email.substring(0, me.email.indexOf('@')), me.name}) {
            String c = b.replaceAll("[^A-Za-z0-9_.]", "").toLowerCase(Locale.US);
            while (!c.isEmpty() && !Character.isLetter(c.charAt(0))) c = c.substring(1);
            if (c.length() > 16) c = c.substring(0, 16);
            if (c.length() < 3) c = "user" + c;
            if (!bases.contains(c)) bases.add(c);
        }
        List<String> out = new ArrayList<>();
        for (int n = 0; out.size() < 4 && n < 50; n++) {
            for (String b : bases) {
                String c = n == 0 ? b : b + (n * 7 + me.id.hashCode() % 10 + 10);
                if (out.size() < 4 && !out.contains(c) && free(c, me)) out.add(c);
            }
        }
        return Store.el(out);
    }

    private boolean free(String name, User me) {
        for (User x : s.users.values()) if (!x.id.equals(me.id) && name.equalsIgnoreCase(x.userName)) return false;
        return true;
    }

    private JsonElement registerUserName(Req q) {
        String name = q.need("userName");
        checkUserName(q.me, name);
        q.me.userName = name;
        return s.user(q.me, q.me, q.base);
    }

    private JsonElement updateUser(Req q) {
        User u = q.me;
        Map<String, String> p = q.form;
        if (p.containsKey("userName") && !p.get("userName").equals(u.userName)) {
            checkUserName(u, p.get("userName"));
            u.userName = p.get("userName");
        }
        if (p.containsKey("name")) setName(u, p.get("name").trim());
        if (p.containsKey("bio")) u.bio = p.get("bio");
        if (p.containsKey("website")) u.website = p.get("website");
        if (p.containsKey("city")) u.city = p.get("city");
        if (p.containsKey("phone")) {
            u.phone = phone(p.get("phone"));
            u.phoneCtryCode = p.get("phoneCtryCode");
        }
        if (p.containsKey("picture")) {
            String pic = p.get("picture");
            if ("0".equals(pic)) {
                u.picture = null;
            } else if ("1".equals(pic)) {
                if (u.fbId == null) throw fail(400, 2, "There is no Facebook account to import a picture from.");
                String key = "user/" + u.id + "/facebook.png";
                s.blobs.put(Store.BUCKET + "/" + key, StubServer.blob(StubServer.avatar(u.fbId), "image/png"));
                u.picture = key;
            } else {
                if (!pic.equals(s.profileUploads.get(u.id)) || !s.blobs.containsKey(Store.BUCKET + "/" + pic))
                    throw fail(400, 2, "The picture was not uploaded.");
                u.picture = pic;
            }
        }
        for (String k : new String[]{"nearbyPushNot", "nearbySmsNot", "autoRecharge"}) {
            if (!p.containsKey(k)) continue;
            boolean v = Boolean.parseBoolean(p.get(k));
            if (k.equals("nearbySmsNot") && v && u.phone == null) throw fail(400, 2, "Add a phone number first.");
            if (k.equals("autoRecharge") && v && u.cards.isEmpty()) throw fail(400, 10, "You have no card on file.");
            if (k.equals("nearbyPushNot")) u.nearbyPushNot = v;
            else if (k.equals("nearbySmsNot")) u.nearbySmsNot = v;
            else u.autoRecharge = v;
        }
        if (p.containsKey("nearbyPushNotDist")) u.nearbyPushNotDist = num(p.get("nearbyPushNotDist"), "nearbyPushNotDist");
        if (p.containsKey("nearbySmsNotDist")) u.nearbySmsNotDist = num(p.get("nearbySmsNotDist"), "nearbySmsNotDist");
        if (p.containsKey("latitude") && p.containsKey("longitude")) {
            u.lat = num(p.get("latitude"), "latitude");
            u.lng = num(p.get("longitude"), "longitude");
        }
        if ("true".equals(p.get("appOpened"))) u.lastOpened = new Date();
        for (String k : new String[]{"deviceGcmToken", "platform", "appVer", "platformVer", "device"})
            if (p.containsKey(k)) u.device.put(k, p.get(k));
        return s.user(u, u, q.base);
    }

    private JsonElement beginProfileUpload(Req q) {
        String key = "user/" + q.me.id + "/picture_" + s.newId() + ".jpg";
        s.profileUploads.put(q.me.id, key);
        return obj("path", key, "upload", upload(q.me, key));
    }

    private JsonObject upload(User u, String path) {
        // The key id and secret are invented here ("STUB" plus part of the user id, and a random
        // secret), not credentials issued by AWS, so they would not authorize access to a real S3
        // bucket.
        return obj("AWS_ACCESS_KEY_ID", "STUB" + u.id.substring(16).toUpperCase(Locale.US),
                "AWS_ACCESS_KEY_SECRET", random("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 40),
                "path", path, "S3_bucket", Store.BUCKET);
    }

    private JsonElement profileStats(Req q) {
        User u = user(q);
        int posts = 0;
        for (Post p : s.posts.values()) if (p.creatorId.equals(u.id) && canSee(p, q.me)) posts++;
        return obj("user", s.user(u, q.me, q.base), "stats", obj("followers", s.followers(u.id).size(), "posts", posts,
                "isFollowing", q.me.following.contains(u.id), "following", u.following.size()));
    }

    private JsonElement registerPhone(Req q) {
        String phone = phone(q.need("phone"));
        q.me.phone = phone;
        q.me.phoneCtryCode = q.p("phoneCtryCode");
        q.me.phoneValidated = false;
        q.me.phoneCode = random("0123456789", 6);
        s.send(phone, "Your validation code is " + q.me.phoneCode);
        return s.user(q.me, q.me, q.base);
    }

    private JsonElement resendPhoneCode(Req q) {
        if (q.me.phone == null || q.me.phoneCode == null) throw fail(400, 2, "Register a phone number first.");
        s.send(q.me.phone, "Your validation code is " + q.me.phoneCode);
        return obj();
    }

    private JsonElement validatePhone(Req q) {
        String code = q.need("code").trim();
        if (q.me.phoneCode == null || !q.me.phoneCode.equals(code)) throw fail(400, 2, "This code is not valid.");
        q.me.phoneValidated = true;
        return s.user(q.me, q.me, q.base);
    }

    private JsonElement sendInvitation(Req q) {
        List<String> to = new ArrayList<>();
        for (String k : new String[]{"phone", "email"}) if (q.p(k) != null) to.add(q.p(k));
        if (q.json != null)
            for (String k : new String[]{"phones", "emails"})
                if (q.json.has(k)) for (JsonElement e : q.json.getAsJsonArray(k)) to.add(e.getAsString());
        if (to.isEmpty()) throw fail(400, 2, "Nobody to invite.");
        for (String t : to) {
            String code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
            s.invitations.put(code, q.me.id);
            s.invitedBy.put(t.toLowerCase(Locale.US), q.me.id);
            s.send(t, q.me.name + " invites you to Melritix. Your invitation code is " + code);
        }
        return obj("sent", to.size());
    }

    private JsonElement validateInvitation(Req q) {
        String code = q.need("code").trim().toUpperCase(Locale.US);
        String from = s.invitations.get(code);
        if (from == null || from.equals(q.me.id)) throw fail(400, 2, "This invitation code is not valid.");
        s.invitations.remove(code);
        q.me.invitationCompleted = true;
        return s.user(q.me, q.me, q.base);
    }

    private JsonElement queueStats(Req q) {
        String city = cityOf(q.me);
        int global = 0, inCity = 0;
        for (User u : s.users.values()) {
            if (u.invitationCompleted || u.created.after(q.me.created)) continue;
            global++;
            if (city != null && city.equals(cityOf(u))) inCity++;
        }
        return obj("globalStats", global, "city", city, "cityStats", inCity);
    }

    private JsonElement countAlerts(Req q) {
        int created = 0, claimed = 0, activity = 0;
        for (Job j : s.jobs.values()) {
            if (q.me.id.equals(j.creatorId) && !j.creatorAlert.seen) created++;
            if (q.me.id.equals(j.claimerId) && !j.claimerAlert.seen) claimed++;
        }
        for (News n : s.news) if (n.to.equals(q.me.id) && !n.read) activity++;
        return obj("alerts", obj("created", created, "claimed", claimed, "activity", activity));
    }

    private JsonElement followUser(Req q, boolean follow) {
        User u = user(q);
        if (u.id.equals(q.me.id)) throw fail(400, 2, "You cannot follow yourself.");
        if (follow && q.me.following.add(u.id)) {
            notify(u.id, q.me.id, 101, null, q.me.name + " started following you.");
            social(q.me.id, 3, null, u.id, null, null);
        } else if (!follow) {
            q.me.following.remove(u.id);
        }
        return obj();
    }

    private JsonElement followingUsers(Req q) {
        List<User> l = new ArrayList<>();
        for (String id : user(q).following) l.add(s.byId(id));
        return users(l, q);
    }

    private JsonElement followingLocations(Req q) {
        JsonArray a = new JsonArray();
        for (String id : user(q).followingPlaces) a.add(s.venue(s.places.get(id)));
        return a;
    }

    private JsonElement followPlace(Req q, boolean follow) {
        Place p = place(q);
        if (follow) {
            if (q.me.followingPlaces.add(p.id)) social(q.me.id, 4, null, null, p.id, null);
            return s.venue(p);
        }
        q.me.followingPlaces.remove(p.id);
        return new JsonPrimitive(s.placeFollowers(p.id).size());
    }

    private JsonElement placeDetails(Req q) {
        Place p = place(q);
        JsonObject o = s.mapVenue(p, q.me);
        o.add("venue", s.venue(p));
        return o;
    }

    private JsonElement suggestedUsers(Req q) {
        List<User> l = new ArrayList<>();
        for (User u : s.users.values()) if (!u.id.equals(q.me.id) && !q.me.following.contains(u.id)) l.add(u);
        final Map<String, Integer> score = new LinkedHashMap<>();
        for (User u : l) {
            int n = s.followers(u.id).size() * 3;
            for (String f : u.following) if (q.me.following.contains(f)) n += 2;
            for (Post p : s.posts.values()) if (p.creatorId.equals(u.id) && !p.pending) n++;
            score.put(u.id, n);
        }
        Collections.sort(l, (a, b) -> score.get(b.id) - score.get(a.id));
        JsonArray a = new JsonArray();
        for (User u : l.subList(0, Math.min(20, l.size()))) a.add(s.friend(u, q.me, q.base));
        return a;
    }

    private JsonElement suggestedLocations(Req q) {
        final User me = q.me;
        List<Place> l = new ArrayList<>();
        for (Place p : s.places.values()) if (!me.followingPlaces.contains(p.id)) l.add(p);
        final Map<String, Double> score = new LinkedHashMap<>();
        for (Place p : l) {
            double n = s.placeFollowers(p.id).size() * 3;
            for (Post post : s.posts.values()) if (p.id.equals(post.placeId) && !post.pending && post.isPublic) n += 2;
            if (me.lat != null) n -= Store.dist(me.lat, me.lng, p.lat, p.lng) / 10000.0;
            score.put(p.id, n);
        }
        Collections.sort(l, (a, b) -> Double.compare(score.get(b.id), score.get(a.id)));
        JsonArray a = new JsonArray();
        for (Place p : l.subList(0, Math.min(20, l.size()))) a.add(s.venue(p));
        return a;
    }

    static String fbId(String fbAccessToken) {
        // The id is a hash of the token, so two tokens of one Facebook account give two different
        // ids, whereas Facebook gives every token of an account the same user id.
        return digits(hash("fb:" + fbAccessToken), 15);
    }

    /** The users who are Facebook friends of the token's Facebook user. */
    private JsonElement facebookFriends(Req q) {
        String token = q.p("fbAccessToken");
        if (token == null || !token.matches("[A-Za-z0-9._|-]{8,}"))
            throw fail(401, 560, "Your Facebook session is not valid. Please log in again.");
        // Friends come from the Store's fbFriends table keyed by that hashed id; the token is
        // never sent to Facebook.
        Set<String> friends = s.fbFriends.get(fbId(token));
        JsonArray a = new JsonArray();
        for (User u : s.users.values())
            if (friends != null && friends.contains(u.fbId) && !u.id.equals(q.me.id)) a.add(s.friend(u, q.me, q.base));
        return a;
    }

    private JsonElement contactsOnVisor(Req q) {
        List<String> phones = new ArrayList<>(), emails = new ArrayList<>();
        if (q.json != null) {
            if (q.json.has("phones")) for (JsonElement e : q.json.getAsJsonArray("phones")) phones.add(e.getAsString().replaceAll("[\\s()-]", ""));
            if (q.json.has("emails")) for (JsonElement e : q.json.getAsJsonArray("emails")) emails.add(e.getAsString().toLowerCase(Locale.US));
        }
        JsonArray a = new JsonArray();
        for (User u : s.users.values())
            if (!u.id.equals(q.me.id) && (phones.contains(u.phone) || emails.contains(u.email.toLowerCase(Locale.US))))
                a.add(s.friend(u, q.me, q.base));
        return a;
    }

    private JsonElement nearbyUsers(Req q) {
        double lat = num(q, "latitude"), lng = num(q, "longitude");
        double max = q.p("distance") == null ? 20000 : num(q.p("distance"), "distance");
        List<Object[]> l = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.id.equals(q.me.id) || u.lat == null) continue;
            double d = Store.dist(lat, lng, u.lat, u.lng);
            if (d <= max) l.add(new Object[]{d, u});
        }
        Collections.sort(l, Comparator.comparingDouble(o -> (Double) o[0]));
        JsonArray a = new JsonArray();
        for (Object[] o : l) {
            User u = (User) o[1];
            JsonObject g = s.generalUser(u, q.me, q.base);
            g.add("geo", Store.loc(u.lat, u.lng));
            a.add(obj("dis", o[0], "obj", g));
        }
        return a;
    }

    private Object searchUsers(Req q) {
        String text = q.p("text") == null ? "" : q.p("text").trim().toLowerCase(Locale.US);
        List<User> l = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.id.equals(q.me.id)) continue;
            if (u.userName.toLowerCase(Locale.US).contains(text) || u.name.toLowerCase(Locale.US).contains(text)) l.add(u);
        }
        int skip = Integer.parseInt(q.g(1)), size = Integer.parseInt(q.g(2));
        List<User> pageList = l.subList(Math.min(skip, l.size()), Math.min(l.size(), skip + size));
        JsonArray a = users(pageList, q);
        return new StubServer.Body(obj("users", a, "data", a));
    }

    // ---- cards and money ----

    private JsonElement cards(User u) {
        JsonArray a = new JsonArray();
        for (Card c : u.cards) a.add(s.card(c));
        return a;
    }

    private Card card(User u, String id) {
        for (Card c : u.cards) if (c.id.equals(id)) return c;
        throw fail(404, 4, "This card is not on file.");
    }

    /** A Stripe token as the Stripe stand-in makes it: tok_brand_last4_month_year_unique. */
    private static final Pattern CARD_TOKEN = Pattern.compile("tok_([A-Za-z-]+)_(\\d{4})_(\\d{1,2})_(\\d{2,4})_\\w+");

    /** Checks and spends a one-time Stripe token; returns the card that was entered, as the token carries it. */
    private Card useToken(String token) {
        // Tokens issued by Stripe itself are opaque ids that carry no card details, so they never
        // match this pattern and fail as cards that could not be charged.
        Matcher m = CARD_TOKEN.matcher(token == null ? "" : token);
        if (!m.matches()) throw fail(400, 2, "The card could not be charged.");
        if (!s.usedStripeTokens.add(token)) throw fail(400, 2, "This card token was already used.");
        Card c = new Card();
        c.id = "card_" + hash(token).substring(0, 14);
        c.brand = m.group(1).replace('-', ' ');
        c.last4 = m.group(2);
        c.expMonth = Integer.parseInt(m.group(3));
        c.expYear = Integer.parseInt(m.group(4));
        return c;
    }

    /** The card the request names by id, or the one its Stripe token stands for; null for neither. */
    private Card cardFrom(Req q) {
        if (q.p("cardId") != null) return card(q.me, q.p("cardId"));
        if (q.p("stripeToken") != null) return useToken(q.p("stripeToken"));
        return null;
    }

    private void charge(User u, Card c, int cents, String what) {
        // Only prints a line: no Stripe charge is made and it never fails, whereas a real Stripe
        // charge can be declined.
        System.out.println("[stubserver] charged card " + c.id + " of " + u.id + ": " + cents + " cents for " + what);
    }

    /** Takes cents from the balance, recharging from the primary card when auto-recharge is on. */
    private void pay(User u, int cents, String what) {
        if (u.balance < cents && u.autoRecharge) {
            for (Card c : u.cards) if (c.primary) {
                charge(u, c, cents - u.balance, "auto-recharge");
                u.balance = cents;
            }
        }
        if (u.balance < cents) {
            if (u.cards.isEmpty()) throw fail(402, 10, "You have no card on file.");
            throw fail(402, 3, "You don't have enough credit.");
        }
        u.balance -= cents;
    }

    private JsonElement addCard(Req q) {
        Card c = useToken(q.need("stripeToken"));
        for (Card x : q.me.cards) if (x.id.equals(c.id)) throw fail(409, 6, "This card is already on file.");
        c.primary = q.me.cards.isEmpty();
        q.me.cards.add(c);
        return obj("newCard", c.id);
    }

    private JsonElement removeCard(Req q) {
        Card c = card(q.me, q.need("cardId"));
        q.me.cards.remove(c);
        if (c.primary && !q.me.cards.isEmpty()) q.me.cards.get(0).primary = true;
        if (q.me.cards.isEmpty()) q.me.autoRecharge = false;
        return s.user(q.me, q.me, q.base);
    }

    private JsonElement makePrimary(Req q) {
        Card c = card(q.me, q.need("cardId"));
        for (Card x : q.me.cards) x.primary = x == c;
        return obj();
    }

    private JsonElement addFunds(Req q) {
        int cents = cents(q.need("amount"), "amount");
        Card c = cardFrom(q);
        if (c == null) throw fail(400, q.me.cards.isEmpty() ? 10 : 2, "Choose a card.");
        charge(q.me, c, cents, "funds");
        q.me.balance += cents;
        return obj("balance", q.me.balance);
    }

    private JsonElement withdraw(Req q) {
        String name = q.need("name"), email = q.need("email"), routing = q.need("routingNumber"), account = q.need("accountNumber");
        if (!routing.matches("\\d{9}")) throw fail(400, 2, "The routing number has 9 digits.");
        if (!account.matches("\\d{4,17}")) throw fail(400, 2, "The account number is not valid.");
        int cents = cents(q.need("amount"), "amount");
        if (cents > q.me.balance) throw fail(402, 3, "You don't have enough credit.");
        q.me.balance -= cents;
        s.send(email, "Hi " + name + ", " + cents / 100 + " dollars are on their way to account ending "
                + account.substring(account.length() - 4) + ".");
        return obj("balance", q.me.balance);
    }

    // ---- jobs ----

    /** Finds or records the place a request or post is made at, from Google-style form or JSON fields. */
    private Place placeFrom(Req q) {
        String id = q.p("place_id");
        if (id != null && s.places.containsKey(id)) return s.places.get(id);
        Place p = new Place();
        p.id = id != null && !id.isEmpty() ? id : "pin_" + s.newId();
        p.lat = num(q, "latitude");
        p.lng = num(q, "longitude");
        p.formatted = q.p("formatted_address");
        for (String k : new String[]{"street_number", "route", "neighborhood", "sublocality", "locality",
                "administrative_area_level_3", "administrative_area_level_2", "administrative_area_level_1", "country", "postal_code"})
            if (q.p(k) != null) p.comps.put(k, new String[]{q.p(k), q.p(k)});
        p.name = q.p("name") != null ? q.p("name") : p.formatted != null ? p.formatted.split(",")[0] : "Dropped pin";
        p.types.add(id != null ? "establishment" : "street_address");
        s.places.put(p.id, p);
        return p;
    }

    private JsonElement createJob(Req q) {
        String question = q.need("question").trim();
        if (question.isEmpty()) throw fail(400, 2, "Ask a question.");
        int reward = q.p("reward") == null || intOr(q.p("reward"), -1) <= 0 ? 0 : cents(q.p("reward"), "reward");
        if (reward > MAX_REWARD * 100) throw fail(400, 2, "The most you can offer is " + MAX_REWARD + " dollars.");
        Place p = placeFrom(q);
        if (reward > 0) pay(q.me, reward, "request");
        Job j = newJob(q, p.id, question, reward);
        event(j, q.me.id, q.me.id, 1, Store.ACTIVE, "Request created.");
        return created(j, q);
    }

    private Job newJob(Req q, String placeId, String question, int reward) {
        Job j = new Job();
        j.id = s.newId();
        j.creatorId = q.me.id;
        j.placeId = placeId;
        j.question = question;
        j.reward = reward;
        j.categoryId = intOr(q.p("categoryId"), -1);
        j.subcategoryId = intOr(q.p("subcategoryId"), -1);
        s.jobs.put(j.id, j);
        return j;
    }

    private JsonElement created(Job j, Req q) {
        Place p = s.places.get(j.placeId);
        JsonObject odds = odds(p.comp("locality", true));
        return obj("job", s.job(j, q.me, q.base), "shareJob", j.total() == 0, "oofv2", odds.get("odds").getAsString(),
                "showAddReward", j.total() == 0);
    }

    private JsonElement renewJob(Req q) {
        Job old = job(q);
        if (!old.creatorId.equals(q.me.id)) throw fail(403, 5, "Only the creator can renew this request.");
        if (old.status != Store.EXPIRED && old.status != Store.CANCELED) throw fail(409, 6, "Only expired requests can be renewed.");
        String question = q.p("question") == null || q.p("question").trim().isEmpty() ? old.question : q.p("question").trim();
        int reward = q.p("reward") == null || intOr(q.p("reward"), -1) <= 0 ? 0 : cents(q.p("reward"), "reward");
        if (reward > 0) pay(q.me, reward, "request");
        Job j = newJob(q, old.placeId, question, reward);
        if (q.p("categoryId") == null) {
            j.categoryId = old.categoryId;
            j.subcategoryId = old.subcategoryId;
        }
        j.parentId = old.id;
        event(j, q.me.id, q.me.id, 2, Store.ACTIVE, "Request renewed.");
        return created(j, q);
    }

    private JsonElement getJob(Req q) {
        Job j = job(q);
        if ("true".equals(q.q.get("resetAlerts"))) {
            if (q.me.id.equals(j.creatorId)) j.creatorAlert.read = j.creatorAlert.seen = true;
            if (q.me.id.equals(j.claimerId)) j.claimerAlert.read = j.claimerAlert.seen = true;
        }
        return s.job(j, q.me, q.base);
    }

    private JsonElement claim(Req q) {
        Job j = job(q);
        if (j.creatorId.equals(q.me.id)) throw fail(403, 5, "You cannot claim your own request.");
        if (j.status != Store.NEW) throw fail(409, 6, "This request is no longer available.");
        j.status = Store.CLAIMED;
        j.claimerId = q.me.id;
        j.claimDate = new Date();
        j.claimerAlert = new Store.Alert();
        j.respStatus = Store.R_WAITING;
        changed(j);
        event(j, j.claimerId, q.me.id, 4, Store.ACTIVE, "You claimed the request.");
        event(j, j.creatorId, q.me.id, 3, Store.HIGH, q.me.name + " claimed your request.");
        return s.job(j, q.me, q.base);
    }

    private JsonElement cancelJob(Req q) {
        Job j = job(q);
        if (!j.creatorId.equals(q.me.id)) throw fail(403, 5, "Only the creator can cancel this request.");
        if (j.status != Store.NEW && j.status != Store.CLAIMED) throw fail(409, 6, "This request can no longer be cancelled.");
        j.status = Store.CANCELED;
        q.me.balance += j.total();
        changed(j);
        event(j, j.creatorId, q.me.id, 19, Store.HISTORICAL, "Request cancelled.");
        event(j, j.claimerId, q.me.id, 20, Store.HIGH, "The request you claimed was cancelled.");
        return s.job(j, q.me, q.base);
    }

    private JsonElement cancelClaim(Req q) {
        Job j = job(q);
        if (!q.me.id.equals(j.claimerId)) throw fail(403, 5, "You have not claimed this request.");
        if (j.status != Store.CLAIMED && j.status != Store.SUBMITTED) throw fail(409, 6, "This claim can no longer be cancelled.");
        event(j, j.claimerId, q.me.id, 15, Store.HISTORICAL, "You unclaimed the request.");
        event(j, j.creatorId, q.me.id, 14, Store.HIGH, q.me.name + " unclaimed your request.");
        j.status = Store.NEW;
        j.claimerId = null;
        j.claimDate = null;
        j.resps.clear();
        j.respStatus = Store.R_WAITING;
        j.created = new Date();
        changed(j);
        return s.job(j, q.me, q.base);
    }

    private JsonElement addReward(Req q) {
        Job j = job(q);
        if (!j.creatorId.equals(q.me.id)) throw fail(403, 5, "Only the creator can add a reward.");
        if (j.status != Store.NEW && j.status != Store.CLAIMED) throw fail(409, 6, "A reward can no longer be added.");
        int cents = cents(q.need("reward"), "reward");
        if (j.total() + cents > MAX_REWARD * 100) throw fail(400, 2, "The most you can offer is " + MAX_REWARD + " dollars.");
        Card c = cardFrom(q);
        if (c != null) charge(q.me, c, cents, "reward");
        else pay(q.me, cents, "reward");
        if (j.reward == 0) j.reward = cents;
        else j.booster += cents;
        changed(j);
        return s.job(j, q.me, q.base);
    }

    private JsonElement shareOptions(Req q) {
        Job j = job(q);
        Place p = s.places.get(j.placeId);
        String web = q.base + "/j/" + j.id;
        String text = j.status == Store.COMPLETED ? "See what's happening at " + p.name + " right now"
                : "Can anyone at " + p.name + " tell me: " + j.question;
        return obj("web", web, "fbMsg", text, "twMsg", text + " " + web);
    }

    private Job claimed(Req q) {
        Job j = job(q);
        if (!q.me.id.equals(j.claimerId)) throw fail(403, 5, "You have not claimed this request.");
        if (j.status != Store.CLAIMED && j.status != Store.SUBMITTED) throw fail(409, 6, "This request no longer takes answers.");
        return j;
    }

    private Resp addResp(Job j, String from, int type, String msg) {
        Resp r = new Resp();
        r.id = s.newId();
        r.from = from;
        r.type = type;
        r.msg = msg;
        j.resps.add(r);
        return r;
    }

    private void submitted(Job j, User me) {
        j.status = Store.SUBMITTED;
        j.respStatus = Store.R_WAITING;
        changed(j);
        event(j, j.claimerId, me.id, 6, Store.ACTIVE, "Waiting for the answer to be reviewed.");
        event(j, j.creatorId, me.id, 5, Store.HIGH, me.name + " answered your request.");
    }

    private JsonElement createResponse(Req q) {
        Job j = claimed(q);
        Resp r = addResp(j, q.me.id, Store.T_MESSAGE, q.p("message"));
        r.pending = true;
        String key = "job/response/" + r.id + "/photo.jpg";
        return obj("response", obj("_id", r.id, "fromUser", r.from, "photo", null, "msg", r.msg, "rejectReasonType", 0,
                "type", r.type, "ts", r.ts, "pending", true), "upload", upload(q.me, key));
    }

    private JsonElement submitResponse(Req q) {
        Job j = claimed(q);
        String id = q.need("responseId"), path = q.need("photoPath");
        Resp r = null;
        for (Resp x : j.resps) if (x.id.equals(id) && x.pending) r = x;
        if (r == null) throw fail(404, 4, "This answer was not started.");
        if (!path.startsWith("job/response/" + r.id + "/") || !s.blobs.containsKey(Store.BUCKET + "/" + path))
            throw fail(400, 2, "The photo was not uploaded.");
        r.photo = path;
        r.pending = false;
        r.ts = new Date();
        submitted(j, q.me);
        return obj("_id", r.id, "photo", path);
    }

    private JsonElement submitText(Req q) {
        Job j = claimed(q);
        String msg = q.need("message").trim();
        if (msg.isEmpty()) throw fail(400, 2, "Write an answer.");
        addResp(j, q.me.id, Store.T_MESSAGE, msg);
        submitted(j, q.me);
        return s.job(j, q.me, q.base);
    }

    private JsonElement chat(Req q) {
        Job j = job(q);
        boolean creator = q.me.id.equals(j.creatorId);
        if (!creator && !q.me.id.equals(j.claimerId)) throw fail(403, 5, "This conversation is private.");
        String msg = q.need("message").trim();
        if (msg.isEmpty()) throw fail(400, 2, "Write a message.");
        addResp(j, q.me.id, Store.T_CHAT, msg);
        changed(j);
        event(j, creator ? j.claimerId : j.creatorId, q.me.id, 17, Store.HIGH, q.me.name + ": " + msg);
        return s.job(j, q.me, q.base);
    }

    private Job reviewing(Req q) {
        Job j = job(q);
        if (!j.creatorId.equals(q.me.id)) throw fail(403, 5, "Only the creator can review answers.");
        if (j.status != Store.SUBMITTED) throw fail(409, 6, "There is no answer to review.");
        return j;
    }

    private JsonElement accept(Req q) {
        Job j = reviewing(q);
        addResp(j, q.me.id, Store.T_ACCEPT, null);
        j.status = Store.COMPLETED;
        j.respStatus = Store.R_ACCEPTED;
        j.completed = new Date();
        s.byId(j.claimerId).balance += j.total();
        changed(j);
        event(j, j.claimerId, q.me.id, 9, Store.HIGH, q.me.name + " accepted your answer.");
        event(j, j.creatorId, q.me.id, 10, Store.HISTORICAL, "Request completed.");
        return s.job(j, q.me, q.base);
    }

    private JsonElement reject(Req q) {
        Job j = reviewing(q);
        if (q.p("jobVersion") != null && intOr(q.p("jobVersion"), -1) != j.v)
            throw fail(409, 6, "This request has changed. Please look at it again.");
        int reason = intOr(q.p("reasonType"), 0);
        if (reason < 1 || reason > 3) throw fail(400, 2, "Choose a reason.");
        Resp r = addResp(j, q.me.id, Store.T_REJECT, q.p("reasonMessage"));
        r.rejectReason = reason;
        j.respStatus = Store.R_REJECTED;
        changed(j);
        event(j, j.claimerId, q.me.id, 7, Store.HIGH, q.me.name + " asked for a correction.");
        event(j, j.creatorId, q.me.id, 8, Store.ACTIVE, "Waiting for a correction.");
        return s.job(j, q.me, q.base);
    }

    private JsonElement dispute(Req q) {
        Job j = job(q);
        if (!q.me.id.equals(j.claimerId)) throw fail(403, 5, "Only the claimer can dispute.");
        if (j.respStatus != Store.R_REJECTED) throw fail(409, 6, "Only a rejected answer can be disputed.");
        addResp(j, q.me.id, Store.T_DISPUTE, null);
        j.status = Store.DISPUTED;
        j.respStatus = Store.R_DISPUTED;
        changed(j);
        event(j, j.creatorId, q.me.id, 12, Store.HIGH, q.me.name + " disputed the correction.");
        event(j, j.claimerId, q.me.id, 13, Store.ACTIVE, "Your answer is being reviewed.");
        return s.job(j, q.me, q.base);
    }

    private JsonElement flagJob(Req q) {
        Job j = job(q);
        if (!j.flags.containsKey(q.me.id)) {
            j.flags.put(q.me.id, new Date());
            changed(j);
        }
        return s.job(j, q.me, q.base);
    }

    private JsonElement jobComments(Req q) {
        JsonArray a = new JsonArray();
        for (Note n : job(q).comments) a.add(s.jobComment(n, q.me, q.base));
        return a;
    }

    private JsonElement commentJob(Req q) {
        Job j = job(q);
        if (j.status != Store.NEW) throw fail(409, 6, "Comments are closed for this request.");
        Note n = note(q.me, q.need("message"));
        j.comments.add(n);
        return s.jobComment(n, q.me, q.base);
    }

    private Note note(User me, String text) {
        if (text.trim().isEmpty()) throw fail(400, 2, "Write a comment.");
        Note n = new Note();
        n.id = s.newId();
        n.userId = me.id;
        n.text = text.trim();
        return n;
    }

    private JsonElement withinBounds(Req q) {
        double south = num(q, "bottomLeftLat"), west = num(q, "bottomLeftLng");
        double north = num(q, "upperRightLat"), east = num(q, "upperRightLng");
        JsonArray a = new JsonArray();
        for (Job j : s.jobs.values()) {
            Place p = s.places.get(j.placeId);
            if (j.status == Store.NEW && inBounds(p, south, west, north, east)) a.add(s.job(j, q.me, q.base));
        }
        return a;
    }

    static boolean inBounds(Place p, double south, double west, double north, double east) {
        boolean lng = west <= east ? p.lng >= west && p.lng <= east : p.lng >= west || p.lng <= east;
        return p.lat >= south && p.lat <= north && lng;
    }

    private JsonElement nearbyJobs(Req q) {
        Double lat = q.p("latitude") != null ? num(q.p("latitude"), "latitude") : q.me.lat;
        Double lng = q.p("longitude") != null ? num(q.p("longitude"), "longitude") : q.me.lng;
        if (lat == null || lng == null) throw fail(400, 2, "Your location is not known.");
        double max = q.p("distance") == null ? 20000 : num(q.p("distance"), "distance");
        List<Job> l = new ArrayList<>();
        final Map<String, Double> d = new LinkedHashMap<>();
        for (Job j : s.jobs.values()) {
            Place p = s.places.get(j.placeId);
            double dd = Store.dist(lat, lng, p.lat, p.lng);
            if (j.status == Store.NEW && dd <= max) {
                l.add(j);
                d.put(j.id, dd);
            }
        }
        Collections.sort(l, (x, y) -> Double.compare(d.get(x.id), d.get(y.id)));
        return jobs(l, q);
    }

    private JsonElement userJobs(Req q, boolean created) {
        List<Job> l = new ArrayList<>();
        for (Job j : s.jobs.values()) if (q.me.id.equals(created ? j.creatorId : j.claimerId)) l.add(j);
        Collections.sort(l, (x, y) -> y.updated.compareTo(x.updated));
        return jobs(l, q);
    }

    private JsonElement resetSeen(Req q) {
        boolean claimer = "claimer".equals(q.g(1));
        for (Job j : s.jobs.values()) {
            if (claimer && q.me.id.equals(j.claimerId)) j.claimerAlert.seen = true;
            if (!claimer && q.me.id.equals(j.creatorId)) j.creatorAlert.seen = true;
        }
        return obj();
    }

    private JsonElement jobConfig(Req q) {
        List<Integer> rewards = new ArrayList<>();
        for (Job j : s.jobs.values()) if (j.total() > 0) rewards.add(j.total());
        Collections.sort(rewards);
        int base = rewards.isEmpty() ? 1 : Math.max(1, Math.round(rewards.get(rewards.size() / 2) / 100f / 2));
        JsonArray a = new JsonArray();
        for (int m : new int[]{1, 2, 5}) {
            int r = Math.min(MAX_REWARD, base * m);
            a.add(obj("reward", r, "msg", minutesToClaim(r * 100) + " min"));
        }
        return obj("suggestedReward", a, "maxReward", MAX_REWARD);
    }

    /** Median minutes from creation to claim of requests offering at least this much; a guess without data. */
    private long minutesToClaim(int cents) {
        List<Long> l = new ArrayList<>(), all = new ArrayList<>();
        for (Job j : s.jobs.values()) {
            if (j.claimDate == null) continue;
            long m = Math.max(1, (j.claimDate.getTime() - j.created.getTime()) / 60000);
            all.add(m);
            if (j.total() >= cents) l.add(m);
        }
        if (l.isEmpty()) l = all;
        if (l.isEmpty()) return Math.max(5, 60 / Math.max(1, cents / 100));
        Collections.sort(l);
        return l.get(l.size() / 2);
    }

    private String cityOf(User u) {
        if (u.city != null && !u.city.isEmpty()) return u.city.split(",")[0].trim();
        if (u.lat == null) return null;
        Place best = null;
        for (Place p : s.places.values())
            if (p.comp("locality", true) != null && (best == null
                    || Store.dist(u.lat, u.lng, p.lat, p.lng) < Store.dist(u.lat, u.lng, best.lat, best.lng))) best = p;
        return best == null ? null : best.comp("locality", true);
    }

    /** Odds of fulfillment from the requests that ended: completed ones against all that ended, smoothed. */
    JsonObject odds(String city) {
        String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int done = 0, ended = 0;
        Map<String, TreeSet<Integer>[]> slots = new TreeMap<>();
        for (Job j : s.jobs.values()) {
            Place p = s.places.get(j.placeId);
            String c = p.comp("locality", true);
            boolean over = j.status == Store.COMPLETED || j.status == Store.EXPIRED || j.status == Store.CANCELED;
            if (city == null || city.equalsIgnoreCase(c)) {
                if (over) ended++;
                if (j.status == Store.COMPLETED) done++;
            }
            if (j.status != Store.COMPLETED || c == null) continue;
            String hood = p.comp("neighborhood", true) != null ? p.comp("neighborhood", true) : p.comp("sublocality", true);
            String key = c + "|" + (hood != null ? hood : p.name);
            @SuppressWarnings("unchecked")
            TreeSet<Integer>[] v = slots.computeIfAbsent(key, k -> new TreeSet[]{new TreeSet<Integer>(), new TreeSet<Integer>()});
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(j.completed);
            v[0].add(cal.get(Calendar.DAY_OF_WEEK) - 1);
            v[1].add(cal.get(Calendar.HOUR_OF_DAY));
        }
        JsonArray schedule = new JsonArray();
        for (Map.Entry<String, TreeSet<Integer>[]> e : slots.entrySet()) {
            String[] k = e.getKey().split("\\|");
            TreeSet<Integer>[] v = e.getValue();
            String days = dayNames[v[0].first()] + (v[0].size() > 1 ? "-" + dayNames[v[0].last()] : "");
            String hours = String.format(Locale.US, "%02d:00-%02d:00 UTC", v[1].first(), (v[1].last() + 1) % 24);
            schedule.add(obj("city", k[0], "neighborhood", k[1], "days", days, "hours", hours));
        }
        int pct = Math.round(100f * (done + 1) / (ended + 2));
        String odds = pct + "%";
        String msg = (city != null ? "In " + city + ", " : "") + done + " of " + ended + " requests that ended were answered.";
        return obj("schedule", schedule, "msg", msg, "odds", odds, "__v", hash(schedule + odds).substring(0, 8));
    }

    // ---- posts and feeds ----

    private JsonElement createPost(Req q) {
        if (q.json == null) throw fail(400, 2, "A post is sent as JSON.");
        Place p = placeFrom(q);
        Post post = new Post();
        post.id = s.newId();
        post.creatorId = q.me.id;
        post.placeId = p.id;
        post.message = q.p("message") == null ? "" : q.p("message");
        post.isPublic = q.json.has("isPublic") && q.json.get("isPublic").getAsBoolean();
        post.uploadPath = "post/" + post.id + "/";
        if (q.json.has("friends")) {
            for (JsonElement e : q.json.getAsJsonArray("friends")) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("user") && s.users.containsKey(f.get("user").getAsString())) post.friendIds.add(f.get("user").getAsString());
                else if (f.has("phone"))
                    post.friendPhones.add(new String[]{f.get("phone").getAsString(), f.has("name") ? f.get("name").getAsString() : ""});
            }
        }
        s.posts.put(post.id, post);
        return obj("post", s.post(post, q.me, q.base), "upload", upload(q.me, post.uploadPath));
    }

    private JsonElement submitPost(Req q) {
        Post post = post(q);
        if (!post.creatorId.equals(q.me.id)) throw fail(403, 5, "This is not your post.");
        TreeMap<Integer, String> photos = new TreeMap<>();
        Pattern key = Pattern.compile("photos\\[(\\d+)\\]\\[path\\]");
        for (Map.Entry<String, String> e : q.form.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (!m.matches()) continue;
            String path = e.getValue();
            if (!path.startsWith(post.uploadPath) || !s.blobs.containsKey(Store.BUCKET + "/" + path))
                throw fail(400, 2, "A photo was not uploaded: " + path);
            photos.put(intOr(q.form.get("photos[" + m.group(1) + "][order]"), Integer.parseInt(m.group(1))), path);
        }
        if (photos.isEmpty()) throw fail(400, 2, "A post needs a photo.");
        boolean first = post.pending;
        post.photos.clear();
        post.photos.addAll(photos.values());
        post.pending = false;
        if (first) {
            post.created = new Date();
            for (String f : post.friendIds) notify(f, q.me.id, 105, post.id, q.me.name + " sent you a photo.");
            for (String[] f : post.friendPhones)
                s.send(f[0], "Hi " + f[1] + ", " + q.me.name + " sent you a photo from " + s.places.get(post.placeId).name + ".");
            if (post.isPublic) social(q.me.id, 5, post.id, null, post.placeId, null);
        }
        return s.post(post, q.me, q.base);
    }

    private JsonElement flagPost(Req q) {
        Post p = visiblePost(q);
        p.flags.put(q.me.id, Integer.parseInt(q.g(2)));
        return s.post(p, q.me, q.base);
    }

    private JsonElement like(Req q) {
        Post p = visiblePost(q);
        if (!p.likes.containsKey(q.me.id)) {
            p.likes.put(q.me.id, new Date());
            notify(p.creatorId, q.me.id, 103, p.id, q.me.name + " likes your photo.");
            if (p.isPublic) social(q.me.id, 1, p.id, null, null, null);
        }
        return obj("fromUser", s.generalUser(q.me, q.me, q.base), "createdDate", p.likes.get(q.me.id));
    }

    private JsonElement likes(Req q) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Date> e : visiblePost(q).likes.entrySet())
            a.add(obj("fromUser", s.generalUser(s.byId(e.getKey()), q.me, q.base), "createdDate", e.getValue()));
        return a;
    }

    private JsonElement postComments(Req q) {
        JsonArray a = new JsonArray();
        for (Note n : visiblePost(q).comments) a.add(s.postComment(n, q.me, q.base));
        return a;
    }

    private JsonElement commentPost(Req q) {
        Post p = visiblePost(q);
        Note n = note(q.me, q.need("comment"));
        p.comments.add(n);
        notify(p.creatorId, q.me.id, 102, p.id, q.me.name + " commented: " + n.text);
        if (p.isPublic) social(q.me.id, 2, p.id, null, null, n.text);
        return s.postComment(n, q.me, q.base);
    }

    private JsonObject feedItem(Post p, Job j, boolean relayed, Req q) {
        return obj("_id", p != null ? p.id : j.id, "post", p == null ? null : s.post(p, q.me, q.base),
                "job", j == null ? null : s.job(j, q.me, q.base), "user", p != null ? p.creatorId : j.creatorId,
                "type", p != null ? 1 : 2, "ts", p != null ? p.created : j.updated, "virtual", obj("isRelayed", relayed));
    }

    /** Builds a newest-first feed of the posts (and completed requests with a photo) the filter lets through. */
    private JsonElement feedOf(Req q, int sizeGroup, PostFilter postFilter, boolean withJobs) {
        User me = q.me;
        List<Object[]> items = new ArrayList<>();
        for (Post p : s.posts.values()) {
            if (p.pending || !canSee(p, me)) continue;
            Boolean relayed = postFilter.relayed(p);
            if (relayed != null) items.add(new Object[]{p.created, feedItem(p, null, relayed, q)});
        }
        if (withJobs) {
            for (Job j : s.jobs.values()) {
                boolean photo = false;
                for (Resp r : j.resps) photo |= r.photo != null && !r.pending;
                boolean mine = me.id.equals(j.creatorId) || me.id.equals(j.claimerId);
                boolean followed = me.following.contains(j.creatorId) || me.following.contains(j.claimerId);
                boolean place = me.followingPlaces.contains(j.placeId);
                if (j.status == Store.COMPLETED && photo && (mine || followed || place))
                    items.add(new Object[]{j.updated, feedItem(null, j, !mine && !followed, q)});
            }
        }
        Collections.sort(items, (a, b) -> ((Date) b[0]).compareTo((Date) a[0]));
        List<JsonElement> all = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Object[] o : items) {
            all.add((JsonElement) o[1]);
            ids.add(((JsonObject) o[1]).get("_id").getAsString());
        }
        return page(all, ids, q, sizeGroup);
    }

    interface PostFilter {
        /** null to leave the post out, else whether it is shown only through a followed place. */
        Boolean relayed(Post p);
    }

    private JsonElement feed(Req q) {
        final User me = q.me;
        return feedOf(q, 1, p -> {
            if (p.creatorId.equals(me.id) || me.following.contains(p.creatorId) || p.friendIds.contains(me.id)) return false;
            return p.isPublic && me.followingPlaces.contains(p.placeId) ? Boolean.TRUE : null;
        }, true);
    }

    private JsonElement tagFeed(Req q) {
        final String tag = q.g(1).replaceFirst("^#", "").toLowerCase(Locale.US);
        return feedOf(q, 2, p -> {
            if (!p.isPublic || p.message == null) return null;
            Matcher m = HASHTAG.matcher(p.message);
            while (m.find()) if (m.group(1).toLowerCase(Locale.US).startsWith(tag)) return false;
            return null;
        }, false);
    }

    private JsonElement placeFeed(Req q) {
        final Place place = place(q);
        return feedOf(q, 2, p -> p.isPublic && place.id.equals(p.placeId) ? Boolean.FALSE : null, false);
    }

    private JsonElement userPosts(Req q) {
        final User u = user(q);
        return feedOf(q, 2, p -> u.id.equals(p.creatorId) ? Boolean.FALSE : null, false);
    }

    // ---- activity ----

    private JsonElement activity(Req q) {
        List<News> l = new ArrayList<>();
        for (News n : s.news) if (n.to.equals(q.me.id)) l.add(0, n);
        List<JsonElement> all = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (News n : l) {
            Post p = n.postId == null ? null : s.posts.get(n.postId);
            User from = s.byId(n.from);
            all.add(obj("_id", n.id, "to", n.to, "from", s.generalUser(from, q.me, q.base), "isRead", n.read,
                    "post", n.postId, "job", n.jobId == null ? null : s.job(s.jobs.get(n.jobId), q.me, q.base),
                    "msg", n.msg, "type", n.type, "ts", n.ts,
                    "virtual", obj("isToUsrFollowingFromUsr", q.me.following.contains(n.from),
                            "mainThumb", p == null || p.photos.isEmpty() ? null : p.photos.get(0))));
            ids.add(n.id);
        }
        JsonElement out = page(all, ids, q, 1);
        if ("true".equals(q.q.get("resetAlerts"))) for (News n : l) n.read = true;
        return out;
    }

    private JsonElement followingActivity(Req q) {
        List<JsonElement> all = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = s.social.size() - 1; i >= 0; i--) {
            Social e = s.social.get(i);
            if (!q.me.following.contains(e.actor)) continue;
            Post p = e.postId == null ? null : s.posts.get(e.postId);
            if (p != null && !canSee(p, q.me)) continue;
            JsonObject postJson = p == null ? null : s.post(p, q.me, q.base);
            JsonArray comms = new JsonArray(), likes = new JsonArray(), posts = new JsonArray(), users = new JsonArray(), locs = new JsonArray();
            if (e.type == 1) likes.add(postJson);
            if (e.type == 2) comms.add(obj("post", postJson, "pCrt", s.generalUser(s.byId(p.creatorId), q.me, q.base), "comm", e.comment));
            if (e.type == 3) users.add(s.generalUser(s.byId(e.targetUser), q.me, q.base));
            if (e.type == 4) locs.add(s.venue(s.places.get(e.placeId)));
            if (e.type == 5) posts.add(postJson);
            all.add(obj("_id", e.id, "from", s.generalUser(s.byId(e.actor), q.me, q.base), "user", e.actor, "ts", e.ts,
                    "type", e.type, "pComms", comms, "pLikes", likes, "posts", posts, "follUsrs", users, "follLocs", locs));
            ids.add(e.id);
        }
        return page(all, ids, q, 1);
    }

    // ---- map ----

    private JsonElement map(Req q) {
        if (q.json == null) throw fail(400, 2, "The map query is sent as JSON.");
        double south = num(q, "bottomLeftLat"), west = num(q, "bottomLeftLng");
        double north = num(q, "upperRightLat"), east = num(q, "upperRightLng");
        String text = q.p("text") == null ? null : q.p("text").toLowerCase(Locale.US);
        List<String> cats = new ArrayList<>();
        if (q.json.has("categories")) for (JsonElement e : q.json.getAsJsonArray("categories")) cats.add(e.getAsString());
        JsonArray jobs = new JsonArray(), locations = new JsonArray();
        for (Place p : s.places.values()) {
            if (!inBounds(p, south, west, north, east) || !matches(p, text, cats)) continue;
            boolean active = q.me.followingPlaces.contains(p.id) || !p.id.startsWith("pin_");
            for (Post post : s.posts.values()) active |= p.id.equals(post.placeId) && !post.pending && post.isPublic;
            if (active) locations.add(s.mapVenue(p, q.me));
        }
        for (Job j : s.jobs.values()) {
            Place p = s.places.get(j.placeId);
            boolean visible = j.status == Store.NEW || q.me.id.equals(j.creatorId) && j.status <= Store.CLAIMED;
            if (visible && inBounds(p, south, west, north, east)
                    && (matches(p, text, cats) || text != null && cats.isEmpty() && j.question.toLowerCase(Locale.US).contains(text)))
                jobs.add(s.job(j, q.me, q.base));
        }
        return obj("jobs", jobs, "locations", locations);
    }

    private static boolean matches(Place p, String text, List<String> cats) {
        if (text != null && !(p.name + " " + p.formatted).toLowerCase(Locale.US).contains(text)) return false;
        if (cats.isEmpty()) return true;
        for (String c : cats) if (p.types.contains(c)) return true;
        return false;
    }

    private JsonElement mapCategories(Req q) {
        TreeMap<String, Integer> types = new TreeMap<>();
        for (Place p : s.places.values())
            for (String t : p.types)
                if (!t.equals("establishment") && !t.equals("point_of_interest") && !t.equals("street_address") && !t.equals("political"))
                    types.merge(t, 1, Integer::sum);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : types.entrySet()) {
            String name = e.getKey().replace('_', ' ');
            a.add(obj("_id", e.getKey(), "name", Character.toUpperCase(name.charAt(0)) + name.substring(1),
                    "glTypes", Collections.singletonList(e.getKey()), "count", e.getValue()));
        }
        return a;
    }
}

// Replacement for the app's backend (used by the tests and the start command): the in-memory state of
// the stand-in server (users, places, jobs, posts, notifications, uploaded objects) and the JSON shapes
// the app's parsers read. It does not use the app's classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {

    static final String BUCKET = "melritix-media";

    static final int NEW = 1, CLAIMED = 2, COMPLETED = 3, CANCELED = 4, EXPIRED = 5, SUBMITTED = 6, DISPUTED = 7;
    static final int R_WAITING = 1, R_ACCEPTED = 2, R_REJECTED = 3, R_DISPUTED = 4;
    static final int T_MESSAGE = 1, T_REJECT = 2, T_ACCEPT = 3, T_DISPUTE = 4, T_CHAT = 5;
    static final int HIGH = 0, ACTIVE = 4, HISTORICAL = 8;

    static class User {
        String id, email, fName = "", lName = "", name = "", userName = "", fbId, twitterId;
        int balance;
        String phone, phoneCtryCode, city, website, bio, picture;
        boolean invitationCompleted = true, phoneValidated = true;
        String phoneCode;
        boolean autoRecharge, nearbyPushNot = true, nearbySmsNot;
        double nearbyPushNotDist = 1609, nearbySmsNotDist = 1609;
        Double lat, lng;
        Date created = new Date(), lastOpened;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> followingPlaces = new LinkedHashSet<>();
        final List<Card> cards = new ArrayList<>();
        final Map<String, String> device = new HashMap<>();
    }

    static class Card {
        String id, last4, brand, funding = "credit";
        int expMonth, expYear;
        boolean primary;
    }

    static class Place {
        String id, name, formatted;
        double lat, lng;
        List<String> types = new ArrayList<>();
        /** Google address components: type -> {long name, short name}, in Google's order. */
        Map<String, String[]> comps = new LinkedHashMap<>();

        String comp(String type, boolean longName) {
            String[] c = comps.get(type);
            return c == null ? null : c[longName ? 0 : 1];
        }
    }

    static class Alert {
        int msgIdx = -1, state = ACTIVE;
        boolean read = true, seen = true;
    }

    static class Resp {
        String id, from, photo, msg;
        int type, rejectReason;
        Date ts = new Date();
        boolean pending;
    }

    static class Note {
        String id, userId, text;
        Date ts = new Date();
    }

    static class Job {
        String id, question, placeId, creatorId, claimerId, parentId;
        int v, status = NEW, reward, booster, categoryId, subcategoryId, respStatus = R_WAITING;
        Date created = new Date(), updated = new Date(), claimDate, completed;
        final List<Resp> resps = new ArrayList<>();
        final List<Note> comments = new ArrayList<>();
        final Map<String, Date> flags = new LinkedHashMap<>();
        Alert creatorAlert = new Alert(), claimerAlert = new Alert();

        int total() {
            return reward + booster;
        }
    }

    static class Post {
        String id, creatorId, placeId, message, uploadPath;
        boolean isPublic = true, pending = true;
        Date created = new Date();
        final List<String> photos = new ArrayList<>();
        final Map<String, Date> likes = new LinkedHashMap<>();
        final List<Note> comments = new ArrayList<>();
        final Map<String, Integer> flags = new LinkedHashMap<>();
        final List<String> friendIds = new ArrayList<>();
        final List<String[]> friendPhones = new ArrayList<>();
    }

    /** An entry of "my activity": job events (types 1-24) and social ones (101-105). */
    static class News {
        String id, to, from, postId, jobId, msg;
        int type;
        Date ts = new Date();
        boolean read;
    }

    /** An entry of the following activity: types 1 like, 2 comment, 3 follow user, 4 follow place, 5 new post. */
    static class Social {
        String id, actor, postId, targetUser, placeId, comment;
        int type;
        Date ts = new Date();
    }

    static class Blob {
        byte[] data;
        String contentType, md5;
        Date modified = new Date();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> authKeys = new HashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<News> news = new ArrayList<>();
    final List<Social> social = new ArrayList<>();
    final Map<String, Blob> blobs = new HashMap<>();
    final Map<String, String> invitations = new HashMap<>();
    final Map<String, String> invitedBy = new HashMap<>();
    /** Facebook's friend graph (Facebook id -> friends' ids), as a test sets it; there is no other source. */
    final Map<String, Set<String>> fbFriends = new HashMap<>();
    final Set<String> usedStripeTokens = new LinkedHashSet<>();
    final List<String> outbox = new ArrayList<>();
    final Map<String, String> profileUploads = new HashMap<>();
    long jobLifetimeMs = 24 * 3600 * 1000L;
    /** New users wait for an invitation code (the former invitation-only sign-up). */
    boolean waitingList;
    private long seq;

    /** Mongo-like 24 hex digit ids, increasing with creation so they also sort by age. */
    String newId() {
        return String.format(Locale.US, "%08x%016x", System.currentTimeMillis() / 1000, ++seq);
    }

    /** Writes a message that would go out by SMS or e-mail to the log instead. */
    void send(String to, String text) {
        String line = "[stubserver] message to " + to + ": " + text;
        outbox.add(line);
        System.out.println(line);
    }

    User byId(String id) {
        return id == null ? null : users.get(id);
    }

    // ---- JSON ----

    static String date(Date d) {
        if (d == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Date) return new JsonPrimitive(date((Date) v));
        JsonArray a = new JsonArray();
        for (Object x : (Collection<?>) v) a.add(el(x));
        return a;
    }

    static JsonObject loc(double lat, double lng) {
        return obj("lat", lat, "lng", lng);
    }

    String pictureUrl(User u, String base) {
        return u.picture == null ? null : base + "/" + BUCKET + "/" + u.picture;
    }

    /** GeneralUser (and Friend, which adds email and virtual). */
    JsonObject generalUser(User u, User viewer, String base) {
        boolean f = viewer != null && viewer.following.contains(u.id);
        return obj("_id", u.id, "userName", u.userName, "name", u.name, "profile", obj("picture", pictureUrl(u, base)),
                "isFollowed", f, "virtual", obj("isFollowing", f));
    }

    JsonObject friend(User u, User viewer, String base) {
        JsonObject o = generalUser(u, viewer, base);
        o.addProperty("email", u.email);
        return o;
    }

    /** User; the private parts only for the user itself. Also carries VisorUser's "_user" and "geo". */
    JsonObject user(User u, User viewer, String base) {
        boolean self = viewer != null && viewer.id.equals(u.id);
        JsonObject o = obj("_id", u.id, "fName", u.fName, "lName", u.lName, "name", u.name, "userName", u.userName,
                "profile", obj("picture", pictureUrl(u, base), "phone", self ? u.phone : null,
                        "phoneCtryCode", self ? u.phoneCtryCode : null, "city", u.city, "website", u.website, "bio", u.bio),
                "_user", generalUser(u, viewer, base));
        if (u.lat != null) o.add("geo", loc(u.lat, u.lng));
        if (self) {
            o.addProperty("email", u.email);
            o.add("_acc", obj("balance", u.balance));
            o.add("validation", obj("invitationCompleted", u.invitationCompleted, "phoneValidated", u.phoneValidated,
                    "phoneCode", u.phoneCode));
            o.add("settings", obj("autoRecharge", u.autoRecharge, "nearbyPushNot", u.nearbyPushNot,
                    "nearbySmsNot", u.nearbySmsNot, "nearbyPushNotDist", u.nearbyPushNotDist,
                    "nearbySmsNotDist", u.nearbySmsNotDist));
        }
        return o;
    }

    /** Venue; JobVenue, PostVenue and FeaturedLocation add only titles, MapVenue adds stats. */
    JsonObject venue(Place p) {
        String street = p.comp("route", false), city = p.comp("locality", true);
        String sub = p.formatted != null ? p.formatted : join(street, city);
        return obj("googlePlaceId", p.id, "name", p.name, "title", p.name, "subtitle", sub,
                "jobTitle", p.name, "jobSubtitle", sub, "postTitle", p.name, "postSubtitle", sub,
                "coordinates", loc(p.lat, p.lng),
                "address", obj("no", p.comp("street_number", false), "street", street, "city", city, "formatted", p.formatted));
    }

    JsonObject mapVenue(Place p, User viewer) {
        JsonObject o = venue(p);
        Post last = null;
        int count = 0, photos = 0;
        for (Post post : posts.values()) {
            if (post.pending || !post.isPublic || !p.id.equals(post.placeId)) continue;
            count++;
            photos += post.photos.size();
            if (last == null || !post.created.before(last.created)) last = post;
        }
        o.add("stats", obj("followers", placeFollowers(p.id).size(), "posts", count, "publicPhotos", photos,
                "isFollowing", viewer != null && viewer.followingPlaces.contains(p.id),
                "lastPostTs", last == null ? null : last.created));
        o.addProperty("lastPostCreator", last == null ? null : last.creatorId);
        o.addProperty("lastPostThumb", last == null || last.photos.isEmpty() ? null : last.photos.get(0));
        return o;
    }

    List<User> placeFollowers(String placeId) {
        List<User> r = new ArrayList<>();
        for (User u : users.values()) if (u.followingPlaces.contains(placeId)) r.add(u);
        return r;
    }

    List<User> followers(String userId) {
        List<User> r = new ArrayList<>();
        for (User u : users.values()) if (u.following.contains(userId)) r.add(u);
        return r;
    }

    JsonObject alert(Alert a) {
        return obj("msgIdx", a.msgIdx, "read", a.read, "seen", a.seen, "state", a.state);
    }

    JsonObject visorUser(User u, Alert a, User viewer, String base) {
        return obj("_user", generalUser(u, viewer, base), "alert", alert(a), "geo", u.lat == null ? null : loc(u.lat, u.lng));
    }

    JsonObject job(Job j, User viewer, String base) {
        boolean party = viewer != null && (viewer.id.equals(j.creatorId) || viewer.id.equals(j.claimerId));
        JsonArray arr = new JsonArray();
        for (Resp r : j.resps) {
            if (!party && (r.type != T_MESSAGE || r.pending || j.status != COMPLETED)) continue;
            arr.add(obj("_id", r.id, "fromUser", r.from, "photo", r.photo, "msg", r.msg,
                    "rejectReasonType", r.rejectReason, "type", r.type, "ts", r.ts, "pending", r.pending));
        }
        JsonArray flags = new JsonArray();
        for (Map.Entry<String, Date> f : j.flags.entrySet()) flags.add(obj("user", f.getKey(), "ts", f.getValue()));
        User claimer = byId(j.claimerId);
        return obj("_id", j.id, "__v", j.v, "status", j.status, "totalReward", j.total(), "reward", j.reward,
                "notificationCounters", new JsonArray(), "flags", flags, "question", j.question,
                "claimDate", j.claimDate, "updatedDate", j.updated, "createdDate", j.created,
                "categoryId", j.categoryId, "subcategoryId", j.subcategoryId, "venue", venue(places.get(j.placeId)),
                "responses", obj("status", j.respStatus, "arr", arr),
                "creator", visorUser(byId(j.creatorId), j.creatorAlert, viewer, base),
                "claimer", claimer == null ? null : visorUser(claimer, j.claimerAlert, viewer, base),
                "parentId", j.parentId, "booster", obj("reward", j.booster));
    }

    JsonObject post(Post p, User viewer, String base) {
        JsonArray photos = new JsonArray();
        for (int i = 0; i < p.photos.size(); i++) photos.add(obj("path", p.photos.get(i), "thumb", p.photos.get(i), "order", i));
        return obj("_id", p.id, "createdDate", p.created, "message", p.message, "photos", photos,
                "virtual", obj("likesCount", p.likes.size(), "commentsCount", p.comments.size(),
                        "isLiked", viewer != null && p.likes.containsKey(viewer.id), "shareUrl", "p/" + p.id),
                "loc", venue(places.get(p.placeId)), "creator", generalUser(byId(p.creatorId), viewer, base),
                "pending", p.pending, "isPublic", p.isPublic);
    }

    JsonObject jobComment(Note n, User viewer, String base) {
        return obj("_id", n.id, "message", n.text, "creator", generalUser(byId(n.userId), viewer, base), "createdDate", n.ts);
    }

    JsonObject postComment(Note n, User viewer, String base) {
        return obj("_id", n.id, "fromUser", generalUser(byId(n.userId), viewer, base), "comment", n.text, "createdDate", n.ts);
    }

    JsonObject card(Card c) {
        return obj("cardId", c.id, "last4", c.last4, "exp_month", c.expMonth, "exp_year", c.expYear,
                "brand", c.brand, "funding", c.funding, "isPrimary", c.primary);
    }

    static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String s : parts) {
            if (s == null || s.isEmpty()) continue;
            if (b.length() > 0) b.append(", ");
            b.append(s);
        }
        return b.toString();
    }

    /** Great-circle distance in meters. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

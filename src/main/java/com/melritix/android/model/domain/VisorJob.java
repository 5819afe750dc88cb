/*
 * Models a job parsed from JSON by Gson: a status code from Status, reward amounts, creation,
 * claim and update dates, venue, responses, the creating and claiming users, and an optional
 * parent id and booster. The deadline helpers add a fixed number of minutes to one of the dates
 * and return the milliseconds left against the device clock, which is negative once the deadline
 * has passed. The job is parceled field by field in a fixed order that the Parcel constructor
 * repeats. Equality compares only id, and hashCode returns one constant for every job.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.http.Urls;
import com.melritix.android.util.ParcelableUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisorJob implements Parcelable {

    /**
     * These minute windows are used by the remaining-time methods. Accept and address windows
     * count from updatedDate, the respond window from claimDate, and job validity from
     * createdDate.
     */
    public static final int ACCEPT_TIME_MIN = 2;
    public static final int ADDRESS_TIME_MIN = 4;
    public static final int RESPOND_TIME_MIN = 20;
    public static final int JOB_VALID_TIME_MIN = 30;

    /**
     * Codes held in the status field. Interface fields are implicitly public static final ints.
     */
    public static interface Status {
        int NEW = 1;
        int CLAIMED = 2;
        int COMPLETED = 3;
        int CANCELED = 4;
        int EXPIRED = 5;
        int SUBMITTED = 6;
        int DISPUTED= 7;
        int CLAIM_CANCELED=8;
        int REJECT_EXPIRED=9;
        int DISPUTED_RESOLVED=10;

    }

    @SerializedName("status")
    private int status;

    @SerializedName("totalReward")
    private float totalReward;

    @SerializedName("reward")
    private float reward;

    @SerializedName("notificationCounters")
    private List<NotificationCounter> notificationCounters = new ArrayList<>();

    @SerializedName("_id")
    private String id;

    @SerializedName("flags")
    private List<Flag> flags = new ArrayList<>();


    @SerializedName("question")
    private String question;

    @SerializedName("__v")
    private int version;

    @SerializedName("claimDate")
    private Date claimDate;

    @SerializedName("updatedDate")
    private Date updatedDate;

    @SerializedName("createdDate")
    private Date createdDate;

    @SerializedName("categoryId")
    private int categoryId;

    @SerializedName("subcategoryId")
    private int subcategoryId;

    @SerializedName("venue")
    private JobVenue venue;


    @SerializedName("responses")
    private Responses responses;

    @SerializedName("creator")
    private VisorUser creator;

    @SerializedName("claimer")
    private VisorUser claimer;

    @SerializedName("parentId")
    private String parentId;

    @SerializedName("booster")
    private Booster booster;

    public VisorJob() {

    }

    /**
     * Returns the milliseconds left until claimDate plus RESPOND_TIME_MIN, and claimDate must be
     * non-null. Example: a job claimed at 10:00 and checked at 10:05 ends at 10:20, so 900000 is
     * returned. At 10:25 the result is -300000.
     */
    public long getRemainingTimeForSubmit() {
        Calendar totalEndDate = Calendar.getInstance();
        totalEndDate.setTime(claimDate);
        totalEndDate.add(Calendar.MINUTE, RESPOND_TIME_MIN);

        return totalEndDate.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * Uses the same scheme, counting from createdDate with the 30-minute validity window. A job
     * created 40 minutes ago gives -600000.
     */
    public long getRemainingUntilJobExpires() {
        Calendar totalEndDate = Calendar.getInstance();
        totalEndDate.setTime(createdDate);
        totalEndDate.add(Calendar.MINUTE, JOB_VALID_TIME_MIN);

        return totalEndDate.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * Measured from updatedDate rather than claimDate, so the four-minute window depends on the
     * last update time the job carries.
     */
    public long getRemainingTimeForAddress() {
        Calendar totalEndDate = Calendar.getInstance();
        totalEndDate.setTime(updatedDate);
        totalEndDate.add(Calendar.MINUTE, ADDRESS_TIME_MIN);

        return totalEndDate.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * Counts from updatedDate like the address window but with ACCEPT_TIME_MIN, so it runs out two
     * minutes after that date.
     */
    public long getRemainingTimeForAccept() {
        Calendar acceptedEndDate = Calendar.getInstance();
        acceptedEndDate.setTime(updatedDate);
        acceptedEndDate.add(Calendar.MINUTE,ACCEPT_TIME_MIN);

        return acceptedEndDate.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * True when the responses list is non-empty. Both responses and its list must be non-null.
     */
    public boolean hasPrivateMessages() {
         return getResponses().getArr().size() > 0;
    }

    /**
     * Field initializers run before this body, so flags and notificationCounters already exist and
     * readTypedList fills them in place. Every read follows the writeToParcel order, and the three
     * dates must go through the matching ParcelableUtils helper.
     */
    public VisorJob(Parcel parcel) {
        version = parcel.readInt();
        id = parcel.readString();
        categoryId = parcel.readInt();
        subcategoryId=parcel.readInt();
        question = parcel.readString();
        totalReward = parcel.readFloat();
        reward = parcel.readFloat();
        createdDate = ParcelableUtils.getDateFromParcel(parcel);
        claimDate = ParcelableUtils.getDateFromParcel(parcel);
        updatedDate=ParcelableUtils.getDateFromParcel(parcel);
        status = parcel.readInt();
        parcel.readTypedList(flags, Flag.CREATOR);
        parcel.readTypedList(notificationCounters,NotificationCounter.CREATOR);
        responses = parcel.readParcelable(Responses.class.getClassLoader());
        venue=parcel.readParcelable(JobVenue.class.getClassLoader());
        creator = parcel.readParcelable(VisorUser.class.getClassLoader());
        claimer = parcel.readParcelable(VisorUser.class.getClassLoader());

        parentId=parcel.readString();
        booster=parcel.readParcelable(Booster.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int parameter is named flags and hides the list field. The list is therefore written as
     * this.flags, while the plain name passes the int to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(version);
        dest.writeString(id);
        dest.writeInt(categoryId);
        dest.writeInt(subcategoryId);
        dest.writeString(question);
        dest.writeFloat(totalReward);
        dest.writeFloat(reward);
        ParcelableUtils.setDateToParcel(dest,createdDate);
        ParcelableUtils.setDateToParcel(dest,claimDate);
        ParcelableUtils.setDateToParcel(dest,updatedDate);
        dest.writeInt(status);
        dest.writeTypedList(this.flags);

        dest.writeTypedList(notificationCounters);
        dest.writeParcelable(responses,flags);
        dest.writeParcelable(venue,flags);
        dest.writeParcelable(creator, flags);
        dest.writeParcelable(claimer,flags);
        dest.writeString(parentId);

        dest.writeParcelable(booster,flags);
    }

    public static final Parcelable.Creator<VisorJob> CREATOR = new Parcelable.Creator<VisorJob>() {
        public VisorJob createFromParcel(Parcel in) {
            return new VisorJob(in);
        }

        public VisorJob[] newArray(int size) {
            return new VisorJob[size];
        }
    };

    public VisorUser getClaimer() {
        return claimer;
    }

    public void setClaimer(VisorUser claimer) {
        this.claimer = claimer;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public float getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(float totalReward) {
        this.totalReward = totalReward;
    }

    public float getReward() {
        return reward;
    }

    public void setReward(float reward) {
        this.reward = reward;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JobVenue getVenue() {
        return venue;
    }

    public void setVenue(JobVenue venue) {
        this.venue = venue;
    }

    public Date getClaimDate() {
        return claimDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public Responses getResponses() {
        return responses;
    }

    public void setResponses(Responses responses) {
        this.responses = responses;
    }

    public VisorUser getCreator() {
        return creator;
    }

    public void setCreator(VisorUser creator) {
        this.creator = creator;
    }

    public List<Flag> getFlags() {
        return flags;
    }

    public void setFlags(List<Flag> flags) {
        this.flags = flags;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    /**
     * A job counts as cloned whenever it carries a parent id.
     */
    public boolean isCloned() {
        return parentId!=null;
    }

	/**
	 * Only ids are compared, so two jobs with the same id are equal even if their status or dates
	 * differ, and id must be non-null. An argument that is not a VisorJob falls back to identity
	 * comparison.
	 */
	@Override
    public boolean equals(Object obj) {
        if (obj instanceof VisorJob) {
            VisorJob other = (VisorJob) obj;
            return id.equals(other.getId());
        } else return super.equals(obj);
    }

    /**
     * A constant hash keeps equal jobs on equal hashes without reading id.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Divides totalReward by 100 and rounds half up to an int: 250 gives 2.5 and returns 3, while
     * 249 returns 2.
     */
    public int getRewardAmount(){
        return Math.round(totalReward / 100f);
    }

    /**
     * Applies the same rounding to the booster's reward, and booster must be non-null.
     */
    public int getBoosterAmount(){
        return Math.round(booster.getReward() / 100f);
    }

    /**
     * Starts from the first response, then scans the whole list and keeps the last one whose
     * hasPhoto is true. If no response has a photo, the first one is used anyway. The list must
     * hold at least one response, because get(0) runs before the loop.
     */
    public String getUrlForLastPhotoResponse() {

        JobResponse lastResponseWithPhoto = responses.getArr().get(0);
        for (JobResponse jobResponse : responses.getArr()) {
            if(jobResponse.hasPhoto()){
                lastResponseWithPhoto = jobResponse;
            }
        }

        return Urls.jobResponseListImageUrl(lastResponseWithPhoto);
    }

    /**
     * True for CLAIMED, SUBMITTED and COMPLETED. Every other code, including DISPUTED, gives
     * false.
     */
    public boolean isInTransitionOrCompleted() {
        return status == Status.CLAIMED || status == Status.SUBMITTED || status == Status.COMPLETED;
    }

}

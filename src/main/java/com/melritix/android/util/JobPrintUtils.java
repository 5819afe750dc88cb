/*
 * Turns job and venue objects into display text for rewards, categories, questions, locations,
 * submitter lines and comment counts, reading strings and colours from the given Context's
 * resources. All methods are static and keep no state. Location text flows from
 * printDetailedLocation through printFormattedLocationAddress to printAddress. Parts are appended
 * with a trailing ", " and the last separator is stripped at the end. printQuestion and
 * printSubmitterAndTime return Spanned from Html.fromHtml, so the colour and bold markup reach the
 * view.
 */
package com.melritix.android.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.melritix.android.R;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.model.domain.VisorJob;

import java.util.List;

public class JobPrintUtils {
    @NonNull
    public static String printReward(@NonNull Context context, @NonNull VisorJob visorJob) {
        String reward;
        // Only an exact zero total gets the good-karma text with a literal " ($0)". Any other
        // total shows the currency text plus getRewardAmount(), even when the pin label would
        // round to no reward.
        if (visorJob.getTotalReward() == 0f)
            reward = context.getResources().getString(R.string.reward_good_karma) + " ($0)";
        else
            reward = context.getResources().getString(R.string.reward_currency) + visorJob.getRewardAmount();

        return reward;
    }

    @NonNull
    public static String getRewardForPin(@NonNull Context context, @NonNull VisorJob job) {
        String reward;

        // Divides by 100 and rounds half up. 250 gives 2.5 and then 3, shown as the currency text
        // plus 3, while 49 gives 0 and shows no_reward.
        int rewardInDollars = Math.round(job.getTotalReward() / 100f);
        if (rewardInDollars != 0)
            reward = context.getResources().getString(R.string.reward_currency) + rewardInDollars;
        else
            reward = context.getResources().getString(R.string.no_reward);

        return reward;
    }

    @NonNull
    public static String printDetails(@NonNull Context context, @NonNull VisorJob job) {
        StringBuilder resultString = new StringBuilder();
        // The result reads "<category> <subcategory>". When the question has non-whitespace text,
        // a space and the quoted question are added, e.g. <category> <subcategory> "Is it busy?".
        resultString.append(CategoryUtils.getCategoryById(context, job.getCategoryId()));

        if (job.getQuestion() != null && !TextUtils.isEmpty(job.getQuestion().trim())) {
            // The subcategory name is appended once, followed by the quoted question.
            resultString.append(" ");
            resultString.append(CategoryUtils.getCategoryName(context, job.getCategoryId(), job.getSubcategoryId())).append((" "));
            resultString.append("\"").append(job.getQuestion()).append("\"");
        } else {
            // The subcategory name is appended once here, unquoted.
            resultString.append(" ");
            resultString.append(CategoryUtils.getCategoryName(context, job.getCategoryId(), job.getSubcategoryId()));
        }

        return resultString.toString();
    }

    @NonNull
    public static Spanned printQuestion(@NonNull Context context, @NonNull VisorJob job) {
        Spanned result;

        // The colour attribute is the resource colour int written as a decimal number, and the
        // question sits between literal double quotes. An empty or blank question shows the
        // no-question string in light grey instead.
        String question = job.getQuestion();
        // A null question is handled like an empty one, as in printDetails.
        if (question != null && !question.isEmpty() && question.trim().length() != 0)
            result = Html.fromHtml("<font color='" + context.getResources().getColor(R.color.very_dark_grey) + "'>" + "\"" + question + "\"" + "</font>");
        else
            result = Html.fromHtml("<font color='" + context.getResources().getColor(R.color.light_grey) + "'>" + context.getResources().getString(R.string.job_details_no_question) + "</font>");

        return result;
    }

    @NonNull
    public static String printFormattedLocationAddress(@NonNull Venue venue) {
        StringBuilder formattedAddress = new StringBuilder();

        // Needs a non-null address. The preformatted text is used only when number and street are
        // both missing. Otherwise printAddress composes the text, and in the fallback with no
        // formatted text that can only be the city.
        if (venue.getAddress().getNo() == null && venue.getAddress().getStreet() == null) {
            if (venue.getAddress().getFormatted() != null) {
                formattedAddress.append(venue.getAddress().getFormatted());
            } else {
                formattedAddress.append(printAddress(venue));
            }
        } else {
            formattedAddress.append(printAddress(venue));
        }

        return formattedAddress.toString();
    }

    /**
     * Prints in form of singular string venue's name and address when available
     */
    @NonNull
    public static String printDetailedLocation(@NonNull VisorJob job) {
        return printDetailedLocation(job.getVenue());
    }

    /**
     * Prints in form of singular string venue's name and address when available
     */
    @NonNull
    public static String printDetailedLocation(@NonNull Venue venue) {
        StringBuilder locationDetails = new StringBuilder();

        //first criteria: venue name
        if (venue.getName() != null) {
            locationDetails.append(venue.getName());
            locationDetails.append(", ");
        }

        //second criteria : the address composed from number, street and city.
        if (venue.getAddress() != null) {
            locationDetails.append(printFormattedLocationAddress(venue));
        } else {
            //third criteria : when no address is available use the venue title
            locationDetails.append(venue.getTitle());
        }

        // A name is always followed by ", ". Cutting from the last ", " to the end removes only
        // that trailing separator, so "Cafe, " becomes "Cafe" and "Cafe, 12 Main St, Paris" stays
        // as it is.
        return locationDetails.toString().endsWith(", ") ? locationDetails.replace(locationDetails.lastIndexOf(", "), locationDetails.length(), "").toString() : locationDetails.toString();
    }

    @NonNull
    public static String printAddress(@NonNull VisorJob job) {
        return printAddress(job.getVenue());
    }

    @NonNull
    public static String printAddress(@NonNull Venue venue) {
        StringBuilder address = new StringBuilder();

        // Each present part ends in ", ", and number and street share one part. So 12, Main St and
        // Paris give "12 Main St, Paris" after the trim below, and all three null give an empty
        // string.
        if (venue.getAddress().getNo() != null && venue.getAddress().getStreet() == null) {
            address.append(venue.getAddress().getNo());
            address.append(", ");
        } else if (venue.getAddress().getNo() == null && venue.getAddress().getStreet() != null) {
            address.append(venue.getAddress().getStreet());
            address.append(", ");
        } else if (venue.getAddress().getNo() != null && venue.getAddress().getStreet() != null) {
            address.append(venue.getAddress().getNo());
            address.append(" ");
            address.append(venue.getAddress().getStreet());
            address.append(", ");
        }

        if (venue.getAddress().getCity() != null) {
            address.append(venue.getAddress().getCity());
            address.append(", ");
        }

        return address.toString().endsWith(", ") ? address.replace(address.lastIndexOf(", "), address.length(), "").toString() : address.toString();
    }

    @NonNull
    public static Spanned printSubmitterAndTime(@NonNull Context context, @NonNull VisorJob visorJob) {
        // The resource is formatted with the elapsed time first and the bold creator user name
        // second, with the space placed inside the bold tags.
        Spanned submitterAndTime = Html.fromHtml(String.format(context.getResources().getString(R.string.job_details_submitted_text),
                DateUtils.getElapsedTimeSince(context, visorJob.getCreatedDate(), true),
                "<b>" + " " + visorJob.getCreator().getUser().getUserName() + "</b>"));
        return submitterAndTime;
    }

    @NonNull
    public static String printPublicCommentsStatus(@NonNull Context context, @NonNull List<Comment> comments) {
        StringBuilder commentsNumber = new StringBuilder(context.getResources().getString(R.string.job_details_public_comments));
        // Only a non-empty list adds the count: three comments give "<label> (3)", and none gives
        // just the label.
        if (comments.size() > 0) {
            commentsNumber.append(" (");
            commentsNumber.append(comments.size());
            commentsNumber.append(")");
        }
        return commentsNumber.toString();
    }
}

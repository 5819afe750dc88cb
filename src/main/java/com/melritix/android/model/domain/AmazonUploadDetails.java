/*
 * Gson target holding upload credentials, a target path, and a bucket name, the last read from
 * JSON key S3_bucket.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

public class AmazonUploadDetails {
    public String AWS_ACCESS_KEY_ID;
    public String AWS_ACCESS_KEY_SECRET;
    public String path;

    @SerializedName("S3_bucket")
    public String bucket;
}

/*
 * Prefetches feed-post photos and arbitrary image URLs into Picasso at low priority, recording
 * each URL in a shared static set so that the same URL is requested only once per process. Fetches
 * started by warmUpFor carry a PreLoadTag built from the post, so cancelWarmUp can stop that
 * post's requests by building an equal tag.
 */
package com.melritix.android.util;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedPost;

import java.util.HashSet;
import java.util.Set;

public class PicassoCacheUtils {

  private static final String TAG_ALL_WARM_UP = "all-pre-load";

  /**
   * Nothing in this class removes entries, so a URL stays recorded even after its fetch is
   * cancelled, and later calls skip it.
   */
  private static Set<String> sImageUrls = new HashSet<>();

  public static void warmUpFor(Context context, FeedPost post) {

    if (post.isPending()) {
      return;
    }

    // Preload the first photos of the post into memory.
    for (int i = 0; i < Math.min(2, post.getPhotos().size()); i++) {
      // At most the first two photos are fetched: a post with five photos warms two, and a post
      // with one photo warms one.
      FeedPost.Photo photo = post.getPhotos().get(i);

      String photoUrl = Urls.imageUrl(photo.getPhotoPath());
      if (!sImageUrls.contains(photoUrl)) {
        sImageUrls.add(photoUrl);
        Picasso.with(context)
                .load(photoUrl)
                .tag(new PreLoadTag(post))
                .priority(Picasso.Priority.LOW)
                .fetch();
      }
    }
  }

  /** Brings into memory an URL in lower priority. */
  public static void bringInMemory(Context context, String imageUrl) {
    if (!sImageUrls.contains(imageUrl)) {
      sImageUrls.add(imageUrl);
      Picasso.with(context)
              .load(imageUrl)
              .priority(Picasso.Priority.LOW)
              .fetch();
    }
  }

  public static void cancelWarmUp(Context context, FeedPost post) {
    Picasso.with(context).cancelTag(new PreLoadTag(post));
  }

  public static void cancelWarmUp(Context context) {
    Picasso.with(context).cancelTag(TAG_ALL_WARM_UP);
  }



  /**
   * Tags are equal by post id, so a new tag for the same post matches the tags attached earlier; a
   * tag also reports itself equal to a string that matches TAG_ALL_WARM_UP.
   */
  static class PreLoadTag {

    private final String postId;

    PreLoadTag(FeedPost post) {
      postId = post.getId();
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof PreLoadTag) {
        PreLoadTag other = (PreLoadTag) o;
        return postId.equals(other.postId);
      } else if (o instanceof String) {
        String tag = (String) o;
        return TAG_ALL_WARM_UP.equals(tag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash uses only the id's length, so equal ids always hash alike.
      return postId.length();
    }
  }
}

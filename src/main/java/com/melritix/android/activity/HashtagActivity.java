package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.ui.fragments.FeedHashtagListFragment;

/**
 * The feed of the posts with one hashtag.
 */
public class HashtagActivity extends BaseActivity implements InjectedComponent {

    private static final String KEY_HASHTAG = "key_hashtag";

    /**
     * @param hashtag the tag without its "#"
     */
    public static Intent newIntent(Context context, String hashtag) {
        Intent intent = new Intent(context, HashtagActivity.class);
        intent.putExtra(KEY_HASHTAG, hashtag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hashtag = getIntent().getStringExtra(KEY_HASHTAG);
        showInContainer(savedInstanceState, FeedHashtagListFragment.newInstance(hashtag));
        enableUp();
        setTitle("#" + hashtag);
    }
}

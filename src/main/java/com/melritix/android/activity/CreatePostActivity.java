/*
 * Runs post creation as a stack of fragments in one container. FeedCreatePostFragment comes first,
 * and FeedSubmitPostFragment follows once a place is picked. CreateLocationFragment is pushed in
 * between when the user adds a place. The fragments share the draft through the injected
 * PostBuilderManager and call back through the interfaces this activity implements.
 */
package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melritix.android.R;
import com.melritix.android.callback.CreatePostNavigationCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.ui.fragments.CreateLocationFragment;
import com.melritix.android.ui.fragments.FeedCreatePostFragment;
import com.melritix.android.ui.fragments.FeedSubmitPostFragment;

import javax.inject.Inject;

/**
 * New feed post: the photo and its place, an optional new place, then the submit screen. Each step
 * goes on the back stack. Once the draft exists the upload runs in the background and this
 * activity returns RESULT_OK.
 */
public class CreatePostActivity extends BaseActivity implements InjectedComponent,
        CreatePostNavigationCallbacks, FeedSubmitPostFragment.OnPostCreatedListener {

    @Inject
    PostBuilderManager postBuilderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        enableUpAsBack();

        // On recreation the fragment manager restores the stack and the draft is left as it was,
        // so clearing here would drop the user's work.
        if (savedInstanceState == null) {
            // A new post starts from an empty draft.
            postBuilderManager.clear();
            replaceInContainer(FeedCreatePostFragment.newInstance());
        }
    }

    @Override
    public void onPlaceSelected() {
        pushInContainer(new FeedSubmitPostFragment());
    }

    /**
     * @param fragment receives the new place
     */
    @Override
    public void onClickAddNewPlace(Fragment fragment) {
        Fragment createLocation = CreateLocationFragment.newInstance();
        // The target link lets CreateLocationFragment hand its place back to the fragment that
        // asked. Request code 0 is the only one used.
        createLocation.setTargetFragment(fragment, 0);
        pushInContainer(createLocation);
    }

    @Override
    public void onDraftPostCreated(DraftPostResponse draftPost) {
        // The result carries no data. The caller only learns that a draft was created.
        setResult(RESULT_OK);
        finish();
    }
}

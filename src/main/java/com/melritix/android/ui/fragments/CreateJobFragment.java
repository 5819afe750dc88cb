/*
 * Map screen where a user either builds a new job (details, reward and location) or renews an
 * existing one, then submits it through a background loader. The chosen newInstance picks the
 * mode: a category argument starts a fresh job, while a VisorJob argument means renewal only when
 * isJobForRenewal accepts it. Choices from the dialogs, the place-search fragment and the user's
 * own map drags are written into the injected JobBuilderManager, and the two child layouts then
 * redraw from it through updateViewFromBuilder. Submission runs a CreateJobLoader under one of two
 * ids, which onResume reconnects after recreation; a success is handed to the hosting activity
 * through JobCreateCallbacks. Each location update also fetches nearby users, who are drawn as
 * pins on the map.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melritix.android.R;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.DetailsDialog;
import com.melritix.android.dialog.RenewJobDialog;
import com.melritix.android.dialog.RewardDialog;
import com.melritix.android.dialog.RewardPickerDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NearbyUserParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.NearbyUser;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.ChooseLocationLayout;
import com.melritix.android.ui.widgets.SubmitJobLayout;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * // TODO: check subcategories
 *
 */
@Deprecated
public class CreateJobFragment extends BaseMapFragment implements InjectedComponent, NetworkComponent, View.OnClickListener,
        GoogleMap.OnCameraChangeListener, SearchNearbyPlacesFragment.OnPlaceSelectedCallback,
        RewardPickerDialog.RewardPickerDialogCallback, RewardDialog.RewardDialogCallback,
        LoaderManager.LoaderCallbacks<CreateJobLoader.CreateJobResult>, AddPhoneFragment.PhoneAddedCallback,
        DetailsDialog.DetailsDialogCallback
{
    /**
     * Public interface
     */
    public interface JobCreateCallbacks
    {
        /**
         * Receives the job from a successful create or renew load; the hosting activity must
         * implement this interface, because onAttach casts to it.
         */
        void onJobCreated(CreatedJob job);

    }

    private static final String TAG = CreateJobFragment.class.getSimpleName();

    /**
     * Loader ids, which are also the switch keys in onCreateLoader and onLoadFinished; because
     * they are distinct, a create and a renew load are tracked and reconnected separately.
     */
    private static final int CREATE_JOB_LOADER = 1;
    private static final int RENEW_JOB_LOADER = 2;

    /**
     * Argument keys: exactly one of these two is set, depending on which newInstance built the
     * fragment.
     */
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_JOB = "key_job";

    /**
     * Saved-state keys that are written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_INITIAL_SETUP = "key_initial_setup";
    private static final String KEY_SUBCATEGORY = "key_subcategory";
    /**
     * Sent as the "distance" parameter of each nearby-users request.
     */
    private static final int DISTANCE_RADIUS = 20000;

    private ChooseLocationLayout chooseLocationLayout;
    private SubmitJobLayout submitJobLayout;
    @InjectView(R.id.submit_job_btn)
    Button submitButton;
    @InjectView(R.id.compass_button)
    ImageButton compassButton;

    private int jobCategory;
    /**
     * Holds -1 until a value is restored from saved state; the value is saved and restored across
     * recreation.
     */
    private int subCategory = -1;
    /**
     * Stays true until the first onViewCreated centres the map, and is saved so that a recreated
     * fragment does not re-centre over the user's position.
     */
    private boolean initialSetup = true;
    /**
     * Together with nextChangeFromUser, this lets onCameraChange tell code-driven camera moves
     * from user drags; each flag suppresses one camera change and is then cleared.
     */
    private boolean hasJustChosenPlace = false;
    private boolean nextChangeFromUser = true;
    /**
     * The job passed in for renewal, or null for a category start; it is kept in the arguments
     * bundle so that it survives recreation.
     */
    private VisorJob oldJob;

    private JobCreateCallbacks createCallbacks;

    /**
     * The last nearby-users response, redrawn by every updateView; it starts empty, so a redraw
     * before any response shows no pins.
     */
    private ArrayList<NearbyUser> nearbyUsers = new ArrayList<NearbyUser>();
    @Inject
    UserManager userManager;

    @Inject
    JobBuilderManager jobBuilderManager;

    public static CreateJobFragment newInstance(int category)
    {
        CreateJobFragment frag = new CreateJobFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY, category);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Renewal mode only applies when isJobForRenewal accepts this job's status.
     */
    public static CreateJobFragment newInstance(VisorJob creatingJob)
    {
        CreateJobFragment frag = new CreateJobFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, creatingJob);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement JobCreateCallbacks.
        createCallbacks = (JobCreateCallbacks) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The builder is seeded only on first creation; after recreation it is not touched, so any
        // state it already holds is kept.
        if (savedInstanceState == null)
        {
            oldJob = getArguments().getParcelable(KEY_JOB);

            if(isJobForRenewal())
            {
                // Renewal copies the old job into the builder and asks the user to confirm in a
                // RenewJobDialog.
                jobBuilderManager.setJob(oldJob);

                RenewJobDialog renewDialog = new RenewJobDialog();
                renewDialog.show(getActivity().getSupportFragmentManager(), "dialog_renew");
            }
            else
            {
                jobCategory = getArguments().getInt(KEY_CATEGORY);
                jobBuilderManager.setCategory(jobCategory);
            }
        }
        else
        {
            initialSetup = savedInstanceState.getBoolean(KEY_INITIAL_SETUP);
            subCategory = savedInstanceState.getInt(KEY_SUBCATEGORY);
            // Read back from the arguments, which onSaveInstanceState rewrote.
            oldJob = getArguments().getParcelable(KEY_JOB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The map view from BaseMapFragment is embedded inside the map_parent container of this
        // screen's own layout.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.get_a_look_fragment, null);
        ViewGroup mapParent = (ViewGroup) view.findViewById(R.id.map_parent);
        mapParent.addView(mapView);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        chooseLocationLayout = (ChooseLocationLayout) view.findViewById(R.id.choose_location_layout);
        chooseLocationLayout.setOnClickListener(this);

        submitJobLayout = (SubmitJobLayout) view.findViewById(R.id.submit_job_layout);
        submitJobLayout.setListener(this);

        if(isJobForRenewal())
        {
            submitButton.setText(getResources().getString(R.string.renew_job_btn));
        }
        else
        {
            submitButton.setText(getResources().getString(R.string.submit_job_btn));
        }

        // Runs only on the first view creation. Clearing nextChangeFromUser makes onCameraChange
        // ignore the camera change caused by this move, so the starting position is not recorded
        // as a location the user chose.
        if (initialSetup)
        {
            initialSetup = false;
            nextChangeFromUser = false;

            if(isJobForRenewal())
            {
                // Renewal centres the map on the old job's venue instead of the last known
                // location.
                moveMapToLocation(new LatLng(oldJob.getVenue().getCoordinates().getLatitude(), oldJob.getVenue()
                        .getCoordinates().getLongitude()), false);
            }
            else
            {
                initMapToLastLocation(false);
            }
        }

        getMap().getUiSettings().setZoomControlsEnabled(false);
        getMap().setOnCameraChangeListener(this);

        // In renewal the location is locked: the map cannot be dragged or zoomed, and neither the
        // compass nor the place search can change it.
        if(isJobForRenewal())
        {
            // Disable map gestures
            getMap().getUiSettings().setScrollGesturesEnabled(false);
            getMap().getUiSettings().setZoomGesturesEnabled(false);

            // Disable compass
            compassButton.setVisibility(View.GONE);

            // Disable choose location
            chooseLocationLayout.setEnabled(false);
        }

        // Update views for restored state
        updateViewFromBuilder();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        analytics.trackScreenView("JobCreate");

        if(isJobForRenewal())
        {
            setTitle(getResources().getString(R.string.renew_job_title));
        }
        else
        {
            setTitle(getResources().getString(R.string.create_new_job_title));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(isJobForRenewal())
        {
            // Reattaches to a load that was still running when the fragment was paused or
            // recreated.
            reconnectJobLoader(RENEW_JOB_LOADER);
        }
        else
        {
            reconnectJobLoader(CREATE_JOB_LOADER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_INITIAL_SETUP, initialSetup);
        outState.putInt(KEY_SUBCATEGORY, subCategory);
        // oldJob goes into the arguments rather than outState; onCreate reads it back from the
        // arguments in both branches.
        getArguments().putParcelable(KEY_JOB, oldJob);

        // TODO Store user chosen location also
    }

    @OnClick(R.id.compass_button)
    public void onCompassClicked()
    {
        moveMapToCurrentLocation();
    }

    @Override
    protected void onInitialLocationReceived(Location userLocation)
    {
        super.onInitialLocationReceived(userLocation);

        // Only when the user has not picked a location yet: the map redraws its pins and animates
        // to the first fix. Clearing nextChangeFromUser stops that move from being stored as a
        // chosen location.
        if (!jobBuilderManager.hasChosenLocation())
        {
            nextChangeFromUser = false;
            updateView();
            moveMapToLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), true);
        }

    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Every location update sends an authenticated POST with the coordinates and
        // DISTANCE_RADIUS; GetNearbyUsersListener handles the reply.
        super.onLocationChanged(location);

        // Get nearby users
        requestQueue.add(new ApiRequest<ArrayList<NearbyUser>>(Request.Method.POST, Urls.nearbyUsers(), new GetNearbyUsersListener(), new NearbyUserParser())
                .withAuth()
                .withParam("longitude", location.getLongitude())
                .withParam("latitude", location.getLatitude())
                .withParam("distance", DISTANCE_RADIUS));

    }

    /**
     * Clearing the map removes every marker, so all nearby-user pins are redrawn from the cached
     * list each time.
     */
    public void updateView()
    {
        // TODO: Update other views
        getMap().clear();
        addUserMarkers(nearbyUsers, getMap());
    }

    /**
     * CONTROLLER USER ACTIONS *
     */

    @Override
    public void onClick(View view)
    {
        // Dispatches on view id; this fragment listens to clicks from chooseLocationLayout and
        // from submitJobLayout through its setListener call.
        if (view.getId() == R.id.set_reward_btn)
        {
            // show reward dialog
            showSetRewardDialog();

        } else if (view.getId() == R.id.details_btn)
        {
            // Show details dialog
            showDetailsDialog();

        } else if (view.getId() == R.id.submit_job_btn)
        {
            analytics.track("RequestPopup", "Submit");

            // Create the job
            if(isJobForRenewal())
            {
                doRenewJob();
            }
            else
            {
                doSubmitJob();
            }


        } else if (view.getId() == R.id.choose_location_layout)
        {
            showSearchPlaceFragment();
        }
    }

    private void showSearchPlaceFragment()
    {
        analytics.track("RequestPopup", "TextSearch");

        // Searches around the current camera centre; the target fragment link routes the result to
        // onPlaceSelected.
        Fragment frag = SearchNearbyPlacesFragment.newInstance(getMap().getCameraPosition().target, false,
                "Demand");
        frag.setTargetFragment(this, 0);

        // Added to the back stack so that onPlaceSelected can pop back to this screen.
        getActivity().getSupportFragmentManager().beginTransaction().
                replace(R.id.container, frag).addToBackStack(null).commit();
    }

    private void showAddPhoneFragment()
    {
        Fragment fragment = new AddPhoneFragment();
        fragment.setTargetFragment(this, 0);
        // The same replace-and-back-stack pattern; onPhoneAdded pops it and retries the submit.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    private void showSetRewardDialog()
    {
        analytics.track("RequestPopup", "SetReward", "open");

        // Offers the reward amounts from the array resource, together with the builder's current
        // reward; the choice arrives in onSelectReward or onSelectOther.
        RewardDialog rewardDialog = RewardDialog.newInstance(getResources().getStringArray(R.array.reward_amount),
                jobBuilderManager.getReward());
        rewardDialog.setTargetFragment(this, 0);
        rewardDialog.show(getFragmentManager(), null);
    }

    private void showDetailsDialog()
    {
        analytics.track("RequestPopup", "AskDetails", "open");

        // Seeded with the builder's current category, subcategory and question; the result arrives
        // in onSelectDetails.
        DetailsDialog detailsDialog = DetailsDialog.newInstance(jobBuilderManager.getCategoryId(),
                jobBuilderManager.getSubcategoryId(), jobBuilderManager.getQuestionForDisplay());
        detailsDialog.setTargetFragment(this, 0);
        detailsDialog.show(getFragmentManager(), null);
    }

    private void doRenewJob()
    {
        startJobLoader(RENEW_JOB_LOADER);
    }

    /**
     * CREATE JOB OPERATIONS *
     */
    private void doSubmitJob()
    {
        // Check if has chosen details, reward, and a location
        if (jobBuilderManager.hasChosenEverything())
        {
            // Check if user has phone otherwise add phone
            if (userManager.hasPhoneNumber())
            {
                // Add job
                startJobLoader(CREATE_JOB_LOADER);
            } else
            {
                // Show add phone fragment
                showAddPhoneFragment();
            }

        } else
        {
            // Reports only the first missing item, checked in the order reward, details, location,
            // so one tap shows at most one message.
            if (!jobBuilderManager.chosenReward())
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_reward), Toast.LENGTH_SHORT)
                        .show();
            } else if (!jobBuilderManager.chosenDetails())
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_details), Toast.LENGTH_SHORT)
                        .show();
            } else if (!jobBuilderManager.chosenALocation())
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_location), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Utility functions
     */
    public void addUserMarkers(ArrayList<NearbyUser> users, GoogleMap map)
    {
        // Adds one pin per user at that user's geo coordinates without clearing first, which is
        // why updateView clears the map before calling this.
        for (NearbyUser nearbyUser : users)
        {
            MarkerOptions markerOptions = new MarkerOptions().position(
                    new LatLng(nearbyUser.getNearbyUser().getGeo().getLatitude(),
                            nearbyUser.getNearbyUser().getGeo().getLongitude())).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.user_pin));
            map.addMarker(markerOptions);
        }
    }

    /**
     * ADD PHONE FRAGMENT CALLBACK *
     */
    @Override
    public void onPhoneAdded()
    {
        // On success return and do submit job again
        getActivity().getSupportFragmentManager().popBackStack();

        // Runs the same checks again; because a phone number now exists, this time the create
        // loader starts.
        doSubmitJob();
    }

    /**
     * SEARCH NEARBY PLACES CALLBACK *
     */
    @Override
    public void onPlaceSelected(GeoDetails geoDetails)
    {
        getActivity().getSupportFragmentManager().popBackStack();

        // The flag makes onCameraChange skip the move below, so the camera target cannot overwrite
        // the place just chosen. Marking the location as chosen also stops
        // onInitialLocationReceived from re-centring the map.
        hasJustChosenPlace = true;
        jobBuilderManager.markUserChosenLocation();

        LatLng newPosition = new LatLng(geoDetails.getLocation().getLatitude(), geoDetails.getLocation().getLongitude());
        moveMapToLocation(newPosition, false);

        jobBuilderManager.setPlace(geoDetails);

        updateViewFromBuilder();
    }

    /**
     * REWARD DIALOG CALLBACKS *
     */
    @Override
    public void onSelectReward(int reward)
    {
        analytics.track("RequestPopup", "SetReward", "submit");

        jobBuilderManager.setReward(reward);

        updateViewFromBuilder();
    }

    @Override
    public void onSelectOther()
    {
        // Show reward picker dialog
        RewardPickerDialog dialog = new RewardPickerDialog();
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * MAP CALLBACKS *
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition)
    {
        Log.d(TAG, "onCameraChange:" + cameraPosition.toString());

        // The flags are checked in order, and each camera change clears at most one of them. For
        // example, after the initial move sets nextChangeFromUser to false, the first change only
        // sets it back to true. A later drag then stores its camera target in the builder as the
        // user-chosen location.
        if (hasJustChosenPlace)
        {
            hasJustChosenPlace = false;
        } else if (!nextChangeFromUser)
        {
            nextChangeFromUser = true;
        } else
        {
            jobBuilderManager.markUserChosenLocation();
            jobBuilderManager.setLocation(cameraPosition.target);

            chooseLocationLayout.notifyJobChanged();
        }
    }

    private void updateViewFromBuilder()
    {
        // Both layouts read their content from the builder, so this must follow every builder
        // change.
        chooseLocationLayout.notifyJobChanged();
        submitJobLayout.notifyJobChanged();
    }

    /**
     * LOADER SHIT *
     */
    private void startJobLoader(int loaderId)
    {
        showProgress();
        // initLoader reuses a loader that already exists under this id, so a repeated tap while a
        // load runs does not start a second one; onLoadFinished destroys the loader, so the next
        // tap starts a fresh load.
        getLoaderManager().initLoader(loaderId, null, this);
    }

    private void reconnectJobLoader(int loaderId)
    {
        // A loader exists only if a load was started earlier; progress is shown again if it is
        // still running, and initLoader re-registers this fragment so that the result reaches
        // onLoadFinished.
        Loader loader = getLoaderManager().getLoader(loaderId);
        if(loader != null)
        {
            if(loader.isStarted())
            {
                showProgress();
            }

            getLoaderManager().initLoader(loaderId, null, this);
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle)
    {
        Loader createJobLoader = null;
        switch (i)
        {
            case CREATE_JOB_LOADER:
                createJobLoader = new CreateJobLoader(getActivity(),  CREATE_JOB_LOADER, true);
                break;
            case RENEW_JOB_LOADER:
                // Renewal needs the old job's id; the create loader takes none.
                createJobLoader = new CreateJobLoader(getActivity(),  oldJob.getId(), RENEW_JOB_LOADER, true);
                break;
        }

        return createJobLoader;
    }

    @Override
    public void onLoadFinished(Loader<CreateJobLoader.CreateJobResult> loader, CreateJobLoader.CreateJobResult result)
    {
        dismissProgress();

        int loaderId = loader.getId();
        switch (loaderId)
        {
            case CREATE_JOB_LOADER:
                // Destroying the loader after delivery stops reconnectJobLoader from finding it
                // and receiving the same result again, and lets a later submit run anew.
                getLoaderManager().destroyLoader(CREATE_JOB_LOADER);
                if(result.success)
                {
                    createCallbacks.onJobCreated(result.job);
                }
                else
                {
                    ErrorUtils.showErrorMsg(getActivity(), result.exception);
                }

                break;

            case RENEW_JOB_LOADER:
                getLoaderManager().destroyLoader(RENEW_JOB_LOADER);
                if(result.success)
                {
                    createCallbacks.onJobCreated(result.job);
                }
                else
                {
                    ErrorUtils.showErrorMsg(getActivity(), result.exception);
                }

                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }

    @Override
    public void onSelectDetails(int category, int subcategory, String question)
    {
        analytics.track("RequestPopup", "AskDetails", "submit");

        // Set category in manager
        jobBuilderManager.setCategory(category);
        jobBuilderManager.setSubcategory(subcategory);
        jobBuilderManager.setQuestion(question);

        updateViewFromBuilder();

        // TODO check subcategories hints and how to determine it
        // Get listener from parent activity with presenter to update and notify new job
    }

    /**
     * UTILITY FUNCTION
     */

    private boolean isJobForRenewal()
    {
        // Status 5 marks a job that can be renewed
        return oldJob != null && oldJob.getStatus() == 5;
    }

    /**
     * NEARBY USERS LISTENER *
     */
    private class GetNearbyUsersListener implements RequestListener<ArrayList<NearbyUser>>
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Both outcomes dismiss progress before anything else.
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(ArrayList<NearbyUser> nearbyUsersList)
        {
            dismissProgress();

            // The response replaces the cached list as a whole, and updateView then redraws only
            // those users.
            nearbyUsers = nearbyUsersList;
            updateView();
        }
    }

}

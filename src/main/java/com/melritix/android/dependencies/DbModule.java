/*
 * Dagger module that supplies the database layer, each part as a singleton: one VisorDb as the
 * DbHelper, plus the DefaultUserDb and GoogleRecentPlacesDb objects under their interface types.
 * It needs a Context that it does not provide, so it is declared incomplete and added on top of
 * AndroidModule. The injects list names the activities, fragments, service and loaders that may be
 * field-injected from it.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.async.loader.RecentNearbyPlacesLoader;
import com.melritix.android.async.loader.RecentPlacesLoader;
import com.melritix.android.db.DbHelper;
import com.melritix.android.db.UserDb;
import com.melritix.android.db.impl.DefaultUserDb;
import com.melritix.android.db.impl.GoogleRecentPlacesDb;
import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.db.impl.VisorDb;
import com.melritix.android.service.LocationUpdateService;
import com.melritix.android.ui.fragments.CreatePostSearchPlacesFragment;
import com.melritix.android.ui.fragments.SearchMapFragment;
import com.melritix.android.ui.fragments.SearchNearbyPlacesFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true keeps unused providers from failing validation; complete = false allows the
 * Context dependency that this module does not provide.
 */
@Module(
		library = true,
		complete = false,
		addsTo = AndroidModule.class,
		injects = {
				VisorAuthenticateActivity.class,
				TutorialActivity.class,
				CreatePostSearchPlacesFragment.class,
				SearchNearbyPlacesFragment.class,
				LocationUpdateService.class,
				RecentPlacesLoader.class,
				RecentNearbyPlacesLoader.class,
				SearchMapFragment.class
		}
)
public class DbModule {

	@Provides
	@Singleton
	UserDb provideUserDb(DefaultUserDb helper) {
		return helper;
	}

	@Provides
	@Singleton
	DbHelper provideDbHelper(Context context) {
		// Built from the injected Context; @Singleton keeps a single open helper shared by every
		// DbHelper injection point.
		return new VisorDb(context);
	}

	@Provides
	@Singleton
	RecentPlacesDb provideRecentPlacesDb(GoogleRecentPlacesDb db){
	    return db;
	}
}

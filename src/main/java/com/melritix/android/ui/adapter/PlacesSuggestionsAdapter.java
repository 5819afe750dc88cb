/*
 * Feeds an ExpandableListView with up to two groups of places for a place search. In MODE_NEARBY
 * the groups are recent places followed by nearby places; in any other mode they are suggested
 * places followed by nearby places, and a group appears only when its list has entries. The raw
 * recent and nearby lists are kept so filter() can rebuild their filtered copies with a
 * case-insensitive substring match on display name; suggestions are never filtered. Every data or
 * mode change ends in notifyDataSetChanged, which also expands each group of the attached list
 * view.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.model.domain.NearbyGooglePlace;
import com.melritix.android.model.domain.Place;
import com.melritix.android.util.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

public class PlacesSuggestionsAdapter extends BaseExpandableListAdapter {

    /**
     * A mode showing recent and nearby places
     */
    public static final int MODE_NEARBY = 0;
    /**
     * A mode showing suggested and nearby places
     */
    public static final int MODE_SUGGEST = 1;

    /**
     * These name what a group position holds; getPlaceGroupType maps each position to one of them.
     */
    public static final int GROUP_TYPE_NEARBY = 0;
    public static final int GROUP_TYPE_SUGGEST = 1;
    public static final int GROUP_TYPE_RECENT = 2;

    /**
     * Stored as each row view's tag so a recycled view is reused only for the same kind of row.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    private static final String TAG = PlacesSuggestionsAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;

    // list of recent places from the database
    private List<Place> recentPlacesFromDb = new ArrayList<>();
    // list of nearby places fetched from the API
    private List<Place> nearbyPlacesFromApi = new ArrayList<>();
    // list of suggested places fetched from API
    private List<Place> suggestedPlacesFromApi = new ArrayList<>();
    // filtered versions of the recent and nearby lists
    private List<Place> recentPlaces = new ArrayList<>();
    private List<Place> nearbyPlaces = new ArrayList<>();
    private LatLng position;
    /**
     * Any value other than MODE_NEARBY behaves as MODE_SUGGEST.
     */
    private int mode = MODE_NEARBY;
    /**
     * The empty string matches every place that has a display name.
     */
    private String filter = "";

    /**
     * Set through setAdaptedList; until then groups are not expanded on change.
     */
    private ExpandableListView listView;

    public PlacesSuggestionsAdapter(Context context, LatLng position) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.position = position;
    }

    public void setAdaptedList(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Does not notify; shown distances change only when rows are rebound.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setNearbyPlaces(List<Place> places) {
        // Kept unfiltered so a later filter() call can rebuild nearbyPlaces from it; a null list
        // throws during filtering.
        nearbyPlacesFromApi = places;
        this.nearbyPlaces = filter(nearbyPlacesFromApi, filter);
        notifyDataSetChanged();
    }

    public void setRecentPlaces(List<Place> places) {
        recentPlacesFromDb = places;
        this.recentPlaces = filter(recentPlacesFromDb, filter);
        notifyDataSetChanged();
    }

    public void setSuggestedPlaces(List<Place> places) {
        // Suggestions are shown as given, without the text filter.
        suggestedPlacesFromApi = places;
        notifyDataSetChanged();
    }

    /**
     * Refilters recent and nearby from their raw lists, so a shorter query widens the result
     * again. A null filter throws as soon as any place has a display name.
     */
    public void filter(String filter) {
        this.filter = filter;
        nearbyPlaces = filter(nearbyPlacesFromApi, filter);
        recentPlaces = filter(recentPlacesFromDb, filter);
        notifyDataSetChanged();
    }

    public String getFilter() {
        return filter;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Groups are expanded after every change so groups that appear or move never show
        // collapsed.
        expandAllGroups();
    }

    private void expandAllGroups() {
        if (listView != null) {
            int groupCount = getGroupCount();
            for (int group = 0; group < groupCount; group++) {
                listView.expandGroup(group);
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Yields 0 to 2 groups; an empty list adds no group, so group positions shift when one
        // list empties.
        if (mode == MODE_NEARBY) {
            int groupCount = 0;
            if (hasRecents()) {
                groupCount += 1;
            }
            if (hasNearby()) {
                groupCount += 1;
            }
            return groupCount;
        } else {
            int groupCount = 0;
            if (hasSuggestions()) {
                groupCount += 1;
            }
            if (hasNearby()) {
                groupCount += 1;
            }
            return groupCount;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Recent and nearby groups count their filtered lists.
        return getGroup(groupPosition).size();
    }

    @Override
    public List<Place> getGroup(int groupPosition) {
        int placeGroupType = getPlaceGroupType(groupPosition);
        // GROUP_TYPE_SUGGEST falls through to suggestedPlacesFromApi.
        return placeGroupType == GROUP_TYPE_NEARBY ? nearbyPlaces
                : placeGroupType == GROUP_TYPE_RECENT ? recentPlaces : suggestedPlacesFromApi;
    }

    @Override
    public Place getChild(int groupPosition, int childPosition) {
        // Logs the requested positions and rethrows, so an out-of-range child still fails.
        try {
            return getGroup(groupPosition).get(childPosition);
        } catch (IndexOutOfBoundsException e) {
            Log.d(TAG, "getting " + groupPosition + " " + childPosition);
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // The tag holds VIEW_TYPE_HEADER or VIEW_TYPE_CHILD, and a view of the other kind is
        // replaced; the header layout's root must be a TextView for the casts below.
        if (convertView == null || (Integer) convertView.getTag() != VIEW_TYPE_HEADER) {
            convertView = newGroupView();
            convertView.setTag(VIEW_TYPE_HEADER);
        }
        int type = getPlaceGroupType(groupPosition);
        if (type == GROUP_TYPE_NEARBY) {
            ((TextView) convertView).setText(R.string.search_header_nearby);
        } else if (type == GROUP_TYPE_SUGGEST) {
            ((TextView) convertView).setText(R.string.search_header_suggestions);
        } else {
            ((TextView) convertView).setText(R.string.search_header_recent);
        }
        return convertView;
    }

    public int getPlaceGroupType(int groupPosition) {
        // With two groups, position 0 is recent (MODE_NEARBY) or suggestions (other modes) and
        // position 1 is nearby. With fewer groups the type is nearby if that list has entries,
        // else the other list; for example, in MODE_NEARBY with 3 recent and 0 nearby places,
        // group 0 is GROUP_TYPE_RECENT.
        int type = GROUP_TYPE_NEARBY;
        if (mode == MODE_NEARBY) {
            if (getGroupCount() == 2) {
                if (groupPosition == 0) {
                    type = GROUP_TYPE_RECENT;
                } else {
                    type = GROUP_TYPE_NEARBY;
                }
            } else {
                if (!hasNearby()) {
                    type = GROUP_TYPE_RECENT;
                }
            }
        } else {
            if (getGroupCount() == 2) {
                if (groupPosition == 0) {
                    type = GROUP_TYPE_SUGGEST;
                } else {
                    type = GROUP_TYPE_NEARBY;
                }
            } else {
                if (!hasNearby()) {
                    type = GROUP_TYPE_SUGGEST;
                }
            }
        }
        return type;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        // Reuses convertView only if its tag marks it as a child row.
        if (convertView == null || (Integer) convertView.getTag() != VIEW_TYPE_CHILD) {
            convertView = newChildView();
            convertView.setTag(VIEW_TYPE_CHILD);
        }
        Place place = getChild(groupPosition, childPosition);
        TextView categoryView = (TextView) convertView.findViewById(R.id.category_item);
        // Each bind sets the visibility of every line, since a recycled row may still carry
        // another place's state.
        categoryView.setVisibility(View.GONE);
        TextView lineOne = (TextView) convertView.findViewById(R.id.place_item_line_1);
        lineOne.setVisibility(View.VISIBLE);
        TextView lineTwo = (TextView) convertView.findViewById(R.id.place_item_line_2);
        lineOne.setText(place.getDisplayName());
        // Only NearbyGooglePlace entries show a distance, and only while a position is known.
        if (place instanceof NearbyGooglePlace) {
            if (position != null) {
                float[] results = new float[1];
                // distanceBetween writes the distance in meters between the two points into
                // results[0].
                Location.distanceBetween(position.latitude, position.longitude,
                        ((NearbyGooglePlace) place).getLocation().getLatitude(),
                        ((NearbyGooglePlace) place).getLocation().getLongitude(),
                        results);
                lineTwo.setText(DistanceUtils.format(context, results[0]));
                lineTwo.setVisibility(View.VISIBLE);
            } else {
                lineTwo.setText("");
                lineTwo.setVisibility(View.GONE);
            }
        } else {
            lineTwo.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View newGroupView() {
        // Inflated with no parent, so attributes on the layout root are not turned into layout
        // params.
        return inflater.inflate(R.layout.search_list_header, null);
    }

    private View newChildView() {
        return inflater.inflate(R.layout.search_list_item, null);
    }

    private boolean hasRecents() {
        return !recentPlaces.isEmpty();
    }

    private boolean hasNearby() {
        return !nearbyPlaces.isEmpty();
    }

    private boolean hasSuggestions() {
        return !suggestedPlacesFromApi.isEmpty();
    }

    /**
     * Returns a new list and leaves inputItems unchanged. Both sides are lowercased, so filter
     * "AR" keeps "Park"; places with a null display name are always dropped.
     */
    private List<Place> filter(List<Place> inputItems, String filter) {
        List<Place> filtered = new ArrayList<>();
        for (Place input : inputItems) {
            boolean toAdd = (input.getDisplayName() != null
                    && input.getDisplayName().toLowerCase().contains(filter.toLowerCase()));
            if (toAdd) {
                filtered.add(input);
            }
        }
        return filtered;
    }

}

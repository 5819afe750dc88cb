/*
 * Drives an expandable list with two modes. With no query it shows recent places and map
 * categories; with a query it shows either suggested or nearby places. Either mode can start with
 * a header group whose text holds a clickable link to a suggested location. The mode and the
 * header flag decide which of the four lists each group position maps to, and getGroupType holds
 * that mapping alone. getGroupCount, getGroup, getGroupView and getChildView all rely on it, so
 * the count and the mapping must change together. Every setter and mode change calls
 * notifyDataSetChanged, which here also re-expands every group once setAdaptedList has supplied
 * the list view.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.model.domain.NearbyGooglePlace;
import com.melritix.android.model.domain.Place;
import com.melritix.android.util.ClickableSpanWithoutUnderline;
import com.melritix.android.util.ClickableStringBuilder;
import com.melritix.android.util.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that creates the Views for the expandable list in the Map Search
 * Activity
 */
public class SearchMapAdapter extends BaseExpandableListAdapter {

	private static final String TAG = SearchMapAdapter.class.getSimpleName();
	
	/**
	 * Values of mode; only equality is tested, so the numbers just need to be distinct.
	 */
	public static final int MODE_RECENT_AND_CATEGORIES = 1;
	public static final int MODE_NEARBY_AND_SUGGEST = 2;	
	
	/**
	 * getGroupType returns these as view types, and getGroupTypeCount reports all five; the header
	 * constant 0 is also compared directly against a group position.
	 */
	private static final int GROUP_TYPE_VISOR_OPERATING_HEADER = 0;
	private static final int GROUP_TYPE_RECENT = 1;
	private static final int GROUP_TYPE_CATEGORIES = 2;
	private static final int GROUP_TYPE_NEARBY = 3;
	private static final int GROUP_TYPE_SUGGESTED = 4;

	/**
	 * Stored as the tag of each view handed out, so getGroupView and getChildView can tell a
	 * header view from a child view before reusing it.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_CHILD = 1;
	
	public interface SuggestedLocationListener {
		void goToSuggestedLocation();
	}

	private LayoutInflater inflater;

	private int mode;
	private boolean showVisorOperatingGroup;
	
	/**
	 * The four lists start empty and the setters replace the references rather than copying; none
	 * may be null, because getGroupCount and getGroupType call size() on them.
	 */
	private List<MapCategory> categories;
	private List<Place> recentPlaces;
	private List<Place> suggestedPlaces;
	private List<Place> nearbyPlaces;

	private Context context;

	/** Coordinate from which distance to nearby places is calculated */
	private final LatLng position;
	
	/**
	 * Null until setAdaptedList is called; while null, expandAllGroups does nothing.
	 */
	private ExpandableListView listView;
	private SuggestedLocationListener callback;
	
	public SearchMapAdapter(Context context, LatLng position,
			SuggestedLocationListener callback) {
		mode = MODE_RECENT_AND_CATEGORIES;
		showVisorOperatingGroup = true;
		categories = new ArrayList<MapCategory>();
		recentPlaces = new ArrayList<Place>();
		suggestedPlaces = new ArrayList<Place>();
		nearbyPlaces = new ArrayList<Place>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.position = position;
		this.callback = callback;
	}
	
	/**
	 * Mode should change depending on whether or not there is a query
	 * @param query
	 */
	public void filter(String query) {
		// TextUtils.isEmpty treats both null and an empty string as no query, which returns the
		// list to recent places and categories.
		if(!TextUtils.isEmpty(query)) {
			mode = MODE_NEARBY_AND_SUGGEST;
		} else {
			mode = MODE_RECENT_AND_CATEGORIES;
		}
		
		// Only the mode changes and the query text is not kept, so the places shown come from
		// whatever the setters last supplied.
		this.notifyDataSetChanged();
	}
	
	/**
	 * Controls whether or not we show the primary header "Visor is Operating"
	 * @param visibility
	 */
	public void showVisorOperatingGroup(boolean visibility) {
		this.showVisorOperatingGroup = visibility;
		this.notifyDataSetChanged();
	}
	
	public void setNearbyPlaces(List<Place> nearbyPlaces) {
		this.nearbyPlaces = nearbyPlaces;
		this.notifyDataSetChanged();
	}
	
	public void setCategories(List<MapCategory> categories) {
		this.categories = categories;
		this.notifyDataSetChanged();
	}

	public void setSuggestedPlaces(List<Place> suggestedPlaces) {
		this.suggestedPlaces = suggestedPlaces;
		this.notifyDataSetChanged();
	}
	
	public void setRecentPlaces(List<Place> recentPlaces) {
		this.recentPlaces = recentPlaces;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Neither refreshes nor expands by itself; groups open on the next notifyDataSetChanged.
	 */
	public void setAdaptedList(ExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * Uses the live group count, so after a mode change it expands exactly the groups the new mode
	 * shows.
	 */
	private void expandAllGroups() {
		if (listView != null) {
			int count = getGroupCount();
			for (int i = 0; i < count; i++) {
				listView.expandGroup(i);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Observers are notified first, then every group is expanded, so groups stay open after
		// each data change while a list view is attached.
		super.notifyDataSetChanged();
		expandAllGroups();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {
		// Example with the header shown: no query, 4 recent places and 10 categories give 3
		// groups, and no recent places gives 2. With a query the count is always 2: the header and
		// one of suggested or nearby.
		int count = 0;
		if(showVisorOperatingGroup) {
			count++;
		}
		if(mode == MODE_RECENT_AND_CATEGORIES) {
			if(categories.size() > 0) {
				count++;
			}
			if(recentPlaces.size() > 0) {				
				count++;
			}			
			Log.d(TAG,"getGroupCount :: " + count);
		} else {
			// Query mode always adds one place group, even when both the suggested and nearby
			// lists are empty; it then simply has no children.
			count++;
		}
		return count;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// The header group maps to a fresh empty list, so it reports zero children.
		int childCount = getGroup(groupPosition).size();
		Log.d(TAG,"getChildrenCount : groupPosition=" + groupPosition + "->" + childCount);
		return childCount;
	}

	@Override
	public List<?> getGroup(int groupPosition) {
		long type = getGroupType(groupPosition);
		List<?> group = null;
		// Types are tested in order, and anything unmatched falls through to the nearby list.
		if(type == GROUP_TYPE_VISOR_OPERATING_HEADER) {
			group = new ArrayList<Object>();
		} else if(type == GROUP_TYPE_RECENT) {
			group =  recentPlaces;
		} else if (type == GROUP_TYPE_SUGGESTED) {
			group =  suggestedPlaces;
		} else if (type == GROUP_TYPE_CATEGORIES){
			group = categories;
		} else {
			group = nearbyPlaces;
		}
		return group;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Log.d(TAG,"getChild: groupPos=" + groupPosition + ",childPos=" +  childPosition);
		// childPosition must be below getChildrenCount for the group, or the list's get throws.
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Need to know what kind of header we are dealing with in order to
	 * bind the correct view
	 * 
	 */
	@Override
	public int getGroupType(int groupPosition) {
		// Position 0 is the header only when the header is shown; otherwise every position moves
		// down by one. The first list group is recent (or suggested) when that list has items,
		// else categories (or nearby), and any later position is categories or nearby. Example, no
		// query, header shown, recent empty: position 0 is the header and position 1 is
		// categories.
		int groupType = 0;
		if(mode == MODE_RECENT_AND_CATEGORIES) {
			if(showVisorOperatingGroup) {
				if (groupPosition == GROUP_TYPE_VISOR_OPERATING_HEADER) {
					groupType = GROUP_TYPE_VISOR_OPERATING_HEADER;
				} else if (groupPosition == 1){
					if(recentPlaces.size() > 0) {
						groupType = GROUP_TYPE_RECENT;
					} else {
						groupType = GROUP_TYPE_CATEGORIES;
					}
				} else {
					groupType = GROUP_TYPE_CATEGORIES;
				}
			} else {
				if(groupPosition == 0) {
					if(recentPlaces.size() > 0) {
						groupType = GROUP_TYPE_RECENT;
					} else {
						groupType = GROUP_TYPE_CATEGORIES;
					}
				} else {
					groupType = GROUP_TYPE_CATEGORIES;
				}
			}			
		} else {
			if(showVisorOperatingGroup) {
				if (groupPosition == GROUP_TYPE_VISOR_OPERATING_HEADER) {
					groupType = GROUP_TYPE_VISOR_OPERATING_HEADER;
				} else if (groupPosition == 1){
					if(suggestedPlaces.size() > 0) {
						groupType = GROUP_TYPE_SUGGESTED;
					} else {
						groupType = GROUP_TYPE_NEARBY;
					}
				} else {
					groupType = GROUP_TYPE_NEARBY;
				}
			} else {
				if(groupPosition == 0) {
					if(suggestedPlaces.size() > 0) {
						groupType = GROUP_TYPE_SUGGESTED;
					} else {
						groupType = GROUP_TYPE_NEARBY;
					}
				} else {
					groupType = GROUP_TYPE_NEARBY;
				}
			}
		}
		
		return groupType;
	}

	@Override
	public int getGroupTypeCount() {
		// One view type per group type constant, 0 through 4.
		return 5;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions and hasStableIds returns false, so ids do not follow an item when
		// the lists change.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
		View convertView, ViewGroup parent) {
		
		// A new header view is inflated and labelled only when no view is offered or the offered
		// one carries the child tag.
		if(convertView == null || (Integer) convertView.getTag() != VIEW_TYPE_HEADER) {

			int type = getGroupType(groupPosition);
			if (type == GROUP_TYPE_VISOR_OPERATING_HEADER) {
				convertView = newGroupVisorOperatingView();
				TextView textView = (TextView) convertView.findViewById(R.id.search_visor_operating_text);
				// The header text is the clickable sentence from printClickableSuggestedLocation;
				// a tap on its link calls this adapter's SuggestedLocationListener.
				printClickableSuggestedLocation(context, callback).apply(textView);
			} else {
				// Plain group headers inflate as a single TextView, so the root view is cast
				// directly.
				convertView = newGroupView();
				TextView tv = ((TextView) convertView);
				switch (type) {
				case GROUP_TYPE_RECENT:
					tv.setText(R.string.map_search_group_recent);
					break;
				case GROUP_TYPE_SUGGESTED:
					tv.setText(R.string.map_search_group_suggestions);
					break;
				case GROUP_TYPE_CATEGORIES:
					tv.setText(R.string.map_search_group_categories);
					break;
				case GROUP_TYPE_NEARBY:
					tv.setText(R.string.map_search_group_nearby);
				}
			}
			
			convertView.setTag(VIEW_TYPE_HEADER);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {

		// One child layout serves both categories and places, so each bind sets the visibility of
		// all three text views, since a recycled row may still show the other kind's fields.
		if (convertView == null || (Integer) convertView.getTag() != VIEW_TYPE_CHILD) {
			convertView = newChildView();			
			convertView.setTag(VIEW_TYPE_CHILD);
		}

		TextView tvCategory = (TextView) convertView.findViewById(R.id.category_item);
		TextView tv1 = (TextView) convertView.findViewById(R.id.place_item_line_1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.place_item_line_2);

		if (getGroupType(groupPosition) == GROUP_TYPE_CATEGORIES) {
			MapCategory cat = (MapCategory) getChild(groupPosition, childPosition);
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
			tvCategory.setVisibility(View.VISIBLE);
			tvCategory.setText(cat.getName());
		} else {
			tvCategory.setVisibility(View.GONE);
			tv1.setVisibility(View.VISIBLE);
			Place p = (Place) getChild(groupPosition, childPosition);
			tv1.setText(p.getDisplayName());
			//to calculate distance only if this place is true google location result
			if (p instanceof NearbyGooglePlace) { 
				if(position != null) {
					// Location.distanceBetween writes the distance in meters into result[0]; when
					// position is null there is nothing to measure from, so the second line is
					// cleared and hidden.
					float[] result = new float[1];
					Location.distanceBetween(position.latitude, position.longitude, 
							((NearbyGooglePlace)p).getLocation().getLatitude(), ((NearbyGooglePlace)p).getLocation().getLongitude(), result);
					tv2.setText(DistanceUtils.format(context, result[0]));
					tv2.setVisibility(View.VISIBLE);
				} else {
					tv2.setText("");
					tv2.setVisibility(View.GONE);
				}
			} else {
				tv2.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private View newGroupVisorOperatingView() {
		return inflater.inflate(R.layout.search_visor_operating_header, null);
	}
	
	private View newGroupView() {
		return inflater.inflate(R.layout.search_list_header, null);
	}

	private View newChildView() {
		return inflater.inflate(R.layout.search_list_item, null);
	}
	
	/**
	 * Builds the header sentence from three appended parts: the first text, the suggested-location
	 * text in white with a click handler, then the second text, with one space added on each side
	 * of the middle part. The listener is called only when that middle part is clicked and must
	 * not be null then.
	 */
	public static ClickableStringBuilder printClickableSuggestedLocation(final Context context, final SuggestedLocationListener listener) {
		
		ClickableStringBuilder out = new ClickableStringBuilder();
		
		String text = context.getResources().getString(R.string.map_search_group_visor_operating_first) + " ";
		out.append(text);
				
		text = context.getResources().getString(R.string.map_search_group_suggested_location);
		out.append(text, context.getResources().getColor(R.color.white), true, new ClickableSpanWithoutUnderline.OnClickListener() {

			@Override
			public void onClick(View v, CharSequence textView) {
				listener.goToSuggestedLocation();
			}			
		});
		
		text = " " + context.getResources().getString(R.string.map_search_group_visor_operating_second);
		out.append(text);
		
		return out;
	}
}

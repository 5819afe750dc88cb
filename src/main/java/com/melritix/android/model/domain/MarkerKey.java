/*
 * Keys a map marker by the id of a VisorJob or MapVenue together with a timestamp, so a key built
 * from newer data compares unequal to the old one. The two of factories choose the id and
 * timestamp for each source. The object itself is only kept to be handed back.
 */
package com.melritix.android.model.domain;

public class MarkerKey {

    String id;
    Object markerObject;
    /**
     * Used to check if marker in map should be updated or not
     */
    long ts;

    private MarkerKey(String id, Object visorJobOrMapVenue, long ts) {
        this.id = id;
        this.markerObject = visorJobOrMapVenue;
        this.ts = ts;
    }

    public static MarkerKey of(VisorJob visorJob) {
        return new MarkerKey(visorJob.getId(), visorJob, visorJob.getUpdatedDate().getTime());
    }

    public static MarkerKey of(MapVenue mapVenue) {
        long ts = 0;
        // A venue without stats gets ts 0, so two stat-less keys for the same place id stay equal.
        if (mapVenue.getStats() != null) ts = mapVenue.getStats().getLastPostTs();
        return new MarkerKey(mapVenue.getGooglePlaceId(), mapVenue, ts);
    }

    public boolean equals(Object obj) {
        return obj instanceof MarkerKey ? (((MarkerKey) obj).id.equals(this.id) && ((MarkerKey) obj).ts == this.ts) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public Object getMarkerObject() {
        return markerObject;
    }

    public String getId() {
        return id;
    }
}

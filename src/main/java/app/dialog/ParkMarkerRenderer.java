/*
 * Cluster renderer that fills the marker settings from an item's MarkerInfo fields before that
 * item is drawn, then lets the base renderer continue.
 */
package app.dialog;

import clustering.ClusterManager;
import il.cydetro.parking.ParkActivity;
import mapcore.MapController;
import markers.MarkerSettings;
import rendering.ClusterRenderer;

public final class ParkMarkerRenderer extends ClusterRenderer {
    public ParkMarkerRenderer(ParkActivity context, MapController map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    public final void onBeforeItemRendered(MarkerInfo item, MarkerSettings markerOptions) {
        markerOptions.icon = item.icon;
        markerOptions.snippet = item.snippet;
        markerOptions.title = item.title;
        // The anchor is fixed at 0.5 for every marker, while all the other values come from the
        // item.
        markerOptions.anchor = .5f;
        markerOptions.zIndex = item.zIndex;

        super.onBeforeItemRendered(item, markerOptions);
    }
}

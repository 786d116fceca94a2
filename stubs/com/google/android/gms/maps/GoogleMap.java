/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), which draws nothing
 * without Google Play services. It keeps its type, camera and markers, and shows them on a plain
 * background (no tiles): each marker is its icon, or a red dot, at its Web Mercator position.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

public class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    final FrameLayout view;
    private final MarkerLayer markers;
    private final float density;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);

    GoogleMap(Context context) {
        view = new FrameLayout(context);
        markers = new MarkerLayer(context);
        view.addView(markers, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        density = context.getResources().getDisplayMetrics().density;
        setMapType(1);
    }

    public void setMapType(int type) {
        // Only MAP_TYPE_SATELLITE gets the dark colour; every other type, hybrid and none
        // included, gets the light one.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(232, 230, 223));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        ImageView pin = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            pin.setImageBitmap(options.getIcon().bitmap);
        } else {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.rgb(211, 47, 47));
            int size = Math.round(16 * density);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            pin.setImageDrawable(dot);
        }
        pin.setContentDescription(options.getTitle());
        // A null position is accepted here and fails only later, in layout; the library's
        // addMarker throws IllegalArgumentException at once.
        pin.setTag(options.getPosition());
        markers.addView(pin);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            camera = fit(update.bounds, update.padding);
        }
        markers.requestLayout();
    }

    /** The move is made at once: the stand-in has no animation to show. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        double zoom = scale();
        double cx = x(camera.target.longitude) * zoom, cy = y(camera.target.latitude) * zoom;
        double halfWidth = view.getWidth() / 2.0, halfHeight = view.getHeight() / 2.0;
        LatLng southwest = new LatLng(latitude((cy + halfHeight) / zoom), longitude((cx - halfWidth) / zoom));
        LatLng northeast = new LatLng(latitude((cy - halfHeight) / zoom), longitude((cx + halfWidth) / zoom));
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    /** The camera at the box's centre, zoomed so that the box fills the view less the padding. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        int width = view.getWidth() - 2 * padding, height = view.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
        }
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double zoom = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12)) / density;
        float level = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(zoom) / Math.log(2)));
        return new CameraPosition(new LatLng(latitude((north + south) / 2), longitude((west + east) / 2)), level);
    }

    /** Pixels per world unit: the world is 256 dp wide at zoom 0 and doubles with each level. */
    private double scale() {
        return density * Math.pow(2, camera.zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static double longitude(double x) {
        return x / 256 * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256))));
    }

    /** Places each marker with its bottom centre on its position, as the camera shows it. */
    private final class MarkerLayer extends ViewGroup {

        MarkerLayer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            double zoom = scale();
            double cx = x(camera.target.longitude) * zoom, cy = y(camera.target.latitude) * zoom;
            for (int i = 0; i < getChildCount(); i++) {
                View pin = getChildAt(i);
                LatLng at = (LatLng) pin.getTag();
                // No horizontal wrap: a marker across the 180th meridian from the camera lands a
                // whole world away, unlike the library's repeating map.
                int px = (int) Math.round(x(at.longitude) * zoom - cx + getWidth() / 2.0);
                int py = (int) Math.round(y(at.latitude) * zoom - cy + getHeight() / 2.0);
                pin.layout(px - pin.getMeasuredWidth() / 2, py - pin.getMeasuredHeight(), px + (pin.getMeasuredWidth() + 1) / 2, py);
            }
        }
    }
}

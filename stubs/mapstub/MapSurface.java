/*
 * Shared core of the map stand-ins (AMap in com/amap, Tencent in com/tencent), which replace map
 * SDKs that render with native code and online keys. A plain view: it holds a camera (target,
 * zoom) and markers, maps lat/lng to pixels by Web Mercator, pans on a drag (camera change while
 * dragging, change finish on release), reports a tap near a marker, reports map-loaded after its
 * first layout, and draws the marker icons on a plain background.
 */
package mapstub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapSurface extends View {
    /** What the SDK wrapper hears of the map. */
    public interface Events {
        void cameraChanged(boolean finished);

        void pinTapped(Pin pin);

        void loaded();
    }

    /** A marker: at a lat/lng, or fixed on the view at pixels when fixedX is set. */
    public static class Pin {
        public double lat;
        public double lng;
        public Integer fixedX;
        public Integer fixedY;
        public Bitmap icon;
        public int iconRes;
        public Object owner;
    }

    public double targetLat = 39.909;
    public double targetLng = 116.397;
    public float zoom = 10;
    public final List<Pin> pins = new ArrayList<>();
    public Events events;
    private boolean loaded;
    private Runnable pendingFit;
    private boolean dragging;
    private float downX, downY, lastX, lastY;

    public MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /** The pixel of a lat/lng on this view. */
    public float[] toScreen(double lat, double lng) {
        double size = worldSize();
        return new float[]{(float) (worldX(lng, size) - worldX(targetLng, size) + getWidth() / 2.0),
                (float) (worldY(lat, size) - worldY(targetLat, size) + getHeight() / 2.0)};
    }

    /** The lat/lng under a pixel of this view. */
    public double[] fromScreen(double x, double y) {
        double size = worldSize();
        double wx = worldX(targetLng, size) + x - getWidth() / 2.0;
        double wy = worldY(targetLat, size) + y - getHeight() / 2.0;
        double n = Math.PI - 2 * Math.PI * wy / size;
        return new double[]{Math.toDegrees(Math.atan(Math.sinh(n))), wx / size * 360 - 180};
    }

    /** Where a pin stands now. */
    public double[] position(Pin pin) {
        return pin.fixedX != null ? fromScreen(pin.fixedX, pin.fixedY) : new double[]{pin.lat, pin.lng};
    }

    /**
     * Centres the camera on the bounds with the padding, at the closest zoom that fits them; before
     * the first layout, once the view has its size.
     */
    public void fit(final double south, final double west, final double north, final double east, final int padding) {
        targetLat = (south + north) / 2;
        targetLng = (west + east) / 2;
        if (getWidth() == 0) {
            pendingFit = new Runnable() {
                @Override
                public void run() {
                    fit(south, west, north, east, padding);
                }
            };
            return;
        }
        double width = Math.max(1, getWidth() - 2 * padding);
        double height = Math.max(1, getHeight() - 2 * padding);
        for (zoom = 19; zoom > 2; zoom--) {
            double size = worldSize();
            if (Math.abs(worldX(east, size) - worldX(west, size)) <= width
                    && Math.abs(worldY(south, size) - worldY(north, size)) <= height) {
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFit != null && getWidth() > 0) {
            Runnable fit = pendingFit;
            pendingFit = null;
            fit.run();
        }
        if (!loaded && events != null) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    events.loaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled; the SDK maps also zoom by pinch and double
        // tap, and fling on release.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) < 8 * density()) {
                    return true;
                }
                dragging = true;
                double[] target = fromScreen(getWidth() / 2.0 - (event.getX() - lastX), getHeight() / 2.0 - (event.getY() - lastY));
                targetLat = target[0];
                targetLng = target[1];
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                if (events != null) events.cameraChanged(false);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (events != null) events.cameraChanged(true);
                } else {
                    Pin tapped = pinAt(event.getX(), event.getY());
                    if (tapped != null && events != null) events.pinTapped(tapped);
                }
                return true;
            default:
                return true;
        }
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** The pin closest to the pixel within 24dp of its anchor, or null. */
    private Pin pinAt(float x, float y) {
        Pin best = null;
        double bestDistance = 24 * density();
        for (Pin pin : pins) {
            double[] at = position(pin);
            float[] screen = toScreen(at[0], at[1]);
            double distance = Math.hypot(screen[0] - x, screen[1] - y);
            if (distance <= bestDistance) {
                best = pin;
                bestDistance = distance;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat colour is painted where the SDK maps draw tiles and labels.
        canvas.drawColor(0xFFE8E4D8);
        for (Pin pin : pins) {
            Bitmap icon = pin.icon;
            if (icon == null && pin.iconRes != 0) {
                icon = pin.icon = BitmapFactory.decodeResource(getResources(), pin.iconRes);
            }
            if (icon == null) continue;
            double[] at = position(pin);
            float[] screen = toScreen(at[0], at[1]);
            canvas.drawBitmap(icon, screen[0] - icon.getWidth() / 2f, screen[1] - icon.getHeight(), null);
        }
    }
}

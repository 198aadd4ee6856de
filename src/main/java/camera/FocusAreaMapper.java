/*
 * Converts cameraview metering input for the legacy Camera API. Points are scaled from preview
 * pixels into the -1000..1000 space and rotated by the sensor-to-view offset. Regions are only
 * rounded into Camera.Area objects that carry their weight.
 */
package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;
import com.otaliastudios.cameraview.metering.MeteringTransform;
import com.otaliastudios.cameraview.size.Size;

import com.otaliastudios.cameraview.CameraLogger;

public final class FocusAreaMapper implements MeteringTransform {
    public static final CameraLogger LOG = CameraLogger.create(FocusAreaMapper.class.getSimpleName());
    public final int rotation;
    public final Size previewSize;

    @Override
    public final Object transformMeteringRegion(RectF bound, int weight) {
        // No scaling or rotation happens here, so bound is used in whatever coordinates it
        // arrives.
        Rect area = new Rect();
        bound.round(area);
        return new Camera.Area(area, weight);
    }

    @Override
    public final PointF transformMeteringPoint(PointF center) {
        // Scale the preview point into the camera's -1000..1000 coordinate space
        PointF point = new PointF();
        point.x = (center.x / previewSize.getWidth()) * 2000F + -1000F;
        point.y = (center.y / previewSize.getHeight()) * 2000F + -1000F;
        PointF rotated = new PointF();
        // With a 1000x500 preview, center (1000, 250) scales to (1000, 0); with a rotation of -90
        // it then rotates to (0, -1000).
        double degree = rotation * Math.PI / 180.0;
        rotated.x = (float) (point.x * Math.cos(degree) - point.y * Math.sin(degree));
        rotated.y = (float) (point.x * Math.sin(degree) + point.y * Math.cos(degree));
        LOG.i("scaled:", point, "rotated:", rotated);
        return rotated;
    }

    public FocusAreaMapper(Angles rotate, Size previewSize) {
        // The offset is negated, so points are turned from view orientation back toward sensor
        // orientation.
        rotation = -rotate.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.previewSize = previewSize;
    }
}

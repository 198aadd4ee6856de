// Stands in for CameraView's logger pattern (a tagged logger with numbered levels) that the shrunk library pieces use
// (app.home.fragment.HomeFragmentImpl, app.state.TaskOrchestrator): log(level, parts) hands on to
// com.otaliastudios.cameraview.CameraLogger (0 verbose, 1 info, 2 warning, 3 error).
package logging;

import com.otaliastudios.cameraview.CameraLogger;

public final class AppLogger {
    public final CameraLogger logger;

    public AppLogger(String tag) {
        logger = CameraLogger.create(tag);
    }

    public String log(int level, Object... parts) {
        switch (level) {
            case 0:
                return logger.v(parts);
            case 1:
                return logger.i(parts);
            case 2:
                return logger.w(parts);
            default:
                return logger.e(parts);
        }
    }
}

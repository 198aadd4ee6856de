/*
 * Holds a shared logger and three public references, the first two starting null; the class
 * declares no methods that read or write them.
 */
package app.home.fragment;

import handlers.ResponseHandler;

import com.otaliastudios.cameraview.CameraLogger;

import repository.DataRepository;

import viewmodel.ViewModelHolder;

public final class HomeFragmentImpl implements HomeComponent {
    public static final CameraLogger LOG = CameraLogger.create(HomeFragmentImpl.class.getSimpleName());
    public ViewModelHolder dialogHandler = null;
    public ResponseHandler pageLoader = null;
    public DataRepository resultsView;
}

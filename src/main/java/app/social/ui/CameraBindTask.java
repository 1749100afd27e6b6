package app.social.ui;

import android.util.Log;
import android.util.Size;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import concurrent.ExecutableFuture;

import java.util.concurrent.ExecutorService;

import n0.ProcessCameraProvider;

import q.UseCaseBuilder;

import uc.Function1;

import x.CameraSelector;
import x.ImageAnalysis;
import x.Preview;

import y0.PreviewView;

import z.ImageAnalysisConfig;
import z.ImageOutputConfig;
import z.MutableOptionsBundle;
import z.OptionsBundle;

/**
 * Binds camera preview and barcode analysis to lifecycleOwner once the provider future completes.
 */
public final class CameraBindTask implements Runnable {
    public final ExecutableFuture cameraProviderFuture;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 onCameraReady;
    public final PreviewView previewView;
    public final ExecutorService executor;
    public final boolean isBackCamera;
    public final BarcodeScanner barcodeScanner;
    public final Function1 onBarcodeDetected;
    public final MutableState cameraInitialized;

    public CameraBindTask(ExecutableFuture cameraProviderFuture, LifecycleOwner lifecycleOwner, Function1 onCameraReady, PreviewView previewView, ExecutorService executor, boolean isBackCamera, BarcodeScanner barcodeScanner, Function1 onBarcodeDetected, MutableState cameraInitialized) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.lifecycleOwner = lifecycleOwner;
        this.onCameraReady = onCameraReady;
        this.previewView = previewView;
        this.executor = executor;
        this.isBackCamera = isBackCamera;
        this.barcodeScanner = barcodeScanner;
        this.onBarcodeDetected = onBarcodeDetected;
        this.cameraInitialized = cameraInitialized;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // get() blocks until the provider is available, and a failed future lands in the outer
            // catch.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            Preview preview = new UseCaseBuilder(5).build();
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            MutableOptionsBundle analysisOptions = new UseCaseBuilder(3).mutableConfig;
            // Requested analysis resolution of 1280 by 720 pixels.
            Size size = new Size(1280, 720);
            analysisOptions.insertOption(ImageOutputConfig.G0, size);
            analysisOptions.insertOption(ImageAnalysisConfig.b, 0);
            ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(OptionsBundle.from(analysisOptions));
            // Validation runs before the use case is built, so a bad option set fails here and is
            // logged as an init error.
            ImageOutputConfig.validateConfig(analysisConfig);
            ImageAnalysis imageAnalysis = new ImageAnalysis(analysisConfig);
            // Frames are analysed on executor, not on the thread that runs this task.
            imageAnalysis.setAnalyzer(this.executor, new BarcodeAnalyzer(this.isBackCamera, this.barcodeScanner, this.onBarcodeDetected));
            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            try {
                // Unbinding first releases any earlier binding, so re-running this task does not
                // stack use cases on the camera.
                cameraProvider.unbindAll();
                this.onCameraReady.invoke(cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, preview, imageAnalysis));
                // Set only after a successful bind. On failure the flag keeps its previous value
                // and onCameraReady is not called.
                this.cameraInitialized.setValue(Boolean.TRUE);
            } catch (Exception bindError) {
                // Bind errors are logged separately from setup errors so the two can be told
                // apart.
                Log.e("ScanScreen", "相机绑定失败", bindError);
            }
        } catch (Exception initError) {
            Log.e("ScanScreen", "相机初始化失败", initError);
        }
    }
}

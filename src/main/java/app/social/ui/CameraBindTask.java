/*
 * Binds a camera preview and a barcode-analysis stream to a lifecycle once the camera provider
 * future is available. run takes the provider from the future, wires a Preview to the PreviewView
 * surface, configures an ImageAnalysis whose frames go to a BarcodeAnalyzer on the given executor,
 * then unbinds everything and binds both use cases to the default back camera. The bound camera is
 * handed to onCameraReady and cameraInitialized is set to true. Any failure is only logged, so the
 * flag keeps its previous value.
 */
package app.social.ui;

import android.util.Log;
import android.util.Size;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

import androidx.camera.lifecycle.ProcessCameraProvider;

import kotlin.jvm.functions.Function1;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import androidx.camera.view.PreviewView;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class CameraBindTask implements Runnable {
    public final ListenableFuture cameraProviderFuture;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 onCameraReady;
    public final PreviewView previewView;
    public final ExecutorService executor;
    public final boolean isBackCamera;
    public final BarcodeScanner barcodeScanner;
    public final Function1 onBarcodeDetected;
    public final MutableState cameraInitialized;

    public CameraBindTask(ListenableFuture cameraProviderFuture, LifecycleOwner lifecycleOwner, Function1 onCameraReady, PreviewView previewView, ExecutorService executor, boolean isBackCamera, BarcodeScanner barcodeScanner, Function1 onBarcodeDetected, MutableState cameraInitialized) {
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
            // get() blocks until the future completes; a failed or cancelled future throws and
            // lands in the outer catch.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
            MutableOptionsBundle analysisOptions = (MutableOptionsBundle) analysisBuilder.getMutableConfig();
            Size size = new Size(1280, 720);
            // Frames are requested at a target of 1280x720. Strategy 0 is
            // ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST, so older frames are dropped while the
            // analyzer is still busy.
            analysisOptions.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size);
            analysisOptions.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0);
            // Validation runs on a snapshot of the options; an invalid combination throws here,
            // before anything is bound.
            ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(OptionsBundle.from(analysisOptions));
            ImageOutputConfig.validateConfig(analysisConfig);
            ImageAnalysis imageAnalysis = analysisBuilder.build();
            imageAnalysis.setAnalyzer(this.executor, new BarcodeAnalyzer(this.isBackCamera, this.barcodeScanner, this.onBarcodeDetected));
            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            try {
                // Clearing earlier bindings first keeps a repeated run from failing on use cases
                // that are already bound.
                cameraProvider.unbindAll();
                this.onCameraReady.invoke(cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, preview, imageAnalysis));
                // Set only after bindToLifecycle returned and onCameraReady ran without throwing.
                this.cameraInitialized.setValue(Boolean.TRUE);
            } catch (Exception bindError) {
                Log.e("ScanScreen", "相机绑定失败", bindError);
            }
        } catch (Exception initError) {
            Log.e("ScanScreen", "相机初始化失败", initError);
        }
    }
}

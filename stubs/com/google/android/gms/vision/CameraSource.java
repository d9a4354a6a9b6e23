package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for Vision's CameraSource: the camera is a device. A run puts frames in front of it
 * with show(frame); while the camera is started, its own thread hands each frame to the detector,
 * as the real one does. Starting needs the CAMERA permission; release() also releases the
 * detector.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;

    private static final BlockingQueue<Frame> VIEW = new LinkedBlockingQueue<>();

    private final Context context;
    private final Detector<?> detector;
    private Thread thread;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public static void show(Frame frame) {
        VIEW.add(frame);
    }

    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Camera permission not granted");
        }
        if (thread == null) {
            thread = new Thread(() -> {
                try {
                    while (true) {
                        detector.receiveFrame(VIEW.take());
                    }
                } catch (InterruptedException stopped) {
                    // stop() ends the preview
                }
            }, "CameraSource");
            thread.setDaemon(true);
            thread.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {

        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}

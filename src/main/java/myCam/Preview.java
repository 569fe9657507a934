package myCam;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera's preview: it opens the camera when it is made, and previews on it while its surface
 * lives.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	public Camera camera;

	public Preview(Context context) {
		super(context);
		camera = Camera.open();
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			camera.release();
			camera = null;
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The card may have released the camera already, after a picture or when it paused.
		try {
			camera.stopPreview();
			camera.release();
		} catch (Exception e) {
		}
	}
}

package myCam;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * The camera's preview: it opens the camera and previews while its surface lives.
 */
public class Preview extends SurfaceView {
	public Camera camera;

	public Preview(Context context) {
		super(context);
	}
}

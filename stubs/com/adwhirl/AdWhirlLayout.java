/*
 * Stand-in for the ad network's banner view (not rebuilt here): it shows a plain grey banner with
 * the word "Pubblicità" in place of an ad, and fetches nothing.
 */
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWhirlLayout extends FrameLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private AdWhirlInterface adWhirlInterface;
	private int maxWidth;
	private int maxHeight;

	/**
	 * The key is ignored here; the real layout uses it to fetch its ad settings.
	 */
	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
		adWhirlInterface = i;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
	}

	/** The banner is put in once the view is shown, so that the screen's listeners see it added. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() == 0) {
			RelativeLayout banner = new RelativeLayout(getContext());
			ImageView sfondo = new ImageView(getContext());
			sfondo.setBackgroundColor(Color.rgb(200, 200, 200));
			banner.addView(sfondo, new RelativeLayout.LayoutParams(maxWidth, maxHeight));
			TextView testo = new TextView(getContext());
			testo.setText("Pubblicità");
			testo.setTextColor(Color.BLACK);
			testo.setGravity(Gravity.CENTER);
			banner.addView(testo, new RelativeLayout.LayoutParams(maxWidth, maxHeight));
			addView(banner, new LayoutParams(maxWidth, maxHeight));
			if (adWhirlInterface != null) {
				adWhirlInterface.adWhirlGeneric();
			}
		}
	}
}

/*
 * Only the button sends a date back; leaving with Back sets no result, so the caller gets
 * RESULT_CANCELED and no extra.
 */
package component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

import main.home.R;

/**
 * Picks a date (layout data_select) and hands it back as extra "DataSelezionata", "dd/MM/yyyy".
 */
public class data_select extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_select);
		final DatePicker data = (DatePicker) findViewById(R.id.data_select_datePicker);
		findViewById(R.id.data_select_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent risultato = new Intent();
				// getMonth() counts from 0, hence the +1: month index 2 is written as 03, and %02d
				// pads day 5 to 05.
				risultato.putExtra("DataSelezionata", String.format(Locale.ROOT, "%02d/%02d/%04d",
						data.getDayOfMonth(), data.getMonth() + 1, data.getYear()));
				setResult(RESULT_OK, risultato);
				finish();
			}
		});
	}
}

package com.CALDAREL.KidsConcierge23;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as `am start` would on a device, with -Durl and -Dparams.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Test
	public void launch() throws Exception {
		System.out.println(start(System.getProperty("url"), System.getProperty("params")));
	}
	
	// Starts MainActivity with the url and the form-encoded fields, and returns the screen's text once the reply shows.
	static String start(String sUrl, String sParams) throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
		for (String field : sParams.split("&")) {
			String[] kv = field.split("=", 2);
			intent.putExtra(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		ViewGroup content = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(android.R.id.content);
		TextView tv = (TextView) content.getChildAt(0);
		for (int n = 0; n < 50 && tv.getText().length() == 0; n++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return tv.getText().toString();
	}
}

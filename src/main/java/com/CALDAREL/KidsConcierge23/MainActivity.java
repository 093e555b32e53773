/*
 * Posts the intent's data URL with every extra as a form field on a worker thread through
 * WEBApiCernel, then shows the reply in one TextView once the main-looper handler receives it.
 */
package com.CALDAREL.KidsConcierge23;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.util.HashMap;

public class MainActivity extends Activity {
	
	static String _sAUID;		// 인증 헤더 값, 기기 ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_sAUID =Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		final TextView tv =new TextView(this);
		setContentView(tv);
		
		final String sUrl =getIntent().getDataString();		// 서버 주소
		final HashMap<String, String> fields =new HashMap<>();		// 요청값, intent 의 문자열들
		Bundle extras =getIntent().getExtras();
		if( extras != null)
			for (String key : extras.keySet())
				fields.put(key, extras.getString(key));
		
		final Handler handler =new Handler(Looper.getMainLooper(), msg -> {		// 응답 표시
			if( msg.what != WEBApiCernel.HRequest._Post)
				return false;
			// Each carriage return becomes a newline, so a reply "a\r\nb" shows as a, an empty
			// line, then b.
			tv.setText(((WEBApiCernel.HHttpRes) msg.obj)._sRes.replace('\r', '\n'));
			return true;
		});
		new Thread(() -> WEBApiCernel.doPostRequest(sUrl, fields, handler, 1)).start();		// 네트워크는 작업 스레드에서
	}
}

package com.CALDAREL.KidsConcierge23;

import android.os.Handler;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WEBApiCernel {
	
	WEBApiCernel() {}
	
	static public class HRequest{		// 요청 종류
		public final static int _Get =1;			// 얻기, 가져오기
		public final static int _Post =2;			// 넣기
	}
	
	static public class HResponce {			// Get 으로 얻은 응답
		String isCommandID;
	}
	
	static public class HHttpRes{

		public HHttpRes(int _eRequestType, boolean isError, String sRes){// 응답 텍스트 생성
			_nRequestType =_eRequestType;
			_isError 	=isError;
			_sRes 	=sRes;
		}
		
		public HHttpRes(int nRequestID, String sRes){// 응답 텍스트 생성
			_nRequestID =nRequestID;
			_isError 	=false;
			_sRes 	=sRes;
		}
		
		public int			_nRequestType;			// 요청한것 HRequest 에 정의되어 있는 값
		public int			_nRequestID;			// 요청 ID
		public boolean		_isError;				// 오류 여부
		public String		_sRes;					// 응답 문자열, 에러면 에러 메시지
	};
	
    static public byte[] getPostData ( HashMap<String, String> params, boolean isEncode)
            throws UnsupportedEncodingException {
        StringBuilder postData = new StringBuilder();
        boolean isFirst = true;
        // Pairs come out in HashMap iteration order, not insertion order; an empty map gives a
        // zero-length body.
        for (Map.Entry<String, String> param : params.entrySet()) { // 요청값들을 조합한다.
        	if( isFirst)
        		isFirst = false;
            else
                postData.append("&");
            // Keys are always URL-encoded, values only when isEncode is true, so unencoded values
            // must already be form-safe. For example, key "a" with value "x y" and isEncode gives
            // "a=x+y".
            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            postData.append("=");
            
            if( isEncode)
                postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            else
            	postData.append(param.getValue());
        }
        return postData.toString().getBytes("UTF-8");
    }
    
	/**
	 * On both success and failure this sends message HRequest._Post with the HHttpRes to NoticeTo and returns
	 * the same object, so the receiver must check _isError. Failure results carry HRequest._Post
	 * as their type and request ID 0.
	 */
	static public HHttpRes doPostRequest( String sUrl, HashMap<String, String> parameter, Handler NoticeTo, int nRequestID){// 응답 OK 또는 에러
		HHttpRes res=null;
		HttpURLConnection url = null;
		
		try{
	        url = (HttpURLConnection) new URL(sUrl).openConnection();
	        url.setConnectTimeout(5000);
	        url.setRequestMethod("POST");
	        url.setInstanceFollowRedirects(true);
	        url.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
	        
	        CookieManager cookieManager = CookieManager.getInstance();
	        String cookie = cookieManager.getCookie(url.getURL().toString());
	        
	        if (cookie != null) {
	            url.setRequestProperty("Cookie", cookie);
	        }
	        
	        url.setRequestProperty("FDAUAutorise",MainActivity._sAUID);		// 인증 헤더
	        // The body is built before these headers because Content-Length is its UTF-8 byte
	        // count.
	        final byte[] postData = getPostData (parameter, true);
	        
	        url.setRequestProperty( "Content-Length", Integer.toString(postData.length));
			url.setRequestProperty( "Content-Language", "en-US");
			url.setUseCaches (false);	
			url.setDoInput(true);
			
			url.setDoOutput(true);		// 요청 작성, 보낼때 사용하겠다.
			url.connect();		// 연결

			DataOutputStream out = new DataOutputStream(url.getOutputStream());// URL 스트림 연결
			
			out.write (postData, 0, postData.length);		// 요청 데이터 작성
			out.flush();
			out.close();
			
			Map<String, List<String>> hFs = url.getHeaderFields();		// 응답 헤더
		    // Cookies are stored before the body is read, so later calls to this URL send them
		    // back in the Cookie header set above.
		    List<String> cookies = hFs.get("Set-Cookie");		// 응답 쿠키
		    if (cookies != null) {
		        for (String cookie1 : cookies) {		// Cookie 정리
		            cookieManager.setCookie(url.getURL().toString(), cookie1);
		        }
		    }
		    
			// For an HTTP error status this throws, and the result text is then the exception, not
			// the server body.
			InputStream in = url.getInputStream();		// 읽기
			BufferedReader reader = new BufferedReader( new InputStreamReader( in));
			String line;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null){
				// Every line, including the last, ends with '\r', so "ok\nyes" becomes
				// "ok\ryes\r".
				buffer.append( line).append( '\r');
			}
			reader.close();			// 전체 읽기 완료
			
			res =new HHttpRes( nRequestID, buffer.toString());		// 응답 텍스트 생성 
			
			if(NoticeTo != null)
				NoticeTo.obtainMessage( HRequest._Post, res).sendToTarget();
			
		}catch(IOException e){
			e.printStackTrace();
			res =new HHttpRes( HRequest._Post, true, e.toString());
			if(NoticeTo != null)
				NoticeTo.obtainMessage( HRequest._Post, res).sendToTarget();
		}catch(Exception e) {
			e.printStackTrace();
			res =new HHttpRes( HRequest._Post, true, e.toString());
			if(NoticeTo != null)
				NoticeTo.obtainMessage( HRequest._Post, res).sendToTarget();
		}finally {
			if(url != null)
				url.disconnect();
		}
		
		return res;
	}
}

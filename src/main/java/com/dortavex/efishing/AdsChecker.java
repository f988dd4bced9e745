/*
 * Asks a remote server over HTTP whether ads are enabled for this app and returns the answer from
 * a response header. getInstance lazily creates one shared instance. fetchAdsEnabled opens the
 * connection, sends the app id taken from AppInfo, reads the body to its end and then closes each
 * stream it opened, even when a step throws.
 */
package com.dortavex.efishing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class AdsChecker {

    private static AdsChecker instance;
    private String serverUrl = "http://ads-server.example/vAppAdsController";

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdsChecker getInstance() {
        if (instance == null) {
            instance = new AdsChecker();
        }
        return instance;
    }

    public final String fetchAdsEnabled() throws IOException {
        HttpConnection httpconnection = null;
        InputStream dataInputStream = null;
        OutputStream os = null;
        try {
            httpconnection = (HttpConnection) Connector.open(serverUrl);
            httpconnection.setRequestMethod("POST");
            httpconnection.setRequestProperty("smAppId", AppInfo.smid);
            httpconnection.setRequestProperty("RequestCode", "get");
            os = httpconnection.openOutputStream();
            StringBuffer buffer = new StringBuffer();
            int ch;
            dataInputStream = httpconnection.openDataInputStream();
            // The whole body is read into the buffer, but the result comes from a response header,
            // not from this text.
            while ((ch = dataInputStream.read()) != -1) {
                buffer.append((char) ch);
            }
            // Returns null when the response has no such header; the midlet constructor turns that
            // into an empty string.
            return httpconnection.getHeaderField("VservAppAdsEnabled");
        } finally {
            if (dataInputStream != null) {
                dataInputStream.close();
            }
            if (os != null) {
                os.close();
            }
            if (httpconnection != null) {
                httpconnection.close();
            }
        }
    }
}

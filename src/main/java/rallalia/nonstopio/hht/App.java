/*
 * Holds process-wide networking state for the app. On start it reads the stored base and token
 * URLs, builds a TLS socket factory that trusts one bundled certificate chosen by those URLs, and
 * wraps it in a single Volley request queue with an image loader on top. Screens get the queue
 * through getInstance, add tagged requests and cancel them by tag. The stored URLs must be saved
 * before resetRequestQueue is called, because the socket factory reads the fields that call
 * refreshes. Session cookies pass through the default shared preferences: checkSessionCookie
 * stores the sid value from a response and addSessionCookie writes it back into outgoing headers.
 */
package rallalia.nonstopio.hht;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;
import androidx.multidex.MultiDex;

import rallalia.nonstopio.hht.Security.TLSSocketFactory;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class App extends Application {
    public static final String TAG = App.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * Application.
     */
    private static App app;
    /**
     * Built in onCreate as the release_date string, a comma and a space, then the app name.
     */
    public static String releaseDate;
    /**
     * Static, so there is one value for the whole process; EcommerceInSubMenuScreen writes the
     * stored username here.
     */
    public static String userName = "";
    /**
     * Default shared preferences, the only store the two session cookie methods read and write.
     */
    private SharedPreferences _preferences;
    private static final String SESSION_COOKIE = "sid";
    private static final String COOKIE_KEY = "Cookie";
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    /**
     * Cached from preferences in onCreate and resetRequestQueue; an empty BaseURL makes
     * getSocketFactory fall back to TokenURL.
     */
    private String BaseURL = "";
    private String TokenURL = "";
    PreferenceHelper mPreferenceHelper;

    public static synchronized App getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because getSocketFactory opens its certificate resources through this
        // static instance.
        App.app = this;
        App.releaseDate = App.app.getString(R.string.release_date) + ", " + App.app.getString(R.string.app_name);
        this._preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mPreferenceHelper = new PreferenceHelper(this);

        // Read before the queue is created below, since getSocketFactory chooses its certificate
        // from these two fields.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenURL = mPreferenceHelper.getString(Helper.CurrentTokenURL);

        // HurlStack gets no URL rewriter and the pinned factory; if getSocketFactory fails, the
        // stack receives null.
        this.mRequestQueue = Volley.newRequestQueue(this, new HurlStack(null, this.getSocketFactory(this)));

        this.mImageLoader = new ImageLoader(this.mRequestQueue, new ImageLoader.ImageCache() {
            // androidx LruCache counts each entry as size 1 unless sizeOf is overridden, so this
            // keeps at most ten bitmaps keyed by URL and evicts the least recently used one.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                this.mCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return this.mCache.get(url);
            }
        });
    }

    public RequestQueue getRequestQueue() {
        // Rebuilt lazily, with the same certificate choice, whenever the field is null.
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(this, new HurlStack(null, this.getSocketFactory(this)));
        }
        return this.mRequestQueue;
    }

    /**
     * Call after the base or token URL in preferences changes: it re-reads both and builds a fresh
     * queue whose socket factory matches the new server. Requests already in the previous queue
     * stay there, and cancelPendingRequests afterwards reaches only the new queue.
     */
    public void resetRequestQueue() {
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenURL = mPreferenceHelper.getString(Helper.CurrentTokenURL);
        this.mRequestQueue = Volley.newRequestQueue(this, new HurlStack(null, this.getSocketFactory(this)));
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty treats null and empty alike, so both fall back to App.TAG, which
        // cancelPendingRequests(App.TAG) can then cancel.
        req.setTag(TextUtils.isEmpty(tag) ? App.TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(App.TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing before any queue exists; cancelAll matches requests whose tag equals the
        // given one.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists, and before any class from
        // a secondary dex file is loaded.
        MultiDex.install((Context)this);
    }

    public final void checkSessionCookie(final Map<String, String> headers) {
        // Only a Set-Cookie value that starts with sid is taken; any other cookie leaves the
        // stored session untouched.
        if (headers.containsKey("Set-Cookie") && headers.get("Set-Cookie").startsWith("sid")) {
            final String cookie = headers.get("Set-Cookie");
            if (cookie.length() > 0) {
                // Example: sid=abc123; Path=/ becomes sid=abc123 at the first semicolon, then
                // splits only at the first equals sign, so abc123 is stored; the limit of 2 keeps
                // any later equals signs inside the value.
                final String[] splitCookie = cookie.split(";");
                final String[] splitSession = splitCookie[0].split("=", 2);
                final String sessionID = splitSession[1];
                final SharedPreferences.Editor prefEditor = this._preferences.edit();
                prefEditor.putString("sid", sessionID);
                // apply writes to disk asynchronously, but addSessionCookie sees the new in-memory
                // value at once.
                prefEditor.apply();
            }
        }
    }

    public final void addSessionCookie(final Map<String, String> headers) {
        final String sessionId = this._preferences.getString("sid", "");
        // With no stored sid, the headers are left unchanged.
        if (sessionId.length() > 0) {
            final StringBuilder builder = new StringBuilder();
            builder.append("sid");
            builder.append("=");
            builder.append(sessionId);
            // The session pair goes first and any existing Cookie value follows, so stored abc123
            // with Cookie lang=en becomes sid=abc123; lang=en. The map is changed in place, so the
            // caller must pass a mutable map.
            if (headers.containsKey("Cookie")) {
                builder.append("; ");
                builder.append(headers.get("Cookie"));
            }
            headers.put("Cookie", builder.toString());
        }
    }

    /**
     * Builds an RSA public key from a fixed modulus and exponent 65537, turns its encoded form
     * into a hexadecimal string and hands that string to TLSSocketFactory; any of the three caught
     * exceptions makes it return null.
     */
    private SSLSocketFactory pinnedSSLSocketFactory() {
        try {
            final BigInteger modulus = new BigInteger("CC9A2F9D6C44EE9981481B376B3D60E0B5A2CBBF3F2B316E72CDAAD0672C5408E438F9BAC2A8F20918357D4C84788331BD210CDDD6A1C7A08109BF55D47EDEC25233D4B98FCE08C37DFF152BD0436E5E03220915B99ECC6D18F55697D8FFE57FE90ADEF1F394CBAD2A9F4880A1946D35AF7937905E2D617BE6CBD8901D1A346F2D7322463F2CB6E4561D659C302EC9E203171487F6B1A23A75EE46DD627FAA279B9C4B7F0A37298D1D5347688771233DF5C1065672859458CDFD8B536630931ADC9B9D73742C1695EE5DC75952BBCB1A9B2A608CB29E2FD0A65185EFEEAC1265593BAB92C4118E1C58F3E02BB0265270ECD95E7A685F8726521F614EC82717A7", 16);
            final BigInteger exponent = new BigInteger("65537");
            final RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            final PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
            // Signum 1 reads the encoded bytes as a positive number, so the hex text never has a
            // minus sign.
            final String generatedPubKeyHash = new BigInteger(1, publicKey.getEncoded()).toString(16);
            return new TLSSocketFactory(generatedPubKeyHash);
        }
        catch (KeyManagementException keyManagementException) {
            keyManagementException.printStackTrace();
        }
        catch (NoSuchAlgorithmException noAlgorithm) {
            noAlgorithm.printStackTrace();
        }
        catch (InvalidKeySpecException invalidKeySpec) {
            invalidKeySpec.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a factory that trusts only the one certificate chosen below, or null on any caught
     * exception.
     */
    public SSLSocketFactory getSocketFactory(Context context) {
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Opens a raw certificate resource and closes it at once without reading it, so a
            // missing resource throws here before any selection.
            context.getResources().openRawResource(R.raw.scmprofitcom14112025).close();

            // Pick the pinned certificate matching the configured server domain
            InputStream caInput = null;

            // BaseURL takes precedence when set, and TokenURL is used only while BaseURL is empty;
            // a URL that matches none of the domains reaches the final else and gets the default
            // certificate.
            if (BaseURL.isEmpty()) {
                if (TokenURL.contains(".partner-four.example")) {
                    caInput = app.getResources().openRawResource(R.raw.aurobees120225);
                } else if (TokenURL.contains(".portal-two.example")) {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitcom14112025);
                } else if (TokenURL.contains(".vendor-one.example")) {
                    caInput = app.getResources().openRawResource(R.raw.rallalia_com_290725);
                } else if (TokenURL.contains(".portal-three.example")) {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitnet16102025);
                } else {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitcom14112025);
                }
            } else {
                if (BaseURL.contains(".partner-four.example")) {
                    caInput = app.getResources().openRawResource(R.raw.aurobees120225);
                } else if (BaseURL.contains(".portal-two.example")) {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitcom14112025);
                } else if (BaseURL.contains(".portal-three.example")) {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitnet16102025);
                } else if (BaseURL.contains(".vendor-one.example")) {
                    caInput = app.getResources().openRawResource(R.raw.rallalia_com_290725);
                } else {
                    caInput = app.getResources().openRawResource(R.raw.scmprofitcom14112025);
                }
            }

            Certificate ca;
            try {
                // generateCertificate reads one X.509 certificate from the stream, and the finally
                // block closes the stream even when parsing fails.
                ca = cf.generateCertificate(caInput);
                // Logs the certificate subject at error level each time a factory is built.
                Log.e("CERT", "ca=" + ((X509Certificate) ca).getSubjectDN());

            } finally {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty in-memory store, so the chosen certificate is its
            // only trusted entry and a server whose chain does not lead to it fails the handshake.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Accepts a host only if its name ends with one of the four configured domains.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Logs the negotiated cipher suite on every verification.
                    Log.e("CipherUsed", session.getCipherSuite());
                    // Each suffix starts with a dot, so a subdomain such as api under a listed
                    // domain passes, while the bare domain itself is rejected.
                    return hostname.endsWith(".vendor-one.example") || hostname.endsWith(".portal-two.example") || hostname.endsWith(".portal-three.example") || hostname.endsWith(".partner-four.example");
                }

            };

            // Create an SSLContext that uses our TrustManager
            SSLContext context2 = SSLContext.getInstance("TLS");
            context2.init(null, tmf.getTrustManagers(), null);
            // These setters change process-wide defaults, so every HttpsURLConnection opened
            // afterwards uses this trust and this hostname check, not only Volley's; each call to
            // getSocketFactory replaces them.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            HttpsURLConnection.setDefaultSSLSocketFactory(context2.getSocketFactory());

            // Returns the factory from the same context that was just installed as the default.
            return context2.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }


}

/*
 * Builds and sends one HTTP call through libGDX's Gdx.net, then routes the result to up to four
 * listeners held in fields. send() turns the params map into a url-encoded body, a multipart body,
 * or a multipart body with a base64 PNG skin image appended. The response callbacks check the
 * status, let the validator judge the body, and fire the success, error and finish callbacks. The
 * sending flag blocks overlapping sends until a callback clears it.
 */
package pw.mirivia.http;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import pw.mirivia.d.GameContext;
import pw.mirivia.resources.Strings;

/**
 * Sends one request through Gdx.net with itself as the callback, and passes the outcome to the
 * listeners. While a request is in flight, further send() calls do nothing.
 */
public class HttpRequest implements Net.HttpResponseListener {
    private final String method;
    private final String url;
    private final Map<String, String> params;
    private final boolean gzipAccepted;
    private final int timeout;
    /**
     * Image to upload; when set, send() replaces any body with a multipart form carrying it.
     */
    private Texture skinTexture;
    /**
     * Numeric id as text; when set, the upload reads the stored file engine/testskins/<id>.png
     * instead of encoding skinTexture.
     */
    private String skinId;
    private SuccessListener successListener;
    private ErrorListener errorListener;
    /**
     * Gets the decoded body; only a true return from it leads to successListener.
     */
    private ResponseListener validator;
    private FinishListener finishListener;
    private boolean multipart;
    /**
     * Set by send() and cleared at the end of every callback; volatile because libGDX may deliver
     * the callbacks on a thread other than the caller's.
     */
    private volatile boolean sending;

    /**
     * Chains through the four-argument constructor with null params, which fixes the timeout at
     * 15000 ms.
     */
    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    public HttpRequest(String method, String url, boolean gzipAccepted) {
        this(method, url, null, gzipAccepted);
    }

    /**
     * Behaves exactly like the two-argument constructor.
     */
    public HttpRequest(String method, String url, byte flag) {
        this(method, url, null);
    }

    public HttpRequest(String method, String url, Map<String, String> params) {
        this(method, url, params, true);
    }

    /**
     * Passes false and 15000 whatever gzipAccepted holds.
     */
    private HttpRequest(String method, String url, Map<String, String> params, boolean gzipAccepted) {
        this(method, url, params, false, 15000);
    }

    /**
     * timeout goes to HttpRequestBuilder.timeout, in milliseconds.
     */
    public HttpRequest(String method, String url, Map<String, String> params, boolean gzipAccepted, int timeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        // gzip is always off, whatever the caller asks for
        this.gzipAccepted = false;
        this.timeout = timeout;
    }

    public final void send() {
        if (sending) {
            return;
        }
        // Set before building, so a second call made while this one is being built or in flight
        // returns early.
        sending = true;
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder().newRequest().method(method).url(url).timeout(timeout);
        if (gzipAccepted) {
            requestBuilder.header("Accept-Encoding", "gzip");
        }
        if (params != null) {
            // Each entry becomes a boundary line followed by formPart's header, blank line and
            // value; a closing boundary with two trailing dashes ends the body.
            if (multipart) {
                requestBuilder.header("Content-Type", "multipart/form-data;boundary=***sukasuka39***");
                final StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    postData.append("--"+"***sukasuka39***"+"\r\n");
                    postData.append(formPart(entry.getKey(), entry.getValue()));
                }
                postData.append("--"+"***sukasuka39***"+"--\r\n");
                requestBuilder.content(postData.toString());
            } else {
                // Example: {a=1, b=2} gives a=1&b=2&, then the trailing ampersand is removed;
                // order follows the map's iteration, and keys and values are appended as toUtf8
                // returns them.
                final StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    postData.append(HttpRequest.toUtf8(entry.getKey()));
                    postData.append("=");
                    postData.append(HttpRequest.toUtf8(entry.getValue()));
                    postData.append("&");
                }
                // An empty map leaves the builder empty, so there is nothing to trim and the body
                // is empty.
                if (postData.length() > 0) {
                    postData.deleteCharAt(postData.length()-1);
                }
                requestBuilder.content(postData.toString());
            }
        }
        // Runs after the params branch and replaces whatever content it set; it needs a non-null
        // params map and adds usebase64=1 to the caller's map.
        if (skinTexture != null) {
            requestBuilder.header("Content-Type", "multipart/form-data;boundary=***sukasuka39***");
            params.put("usebase64", "1");
            final StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> entry: params.entrySet()) {
                postData.append("--"+"***sukasuka39***"+"\r\n");
                postData.append(formPart(entry.getKey(), entry.getValue()));
            }
            final String filename = "skin.png";
            final String name = "skin";
            // formFilePart writes its own opening boundary line, so none is appended here.
            postData.append(formFilePart(name, filename));
            postData.append("--"+"***sukasuka39***"+"--\r\n");
            requestBuilder.content(postData.toString());
        }
        final HttpRequestBuilder finalBuilder = requestBuilder;
        final Net.HttpRequest request = finalBuilder.build();
        try {
            Gdx.net.sendHttpRequest(request, this);
        } catch (Exception e) {
            // Exceptions from sendHttpRequest are only logged; no listener is called here.
            Gdx.app.error("ConnectionListener", "sendHttpRequest", e);
        }
    }

    // Builds the multipart part carrying the skin image as base64 PNG data
    private String formFilePart(String key, String filename) {
        final StringBuilder sb = new StringBuilder();
        String finalKey = key;
        String finalFilename = filename;
        finalKey = HttpRequest.toUtf8(finalKey);
        finalFilename = HttpRequest.toUtf8(finalFilename);
        sb.append("--"+"***sukasuka39***"+"\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + finalKey + "\"");
        // send() passes a literal filename and toUtf8 keeps non-null input non-null, so these
        // checks are always true for that caller.
        if (finalFilename != null) {
            sb.append(";filename=\"" + finalFilename + "\"");
        }
        sb.append("\r\n");
        if (finalFilename != null) {
            sb.append("Content-Type: image/png\r\n");
        }
        sb.append("\r\n");
        if (finalFilename != null) {
            Pixmap pixmap;
            if (!skinTexture.getTextureData().isPrepared()) { skinTexture.getTextureData().prepare(); }
            final TextureRegion origSkinRegion;
            // consumePixmap may hand over a pixmap the caller must free; disposePixmap() reports
            // that, and each pixmap taken here is freed that way once it is no longer needed.
            pixmap = skinTexture.getTextureData().consumePixmap();
            Texture pixmapOwner = skinTexture;
            // With an id, the skinTexture pixmap is dropped and the pixmap is taken from the
            // texture of the registered skin region instead; parseInt throws NumberFormatException
            // on a non-numeric id.
            if (skinId != null) {
                origSkinRegion = GameContext.skins().getSkinRegion(Integer.parseInt(skinId));
                if (skinTexture.getTextureData().disposePixmap()) { pixmap.dispose(); }
                pixmapOwner = origSkinRegion.getTexture();
                if (!pixmapOwner.getTextureData().isPrepared()) { pixmapOwner.getTextureData().prepare(); }
                pixmap = pixmapOwner.getTextureData().consumePixmap();
                GameContext.platform().getFiles().local("engine/testskins/"+skinId+".png");
            }
            FileHandle toEncodeFile = GameContext.platform().getFiles().local("skin.png");
            if (skinId != null) {
                toEncodeFile = GameContext.platform().getFiles().local("engine/testskins/"+skinId+".png");
            }
            // Only the no-id case writes a temporary skin.png from the pixmap; the id case reads
            // an existing file.
            if (skinId == null) {
                PixmapIO.writePNG(toEncodeFile, pixmap);
            }
            if (pixmapOwner.getTextureData().disposePixmap()) { pixmap.dispose(); }
            // The file's bytes, not the pixmap, are what get base64-encoded into the part.
            sb.append(org.java_websocket.util.Base64.encodeBytes(toEncodeFile.readBytes()));
            sb.append("\r\n");

            // The temporary skin.png is removed; the per-id file is kept.
            if (skinId == null) {
                toEncodeFile.delete();
            }
        }
        return sb.toString();
    }

    public final void setSkinTexture(final Texture skinTexture) {
        this.skinTexture = skinTexture;
    }

    public final void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public final void setValidator(final ResponseListener validator) {
        this.validator = validator;
    }

    public final ResponseListener getValidator() {
        return this.validator;
    }


    public final void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    // The same setters under the names the other callers use
    public final void addResponseListener(ResponseListener listener) { setValidator(listener); }

    /**
     * Each field holds one listener, so these replace rather than add. Overload choice follows the
     * argument's static type: a ResponseListener passed here sets the validator, not
     * successListener.
     */
    public final void setSuccessListener(ResponseListener listener) { setValidator(listener); }

    public final void setListener(ResponseListener listener) { setValidator(listener); }

    public final void setListener(SuccessListener listener) { setSuccessListener(listener); }

    public final void setListener(ErrorListener listener) { setErrorListener(listener); }

    public final void addErrorListener(ErrorListener listener) { setErrorListener(listener); }

    public final void setListener(FinishListener listener) { setFinishListener(listener); }

    public final void setCompleteListener(FinishListener listener) { setFinishListener(listener); }

    public final void enableMultipart(boolean multiPart) {
        this.multipart = multiPart;
    }

    private String formPart(String key, String value) {
        final StringBuilder sb = new StringBuilder();
        String finalKey = key;
        String finalValue = value;
        finalKey = HttpRequest.toUtf8(finalKey);
        finalValue = HttpRequest.toUtf8(finalValue);
        sb.append("Content-Disposition: form-data; name=\"" + finalKey + "\"\r\n");
        sb.append("\r\n");
        // A null value leaves the part with its header and an empty line only.
        if (finalValue != null) {
            sb.append(finalValue);
            sb.append("\r\n");
        }
        return sb.toString();
    }

    /**
     * Null in gives null out. Otherwise the UTF-8 bytes are decoded again as UTF-8.
     */
    private static String toUtf8(String key) {
        if (key == null) {
            return null;
        }
        try {
            return new String(key.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(key.getBytes());
        }
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        try {
            final String contentEncoding = httpResponse.getHeader("Content-Encoding");
            String response = null;
            // Chunks of up to 1024 bytes are read until read() returns 0 or -1, each decoded as
            // UTF-8 and appended.
            if (gzipAccepted && contentEncoding != null && contentEncoding.equals("gzip")) {
                final InputStream inStream = httpResponse.getResultAsStream();
                if (inStream == null) { response = null; }
                else {
                    final GZIPInputStream gzis = new GZIPInputStream(inStream);
                    final StringBuilder sb = new StringBuilder(1024);
                    final byte[] buffer = new byte[1024];
                    int len;
                    while ((len = gzis.read(buffer)) > 0) {
                        sb.append(new String(buffer, 0, len, "UTF-8"));
                    }
                    gzis.close();
                    response = sb.toString();
                }
            } else {
                // Otherwise the whole body is read at once and decoded as UTF-8.
                response = new String(httpResponse.getResult(), "UTF-8");
            }
            boolean noInternet = false;
            boolean serverOverloaded = false;
            // A 503 body is swapped for a user-facing message when it matches a challenge page or
            // the off-line text; either flag then picks the shorter exception message below.
            if (httpResponse.getStatus().getStatusCode() == 503) {
                if (response.contains("cloudflare")) {
                    if (response.contains("Ray ID") && response.contains("Just a moment...")) {
                        response = new String("Your IP is blocked by CloudFlare.\n" +
                                "Contact the game support with your IP address!\n\n" +
                                "support@game.example");
                        noInternet = true;
                    }
                } else if (response.contains("Site off-line")) {
                    response = new String("Login server is overloaded");
                    serverOverloaded = true;
                }
            }
            // Integer division groups codes: 204/100 is 2 and passes, 404/100 is 4 and throws. The
            // thrown exception is caught below and reaches errorListener.
            if (httpResponse.getStatus().getStatusCode() / 100 != 2) {
                if (!noInternet && !serverOverloaded) {
                    throw new Exception("url:" + url + ", status: " + httpResponse.getStatus().getStatusCode() + ", response: " + response);
                }
                if (noInternet || serverOverloaded) {
                    throw new Exception("status: " + httpResponse.getStatus().getStatusCode() + ", response: " + response);
                }
            }
            // With no validator, successListener is never called, even for a 2xx response.
            if (this.validator != null && this.validator.onResponse(response)) {
                if (successListener != null) successListener.onSuccess();
            }
        } catch (Throwable t) {
            if (errorListener != null) { errorListener.onError(t); }
            Gdx.app.error("HttpResponseHelper", "handleHttpResponse", t);
        } finally {
            // finishListener runs before sending is cleared, so a send() made from inside
            // onFinished() returns without sending.
            if (finishListener != null) finishListener.onFinished();
            sending = false;
        }
    }

    @Override
    public void failed(Throwable t) {
        try {
            // At most the first 28 characters of the url go to the log.
            final String shortUrl = url.substring(0, Math.min(28, url.length()));
            // True once one of the known short messages has been logged, which suppresses the full
            // stack-trace log.
            boolean falseLog = false;
            // A null message reads as "null". The wrapped Throwable carries the localized
            // no-internet text to the error listener.
            if (String.valueOf(t.getMessage()).contains("No route to host")) {
                t = new Throwable(Strings.NO_INTERNET.get(), t);
            } else if (String.valueOf(t.getMessage()).contains("Address family not supported by protocol family")) {
                // Sets the JVM-wide property; this failure is still reported below.
                System.setProperty("java.net.preferIPv4Stack", "true");
            }
            // In the no-route case the listener sees the wrapped Throwable.
            if (errorListener != null) { Gdx.app.debug("HttpResponse", t.getClass().toString()); errorListener.onError(t); }
            // Checks below read the possibly wrapped Throwable, so in the no-route case the
            // localized text is what gets matched.
            final String msg = String.valueOf(t.getMessage());
            if (msg.contains("connect timed out")) {
                Gdx.app.error("HttpResponseHelper", "connect timed out" + " // " + shortUrl);
                falseLog = true;
            }
            if (msg.contains("Connection refused: connect")) {
                Gdx.app.error("HttpResponseHelper", "Connection refused: connect" + " // " + shortUrl);
                falseLog = true;
            }
            if (t.toString().contains("UnknownHostException")) {
                Gdx.app.error("HttpResponseHelper", "Unknown Host" + " // " + shortUrl);
                falseLog = true;
            }
            if (!falseLog) {
                Gdx.app.error("HttpResponseHelper", "failed" + " // " + shortUrl, t);
            }
        }
        finally {
            if (finishListener != null) finishListener.onFinished();
            sending = false;
        }
    }

    @Override
    public void cancelled() {
        // Cancellation reaches only the finish listener; no error is reported.
        if (finishListener != null) finishListener.onFinished();
        sending = false;
    }
}

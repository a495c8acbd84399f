/*
 * Handles the reply to one tag request, for the host at index idx of the shared list. A non-2xx
 * status, an unreadable body, a rejected tag, a thrown error, a transport failure or a
 * cancellation each move on with fetchFromHosts(idx + 1). Only an accepted tag clears
 * NetTagChecker.RUNNING here.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.util.List;

final class NetTagResponseListener implements com.badlogic.gdx.Net.HttpResponseListener {
    private String host;
    private List<String> nodes;
    private int idx;

    NetTagResponseListener(String host, List<String> nodes, int idx) {
        this.host = host;
        this.nodes = nodes;
        this.idx = idx;
    }

    @Override
    public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
        try {
            int status = httpResponse.getStatus().getStatusCode();
            // Integer division keeps the 200–299 range: 204 / 100 = 2 passes, while 304 / 100 = 3
            // goes to the next host.
            if (status / 100 != 2) {
                Gdx.app.log("NetTagChecker", "HTTP " + status + " from " + this.host
                    + ", trying next");
                NetTagChecker.fetchFromHosts(this.nodes, this.idx + 1);
                return;
            }
            byte[] body = httpResponse.getResult();
            // A missing body becomes null text, which applyNetTag rejects, so the next host is
            // tried.
            String text = body == null ? null : new String(body, "UTF-8");
            if (!NetTagChecker.applyNetTag(text, this.host)) {
                NetTagChecker.fetchFromHosts(this.nodes, this.idx + 1);
                return;
            }
            NetTagChecker.RUNNING.set(false);
        } catch (Throwable t) {
            Gdx.app.log("NetTagChecker", "parse failed from " + this.host
                + ": " + t.getMessage());
            NetTagChecker.fetchFromHosts(this.nodes, this.idx + 1);
        }
    }

    @Override
    public void failed(Throwable failed) {
        // getMessage can be null, so "?" keeps the log line readable.
        String errMsg = failed.getMessage() == null ? "?" : failed.getMessage();
        Gdx.app.log("NetTagChecker", "fetch failed from " + this.host + ": " + errMsg);
        NetTagChecker.fetchFromHosts(this.nodes, this.idx + 1);
    }

    @Override
    public void cancelled() {
        NetTagChecker.fetchFromHosts(this.nodes, this.idx + 1);
    }
}

package pw.mirivia.f;

import pw.mirivia.http.ResponseListener;

/**
 * http.ResponseListener under the name 003 uses (boolean onSuccess(String)).
 */
public interface SuccessListener extends ResponseListener {
}

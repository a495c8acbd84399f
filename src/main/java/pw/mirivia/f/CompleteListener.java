/*
 * Bridges the names: the http code calls onFinished, which forwards to onComplete.
 */
package pw.mirivia.f;

import pw.mirivia.http.FinishListener;

/**
 * http.FinishListener under the name 003 uses.
 */
public interface CompleteListener extends FinishListener {
    void onComplete();

    @Override
    default void onFinished() {
        onComplete();
    }
}

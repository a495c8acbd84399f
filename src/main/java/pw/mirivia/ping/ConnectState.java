package pw.mirivia.ping;

/**
 * The one decision of a connect attempt, shared by its listener and watchdog; also their lock.
 */
final class ConnectState {
    boolean finished;
}

package pw.mirivia.core;

/**
 * ResultFuture under the name 005 uses: it only hands on to it.
 */
public class ResultHolder extends ResultFuture {
}

package pw.mirivia.core;

/**
 * ResultFuture under the name 002 uses: it only hands on to it.
 */
public class Deferred extends ResultFuture {
}

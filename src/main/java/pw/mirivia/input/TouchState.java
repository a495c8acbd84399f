/*
 * States passed to TouchTarget.setState: MOVE while a pointer steers, NONE when a target is
 * created or its touch ends.
 */
package pw.mirivia.input;

enum TouchState {
    NONE,
    MOVE,
    SPLIT
}

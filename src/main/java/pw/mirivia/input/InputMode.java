package pw.mirivia.input;

/**
 * The device the player last steered with: the mouse once it moves, touch until then.
 */
public enum InputMode {
    MOUSE,
    TOUCH
}

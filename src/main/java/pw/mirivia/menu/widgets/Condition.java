package pw.mirivia.menu.widgets;

/** A yes/no question a widget asks again each frame, e.g. whether an option box shows as checked. */
public interface Condition {
    boolean test();
}

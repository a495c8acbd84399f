package pw.mirivia.arabic;

/**
 * Each letter's medial form, from Unicode's Arabic Presentation Forms-B, in ArabicForm's order;
 * a letter that joins only the letter before it has none and gives its final form.
 */
public final class MedialForm {
    private static final String FORMS = "\uFE80\uFE82\uFE84\uFE86\uFE88\uFE8C\uFE8E\uFE92\uFE94\uFE98\uFE9C\uFEA0\uFEA4\uFEA8\uFEAA\uFEAC\uFEAE\uFEB0\uFEB4\uFEB8\uFEBC\uFEC0\uFEC4\uFEC8\uFECC\uFED0\u0640\uFED4\uFED8\uFEDC\uFEE0\uFEE4\uFEE8\uFEEC\uFEEE\uFEF0\uFEF4\uFEF6\uFEF8\uFEFA\uFEFC";

    private MedialForm() {
    }

    public static char charAt(int index) {
        return FORMS.charAt(index);
    }
}

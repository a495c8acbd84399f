package pw.mirivia.arabic;

/**
 * Each letter's final form, from Unicode's Arabic Presentation Forms-B, in ArabicForm's order.
 */
public final class FinalForm {
    private static final String FORMS = "\uFE80\uFE82\uFE84\uFE86\uFE88\uFE8A\uFE8E\uFE90\uFE94\uFE96\uFE9A\uFE9E\uFEA2\uFEA6\uFEAA\uFEAC\uFEAE\uFEB0\uFEB2\uFEB6\uFEBA\uFEBE\uFEC2\uFEC6\uFECA\uFECE\u0640\uFED2\uFED6\uFEDA\uFEDE\uFEE2\uFEE6\uFEEA\uFEEE\uFEF0\uFEF2\uFEF6\uFEF8\uFEFA\uFEFC";

    private FinalForm() {
    }

    public static char charAt(int index) {
        return FORMS.charAt(index);
    }
}

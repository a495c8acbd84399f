package pw.mirivia.arabic;

/**
 * Each letter's initial form, from Unicode's Arabic Presentation Forms-B, in ArabicForm's order;
 * a letter that joins only the letter before it has none and gives its isolated form.
 */
public final class InitialForm {
    private static final String FORMS = "\uFE80\uFE81\uFE83\uFE85\uFE87\uFE8B\uFE8D\uFE91\uFE93\uFE97\uFE9B\uFE9F\uFEA3\uFEA7\uFEA9\uFEAB\uFEAD\uFEAF\uFEB3\uFEB7\uFEBB\uFEBF\uFEC3\uFEC7\uFECB\uFECF\u0640\uFED3\uFED7\uFEDB\uFEDF\uFEE3\uFEE7\uFEEB\uFEED\uFEEF\uFEF3\uFEF5\uFEF7\uFEF9\uFEFB";

    private InitialForm() {
    }

    public static char charAt(int index) {
        return FORMS.charAt(index);
    }
}

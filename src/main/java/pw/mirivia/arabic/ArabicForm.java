package pw.mirivia.arabic;

/**
 * The Arabic letters that have presentation forms in Unicode's Arabic Presentation Forms-B block,
 * with the lam-alef ligatures last. getChar() is the letter (a ligature's isolated form); getForm()
 * is how it joins: 0 not at all, 2 to the letter before it only, 4 on both sides. InitialForm,
 * MedialForm and FinalForm hold the forms in this order.
 */
public enum ArabicForm {
    HAMZA('\u0621', 0),
    ALF_MAD('\u0622', 2),
    ALF_HAMZA_UP('\u0623', 2),
    WAW_HAMZA('\u0624', 2),
    ALF_HAMZA_DOWN('\u0625', 2),
    YEH_HAMZA('\u0626', 4),
    ALF('\u0627', 2),
    BEH('\u0628', 4),
    TEH_MARBUTA('\u0629', 2),
    TEH('\u062A', 4),
    THEH('\u062B', 4),
    JEEM('\u062C', 4),
    HAH('\u062D', 4),
    KHAH('\u062E', 4),
    DAL('\u062F', 2),
    THAL('\u0630', 2),
    REH('\u0631', 2),
    ZAIN('\u0632', 2),
    SEEN('\u0633', 4),
    SHEEN('\u0634', 4),
    SAD('\u0635', 4),
    DAD('\u0636', 4),
    TAH('\u0637', 4),
    ZAH('\u0638', 4),
    AIN('\u0639', 4),
    GHAIN('\u063A', 4),
    TATWEEL('\u0640', 4),
    FEH('\u0641', 4),
    QAF('\u0642', 4),
    KAF('\u0643', 4),
    LAM('\u0644', 4),
    MEEM('\u0645', 4),
    NOON('\u0646', 4),
    HEH('\u0647', 4),
    WAW('\u0648', 2),
    ALF_MAKSURA('\u0649', 2),
    YEH('\u064A', 4),
    LAM_ALF_MAD('\uFEF5', 2),
    LAM_ALF_HAMZA_UP('\uFEF7', 2),
    LAM_ALF_HAMZA_DOWN('\uFEF9', 2),
    LAM_ALF('\uFEFB', 2);

    private final char character;
    private final int form;

    ArabicForm(char character, int form) {
        this.character = character;
        this.form = form;
    }

    public char getChar() {
        return character;
    }

    public int getForm() {
        return form;
    }
}

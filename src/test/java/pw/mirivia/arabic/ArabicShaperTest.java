package pw.mirivia.arabic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicShaperTest {
    @Test
    public void aMixedLineComesBackJoinedInVisualOrderWithItsLatinKept() {
        // "hi", then marhaba (meem reh hah beh alef), "12" and lam alef.
        String line = "hi \u0645\u0631\u062D\u0628\u0627 12 \u0644\u0627";
        // The lam-alef ligature, " 12 ", the word's initial, final, initial, medial and final forms
        // right to left, and " hi".
        assertEquals("\uFEFB 12 \uFE8E\uFE92\uFEA3\uFEAE\uFEE3 hi", ArabicShaper.getInstance().shape(line));
    }
}

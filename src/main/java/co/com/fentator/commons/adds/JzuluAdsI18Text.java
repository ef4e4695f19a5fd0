package co.com.fentator.commons.adds;

/**
 * A text in one language; a null language marks the text used when none matches.
 */
public class JzuluAdsI18Text {

    private String lang;
    private String text;

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}

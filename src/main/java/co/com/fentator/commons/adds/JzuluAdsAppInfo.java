/*
 * Holds one app entry of the ads model: icon path, url (web link or store target), optional
 * country prefix, and per-language titles and descriptions. getTitle and getDescription pick the
 * text for the device's default language.
 */
package co.com.fentator.commons.adds;

import java.util.List;
import java.util.Locale;

public class JzuluAdsAppInfo {

	private String icon;
	private List<JzuluAdsI18Text> titles;
    private List<JzuluAdsI18Text> descriptions;

	private String url;
    /**
     * Null means no country restriction; JzuluAds otherwise matches it as a prefix of the SIM
     * country code.
     */
    private String country;

	public JzuluAdsAppInfo() {

	}

	public JzuluAdsAppInfo(String icon, List<JzuluAdsI18Text> titles, List<JzuluAdsI18Text> descriptions, String url, String country) {
		this.icon = icon;
		this.titles = titles;
        this.descriptions = descriptions;
		this.url = url;
        this.country = country;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<JzuluAdsI18Text> getTitles() {
		return titles;
	}

    @SuppressWarnings("unused")
    public void setTitles(List<JzuluAdsI18Text> titles) {
		this.titles = titles;
	}

	public List<JzuluAdsI18Text> getDescriptions() {
		return descriptions;
	}

	@SuppressWarnings("unused")
    public void setDescriptions(List<JzuluAdsI18Text> descriptions) {
		this.descriptions = descriptions;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return getI18nText(descriptions);
    }

    public String getTitle() {
        return getI18nText(titles);
    }

    /**
     * An entry whose lang equals the device language, ignoring case, is returned at once. Entries
     * with a null lang are the fallback, and the last such entry wins. Result is null when the
     * list is null, or when nothing matches and there is no fallback. Example: language "es" with
     * entries [null:"Hi", "es":"Hola"] gives "Hola", while "fr" gives "Hi".
     */
    private String getI18nText(List<JzuluAdsI18Text> texts) {
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        String defaultText = null;
        if (texts == null) {
            return null;
        }
        for (JzuluAdsI18Text text : texts) {
            if (text.getLang() == null) {
                defaultText = text.getText();
            } else if (text.getLang().equalsIgnoreCase(lang)) {
                return text.getText();
            }
        }
        return defaultText;
    }
}

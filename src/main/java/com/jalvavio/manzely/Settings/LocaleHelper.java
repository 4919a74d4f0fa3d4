package com.jalvavio.manzely.Settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language ("en" or "ar") under its own key, apart from "LangId", which
 * MainApplication resets at every start, and applies it to a context.
 */
public class LocaleHelper {

    private static final String LANGUAGE = "Language";

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(Context context, String language) {
        Settings.saveInPreference(context, LANGUAGE, language);
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        String language = Settings.getFromPreference(context, LANGUAGE);
        return language.isEmpty() ? "en" : language;
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}

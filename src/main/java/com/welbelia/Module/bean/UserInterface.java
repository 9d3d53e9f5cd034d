package com.welbelia.Module.bean;

import java.util.Locale;

/**
 * The logged-in user as the modules see it.
 */
public interface UserInterface {
    String getUserId();

    String getUserToken();

    String getUserName8LanguageMode(Locale languageMode);

    String getMobilePhone();
}

package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue;

import java.util.Locale;

/**
 * Work tray and issue lists of the follow-up part; the language change drops nothing it keeps.
 */
public class WorkTrayIssueModule {
    private static WorkTrayIssueModule sWorkTrayIssueModule;

    public static synchronized WorkTrayIssueModule getInstance() {
        if (sWorkTrayIssueModule == null) {
            sWorkTrayIssueModule = new WorkTrayIssueModule();
        }
        return sWorkTrayIssueModule;
    }

    public void changeLanguageMode(Locale language) {
    }
}

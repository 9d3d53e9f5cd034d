package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The logged-in clerk as the repair reports see them.
 */
public interface MalfunctionClerk extends UserInterface {
    BigDecimal getLaborUnitPrice();

    String getDisplayNameByLanguageMode(Locale languageMode);

    int getPositionType();

    boolean isManager();
}

/*
 * Checks the core helpers with fixed inputs: how a locale picks one of three language values,
 * which strings count as no value, the MD5 login hash, how server timestamps are reformatted for
 * display, and how the personal-centre status handler turns a JSON answer into its ResultData or
 * into an error. Each test calls static helpers directly and shares no state with the others.
 */
package com.welbelia.utils;

import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsBgErrorException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreHkRulesTest {

    /** The Language id every request sends: 3 simplified, 2 traditional, 1 English. */
    @Test
    public void languageIdFollowsTheLanguageMode() {
        // The three candidates are passed in the order simplified, traditional, English, and the
        // locale picks one of them.
        assertEquals(3, (int) SysRes.chooseContentAccordingToLanguageMode(Locale.SIMPLIFIED_CHINESE, 3, 2, 1));
        assertEquals(2, (int) SysRes.chooseContentAccordingToLanguageMode(Locale.TRADITIONAL_CHINESE, 3, 2, 1));
        // A zh-HK locale, not only Locale.TRADITIONAL_CHINESE, must pick the traditional value.
        assertEquals(2, (int) SysRes.chooseContentAccordingToLanguageMode(new Locale("zh", "HK"), 3, 2, 1));
        assertEquals(1, (int) SysRes.chooseContentAccordingToLanguageMode(Locale.US, 3, 2, 1));
        // A Thai locale matches none of the three languages, so this overload of LanguageHelper
        // returns its fifth argument.
        assertEquals("other", LanguageHelper.chooseContentAccordingToLanguageMode(new Locale("th"), "zh", "znt", "en", "other"));
    }

    @Test
    public void naMarkAndBlankAreNoValue() {
        assertFalse(SysRes.isNotNAstring("N/A"));
        // A single space counts as no value, just like the literal "N/A" and null.
        assertFalse(SysRes.isNotNAstring(" "));
        assertFalse(SysRes.isNotNAstring(null));
        assertTrue(SysRes.isNotNAstring("T1"));
    }

    /** Login sends MD5(salt:user:password) as 32 lower-case hex digits. */
    @Test
    public void loginPasswordHash() {
        // The input joins salt, user and password with colons in that order, so changing the
        // separator or the order changes the expected digest.
        assertEquals("d61a9236a823308c1342d655a7b165d3", Helper_MD5.encryptToMD5("s4lt:staff01:pass123"));
    }

    @Test
    public void serverDatesAsListsShowThem() {
        String t = "2024-05-01T09:30:00";
        // Every output drops the seconds of the server's zone-less ISO form; only the separators
        // and the parts kept differ.
        assertEquals("2024/05/01 09:30", Helper_Date.Date_Transform_ToSlashDateTime(t));
        assertEquals("2024-05-01 09:30", Helper_Date.Date_Transform_ToDateTime(t));
        assertEquals("2024/05/01", Helper_Date.Date_Transform_SlashDate(t));
        assertEquals("09:30", Helper_Date.Date_Transform_ToTime(t));
        // A time-only string is also accepted by ToTime.
        assertEquals("09:30", Helper_Date.Date_Transform_ToTime("09:30:00"));
        // Null input yields an empty string rather than an exception.
        assertEquals("", Helper_Date.Date_Transform_ToSlashDateTime(null));
    }

    /** A wrong password (40001) reaches the login page with its code; an unreadable answer as a backend error. */
    @Test
    public void personalCentreAnswersBecomeDataOrErrors() {
        TestSubscriber<String> ok = new TestSubscriber<>();
        HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()
                .call("{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"ok\"}],\"ResultData\":{\"Salt\":\"s\"}}").subscribe(ok);
        // A 1001 state unwraps ResultData and delivers it as its raw JSON text.
        ok.assertValue("{\"Salt\":\"s\"}");

        TestSubscriber<String> wrong = new TestSubscriber<>();
        HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()
                .call("{\"StateList\":[{\"StateCode\":40001,\"StateMsg\":\"wrong\"}],\"ResultData\":null}").subscribe(wrong);
        wrong.assertError(HkUtilsErrorCodeException.class);
        // The error carries the parsed state, so callers can read the server's code from it.
        assertEquals(40001, ((HkUtilsErrorCodeException) wrong.getOnErrorEvents().get(0)).getRequestStatus().getStateCode());

        TestSubscriber<String> broken = new TestSubscriber<>();
        HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc().call("<html>502</html>").subscribe(broken);
        // A body that is not JSON becomes a backend error, not an error-code exception.
        broken.assertError(HkUtilsBgErrorException.class);
    }
}

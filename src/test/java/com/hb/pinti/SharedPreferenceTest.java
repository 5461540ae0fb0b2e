/*
 * Checks the default of the company-type preference: once its key is removed, getCompanyTypes
 * returns every CompanyType in declaration order.
 */
package com.hb.pinti;

import static org.junit.Assert.assertEquals;

import com.hb.pinti.interfaces.CompanyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void companyTypesAreEveryStoreByDefault() {
        SharedPreference preference = SharedPreference.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the read that follows finds the key gone. The editor
        // field is reachable because the test is in the same package.
        preference.editor.remove(SharedPreference.COMPANY_TYPES).commit();
        assertEquals(Arrays.asList(CompanyType.values()), preference.getCompanyTypes());
    }
}

/*
 * Wraps one private preferences file named by APP_NAME. It stores the registry id, the server
 * address, the ad-banner flag and a JSON list of company types. getInstance keeps a process-wide
 * singleton, so the context from the first call is the only one used. Every setter writes through
 * the one shared editor and commits synchronously before returning.
 */
package com.hb.pinti;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hb.pinti.interfaces.CompanyType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    private static SharedPreference sharedPreference;

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public static final String APP_NAME = "pinti";
    public static final String USER_ID = "user-id";
    public static final String SERVER_IP = "server-ip";
    public static final String COMPANY_TYPES = "company-types";
    public static final String ADVIEW_SHOW = "adview-show";

    public SharedPreference(Context context) {
        // The application context is stored, so the static singleton does not keep hold of
        // whatever activity was passed in.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public static SharedPreference getInstance(Context context) {
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference(context);
        }
        return sharedPreference;
    }

    public void setRegistryID(String id) {
        editor.putString(USER_ID, id);
        editor.commit();
    }

    public String getRegistryID() {
        return preferences.getString(USER_ID, "");
    }

    public void setServerIp(String serverIp) {
        editor.putString(SERVER_IP, serverIp);
        editor.commit();
    }

    public String getServerIp() {
        return preferences.getString(SERVER_IP, "");
    }

    public void setAdViewShow(boolean visible) {
        editor.putBoolean(ADVIEW_SHOW, visible);
        editor.commit();
    }

    public boolean isAdViewShow() {
        // Defaults to false, so the banner stays hidden until setAdViewShow(true) has been
        // committed.
        return preferences.getBoolean(ADVIEW_SHOW, false);
    }

    public void setCompanyTypes(List<CompanyType> list) {
        String json = new Gson().toJson(list);
        editor.putString(COMPANY_TYPES, json);
        editor.commit();
    }

    /**
     * Returns a fresh list on each call, so callers may change it without touching what is stored.
     * When nothing is stored yet, the list holds every CompanyType constant in declaration order.
     */
    public List<CompanyType> getCompanyTypes() {
        String json = preferences.getString(COMPANY_TYPES, "");
        List<CompanyType> companyTypeList = new ArrayList<>();

        if (TextUtils.isEmpty(json)) {
            CompanyType[] companyTypes = CompanyType.values();
            companyTypeList.addAll(Arrays.asList(companyTypes));
        } else {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds CompanyType values rather than plain strings.
            Type listType = new TypeToken<ArrayList<CompanyType>>() {
            }.getType();
            companyTypeList.addAll(new Gson().<List<CompanyType>>fromJson(json, listType));
        }
        return companyTypeList;
    }
}

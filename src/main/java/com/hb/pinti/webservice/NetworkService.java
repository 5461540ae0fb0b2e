package com.hb.pinti.webservice;

import android.content.Context;

import com.hb.pinti.SharedPreference;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server whose address (host:port) the splash stored.
 */
public class NetworkService {

    private NetworkApi networkApi;

    public NetworkService(Context context) {
        // The address is read only once, here; a later change to the stored server needs a new
        // NetworkService. Retrofit requires the base URL to end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + SharedPreference.getInstance(context).getServerIp() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        networkApi = retrofit.create(NetworkApi.class);
    }

    public NetworkApi getNetworkApi() {
        return networkApi;
    }
}

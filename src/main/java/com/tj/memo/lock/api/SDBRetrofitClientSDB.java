package com.tj.memo.lock.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server. Its address is the system property "sdb.server"; without it, the server
 * stand-in on this machine.
 */
public class SDBRetrofitClientSDB {
    private final SDBApiService service;

    public SDBRetrofitClientSDB(int type) {
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("sdb.server", "http://127.0.0.1:8866/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SDBApiService.class);
    }

    public SDBApiService getService() {
        return service;
    }
}

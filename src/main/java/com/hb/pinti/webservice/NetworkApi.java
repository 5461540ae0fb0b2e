/*
 * Retrofit service that declares the backend GET endpoints. It has a general search and detail
 * that take company filters, plus per-store search, next-page and detail calls. Each method
 * returns an unexecuted Call, run with execute or enqueue. @Query values are appended to the URL,
 * null values are left out, and the companies list repeats its key once per element. The paths
 * have no leading slash, so they resolve relative to the base URL path.
 */
package com.hb.pinti.webservice;

import com.hb.pinti.interfaces.CompanyType;
import com.hb.pinti.interfaces.SortingType;
import com.hb.pinti.model.Detail;
import com.hb.pinti.model.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetworkApi {

    // General

    @GET("api/general/search")
    Call<List<Product>> search(@Query("query") String query,
                               @Query("page") Integer page,
                               @Query("sorting")SortingType sortingType,
                               @Query("companies") List<CompanyType> companyTypes);

    @GET("api/general/detail")
    Call<Detail> getDetail(@Query("url") String url,
                           @Query("company") CompanyType companyType);

    // HepsiBurada

    @GET("v1/hepsiburada/next")
    Call<List<Product>> nextHepsiBurada(@Query("query") String query,
                                        @Query("page") String url);

    @GET("v1/hepsiburada/detail")
    Call<Detail> detailHepsiBurada(@Query("url") String url);


    // n11

    @GET("v1/n11/search")
    Call<List<Product>> searchN11(@Query("query") String query);

    /**
     * The page parameter is a String here, unlike the Integer page of the general search.
     */
    @GET("v1/n11/next")
    Call<List<Product>> nextN11(@Query("query") String query, @Query("page") String page);

    @GET("v1/n11/detail")
    Call<Detail> detailN11(@Query("url") String url);


    // GittiGidiyor

    @GET("v1/gittigidiyor/search")
    Call<List<Product>> searchGittiGidiyor(@Query("query") String query);

    @GET("v1/gittigidiyor/next")
    Call<List<Product>> nextGittiGidiyor(@Query("query") String query, @Query("page") String page);

    @GET("v1/gittigidiyor/detail")
    Call<Detail> detailGittiGidiyor(@Query("url") String url);
}

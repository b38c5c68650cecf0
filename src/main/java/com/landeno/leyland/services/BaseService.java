package com.landeno.leyland.services;

import com.landeno.leyland.constants.ApplicationConstants;

import retrofit.RestAdapter;

/**
 * Contains the common functions and declarations of the services*/

public abstract class BaseService {
    protected RestAdapter mRestAdapter=null;
    protected String mJsonResponse = null;

    /**
     * Builds the adapter that every service uses. ApplicationConstants.IS_LOCAL chooses between
     * the local and the remote endpoint, and network logging is off for both. The setting
     * leyland.endpoint, when given, names the server instead.
     */
    public BaseService(){
        try{
            if(ApplicationConstants.IS_LOCAL){
                mRestAdapter= new RestAdapter.Builder().setEndpoint(System.getProperty("leyland.endpoint", "http://172.16.1.71:8080/FleetMobility/")).setLogLevel(RestAdapter.LogLevel.NONE).build();
            }else{
                mRestAdapter= new RestAdapter.Builder().setEndpoint(System.getProperty("leyland.endpoint", "https://mobility.example/FleetMobility/")).setLogLevel(RestAdapter.LogLevel.NONE).build();
            }
        }catch (NoClassDefFoundError | Exception e){

        }

    }
}

/*
 * Keeps the distributor and withdraw account objects for the session in one in-memory string-keyed
 * map, reached through a lazily created single instance. Typed setters and getters wrap the
 * private map access.
 */
package com.dalmetor.base.cache;

import com.dalmetor.smart.distribution.entity.DistributorDto;
import com.dalmetor.smart.distribution.entity.WithdrawAccountAtom;

import java.util.HashMap;
import java.util.Map;

public class SessionHolder {
    private Map<String,Object> data;

    private static SessionHolder instance;

    private SessionHolder(){
        data = new HashMap<>();
    }

    private Object get(String key){
        return data.get(key);
    }

    public static SessionHolder getInstance(){
        // The instance is created on the first call and reused afterwards.
        if(instance==null){
            instance = new SessionHolder();
        }
        return instance;
    }

    private void put(String key,Object value){
        data.put(key, value);
    }

    public DistributorDto getDistributorDto(){
        try {
            // A missing key gives null, and a stored value of another type is caught and also
            // gives null.
            return (DistributorDto) get("distributorDto");
        } catch (Exception e) {
            return null;
        }
    }

    public WithdrawAccountAtom getWithdrawAccountAtom(){
        try {
            return (WithdrawAccountAtom) get("withdrawAccountAtom");
        } catch (Exception e) {
            return null;
        }
    }

    public void setDistributorDto(DistributorDto distributorDto){
        // Storing null is allowed, and the getter then returns null.
        put("distributorDto", distributorDto);
    }

    public void setWithdrawAccountAtom(WithdrawAccountAtom withdrawAccountAtom){
        put("withdrawAccountAtom", withdrawAccountAtom);
    }
}

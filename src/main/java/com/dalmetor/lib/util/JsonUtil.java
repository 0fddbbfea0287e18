package com.dalmetor.lib.util;

import c.b.a.e_2;
import c.b.a.h;
import c.b.a.m;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {
    /**
     * Created eagerly, so getInstance always returns this one instance.
     */
    private static JsonUtil instance = new JsonUtil();
    private e_2 gson;

    private JsonUtil() {
        gson = new e_2();
    }

    public static JsonUtil getInstance(){
        if(instance==null){
            instance = new JsonUtil();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> clazz){
        T t = gson.j(json, clazz);
        return t;
    }

    /**
     * The Type carries the full generic type, including nested ones, for the result.
     */
    public <T> T fromJsonType(String json, Type type){
        T t = gson.k(json, type);
        return t;
    }

    /**
     * Returns a new list on each call. Each element of the JSON array is converted on its own.
     */
    public <T> ArrayList<T> parseList(String json, Class<T> clazz){
        ArrayList<T> list=new ArrayList<>();

        for(h objElement : new m().c(json).a()){
            list.add(gson.f(objElement, clazz));
        }

        return list;
    }

    public String toJson(Object object) {
        return gson.r(object);
    }
}

/*
 * Wraps one Gson instance in a static singleton and exposes it under many method names. Each typed
 * method ends in Gson.fromJson with either a Class or a Type. parseList instead walks a top-level
 * JSON array and converts each element separately, and toJson serialises with the same Gson.
 */
package com.dalmetor.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    private static JsonUtil instance = new JsonUtil();
    private Gson gson;

    private JsonUtil() {
        gson = new Gson();
    }

    public static JsonUtil getInstance(){
        if(instance==null){
            instance = new JsonUtil();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> clazz){
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJsonType(String json, Type type){
        return gson.fromJson(json, type);
    }

    /**
     * The input must be a JSON array, since getAsJsonArray throws for anything else; an empty
     * array gives an empty list.
     */
    public <T> ArrayList<T> parseList(String json, Class<T> clazz){
        ArrayList<T> list=new ArrayList<>();

        for(JsonElement objElement : new JsonParser().parse(json).getAsJsonArray()){
            list.add(gson.fromJson(objElement, clazz));
        }

        return list;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The shared Gson instance. */
    public static Gson getGson() {
        return getInstance().gson;
    }

    public static Gson gson() {
        return getGson();
    }

    public static Gson getParser() {
        return getGson();
    }

    /**
     * Because Class implements Type, a call with a class literal picks the Class overload above;
     * this one is reached with a Type such as one from a TypeToken.
     */
    public <T> T fromJson(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T fromJsonByType(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T fromJsonWithType(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T fromJsonGeneric(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T parseType(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T parse(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T toGenericObject(String json, Type type) {
        return fromJsonType(json, type);
    }

    public <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * The raw Class makes the cast to T unchecked, so a wrong target type surfaces only where the
     * result is used.
     */
    public <T> T toObject(String json, Class clazz) {
        return (T) fromJson(json, clazz);
    }

    public <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public <T> List<T> toList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}

/*
 * Reads, writes and removes single values in the private shared-preferences file named share_data.
 * The class of the default or stored value picks the typed getter or putter: String, Integer,
 * Boolean, Float and Long have their own calls, and anything else is read or written as a string.
 * The short alias methods forward to getValueOrDefault, putValue or removeValue, and every write
 * goes through EditorApplier, which uses apply when Editor has it and commit otherwise.
 */
package com.dalmetor.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharePreference的简单操作
 */
public class PreferenceUtils {

	/**
	 * 获取值
	 * 
	 * @param context
	 *            当前上下文
	 * @param key
	 *            获取key
	 * @param defaultValue
	 *            默认值，同时决定读取的类型
	 * @return 获取的值，key不存在时返回null
	 */
	public static Object getValue(Context context, String key,
			Object defaultValue) {
		// The default only selects the typed getter, since a present key never falls back to it; a
		// stored value of another type makes the getter throw ClassCastException, e.g. an int read
		// with a String default.
		SharedPreferences setting = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
		if (setting.contains(key)) {
			// A null default reaches the final branch and reads the key as a string; a default of
			// any other unlisted class fails on the String cast.
			if (defaultValue instanceof String)
				return setting.getString(key, (String) defaultValue);
			else if (defaultValue instanceof Integer)
				return setting.getInt(key, ((Integer) defaultValue).intValue());
			else if (defaultValue instanceof Boolean)
				return setting.getBoolean(key,
						((Boolean) defaultValue).booleanValue());
			else if (defaultValue instanceof Float)
				return setting.getFloat(key,
						((Float) defaultValue).floatValue());
			else if (defaultValue instanceof Long)
				return setting.getLong(key, ((Long) defaultValue).longValue());
			else
				return setting.getString(key, (String) defaultValue);
		} else {
			return null;
		}

	}

	/**
	 * 获取指定key的值，若该值不存在，返回默认值
     */
	public static Object getValueOrDefault(Context context, String key, Object defValue) {
		// A null context is accepted here, unlike getValue and putValue, and yields the default.
		if(context == null)
			return defValue;
		SharedPreferences setting = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
		if (setting.contains(key)) {
			if (defValue instanceof String)
				return setting.getString(key, (String) defValue);
			else if (defValue instanceof Integer)
				return setting.getInt(key, ((Integer) defValue).intValue());
			else if (defValue instanceof Boolean)
				return setting.getBoolean(key,
						((Boolean) defValue).booleanValue());
			else if (defValue instanceof Float)
				return setting.getFloat(key, ((Float) defValue).floatValue());
			else if (defValue instanceof Long)
				return setting.getLong(key, ((Long) defValue).longValue());
			else
				return setting.getString(key, (String) defValue);
		}
		return defValue;
	}

	/**
	 * 存储值
	 * 
	 * @param context
	 *            当前上下文
	 * @param key
	 *            存储key
	 * @param value
	 *            存储值
	 */
	public static void putValue(Context context, String key, Object value) {
		Editor editor = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE).edit();
		// Types without their own putter are stored as toString(), e.g. a Double 1.5 becomes
		// "1.5", and must later be read with a String default.
		if (value instanceof String)
			editor.putString(key, (String) value);
		else if (value instanceof Integer)
			editor.putInt(key, ((Integer) value).intValue());
		else if (value instanceof Boolean)
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		else if (value instanceof Float)
			editor.putFloat(key, ((Float) value).floatValue());
		else if (value instanceof Long)
			editor.putLong(key, ((Long) value).longValue());
		else
			editor.putString(key, value.toString());

		EditorApplier.applyOrCommit(editor);
	}

	/**
	 * 删除某个属性
	 */
	public static void removeValue(Context context, String key) {
		if (context == null)
			return;

		Editor editor = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE).edit();
		editor.remove(key);
		EditorApplier.applyOrCommit(editor);
	}

	/**
	 * Reads a value, or defaultValue when the key is missing (same type rules as getValueOrDefault).
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		return getValueOrDefault(context, key, defaultValue);
	}

	public static Object getParam(Context context, String key, Object defaultValue) {
		return getValueOrDefault(context, key, defaultValue);
	}

	public static Object getPreference(Context context, String key, Object defaultValue) {
		return getValueOrDefault(context, key, defaultValue);
	}

	/**
	 * Returns Object although the default is a String; a present key then comes back as a String.
	 */
	public static Object getStringPreference(Context context, String key, String defaultValue) {
		return getValueOrDefault(context, key, defaultValue);
	}

	public static void put(Context context, String key, Object value) {
		putValue(context, key, value);
	}

	public static void setParam(Context context, String key, Object value) {
		putValue(context, key, value);
	}

	public static void putPreference(Context context, String key, Object value) {
		putValue(context, key, value);
	}

	public static void remove(Context context, String key) {
		removeValue(context, key);
	}

	public static void removePreference(Context context, String key) {
		removeValue(context, key);
	}

	private static class EditorApplier {
		/**
		 * Looked up once by reflection in the static block below; null when Editor has no apply
		 * method.
		 */
		private static final Method applyMethod;

		/**
		 * 把修改应用到Editor，若apply方法可用则使用apply方法，否则使用commit方法。
		 */
		public static void applyOrCommit(Editor editor) {
			// apply writes to disk asynchronously and commit synchronously; any reflection failure
			// falls back to commit so the change is still saved.
			try {
				if (applyMethod != null)
					applyMethod.invoke(editor);
				else
					editor.commit();
			} catch (IllegalArgumentException e) {
				editor.commit();
			} catch (IllegalAccessException e) {
				editor.commit();
			} catch (InvocationTargetException e) {
				editor.commit();
			}
		}

		private static Method lookupApplyMethod() {
			try {
				return Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		static {
			applyMethod = lookupApplyMethod();
		}
	}

}

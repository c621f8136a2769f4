package com.dalveren.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.data.store.setting.StagFactory;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.network.http.data.FeatureToggle;

import java.util.HashMap;

/**
 * Generated class - DO NOT EDIT
 */
public class Stag$Factory implements TypeAdapterFactory {

    public final HashMap<String, Integer> indexByPackage = new HashMap(3);
    public final TypeAdapterFactory[] factories = new TypeAdapterFactory[3];

    @SuppressWarnings("unchecked")
    public static <T> String packageOf(Class<T> rawType) {
        final String className = rawType.getName();
        final int lastIndex = className.lastIndexOf('.');
        return lastIndex == -1 ? null : className.substring(0, lastIndex);
    }

    public final TypeAdapterFactory factoryAt(int index) {
        TypeAdapterFactory factory = factories[index];

        if (factory != null) {
            return factory;
        }

        switch (index) {
            case 0: factory = new com.dalveren.app.network.http.data.StagFactory();
                break;
            case 1: factory = new com.dalveren.app.data.viewmodel.StagFactory();
                break;
            case 2: factory = new StagFactory();
                break;
            default: return null;
        }

        factories[index] = factory;
        return factory;
    }

    public final TypeAdapterFactory tryFactory(Class<?> type, String packageName, int index) {
        final String otherPackage = packageOf(type);
        indexByPackage.put(otherPackage, index);
        if (packageName.equals(otherPackage)) {
            return factoryAt(index);
        }
        return null;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<?> rawType = type.getRawType();

        final String packageName = packageOf(rawType);
        if (packageName == null) {
            return null;
        }

        TypeAdapterFactory factory;

        synchronized (this) {
            final Integer index = indexByPackage.get(packageName);
            if (index != null) {
                factory = factoryAt(index);
            } else {
                // Packages not yet registered are checked in order, falling through to the next one
                switch (indexByPackage.size()) {
                    case 0: factory = tryFactory(FeatureToggle.class, packageName, 0);
                        if (factory != null) break;
                    case 1: factory = tryFactory(ChatCounter.ChatCount.class, packageName, 1);
                        if (factory != null) break;
                    case 2: factory = tryFactory(SettingConfig.class, packageName, 2);
                        if (factory != null) break;
                    default: factory = null;
                }
            }
        }

        if (factory == null) {
            return null;
        }

        return factory.create(gson, type);
    }
}

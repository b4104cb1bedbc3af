/*
 * Parcels a model as one Gson JSON string: write stores it, and the Creator from creator parses it
 * back into the given class, so both sides must name the same type.
 */
package com.lormeren.xingka.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Parcelables that travel as their JSON (a model with nested lists of its own beans).
 */
public class JsonParcels {
    private static final Gson GSON = new Gson();

    public static void write(Parcel dest, Object value) {
        dest.writeString(GSON.toJson(value));
    }

    public static <T> Parcelable.Creator<T> creator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return GSON.fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Reflection makes an array of the runtime class, which generic code can't create
                // directly.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
